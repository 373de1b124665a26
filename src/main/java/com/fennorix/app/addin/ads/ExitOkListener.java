/*
 * OK button of the exit dialog: dismisses it, recycles the exit picture if one was decoded, then
 * asks the entry to exit the game and logs the choice.
 */
package com.fennorix.app.addin.ads;

import android.content.DialogInterface;

import com.fennorix.app.entry.NoArgs;

final class ExitOkListener implements DialogInterface.OnClickListener {

	final LocalAd owner;

	ExitOkListener(LocalAd owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// recycle if picture not null
		if (owner.exitPic != null) {
			owner.exitPic.recycle();
			owner.exitPic = null;
		}
		owner.entry.exitGame();
		owner.entry.logEvent("clickGameExitOK", NoArgs.EMPTY);
	}
}
