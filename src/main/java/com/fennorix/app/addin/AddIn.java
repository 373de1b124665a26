package com.fennorix.app.addin;

import com.fennorix.app.entry.Entry;

/** An add-in that the entry starts once and then drives through its lifecycle. */
public abstract class AddIn {
	protected Entry entry;

	/**
	 * The entry is stored before start2 runs, so start2 can already use it.
	 */
	public void start(Entry e) {
		entry = e;
		start2();
	}

	public abstract void start2();

	public abstract void show();

	public abstract void onEvent(Object value);

	public abstract void onStart();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract String getTag();
}
