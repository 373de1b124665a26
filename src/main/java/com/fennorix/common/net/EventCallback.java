package com.fennorix.common.net;

/** Receives the body of a reply to UrlUtil.request, with the flag the caller passed. */
public interface EventCallback {
	/**
	 * Runs on the thread that called request, only after a 200 reply was read in full.
	 */
	void onResponse(String body, boolean flag);
}
