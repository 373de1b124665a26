// Stand-in for the AdMob SDK's banner (ad services are not rebuilt): a plain View whose load fills
// at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	/**
	 * Fetches nothing, unlike AdMob; only logs.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner loaded: " + adUnitId);
	}
}
