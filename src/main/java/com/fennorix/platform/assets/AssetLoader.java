package com.fennorix.platform.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Opens the app's bundled assets; the entry hands it its context at start. */
public final class AssetLoader {
	private static Context context;

	private AssetLoader() {
	}

	public static void setContext(Context c) {
		// Keeps the application context, so this static field does not hold the activity after it
		// is destroyed.
		context = c.getApplicationContext();
	}

	/**
	 * The parts are joined as they are, so dir must end in its slash: configs/ +
	 * rewards.config.xml.
	 */
	public static InputStream open(String dir, String name) throws IOException {
		return context.getAssets().open(dir + name);
	}
}
