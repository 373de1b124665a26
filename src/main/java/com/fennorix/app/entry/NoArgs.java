package com.fennorix.app.entry;

/** The empty argument list for events that carry none. */
public final class NoArgs {
	/**
	 * Shared by every caller; being zero length it holds nothing to change.
	 */
	public static final Object[] EMPTY = new Object[0];

	private NoArgs() {
	}
}
