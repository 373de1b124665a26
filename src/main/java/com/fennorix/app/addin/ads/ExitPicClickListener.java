/*
 * Tapping the exit dialog's picture opens the selected ad's store page, like the download button,
 * but logs a different event.
 */
package com.fennorix.app.addin.ads;

import android.view.View;

import com.fennorix.app.entry.NoArgs;

final class ExitPicClickListener implements View.OnClickListener {

	final LocalAd owner;

	ExitPicClickListener(LocalAd owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.openInGooglePlay();
		owner.entry.logEvent("clickGameExitPicAd", NoArgs.EMPTY);
	}

}
