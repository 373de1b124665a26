/*
 * Handles messages posted by AdsAddin.onFeature. A what of 0 shows a fullscreen ad, preferring a
 * loaded AdMob interstitial and otherwise using the active LocalAd; a what of 1 shows the exit
 * dialog.
 */
package com.fennorix.app.addin.ads;

import android.os.Handler;
import android.os.Message;

final class AdMessageCallback implements Handler.Callback {
	final AdsAddin owner;

	AdMessageCallback(AdsAddin owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // fullscreen
		{

			// show fullscreen ad
			String featureName = msg.obj.toString();
			if (featureName == null || featureName.equals("gamePlus")) {
				break;
			}

			// Show admob ad first
			if (owner.interstitialAd != null && owner.interstitialAd.isLoaded()) {
				// Stamping the time here makes onFeature drop fullscreen requests for the next
				// five seconds.
				owner.lastFullscreenTime = System.currentTimeMillis();
				// Show fullscreen ad.
				owner.interstitialAd.show();
				owner.entry.logEvent("showAdMobFullscreenAd", new Object[] { featureName });
			} else {
				LocalAd la = owner.getActiveAd();
				if (la != null) {
					la.showFullscreenAd();
				}
			}
		}
			break;
		case 1: // Exit
		{

			LocalAd la = owner.getActiveAd();
			if (la != null) {
				la.showExitDialog();
			}
		}
			break;
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

}
