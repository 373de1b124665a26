/*
 * Receives AdColony interstitial callbacks for one AdColonyProvider and writes each filled ad
 * straight into that provider's package-private interstitial field.
 */
package com.fennorix.app.addin.rewards.networks;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

final class AdColonyListener extends AdColonyInterstitialListener
{
    final AdColonyProvider provider;

    AdColonyListener(final AdColonyProvider provider) {
        super();
        this.provider = provider;
    }
    
    @Override
    public final void onRequestFilled(final AdColonyInterstitial interstitial) {
        this.provider.interstitial = interstitial;
    }
    
    @Override
    public final void onExpiring(final AdColonyInterstitial interstitial) {
    	// An expiring ad triggers a fresh request with the provider's zone and options, using this
    	// same listener, so the replacement also lands in provider.interstitial.
    	AdColony.requestInterstitial(this.provider.zoneId, this, this.provider.adOptions);
    }
    
    @Override
    public final void onRequestNotFilled(final AdColonyZone adColonyZone) {
    }
}
