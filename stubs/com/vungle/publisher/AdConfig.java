// Stand-in for the Vungle SDK's ad config (ad services are not rebuilt).
package com.vungle.publisher;

public class AdConfig {
	public void setSoundEnabled(boolean enabled) {
	}

	public void setOrientation(Orientation orientation) {
	}
}
