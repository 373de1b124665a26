/*
 * Checks that the signature checker compares the app's signing certificate with the configured
 * value and records the result on the entry. It also checks that, with killOnMismatch set, a
 * mismatch finishes the activity and kills the process. The result arrives after start returns, so
 * every start polls for it.
 */
package com.fennorix.app.addin.integrity;

import static com.fennorix.app.entry.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Process;

import com.fennorix.app.entry.TestApp;
import com.game.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
	/** The first value of the shipped configs/anti_cheating.config.xml. */
	private static final String SHIPPED = "00000000000000000000000000000000";

	/** Signs the app with the certificate, then starts it and waits for the check's result. */
	private static GameActivity startSignedWith(String certificate) throws InterruptedException {
		// Robolectric's package info for com.game is changed before the activity starts, so the
		// checker reads this certificate.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.game").signatures = new Signature[] { new Signature(certificate) };
		GameActivity game = TestApp.start().get();
		// Null means no result yet; either Boolean means the check has finished.
		await(() -> game.getSignatureVerified() != null);
		return game;
	}

	@After
	public void tearDown() {
		// killOnMismatch is static and outlives a test, so it is switched back off after each one.
		SignatureChecker.killOnMismatch = false;
	}

	@Test
	public void recordsWhetherTheCertificateIsTheListedOne() throws Exception {
		assertEquals(true, startSignedWith(SHIPPED).getSignatureVerified());
		GameActivity other = startSignedWith("0123456789abcdef");
		assertEquals(false, other.getSignatureVerified());
		// Without killOnMismatch a mismatch is only recorded: the activity keeps running and the
		// process is not killed.
		assertFalse(other.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void killOnMismatchFinishesAndKills() throws Exception {
		SignatureChecker.killOnMismatch = true;
		GameActivity game = startSignedWith("0123456789abcdef");
		// The kill is awaited on its own, since it may land after the result is recorded.
		await(() -> ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(game.isFinishing());
	}
}
