package com.fennorix.common.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/** HTTP helpers for the ads: picture downloads and the remote ad list. */
public final class UrlUtil {
	private UrlUtil() {
	}

	/** The SHA-1 of the URL in hex: a file name unique to the URL and safe on disk. */
	public static String toFileName(String url) {
		try {
			StringBuilder name = new StringBuilder();
			// UTF-8 fixes the bytes, so a URL maps to the same name on every device.
			for (byte b : MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8))) {
				// %02x keeps leading zeros, so each of SHA-1's 20 bytes gives two characters and
				// every name is 40 long.
				name.append(String.format("%02x", b));
			}
			return name.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Fetches the URL into the file; on any failure no file is left and the error is thrown. */
	public static void download(File file, String url) throws IOException {
		// Connected outside the try, so the finally always has a connection to close.
		HttpURLConnection conn = connect(url);
		// Both streams are closed before the catch runs, so the partly written file can be
		// deleted.
		try (InputStream in = open(conn); OutputStream out = new FileOutputStream(file)) {
			long length = conn.getContentLengthLong();
			// A length of -1 means the server declared none and any count passes; 5 bytes against
			// a declared 14 throws.
			if (copy(in, out) != length && length >= 0) {
				throw new IOException("download cut short: " + url);
			}
		} catch (IOException e) {
			file.delete();
			throw e;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Posts the params form-encoded to the URL on the calling thread, then hands the reply body and
	 * the flag to the callback. A failure is printed and the callback is not called.
	 */
	public static void request(String url, Map params, EventCallback callback, boolean flag) {
		try {
			StringBuilder form = new StringBuilder();
			// Raw map: keys and values go through String.valueOf, so a null is sent as "null".
			for (Object o : params.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				// The ampersand goes only between pairs: a=1 and b=2 give a=1&b=2.
				form.append(form.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			HttpURLConnection conn = connect(url);
			String body;
			try {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form.toString().getBytes(StandardCharsets.UTF_8));
				}
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				try (InputStream in = open(conn)) {
					copy(in, reply);
				}
				body = reply.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
			// Runs after disconnect but inside the outer catch, so an exception from the callback
			// is printed too.
			callback.onResponse(body, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static HttpURLConnection connect(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Ten seconds to connect and ten for each read.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}

	/** The reply's body; any status but 200 throws. */
	private static InputStream open(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		// Any other status, 204 included, throws as well.
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + code + " from " + conn.getURL());
		}
		return conn.getInputStream();
	}

	/** Copies the stream and returns how many bytes it held. */
	private static long copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		long total = 0;
		for (int n; (n = in.read(buf)) != -1; total += n) {
			out.write(buf, 0, n);
		}
		return total;
	}
}
