/*
 * Drives the five reward networks through the game's entry and checks three things: which network
 * shows, the watchIncentivizedAd event it announces, and how many onRewardResult events follow.
 * results counts the entry's logged reward events for one value, and sent tells whether a network
 * announced a show.
 */
package com.fennorix.app.addin.rewards.networks;

import static com.fennorix.app.entry.TestApp.events;
import static com.fennorix.app.entry.TestApp.idle;
import static com.fennorix.app.entry.TestApp.provider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennorix.app.entry.TestApp;
import com.game.GameActivity;
import com.unity3d.ads.UnityAds;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RewardProvidersTest {
	private ActivityController<GameActivity> app;
	private GameActivity game;

	@Before
	public void setUp() {
		app = TestApp.start();
		game = app.get();
		// Flushes start-up work so the networks have loaded before any test shows an ad.
		idle();
	}

	private static int results(boolean rewarded) {
		return Collections.frequency(events(), "sendEvent onRewardResult [" + rewarded + "]");
	}

	private static boolean sent(String network) {
		return events().contains("sendEvent watchIncentivizedAd [" + network + "]");
	}

	@Test
	public void admobShowsFirstRewardsAndLoadsAgainAfterClose() {
		// AdMob is first in provider order, so showRewardAd stops there and AdColony never
		// announces a show.
		assertTrue(game.showRewardAd());
		assertTrue(sent("AdMobAds"));
		assertFalse(sent("AdColonyAds"));
		AdMobProvider admob = provider(game, AdMobProvider.class);
		// Right after a show AdMob has nothing loaded. Once the close runs on the main looper, one
		// reward is reported and a new ad is ready.
		assertFalse(admob.show());
		idle();
		assertEquals(1, results(true));
		assertTrue(admob.show());
	}

	@Test
	public void adcolonyRewardsOnTheNextResumeOnlyAfterAShownAd() {
		AdColonyProvider colony = provider(game, AdColonyProvider.class);
		// A resume with no show before it rewards nothing. The first resume after a show rewards
		// once, and later resumes add nothing more.
		app.pause().resume();
		assertEquals(0, results(true));
		assertTrue(colony.show());
		assertTrue(sent("AdColonyAds"));
		assertEquals(0, results(true));
		app.pause().resume();
		assertEquals(1, results(true));
		app.pause().resume();
		assertEquals(1, results(true));
	}

	@Test
	public void chartboostShowsACachedVideoElseAsksForOne() {
		ChartboostProvider chartboost = provider(game, ChartboostProvider.class);
		assertTrue(chartboost.show());
		assertTrue(sent("ChartboostAds"));
		// The first show uses up the cached video. After idle, a reward arrives and a new video is
		// cached.
		assertFalse(chartboost.show());
		idle();
		assertEquals(1, results(true));
		assertTrue(chartboost.show());
	}

	@Test
	public void unityRewardsAFinishButNotASkip() {
		UnityProvider unity = provider(game, UnityProvider.class);
		assertTrue(unity.show());
		assertTrue(sent("UnityAds"));
		assertFalse(unity.show());
		idle();
		assertEquals(1, results(true));
		// A SKIPPED finish reports false instead of reporting nothing.
		unity.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
		assertEquals(1, results(false));
	}

	@Test
	public void vunglePassesOnTheEndFlag() {
		VungleProvider vungle = provider(game, VungleProvider.class);
		assertTrue(vungle.show());
		assertTrue(sent("VungleAds"));
		idle();
		assertEquals(1, results(true));
		// onAdEnd's first flag is passed on, so false gives a false result.
		new VungleListener(vungle).onAdEnd(false, false);
		assertEquals(1, results(false));
	}

	@Test
	public void noResultAfterDestroy() {
		assertTrue(provider(game, ChartboostProvider.class).show());
		// A result still pending at destroy is dropped, so no reward event follows the flush.
		app.pause().stop().destroy();
		idle();
		assertEquals(0, results(true));
	}
}
