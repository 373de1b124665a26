/*
 * The close button finishes the activity, and its onDestroy then recycles the bitmap.
 */
package com.fennorix.app.addin.ads;

import android.view.View;

final class FullscreenCloseListener implements View.OnClickListener {
	final HsFullscreenAd owner;

	FullscreenCloseListener(HsFullscreenAd activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View v) {
		owner.finish();
	}
}
