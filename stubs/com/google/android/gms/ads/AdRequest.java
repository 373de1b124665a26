// Stand-in for the AdMob SDK's AdRequest (ad services are not rebuilt): only the members called.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
	AdRequest() {
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
