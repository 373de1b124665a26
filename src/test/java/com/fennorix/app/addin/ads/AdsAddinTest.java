/*
 * Tests the ads add-in as the game starts it. The areas covered are the banner, the config's house
 * ads, the interstitial with its house-ad fallback, the fullscreen house-ad screen, the remote
 * list with its downloads, the exit dialog, more-games and destroy. Each test starts the game anew
 * and runs a local HTTP server that answers from served and records each request in asked.
 * Main-looper work is flushed with idle, while work on other threads is polled with await.
 */
package com.fennorix.app.addin.ads;

import static com.fennorix.app.entry.TestApp.await;
import static com.fennorix.app.entry.TestApp.events;
import static com.fennorix.app.entry.TestApp.idle;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.app.addin.rewards.networks.AdColonyProvider;
import com.fennorix.app.addin.rewards.networks.AdMobProvider;
import com.fennorix.app.addin.rewards.networks.ChartboostProvider;
import com.fennorix.app.addin.rewards.networks.UnityProvider;
import com.fennorix.app.addin.rewards.networks.VungleProvider;
import com.fennorix.app.entry.TestApp;
import com.fennorix.common.net.UrlUtil;
import com.game.GameActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsAddinTest {
	/**
	 * One slot whose picture, target and package are all the text false, so it offers nothing.
	 * Tests assign it as remoteAd to force the no-ad paths.
	 */
	private static final String NO_VALID_AD = "{\"adName\":\"x\",\"adLargePicUrl\":\"false\",\"targetUrl\":\"false\",\"adPackageName\":\"false\"}";
	private GameActivity game;
	private AdsAddin ads;
	private HttpServer server;
	private String base;
	/** Path to body served; a body under a path ending in "cut.png" is sent short of its length. */
	private final Map<String, byte[]> served = new ConcurrentHashMap<>();
	/** "path request-body" of each request. */
	private final List<String> asked = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		game = TestApp.start().get();
		ads = TestApp.ads(game);
		// Port 0 lets the system pick a free port, which is read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			asked.add(path + " " + new String(ex.getRequestBody().readAllBytes(), UTF_8));
			byte[] body = served.get(path);
			// With no body the reply is 404, and -1 means no content. For cut.png the header
			// claims 9 bytes more than are written, so the client sees the body end short of its
			// length.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length + (path.endsWith("cut.png") ? 9 : 0));
			if (body != null) {
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/** Puts slot i's picture on disk, as a finished download would. */
	private static File picture(LocalAd la, int i) throws Exception {
		// The file goes into the list's adDir, named by the URL's SHA-1 hex, which is where a
		// download would write it, so the add-in treats it as already fetched.
		File file = new File(la.adDir, UrlUtil.toFileName(la.picUrls[i]));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), png(40, 20));
		return file;
	}

	private AlertDialog dialog() {
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void tap(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void startShowsBannerReadsHouseAdsAndCreatesTheFiveNetworks() {
		// The banner was added with addContentView and nothing else was, so it is the content
		// frame's first child.
		View banner = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(ads.getView(), banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The three slots come from the shipped config; the third, whose package is the text
		// false, is still kept as a slot.
		assertArrayEquals(new String[] { "com.example.spacerun", "com.example.puzzleland", "false" },
				ads.getActiveAd().packageNames);
		// Providers must appear in the order Entry.onCreate adds them, which needs all five keys
		// in the test config.
		List<Class<?>> networks = Arrays.asList(AdMobProvider.class, AdColonyProvider.class,
				ChartboostProvider.class, UnityProvider.class, VungleProvider.class);
		for (int i = 0; i < networks.size(); i++) {
			assertSame(networks.get(i), TestApp.providers(game).get(i).getClass());
		}
	}

	@Test
	public void bannerVisibleHidesAndShowsTheBanner() {
		// invoke routes this call by prefix to the ads add-in. The visibility change runs on the
		// main looper, hence the idle before each check.
		game.invoke("Ad_bannerVisible", false);
		idle();
		assertEquals(View.GONE, ads.getView().getVisibility());
		game.invoke("Ad_bannerVisible", true);
		idle();
		assertEquals(View.VISIBLE, ads.getView().getVisibility());
	}

	@Test
	public void featureShowsTheInterstitialElseTheHouseAdWithItsPicture() throws Exception {
		// The test waits for lastFullscreenTime to read zero. It resets the value to zero again
		// below, which lets the second levelEnd show a fullscreen ad right after the first.
		await(() -> ads.lastFullscreenTime == 0);
		// gamePlus must not show the interstitial, while levelEnd must, as the logged
		// showAdMobFullscreenAd event proves.
		game.onFeature("gamePlus");
		idle();
		assertFalse(events().toString().contains("showAdMobFullscreenAd"));
		game.onFeature("levelEnd");
		idle();
		assertTrue(events().contains("logEvent showAdMobFullscreenAd [levelEnd]"));

		// With no interstitial and the time reset, levelEnd falls back to the house ad. Slot 0's
		// picture is put on disk so that slot has something to show.
		ads.interstitialAd = null;
		ads.lastFullscreenTime = 0;
		File pic = picture(ads.getActiveAd(), 0);
		game.onFeature("levelEnd");
		idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(HsFullscreenAd.class.getName(), intent.getComponent().getClassName());
		assertEquals(pic.getAbsolutePath(), intent.getStringExtra("adPic"));
		// The intent carries slot 0's target unchanged; the referrer is added only later, by the
		// screen.
		assertEquals("market://details?id=com.example.spacerun", intent.getStringExtra("adURL"));
	}

	@Test
	public void houseAdScreenFollowsThePictureOpensTheStoreAndCloses() throws Exception {
		File wide = new File(game.getFilesDir(), "wide.png");
		Files.write(wide.toPath(), png(40, 20));
		File tall = new File(game.getFilesDir(), "tall.png");
		Files.write(tall.toPath(), png(20, 40));
		// The house-ad screen is built directly, first with a wide picture, then a tall one, then
		// a path that does not exist.
		HsFullscreenAd screen = Robolectric.buildActivity(HsFullscreenAd.class, new Intent()
				.putExtra("adPic", wide.getPath()).putExtra("adURL", "market://details?id=a")).setup().get();
		// A 40x20 picture asks for landscape and a 20x40 one for portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		screen.findViewById(GameActivity.fullscreenAdImage).performClick();
		// Tapping the picture opens the target with referrer=utm_source%3D followed by the app's
		// package, here com.game.
		assertEquals("market://details?id=a&referrer=utm_source%3Dcom.game",
				shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(GameActivity.fullscreenAdClose).performClick();
		assertTrue(screen.isFinishing());

		screen = Robolectric.buildActivity(HsFullscreenAd.class, new Intent().putExtra("adPic", tall.getPath()))
				.setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		assertFalse(screen.isFinishing());
		screen = Robolectric.buildActivity(HsFullscreenAd.class, new Intent().putExtra("adPic", "/no/such.png"))
				.setup().get();
		// A picture that cannot be read finishes the screen at once.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void remoteListWinsAndItsPicturesAreDownloaded() throws Exception {
		Map<String, String> params = Collections.singletonMap("packageName", game.getAppPackageName());
		LocalAd fromConfig = ads.getActiveAd();
		// The 404 means the callback is never called, so the config's list stays active.
		UrlUtil.request(base + "/missing", params, ads.callback, false);
		assertSame(fromConfig, ads.getActiveAd());

		served.put("/a.png", png(4, 2));
		served.put("/cut.png", png(4, 2));
		// The list has four slots: a; one with no picture; cut, which always arrives short; and d,
		// whose package is the app's own.
		served.put("/ads", ("{\"adName\":\"A|B|C|D\",\"adLargePicUrl\":\"" + base + "/a.png|false|" + base + "/cut.png|"
				+ base + "/d.png\",\"targetUrl\":\"market://details?id=a|market://details?id=b|market://details?id=c|"
				+ "market://details?id=d\",\"adPackageName\":\"com.example.a|com.example.b|com.example.c|com.game\"}")
						.getBytes(UTF_8));
		UrlUtil.request(base + "/ads", params, ads.callback, false);
		// The app's package was posted form-encoded, as the server recorded it.
		assertTrue(asked.contains("/ads packageName=com.game"));
		LocalAd remote = ads.getActiveAd();
		// A good reply makes the remote list the active one, this very object.
		assertSame(ads.remoteAd, remote);
		assertEquals("com.example.a", remote.packageNames[0]);

		File a = new File(remote.adDir, UrlUtil.toFileName(base + "/a.png"));
		File cut = new File(remote.adDir, UrlUtil.toFileName(base + "/cut.png"));
		// The test waits for a's file, the request for cut, and cut leaving the downloading set.
		// The short cut download leaves no file, and the slot naming the app's own package is
		// never fetched.
		await(() -> a.exists() && asked.contains("/cut.png ") && !LocalAd.downloading.contains(base + "/cut.png"));
		assertFalse(cut.exists());
		assertFalse(asked.toString().contains("/d.png"));

		// The next list fetches the picture that failed before.
		served.put("/c.png", served.remove("/cut.png"));
		// The new list points slot c at c.png. The earlier failure left no file and no downloading
		// mark, so this list fetches it into the same adDir.
		served.put("/ads", new String(served.get("/ads"), UTF_8).replace("/cut.png", "/c.png").getBytes(UTF_8));
		UrlUtil.request(base + "/ads", params, ads.callback, false);
		await(() -> new File(remote.adDir, UrlUtil.toFileName(base + "/c.png")).exists());
	}

	@Test
	public void exitDialogOffersTheAdAsTextOrPictureElseOk() throws Exception {
		game.onBackPressed();
		AlertDialog dialog = dialog();
		// The config list's first slot gives a text offer prefixed AD:, with Download as the
		// neutral button.
		assertEquals("AD:Space Run", shadowOf(dialog).getMessage());
		assertEquals("Download", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		tap(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());

		LocalAd fromConfig = ads.getActiveAd();
		// With a list that has no usable slot, the dialog offers only OK, and the neutral button
		// is hidden.
		ads.remoteAd = new LocalAd(game, NO_VALID_AD);
		game.onFeature("gameExit");
		assertEquals("OK", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		tap(AlertDialog.BUTTON_NEGATIVE);

		ads.remoteAd = null;
		// With slot 1's picture on disk, the dialog shows that picture as its custom view. Tapping
		// the picture and tapping Download both open slot 1's store page with the referrer, and OK
		// finishes the game.
		picture(fromConfig, 1);
		game.onFeature("gameExit");
		((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0).performClick();
		String store = "market://details?id=com.example.puzzleland&referrer=utm_source%3Dcom.game";
		assertEquals(store, shadowOf(game).getNextStartedActivity().getDataString());
		tap(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(store, shadowOf(game).getNextStartedActivity().getDataString());
		tap(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void moreGameOpensTheNextStorePageElseThePortal() {
		game.onFeature("moreGame");
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The first moreGame opens slot 0's page in the store app with the referrer. A list with
		// no usable slot, or one missing its keys, opens the portal address instead.
		assertEquals("com.android.vending", intent.getComponent().getPackageName());
		assertEquals("market://details?id=com.example.spacerun&referrer=utm_source%3Dcom.game", intent.getDataString());
		ads.remoteAd = new LocalAd(game, NO_VALID_AD);
		game.onFeature("moreGame");
		assertEquals("http://portal.example", shadowOf(game).getNextStartedActivity().getDataString());
		ads.remoteAd = new LocalAd(game, "{\"adName\":\"x\"}"); // a list missing keys counts as none
		game.onFeature("moreGame");
		assertEquals("http://portal.example", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void destroyReleasesBothListsAndTheInterstitial() {
		ads.remoteAd = new LocalAd(game, NO_VALID_AD);
		InterstitialAd shown = ads.interstitialAd;
		// destroy drops both lists, so getActiveAd returns null. Showing the kept interstitial
		// afterwards must not reload anything or throw.
		ads.destroy();
		assertNull(ads.getActiveAd());
		shown.show(); // an interstitial closed after destroy reloads nothing
	}
}
