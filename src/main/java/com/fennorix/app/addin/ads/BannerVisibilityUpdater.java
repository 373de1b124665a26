package com.fennorix.app.addin.ads;

import android.view.View;

/** Runs on the UI thread: shows or hides the banner by the add-in's flag. */
final class BannerVisibilityUpdater implements Runnable {
	final AdsAddin owner;

	BannerVisibilityUpdater(AdsAddin owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// With no banner view the flag changes nothing on screen.
		if (owner.bannerView != null) {
			owner.bannerView.setVisibility(owner.bannerVisible ? View.VISIBLE : View.GONE);
		}
	}
}
