package com.fennorix.common.base;

/** An ad source whose lists can be released. */
public interface AdSource {
	/**
	 * Same simple name as the core lifecycle AdSource; this one's method is release.
	 */
	void release();
}
