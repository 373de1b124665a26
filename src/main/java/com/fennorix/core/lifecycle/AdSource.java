package com.fennorix.core.lifecycle;

/** An ad source that frees what it holds when its host is destroyed. */
public interface AdSource {
	/**
	 * Not the same interface as the common.base AdSource, whose method is release.
	 */
	void onDestroy();
}
