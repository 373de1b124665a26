// Stand-in for the AdMob mediation adapter (ad services are not rebuilt): a class to name extras by.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
	private AdMobAdapter() {
	}
}
