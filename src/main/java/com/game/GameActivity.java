package com.game;

import com.fennorix.app.entry.Entry;

/** The game's launcher activity; names the house-ad screen's layout and views for the ads add-in. */
public class GameActivity extends Entry {
	/**
	 * Static, so the ids can be read without a GameActivity instance; the tests find the views by
	 * them.
	 */
	public static int fullscreenAdLayout = R.layout.hs_fullscreen_ad;
	public static int fullscreenAdImage = R.id.ad_image;
	public static int fullscreenAdClose = R.id.ad_close;
}
