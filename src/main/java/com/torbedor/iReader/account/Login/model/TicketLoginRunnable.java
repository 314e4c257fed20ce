package com.torbedor.iReader.account.Login.model;

import com.android.internal.util.Predicate;

/**
 * Reports a ticket login to resultCallback as success.
 */
class TicketLoginRunnable implements Runnable {

    final AccountLoginListener owner;

    TicketLoginRunnable(AccountLoginListener listener) {
        super();
        owner = listener;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        owner.owner.resultCallback.onLoginSuccess(true);
    }
}
