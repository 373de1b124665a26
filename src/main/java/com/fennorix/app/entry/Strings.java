/*
 * Fixed English labels for the exit dialog; the tests expect the Download and OK texts as written.
 */
package com.fennorix.app.entry;

/** Words of the exit dialog. */
public final class Strings {
	public static final String cancel = "Cancel";
	public static final String exit = "Exit";
	public static final String download = "Download";
	public static final String exitTitle = "Exit the game?";
	public static final String ok = "OK";

	private Strings() {
	}
}
