/*
 * Runnable that carries the account and force flag from reportDurationForUser to uploadJson on the
 * background executor.
 */
package com.torbedor.iReader.duration;

final class ReportTask implements Runnable {
    final String account;
    final boolean force;

    ReportTask(String account, boolean force) {
        this.account = account;
        this.force = force;
    }

    @Override
    public void run() {
        DurationReporter.uploadJson(account, force);
    }
}
