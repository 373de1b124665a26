/*
 * Tapping the fullscreen ad reads the adURL extra that LocalAd.showFullscreenAd put into the
 * intent and opens it in the store app.
 */
package com.fennorix.app.addin.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FullscreenClickListener implements View.OnClickListener {
	final HsFullscreenAd owner;

	FullscreenClickListener(HsFullscreenAd activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View v) {

		Intent startIntent = owner.getIntent();
		String targetUrl = startIntent.getStringExtra("adURL");
		// The package name is added as a URL-encoded utm_source referrer. The leading "&" assumes
		// the target URL already has a query string.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl + "&referrer=utm_source%3D" + owner.getPackageName()));
		intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.startActivity(intent);
	}

}
