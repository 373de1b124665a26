/*
 * Helpers shared by the tests. start builds GameActivity through its full setup, and the accessors
 * reach into Entry's package-private lists. events reads back what Entry logged under its tag, and
 * await and idle wait for work on other threads and on the main looper.
 */
package com.fennorix.app.entry;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennorix.app.addin.ads.AdsAddin;
import com.fennorix.app.addin.rewards.base.RewardProvider;
import com.game.GameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the launcher does, and reaches what its entry created. */
public final class TestApp {
	private TestApp() {
	}

	public static ActivityController<GameActivity> start() {
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	public static AdsAddin ads(Entry entry) {
		// Entry adds the ads add-in before any other, so index 0 is always it.
		return (AdsAddin) entry.addins.get(0);
	}

	public static <T extends RewardProvider> T provider(Entry entry, Class<T> type) {
		for (RewardProvider p : entry.providers) {
			if (type.isInstance(p)) {
				return type.cast(p);
			}
		}
		// Null when the config left that network out.
		return null;
	}

	public static List<RewardProvider> providers(Entry entry) {
		return entry.providers;
	}

	/** What the entry logged, such as "sendEvent onRewardResult [true]". */
	public static List<String> events() {
		List<String> events = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Entry")) {
			events.add(item.msg);
		}
		return events;
	}

	/** Waits up to five seconds for work on other threads. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 100 tries of 50 ms make the five seconds. The condition is checked once more after the
		// loop, so a success during the last sleep still passes.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	public static void idle() {
		// Runs everything queued on the main looper so far, such as the posted banner visibility
		// change.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
