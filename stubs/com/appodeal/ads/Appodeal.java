// Stand-in for the Appodeal ad SDK, which is not rebuilt here: show() records the request and shows nothing.
package com.appodeal.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {
	public static final int INTERSTITIAL = 1;

	/** The ad types asked for, one entry per show() call. */
	public static final List<Integer> shown = new ArrayList<Integer>();

	public static boolean show(Activity activity, int adTypes) {
		shown.add(adTypes);
		// Always false; the SDK returns true once an ad shows.
		return false;
	}
}
