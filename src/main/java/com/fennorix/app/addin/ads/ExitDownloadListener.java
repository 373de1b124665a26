/*
 * Download button of the exit dialog: opens the store page of the ad that showExitDialog picked,
 * using openInGooglePlay, and logs the click.
 */
package com.fennorix.app.addin.ads;

import android.content.DialogInterface;

import com.fennorix.app.entry.NoArgs;

/** Download from Google Play */
final class ExitDownloadListener implements DialogInterface.OnClickListener {

	final LocalAd owner;

	ExitDownloadListener(LocalAd owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.openInGooglePlay();
		owner.entry.logEvent("clickGameExitPicAdWithDownloadGooglePlay", NoArgs.EMPTY);
	}
}
