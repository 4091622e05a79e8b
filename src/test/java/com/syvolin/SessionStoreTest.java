/*
 * Checks under Robolectric that a SessionStore keeps a saved session until its window ends, runs
 * its expiry callback once when that end passes, runs none after pause(), and does not hold a
 * window that has already ended. Time moves only by idling the main looper, and both stores share
 * the expired counter.
 */
package com.syvolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

	private int expired;

	private static TimeWindow window(long fromNow, long toNow) {
		long now = System.currentTimeMillis();
		return new TimeWindow(now + fromNow, now + toNow);
	}

	private static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void keepsTheSessionUntilItsWindowEnds() {
		SessionStore store = new SessionStore(RuntimeEnvironment.getApplication(), () -> expired++);
		store.saveSession(window(-1000, 60000));
		assertTrue(store.hasSession());
		// The window ends 60 s on: 59 s leaves 1 s, and 2 s more passes the end by 1 s.
		pass(59000);
		assertEquals(0, expired);
		pass(2000);
		assertEquals(1, expired);
		assertFalse(store.hasSession());

		store.saveSession(window(-1000, 60000));
		store.pause();
		pass(61000);
		assertEquals(1, expired);

		SessionStore other = new SessionStore(RuntimeEnvironment.getApplication(), () -> expired++);
		other.clearSession();
		other.saveSession(window(-2000, -1000));
		assertFalse(other.hasSession());
	}
}
