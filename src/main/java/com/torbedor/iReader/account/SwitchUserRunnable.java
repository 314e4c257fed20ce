package com.torbedor.iReader.account;

/**
 * Runs every registered IAccountChangeCallback with the new account name and token. It is meant to
 * be posted as a Runnable.
 */
class SwitchUserRunnable implements Runnable {
    final AccountChangeNotifier owner;
    final String accountName;
    final String accountToken;

    SwitchUserRunnable(AccountChangeNotifier owner, String accountName, String accountToken) {
        this.owner = owner;
        this.accountName = accountName;
        this.accountToken = accountToken;
    }


    @Override
    public void run() {
        // The callbacks run while owner.lock is held, so anything else that waits on that lock
        // blocks until every callback returns. Null entries are skipped.
        synchronized (owner.lock) {
            for (IAccountChangeCallback callback : owner.callbacks) {
                if (callback == null) continue;
                callback.onAfterAccountChange(accountName, accountToken);
            }
        }
    }
}
