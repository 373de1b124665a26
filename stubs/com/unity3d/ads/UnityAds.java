// Stand-in for the Unity Ads SDK (ad services are not rebuilt): initializing makes one placement
// ready on the main thread's next turn; a shown ad starts and finishes there.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
		NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR
	}

	static final String PLACEMENT = "rewardedVideo";
	private static IUnityAdsListener listener;
	private static boolean initialized;
	private static boolean ready;

	private UnityAds() {
	}

	public static boolean isSupported() {
		return true;
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
		listener = l;
		initialized = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			l.onUnityAdsReady(PLACEMENT);
		});
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isReady(String placementId) {
		return ready && PLACEMENT.equals(placementId);
	}

	public static void show(Activity activity, String placementId) {
		if (!isReady(placementId)) {
			listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "not ready: " + placementId);
			return;
		}
		ready = false;
		IUnityAdsListener l = listener;
		new Handler(Looper.getMainLooper()).post(() -> {
			l.onUnityAdsStart(placementId);
			// Always COMPLETED; Unity Ads reports SKIPPED when the viewer skips.
			l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
		});
	}
}
