// Stand-in for the AdMob SDK's rewarded video (ad services are not rebuilt): a load fills on the
// main thread's next turn; a shown video plays through, rewards and closes there.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private final Handler main = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
		listener = l;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		main.post(() -> {
			loaded = true;
			listener.onRewardedVideoAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		// Always rewards; AdMob gives no reward for an unfinished video.
		main.post(() -> {
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			listener.onRewarded(new RewardItem());
			listener.onRewardedVideoAdClosed();
		});
	}
}
