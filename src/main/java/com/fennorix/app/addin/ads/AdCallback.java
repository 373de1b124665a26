package com.fennorix.app.addin.ads;

import com.fennorix.common.net.EventCallback;

/** Turns the remote house-ad list into the add-in's remote ad, which then wins over the config's. */
final class AdCallback implements EventCallback {
	final AdsAddin owner;

	AdCallback(AdsAddin owner) {
		this.owner = owner;
	}

	/**
	 * A failed request never calls this, so the ad active before stays active.
	 */
	@Override
	public final void onResponse(String body, boolean flag) {
		owner.remoteAd = new LocalAd(owner.entry, body);
	}
}
