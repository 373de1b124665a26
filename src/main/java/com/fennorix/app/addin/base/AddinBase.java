package com.fennorix.app.addin.base;

import android.view.View;

import com.fennorix.app.entry.Entry;

/**
 * An add-in that the entry inits once, drives through its lifecycle, and hands the game's features
 * and the calls whose key starts with its prefix.
 */
public abstract class AddinBase {
	public Entry entry;

	/**
	 * Only stores the entry; the entry calls this before it asks for the view.
	 */
	public void init(Entry e) {
		entry = e;
	}

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onRestart();

	public abstract String getPrefix();

	/** The view the entry puts on screen, or null. */
	public abstract View getView();

	/**
	 * Gets the whole key, prefix included, exactly as the entry matched it.
	 */
	public abstract Object invoke(Object key, Object... args);

	public abstract void destroy();

	public abstract void onFeature(String feature);

	public abstract void onMessage(Object obj);
}
