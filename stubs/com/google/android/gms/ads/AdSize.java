// Stand-in for the AdMob SDK's AdSize (ad services are not rebuilt): the one size the code names.
package com.google.android.gms.ads;

public final class AdSize {
	/** The full-width banner. */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
