/*
 * Cancel button of the exit dialog: dismisses it, recycles the exit picture and logs the cancel,
 * but logs only when a picture had been decoded.
 */
package com.fennorix.app.addin.ads;

import android.content.DialogInterface;

import com.fennorix.app.entry.NoArgs;

final class ExitCancelListener implements DialogInterface.OnClickListener {

	final LocalAd owner;

	ExitCancelListener(LocalAd owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// recycle if picture not null
		if (owner.exitPic != null) {
			owner.exitPic.recycle();
			owner.exitPic = null;
			owner.entry.logEvent("clickGameExitCancel", NoArgs.EMPTY);
		}
	}
}
