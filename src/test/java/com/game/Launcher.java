package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the game under Robolectric outside the test suite, then each word of the system
 * property "steps" in order, printing what is on screen after each.
 */
public class Launcher {
	/** The fixed certificate a device gives a debug build; not the publisher's release one. */
	static final String DEBUG_CERTIFICATE = "308201dd30820146020101300d06092a864886f70d010105050030373116301406035504030c0d416e64726f6964204465627567";

	/**
	 * Runs Start under Robolectric's runner; exit code 0 only when every test passed.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Start {
		@Test
		public void run() throws Exception {
			ShadowLog.stream = System.out;
			// Set before the activity is built, so it sees this certificate from its first
			// lifecycle call.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.getInternalMutablePackageInfo("com.game").signatures = new Signature[] {
							new Signature(DEBUG_CERTIFICATE) };
			ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
			GameActivity game = controller.get();
			// A longer first wait lets startup work and posted ad loads finish before "start"
			// prints.
			settle(1500);
			show(game, "start");
			// An unset or blank property gives one empty word, which is skipped.
			for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
				if (step.isEmpty()) {
					continue;
				}
				// Only words ending in exactly "=true" or "=false" call invoke; "x=false" gives
				// invoke("x", false), while "x=TRUE" goes to onFeature.
				if (step.endsWith("=true") || step.endsWith("=false")) {
					int eq = step.indexOf('=');
					game.invoke(step.substring(0, eq), Boolean.valueOf(step.substring(eq + 1)));
				} else if (step.equals("reward")) {
					System.out.println("showRewardAd: " + game.showRewardAd());
				} else if (step.equals("back")) {
					game.onBackPressed();
				} else if (step.equals("positive") || step.equals("negative") || step.equals("neutral")) {
					// Throws when the latest dialog is missing, is no AlertDialog or lacks that
					// button.
					int which = step.equals("positive") ? AlertDialog.BUTTON_POSITIVE
							: step.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
					((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
				} else {
					game.onFeature(step);
				}
				settle(300);
				show(game, step);
			}
			controller.pause().stop().destroy();
			System.out.println("signature verified: " + game.getSignatureVerified());
		}

		/** Lets background work end, then runs what it posted to the main thread. */
		private static void settle(long millis) throws InterruptedException {
			Thread.sleep(millis);
			shadowOf(Looper.getMainLooper()).idle();
		}

		private static void show(GameActivity game, String step) {
			System.out.println("== after " + step);
			// The latest dialog may already be dismissed, so only a showing one is printed.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				AlertDialog alert = (AlertDialog) dialog;
				ViewGroup custom = alert.findViewById(android.R.id.custom);
				System.out.println("dialog: title=" + shadowOf(alert).getTitle() + " message="
						+ shadowOf(alert).getMessage() + " picture=" + (custom != null && custom.getChildCount() > 0));
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL,
						AlertDialog.BUTTON_NEGATIVE }) {
					Button button = alert.getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE) {
						System.out.println("  button: " + button.getText());
					}
				}
			}
			// Drains every activity started since the last print, so each is reported once.
			for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null;) {
				System.out.println("started: " + i.toUri(0));
			}
			View banner = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
			System.out.println("banner: " + (banner == null ? "none"
					: banner.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
			if (game.isFinishing()) {
				System.out.println("activity finishing");
			}
		}
	}
}
