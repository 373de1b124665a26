// Stand-in for the Chartboost SDK (ad services are not rebuilt): a cache request fills on the main
// thread's next turn; a shown rewarded video completes there and, with auto-cache on, is cached
// again.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
	private static final Set<String> cached = new HashSet<>();
	private static ChartboostDelegate delegate;
	private static boolean autoCache;

	private Chartboost() {
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
		cached.clear();
	}

	public static void setAutoCacheAds(boolean enabled) {
		autoCache = enabled;
	}

	public static void setDelegate(ChartboostDelegate d) {
		delegate = d;
	}

	public static void cacheRewardedVideo(String location) {
		new Handler(Looper.getMainLooper()).post(() -> cached.add(location));
	}

	public static boolean hasRewardedVideo(String location) {
		return cached.contains(location);
	}

	public static void showRewardedVideo(String location) {
		if (cached.remove(location)) {
			// Completes with reward 1 and no video; Chartboost plays the video first.
			new Handler(Looper.getMainLooper()).post(() -> delegate.didCompleteRewardedVideo(location, 1));
			if (autoCache) {
				cacheRewardedVideo(location);
			}
		}
	}
}
