// Stand-in for the AdColony SDK (ad services are not rebuilt): a request fills on the main thread's
// next turn.
package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdColony {
	private AdColony() {
	}

	public static boolean configure(Context context, String appId, String... zoneIds) {
		return true;
	}

	/**
	 * Always fills; AdColony may not.
	 */
	public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener,
			AdColonyAdOptions options) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(new AdColonyInterstitial()));
		return true;
	}
}
