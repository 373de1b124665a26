package com.fennorix.app.addin.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Reloads the interstitial after each close or failed load, so one is kept pending until destroy.
 */
final class InterstitialListener extends AdListener {

	final AdsAddin owner;

	InterstitialListener(AdsAddin owner) {
		this.owner = owner;
	}

	@Override
	public final void onAdClosed() {
		if (owner.interstitialAd != null) {
			owner.interstitialAd.loadAd(owner.adRequest);
		}
	}

	@Override
	public final void onAdFailedToLoad(int errorcode) {
		if (owner.interstitialAd != null) {
			owner.interstitialAd.loadAd(owner.adRequest);
		}
	}

}
