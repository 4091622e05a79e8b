/*
 * Stores a session's start and end times in SharedPreferences, reloads them on construction and
 * schedules expiryTask on the current window. saveSession replaces the window and reschedules,
 * resume re-arms the task, pause cancels it, and clearSession drops both the in-memory and the
 * stored session.
 */
package com.syvolin;

import android.content.Context;
import android.content.SharedPreferences;

class SessionStore {
    Runnable expiryTask = new ExpiryHandler(this);
    SharedPreferences prefs;
    TimeWindow session;
    Runnable onExpired;

    SessionStore(Context context, Runnable onExpired) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(StringDecoder.decode("", ""), 0);
        session = loadSession();
        this.onExpired = onExpired;
        resume();
    }

    void saveSession(TimeWindow session) {
        if (session == null || !session.isValid()) {
            return;
        }
        prefs.edit()
                .putLong(StringDecoder.decode("", ""), session.start)
                .putLong(StringDecoder.decode("", ""), session.end)
                .apply();
        // The window being replaced has its task cancelled before the new window schedules
        // expiryTask.
        if (this.session != null) {
            this.session.cancel();
        }
        session.schedule(expiryTask);
        this.session = session;
    }

    void resume() {
        if (session == null || !session.isValid()) {
            return;
        }
        // Cancel any pending task before scheduling it again.
        session.cancel();
        session.schedule(expiryTask);
    }

    void pause() {
        if (session != null) {
            session.cancel();
        }
    }

    void clearSession() {
        if (session != null) {
            session.cancel();
        }
        session = null;
        // With both keys removed, a later loadSession reads zeros and returns null.
        prefs.edit().remove(StringDecoder.decode("", "")).remove(StringDecoder.decode("", "")).apply();
    }

    boolean hasSession() {
        return session != null;
    }

    private TimeWindow loadSession() {
        long start = prefs.getLong(StringDecoder.decode("", ""), 0L);
        long end = prefs.getLong(StringDecoder.decode("", ""), 0L);
        // Missing keys read as 0, so a store with nothing saved gives no session.
        if (start <= 0 || end <= 0) {
            return null;
        }
        TimeWindow window = new TimeWindow(start, end);
        return window.isValid() ? window : null;
    }
}
