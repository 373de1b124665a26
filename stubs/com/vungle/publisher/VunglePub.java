// Stand-in for the Vungle SDK (ad services are not rebuilt): after init an ad is playable from the
// main thread's next turn; a played ad ends there as a completed view, and the next is then cached.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
	private static final VunglePub instance = new VunglePub();
	private final List<EventListener> listeners = new ArrayList<>();
	private final AdConfig globalAdConfig = new AdConfig();
	private boolean playable;

	public static VunglePub getInstance() {
		return instance;
	}

	public boolean init(Context context, String appId) {
		cacheNext();
		return true;
	}

	private void cacheNext() {
		new Handler(Looper.getMainLooper()).post(() -> {
			playable = true;
			for (EventListener l : new ArrayList<>(listeners)) {
				l.onAdPlayableChanged(true);
			}
		});
	}

	public AdConfig getGlobalAdConfig() {
		return globalAdConfig;
	}

	public void setEventListeners(EventListener... l) {
		listeners.clear();
		listeners.addAll(Arrays.asList(l));
	}

	public void clearEventListeners() {
		listeners.clear();
	}

	public boolean isAdPlayable() {
		return playable;
	}

	public void playAd() {
		playable = false;
		List<EventListener> current = new ArrayList<>(listeners);
		new Handler(Looper.getMainLooper()).post(() -> {
			for (EventListener l : current) {
				l.onAdStart();
				// Every play counts as fully watched, 15000 of 15000 ms; Vungle reports the real
				// time.
				l.onVideoView(true, 15000, 15000);
				l.onAdEnd(true, false);
			}
			cacheNext();
		});
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
