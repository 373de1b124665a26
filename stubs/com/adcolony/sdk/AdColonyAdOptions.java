// Stand-in for the AdColony SDK's ad options (ad services are not rebuilt).
package com.adcolony.sdk;

public class AdColonyAdOptions {
	public AdColonyAdOptions enableConfirmationDialog(boolean enabled) {
		return this;
	}

	public AdColonyAdOptions enableResultsDialog(boolean enabled) {
		return this;
	}
}
