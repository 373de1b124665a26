/*
 * Resets the fullscreen throttle, then requests the remote ad list, sending this app's package
 * name. The request address comes from decrypting an embedded byte array, and AdsAddin's callback
 * receives the reply.
 */
package com.fennorix.app.addin.ads;

import com.fennorix.common.net.UrlUtil;
import com.fennorix.common.crypto.CryptoUtil;
import com.fennorix.app.entry.Entry;

import java.util.HashMap;

final class AdInitTask implements Runnable {

	final AdsAddin adsAddin;
	final Entry entry;

	AdInitTask(AdsAddin adsAddin, Entry entry) {
		this.adsAddin = adsAddin;
		this.entry = entry;
	}

	@Override
	public final void run() {
		// Zeroing the time lets the first fullscreen request pass the five-second gap in onFeature
		// at once.
		adsAddin.lastFullscreenTime = 0;

		// Remote ad
		HashMap param = new HashMap();
		param.put("packageName", entry.getAppPackageName());
		CryptoUtil.init();
		byte[] decoded = CryptoUtil.decrypt(new byte[] { -83, 103, -22, 47, 59, -26, -27, -83, -59, 19, -98, 95, 1, -55,
				-54, -38, -38, 16, -60, 71, 72, -127, -124, -64, -56, 73, -119, 64, 86, -56, -122, -61, -126, 6, -114,
				66, 84, -124, -54, -52, -55, 73, -102, 71, 75 });
		UrlUtil.request(new String(decoded), param, adsAddin.callback, false);
	}
}
