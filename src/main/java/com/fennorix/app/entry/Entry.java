/*
 * Hosts the game as its activity. onCreate builds the ads add-in and mounts its banner, starts the
 * signature checker, and then creates a rewarded video provider for each network key found in the
 * rewards config. Those three lists are driven through the activity lifecycle in that order. Game
 * calls reach the add-ins in two ways: a feature is broadcast to all of them, and an invoke goes
 * to the one whose prefix matches. A reward ad comes from the first provider able to show one, and
 * its result goes back out as a logged event.
 */
package com.fennorix.app.entry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.app.addin.AddIn;
import com.fennorix.app.addin.ads.AdsAddin;
import com.fennorix.app.addin.base.AddinBase;
import com.fennorix.app.addin.integrity.SignatureChecker;
import com.fennorix.app.addin.rewards.base.RewardListener;
import com.fennorix.app.addin.rewards.base.RewardProvider;
import com.fennorix.app.addin.rewards.networks.AdColonyProvider;
import com.fennorix.app.addin.rewards.networks.AdMobProvider;
import com.fennorix.app.addin.rewards.networks.ChartboostProvider;
import com.fennorix.app.addin.rewards.networks.UnityProvider;
import com.fennorix.app.addin.rewards.networks.VungleProvider;
import com.fennorix.platform.assets.AssetLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

/**
 * The game's activity: creates the add-ins and the rewarded video networks, passes its lifecycle
 * on to them, and takes the game's calls (features, invokes, reward ads).
 */
public class Entry extends Activity implements RewardListener {
	private static final String TAG = "Entry";

	/**
	 * The prefix-routed add-ins, in the order invoke tries them; the first whose prefix starts the
	 * key wins. This list and providers are package-private so the tests can reach them, and the
	 * ads add-in is always element 0.
	 */
	final List<AddinBase> addins = new ArrayList<>();
	private final List<AddIn> addIns = new ArrayList<>();
	/**
	 * Reward networks in creation order, which is also the order showRewardAd asks them.
	 */
	final List<RewardProvider> providers = new ArrayList<>();
	/**
	 * Written by the signature checker, which the tests must wait for, so volatile keeps the write
	 * visible across threads; the boxed type leaves null for no result yet.
	 */
	private volatile Boolean signatureVerified;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first, because AssetLoader.open reads the stored context and the config read
		// below depends on it.
		AssetLoader.setContext(this);

