// Stand-in, not the real CryptoUtil: the project decodes none of its hidden strings, so decrypt
// hands its input back unchanged and the remote ad request that uses it fails.
package com.fennorix.common.crypto;

public final class CryptoUtil {
	private CryptoUtil() {
	}

	public static void init() {
	}

	public static byte[] decrypt(byte[] data) {
		return data;
	}
}
