/*
 * Holds start and end times and schedules one task for the end on a main-looper Handler, so the
 * task runs on the main thread whichever thread schedules it.
 */
package com.syvolin;

import android.os.Handler;
import android.os.Looper;

/**
 * A span of wall-clock time in milliseconds that can run a task on the main looper when it ends.
 */
class TimeWindow {
    final long start;
    final long end;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    TimeWindow(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /** Well formed and not yet ended. */
    boolean isValid() {
        // Example: start 1000 and end 5000 is valid until the clock reaches 5000; a start of 0
        // never is.
        return start > 0 && start < end && System.currentTimeMillis() < end;
    }

    void schedule(Runnable task) {
        this.task = task;
        // A delay below zero is treated as zero, so a window already over runs the task as soon as
        // the looper can. cancel removes only the task from the latest call.
        handler.postDelayed(task, end - System.currentTimeMillis());
    }

    void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
