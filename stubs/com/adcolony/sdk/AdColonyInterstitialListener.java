// Stand-in for the AdColony SDK's interstitial listener (ad services are not rebuilt).
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
	public abstract void onRequestFilled(AdColonyInterstitial ad);

	public void onRequestNotFilled(AdColonyZone zone) {
	}

	public void onExpiring(AdColonyInterstitial ad) {
	}
}
