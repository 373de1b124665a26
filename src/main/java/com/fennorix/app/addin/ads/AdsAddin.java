/*
 * Wires ads into the game. init reads ads.config.xml, builds an AdMob banner and interstitial when
 * their unit ids are set, parses a bundled local ad list, and starts AdInitTask to request a
 * remote list. Features arrive through onFeature: "moreGame" opens a store page directly, while
 * exit and fullscreen requests go through a handler to AdMessageCallback. getActiveAd prefers
 * remoteAd whenever it is non-null.
 */
package com.fennorix.app.addin.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fennorix.common.net.EventCallback;
import com.fennorix.app.addin.base.AddinBase;
import com.fennorix.app.entry.Entry;
import com.fennorix.platform.assets.AssetLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.util.Properties;

public class AdsAddin extends AddinBase {

	private Properties adConfig;
	AdRequest adRequest;
	AdView bannerView;
	InterstitialAd interstitialAd;
	boolean bannerVisible = true;
	LocalAd remoteAd;
	private LocalAd localAd;
	/**
	 * Time of the last fullscreen show, in milliseconds. onFeature posts a fullscreen request only
	 * when more than 5000 ms have passed, so a feature at 12000 after a show at 8000 is dropped.
	 */
	long lastFullscreenTime = 0;

	EventCallback callback = new AdCallback(this);
	private Handler handler = new Handler(new AdMessageCallback(this));

	private Runnable bannerVisibilityUpdater = new BannerVisibilityUpdater(this);

	@Override
	public final void init(Entry e) {
		super.init(e);
		adConfig = new Properties();
		try {
			// Load config file.

			InputStream is = AssetLoader.open("configs/", "ads.config.xml");
			// If loading fails, adConfig stays empty, so each getProperty below returns null and
			// no banner, interstitial or local ad is created.
			adConfig.load(is);
			is.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		adRequest = builder.build();

		String bannerUnitId = adConfig.getProperty("banner_ad_unit_id");
		if (bannerUnitId != null) {
			bannerView = new AdView(entry);
			bannerView.setAdSize(AdSize.SMART_BANNER);
			bannerView.setAdUnitId(bannerUnitId);
			bannerView.loadAd(adRequest);
		}

		String interstitialId = adConfig.getProperty("interstitial_ad_unit_id");
		if (interstitialId != null) {
			interstitialAd = new InterstitialAd(entry);
			interstitialAd.setAdUnitId(interstitialId);
			interstitialAd.setAdListener(new InterstitialListener(this));
			interstitialAd.loadAd(adRequest);
		}

		// Local HS ad
		String localHsAdJson = adConfig.getProperty("local_hs_ad_json");
		if (localHsAdJson != null) {
			localAd = new LocalAd(entry, localHsAdJson);
		}

		// Set to now, which would block fullscreen requests for five seconds, but AdInitTask
		// resets it to 0 when it runs.
		lastFullscreenTime = System.currentTimeMillis();
		new Thread(new AdInitTask(this, e)).start();
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onRestart() {
	}

	@Override
	public final String getPrefix() {
		return "Ad_";
	}

	@Override
	public final View getView() {
		return bannerView;
	}

	final LocalAd getActiveAd() {
		return remoteAd == null ? localAd : remoteAd;
	}

	@Override
	public final Object invoke(Object key, Object... args) {
		if ("Ad_bannerVisible".equals(key)) {
			// args[0] must be a Boolean, or the cast throws. The visibility change is posted to
			// the UI thread.
			bannerVisible = ((Boolean) args[0]).booleanValue();
			entry.runOnUiThread(bannerVisibilityUpdater);
		}
		return null;

	}

	@Override
	public final void destroy() {
		adConfig.clear();
		adConfig = null;
		adRequest = null;
		bannerView = null;
		interstitialAd = null;
		callback = null;
		if (localAd != null) {
			localAd.release();
			localAd = null;
		}
		if (remoteAd != null) {
			remoteAd.release();
			remoteAd = null;
		}
	}

	@Override
	public final void onFeature(String featureStr) {
		if (featureStr == null) {
			return;
		}
		// Exit and fullscreen requests go through the handler, so they run on the thread that
		// created it; moreGame runs on the caller's thread.
		if (featureStr.equals("gameExit")) {
			// Game Exit Ad
			handler.sendEmptyMessage(1);

		} else if (featureStr.equals("moreGame")) {
			// More games
			LocalAd la = getActiveAd();
			if (la != null) {
				la.showMoreGame();
			}
		} else if (System.currentTimeMillis() - lastFullscreenTime > 5000) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = featureStr;
			handler.sendMessage(msg);
		}
	}

	@Override
	public final void onMessage(Object obj) {
	}

}
