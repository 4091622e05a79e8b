/*
 * Run when a session's time runs out. It clears the store's session first, so the optional
 * onExpired callback finds it already cleared; a null callback is skipped.
 */
package com.syvolin;

/**
 * Ends the store's session when its window ends, then tells the store's owner.
 */
class ExpiryHandler implements Runnable {
    private final SessionStore store;

    ExpiryHandler(SessionStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        store.clearSession();
        if (store.onExpired != null) {
            store.onExpired.run();
        }
    }
}
