/*
 * Holds one ad list parsed from JSON. Its adName, adLargePicUrl, targetUrl and adPackageName
 * values are "|"-separated and index-aligned, so index i is one ad. The constructor picks a
 * storage directory and starts AdDownloadTask; the show methods then pick an ad whose fields
 * aren't "false" and whose app isn't installed. currentIndex is a round-robin cursor shared by
 * those pickers, and selectedIndex keeps the pick that openInGooglePlay and the exit listeners use
 * later.
 */
package com.fennorix.app.addin.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennorix.common.net.UrlUtil;
import com.fennorix.common.base.AdSource;
import com.fennorix.app.util.AppUtil;
import com.fennorix.app.entry.Entry;
import com.fennorix.app.entry.NoArgs;
import com.fennorix.app.entry.Strings;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalAd implements AdSource {
	private String[] adNames;
	String[] picUrls;
	String[] targetUrls;
	String[] packageNames;
	private int currentIndex;
	private int selectedIndex;

	String adDir;
	Entry entry;
	JSONObject json;
	/**
	 * Static and synchronized because each LocalAd's download thread adds and removes URLs in it
	 * concurrently.
	 */
	static Set downloading = Collections.synchronizedSet(new HashSet());
	
	/**
	 * Decoded for the exit dialog; the OK and cancel listeners recycle it and set it to null.
	 */
	Bitmap exitPic;

	// Exit Ad
	private DialogInterface.OnClickListener
	/** OK Button **/
	exitOkListener = new ExitOkListener(this),
	/** Cancel Button **/
	exitCancelListener = new ExitCancelListener(this),
	/** Download from Google Play */
	exitDownloadListener = new ExitDownloadListener(this);
	/** Exit ad picture listener */
	private View.OnClickListener exitPicListener = new ExitPicClickListener(this);

	public LocalAd(Entry entry, String adListJson) {

		this.entry = entry;

		// With no list, json stays null and every show method falls back to its no-ad path.
		if (adListJson == null) {
			return;
		}

		// set adDir
		if (AppUtil.hasExternalStorage()) {
			// Downloads and lookups both build paths from adDir plus UrlUtil.toFileName of the
			// picture URL, so the file names match.
			adDir = AppUtil.getExternalStoragePath() + "/studio/data/ads/";
		} else {
			adDir = this.entry.getDataPath() + "/ads/";
		}

		try {
			json = new JSONObject(adListJson);
			adNames = parseJsonArray(json, "adName");
			picUrls = parseJsonArray(json, "adLargePicUrl");
			targetUrls = parseJsonArray(json, "targetUrl");
			packageNames = parseJsonArray(json, "adPackageName");

			// The download thread starts only after all four arrays are set, since it reads them.
			new Thread(new AdDownloadTask(this)).start();
		} catch (Exception e1) {
			// After a parse error the download thread is never started, and the show methods act
			// as if there were no list.
			json = null;
			e1.printStackTrace();
		}
	}

	/**
	 * "a|b|c" gives {"a","b","c"}. A missing key throws, which aborts setup in the constructor
	 * and leaves json null.
	 */
	private static String[] parseJsonArray(JSONObject json, String key) throws JSONException {
		return json.getString(key).split("\\|");
	}

	// Fullscreen Ad
	public final boolean showFullscreenAd() {
		if (json == null) {
			entry.logEvent("showHsFullscreenAd", new Object[] { "jsonObject=null" });
			return false;
		}
		try {
			// Checks at most packageNames.length ads, starting where currentIndex stopped and
			// wrapping to 0. With 3 ads and currentIndex 2 it checks 2, 0, 1 and shows the first
			// one with a picture on disk, leaving currentIndex just past it.
			for (int i = 0; i < packageNames.length; i++) {
				String packageName = packageNames[currentIndex];
				if (packageName.equals("false") || picUrls[currentIndex].equals("false") || targetUrls[currentIndex].equals("false")) {

				} else if (AppUtil.isPackageInstalled(entry, packageName)) {
					// Installed Already.

				} else {
					// Install valid, check is picture exists.

					// Make filename.
					String fileName = UrlUtil.toFileName(picUrls[currentIndex]);
					File file = new File(adDir, fileName);
					if (file.exists()) {
						// File exists, show ad
						Intent intent = new Intent();
						String targetUrl = targetUrls[currentIndex];
						intent.putExtra("adURL", targetUrl);
						intent.putExtra("adPic", file.getAbsolutePath());
						intent.setClass(entry, HsFullscreenAd.class);
						entry.startActivity(intent);
						entry.logEvent("showHsFullscreenAd", new Object[] { targetUrl });
						currentIndex++;
						if (currentIndex == packageNames.length) {
							currentIndex = 0;
						}
						return true;
					}
				}
				// Reached for skipped ads and for valid ones whose picture isn't downloaded yet,
				// so the cursor still moves on.
				currentIndex++;
				if (currentIndex == packageNames.length) {
					currentIndex = 0;
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		entry.logEvent("showHsFullscreenAd", new Object[] { "no Ad" });
		return false;
	}

	@Override
	public final void release() {

		// With json cleared, showFullscreenAd and nextValidIndex take their no-ad paths
		// afterwards.
		json = null;
		picUrls = null;
		adNames = null;
		targetUrls = null;
		adDir = null;
		packageNames = null;

		exitOkListener = null;
		exitCancelListener = null;
		exitDownloadListener = null;
		exitPicListener = null;

	}

	/**
	 * "More Game"
	 */
	public final void showMoreGame() {
		// When no ad qualifies, a fixed portal page opens instead of a store page.
		selectedIndex = nextValidIndex();
		if (selectedIndex != -1) {
			openInGooglePlay();
			entry.logEvent("clickMoreGame", NoArgs.EMPTY);
		} else {
			String str = "http://portal.example";
			entry.openUrl(str);
			entry.logEvent("openUrl", new Object[] { str });
		}
	}

	/**
	 * 选择一个游戏
	 */
	private int nextValidIndex() {
		// Walks the list like showFullscreenAd but doesn't need a downloaded picture. It returns
		// -1 when json is null or no ad qualifies, and after a full fruitless loop currentIndex is
		// back where it began.
		int idx = -1;
		if (json != null) {
			for (int i = 0; i < packageNames.length; i++) {
				String packageName = packageNames[currentIndex];
				if (packageName.equals("false") || picUrls[currentIndex].equals("false") || targetUrls[currentIndex].equals("false")
						|| AppUtil.isPackageInstalled(entry, packageName)) {

				} else {
					idx = currentIndex;
					currentIndex++;
					if (currentIndex == packageNames.length) {
						currentIndex = 0;
					}
					break;
				}
				currentIndex++;
				if (currentIndex == packageNames.length) {
					currentIndex = 0;
				}
			}
		}
		return idx;
	}

	public final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(entry);
		builder.setCancelable(false);
		builder.setNegativeButton(Strings.cancel, exitCancelListener);
		// selectedIndex must be set before the dialog shows, since the download button and the
		// picture tap read it.
		selectedIndex = nextValidIndex();
		if (selectedIndex != -1) {
			builder.setPositiveButton(Strings.exit, exitOkListener);
			builder.setNeutralButton(Strings.download, exitDownloadListener);

			String fileName = UrlUtil.toFileName(picUrls[selectedIndex]);
			File file = new File(adDir, fileName);
			if (!file.exists()) {
				builder.setTitle(Strings.exitTitle);
				builder.setMessage("AD:" + adNames[selectedIndex]);
				builder.show();
				entry.logEvent("showGameExitNoPicAd", NoArgs.EMPTY);
			} else {

				ImageView imgView = new ImageView(entry);
				try {
					exitPic = BitmapFactory.decodeFile(file.getAbsolutePath());
					imgView.setImageBitmap(exitPic);
					imgView.setScaleType(ImageView.ScaleType.FIT_XY);
					imgView.setOnClickListener(exitPicListener);

					AlertDialog dialog = builder.create();
					dialog.setView(imgView, 0, 0, 0, 0);
					dialog.show();
					ViewGroup.LayoutParams params = imgView.getLayoutParams();
					// The view has layout params only once show() has attached it, so the height
					// is set afterwards: 70% of the screen, 1344 px on a 1920 px screen.
					params.height = (int) (0.7f * entry.getScreenHeight());
					imgView.setLayoutParams(params);
					dialog.getWindow().setGravity(Gravity.CENTER);
				} catch (Exception e1) {
					e1.printStackTrace();
					builder.setTitle(Strings.exitTitle);
					builder.setMessage("AD:" + adNames[selectedIndex]);
					builder.show();
				}
				entry.logEvent("showGameExitPicAd", NoArgs.EMPTY);
			}

		} else {
			builder.setPositiveButton(Strings.ok, exitOkListener);
			builder.setTitle(Strings.exitTitle);
			builder.show();
			entry.logEvent("showGameExitNoAd", NoArgs.EMPTY);
		}
	}

	final void openInGooglePlay() {
		// Opens whichever ad showMoreGame or showExitDialog last picked; before any pick,
		// selectedIndex is 0.
		String targetUrl = targetUrls[selectedIndex];
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl + "&referrer=utm_source%3D" + entry.getPackageName()));
		intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		entry.startActivity(intent);
		entry.logEvent("getItOnGooglePlay", new Object[] { targetUrl });
	}
}