		AdsAddin ads = new AdsAddin();
		ads.init(this);
		addins.add(ads);
		// The banner is added only when one exists, full width and as tall as its content, on top
		// of the activity's content.
		View banner = ads.getView();
		if (banner != null) {
			addContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		SignatureChecker checker = new SignatureChecker();
		addIns.add(checker);
		checker.start(this);

		Properties config = new Properties();
		// A missing or unreadable config is only printed; config then stays empty and no provider
		// is created.
		try {
			InputStream is = AssetLoader.open("configs/", "rewards.config.xml");
			config.load(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each network is created only when its key is present, and showRewardAd tries them in
		// this order; for example, a config holding only UNITY_APPID and VUNGLE_APPID gives two
		// providers, with Unity first.
		addProvider(config, "ADMOB_REWARD_ID", AdMobProvider::new);
		addProvider(config, "ADCOLONY_APPID", AdColonyProvider::new);
		addProvider(config, "CHARTBOOST_APPID", ChartboostProvider::new);
		addProvider(config, "UNITY_APPID", UnityProvider::new);
		addProvider(config, "VUNGLE_APPID", VungleProvider::new);
	}

	/** Creates and inits the network only when the config holds its key. */
	private void addProvider(Properties config, String key, Supplier<RewardProvider> network) {
		// Presence of the key alone decides; its value is not looked at here.
		if (config.getProperty(key) != null) {
			RewardProvider provider = network.get();
			provider.init(this, this, config);
			providers.add(provider);
			Log.i(TAG, "reward network initialised: " + provider.getClass().getSimpleName());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The add-ins go first, then the AddIn list, then the providers. On start, restart and
		// resume they are told after super; on pause, stop and destroy, before super. onRestart
		// and onResume skip the AddIn list, which has no such hooks.
		addins.forEach(AddinBase::onStart);
		addIns.forEach(AddIn::onStart);
		providers.forEach(RewardProvider::onStart);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		addins.forEach(AddinBase::onRestart);
	}

	@Override
	protected void onResume() {
		super.onResume();
		addins.forEach(AddinBase::onResume);
		providers.forEach(RewardProvider::onResume);
	}

	@Override
	protected void onPause() {
		addins.forEach(AddinBase::onPause);
		addIns.forEach(AddIn::onPause);
		providers.forEach(RewardProvider::onPause);
		super.onPause();
	}

	@Override
	protected void onStop() {
		addins.forEach(AddinBase::onStop);
		addIns.forEach(AddIn::onStop);
		providers.forEach(RewardProvider::onStop);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// AddinBase frees its resources through destroy, not through an onDestroy hook.
		addins.forEach(AddinBase::destroy);
		addIns.forEach(AddIn::onDestroy);
		providers.forEach(RewardProvider::onDestroy);
		super.onDestroy();
	}

	/** Back on the game screen asks for the exit dialog. */
	@Override
	public void onBackPressed() {
		// super is not called, so back never finishes the activity by itself. The add-in that
		// handles gameExit decides; in the tests, the ads add-in's exit dialog finishes the game
		// from its OK button.
		onFeature("gameExit");
	}

	/** A feature the game reached, handed to every add-in. */
	public void onFeature(String feature) {
		// Every add-in gets every feature, whether or not it acts on it, and nothing stops the
		// loop early.
		for (AddinBase a : addins) {
			a.onFeature(feature);
		}
	}

	/** Hands the call to the add-in whose prefix starts the key; null when none takes it. */
	public Object invoke(String key, Object... args) {
		for (AddinBase a : addins) {
			// For example, the tests' key Ad_bannerVisible reaches the ads add-in, whose prefix
			// starts it. The add-in receives the full key, prefix included.
			if (key.startsWith(a.getPrefix())) {
				return a.invoke(key, args);
			}
		}
		// Null also when there are no add-ins at all.
		return null;
	}

	/** Shows a rewarded video from the first network that has one; false when none has. */
	public boolean showRewardAd() {
		// A provider with nothing loaded returns false and the next one is asked; the first true
		// ends the search.
		for (RewardProvider p : providers) {
			if (p.show()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onRewardResult(boolean rewarded) {
		// The flag goes out wrapped in a one-element array and shows up in the log as, for
		// example, sendEvent onRewardResult [true].
		sendEvent("onRewardResult", new Object[] { rewarded });
	}

	public void logEvent(String name, Object[] args) {
		Log.i(TAG, "logEvent " + name + " " + Arrays.toString(args));
	}

	/**
	 * Both this method and logEvent only log under the Entry tag. The tests read that log back to
	 * see what was sent, so the message format is part of what they check.
	 */
	public void sendEvent(String name, Object[] args) {
		Log.i(TAG, "sendEvent " + name + " " + Arrays.toString(args));
	}

	public String getAppPackageName() {
		return getPackageName();
	}

	public String getDataPath() {
		return getFilesDir().getAbsolutePath();
	}

	public void openUrl(String url) {
		// ACTION_VIEW lets the system pick a handler for the URL's scheme; if none exists,
		// startActivity throws ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public int getScreenHeight() {
		// The result is in pixels, not dp, taken from the current display metrics.
		return getResources().getDisplayMetrics().heightPixels;
	}

	public void exitGame() {
		finish();
	}

	public void close() {
		finish();
	}

	public void setSignatureVerified(boolean verified) {
		signatureVerified = verified;
	}

	/** The signature check's result; null until the check records one. */
	public Boolean getSignatureVerified() {
		return signatureVerified;
	}
}
