// Stand-in for the AdMob SDK's interstitial (ad services are not rebuilt): a load fills at once, and
// a shown ad reports closed to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Log.i("InterstitialAd", "shown: " + adUnitId);
			if (listener != null) {
				// Closed before show returns, unlike AdMob.
				listener.onAdClosed();
			}
		}
	}
}
