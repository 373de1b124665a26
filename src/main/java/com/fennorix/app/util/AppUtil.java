/*
 * Static helpers over the platform. They report whether external storage is mounted, give its root
 * path, and tell whether a package is installed by asking the package manager, turning its
 * not-found exception into false.
 */
package com.fennorix.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public final class AppUtil {
	private AppUtil() {
	}

	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
