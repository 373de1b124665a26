// Stand-in for the AdColony SDK's interstitial (ad services are not rebuilt): it plays once, at
// once, and is expired after.
package com.adcolony.sdk;

public class AdColonyInterstitial {
	private boolean expired;

	public boolean show() {
		if (expired) {
			return false;
		}
		expired = true;
		return true;
	}

	public boolean isExpired() {
		return expired;
	}

	public boolean destroy() {
		expired = true;
		return true;
	}
}
