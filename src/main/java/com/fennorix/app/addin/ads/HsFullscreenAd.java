/*
 * Shows a downloaded ad picture full screen. LocalAd.showFullscreenAd starts it with the file path
 * in "adPic" and the target in "adURL". Tapping the picture opens the target in the store, and the
 * close button finishes the activity.
 */
package com.fennorix.app.addin.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.game.GameActivity;

/**
 * 全屏广告Activity
 */
public class HsFullscreenAd extends Activity {

	private Bitmap adBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent intent = this.getIntent();
			adBitmap = BitmapFactory.decodeFile(intent.getStringExtra("adPic"));
			// Orientation follows the picture's shape: a 1280x720 image locks landscape, while
			// 720x1280 or a square image locks portrait. An undecodable file leaves adBitmap null,
			// so this throws and the catch finishes the activity.
			if (adBitmap.getWidth() > adBitmap.getHeight()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			// requestFeature must run before setContentView, or Android throws.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(GameActivity.fullscreenAdLayout);

			BitmapDrawable bd = new BitmapDrawable(getResources(), adBitmap);
			View backgroundView = findViewById(GameActivity.fullscreenAdImage);
			backgroundView.setBackgroundDrawable(bd);
			backgroundView.setOnClickListener(new FullscreenClickListener(this));
			findViewById(GameActivity.fullscreenAdClose).setOnClickListener(new FullscreenCloseListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adBitmap != null) {
			adBitmap.recycle();
			adBitmap = null;
		}
	}

}
