/*
 * Shows AdColony interstitials as rewarded ads. init configures the SDK and requests the first ad,
 * and the companion listener stores each filled ad in interstitial. show plays it and sets loaded;
 * the next onResume treats the return to the app as a completed view, reports a reward and
 * requests another ad.
 */
package com.fennorix.app.addin.rewards.networks;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.fennorix.app.addin.rewards.base.RewardListener;
import com.fennorix.app.addin.rewards.base.RewardProvider;
import com.fennorix.app.entry.Entry;

import java.util.Properties;

public class AdColonyProvider extends RewardProvider
{
    String zoneId;
    AdColonyInterstitial interstitial;
    AdColonyAdOptions adOptions;
    /**
     * True from a successful show until the next onResume; it is the only signal used to grant the
     * reward.
     */
    private boolean loaded;
    private AdColonyInterstitialListener interstitialListener;

    public AdColonyProvider()
    {
        super();
        this.loaded = false;
        this.interstitialListener = new AdColonyListener(this);
    }
    
    @Override
    public final void init(Entry entry, RewardListener listener, Properties config)
    {
        super.init(entry, listener, config);
        final String appId = config.getProperty("ADCOLONY_APPID");
        this.zoneId = config.getProperty("ADCOLONY_ZONEID");
        // Both AdColony dialogs are turned off, so no confirmation or result prompt appears around
        // the ad.
        this.adOptions = new AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false);
        AdColony.configure(entry, appId, this.zoneId);
        this.requestAd();
    }
    
    @Override
    public final boolean show()
    {
        this.loaded = false;
        if (this.interstitial != null) {
        	// The interstitial is kept after showing, and requestAd replaces it only once it
        	// reports expired.
        	this.loaded = this.interstitial.show();
        	if(this.loaded) 
            { 
        		entry.sendEvent("watchIncentivizedAd", new Object[] { "AdColonyAds" });
        	}
            
        }
        return this.loaded;
    }
    
    @Override
    public final void onPause()
    {
    }
    
    @Override
    public final void onResume()
    {
        if (this.loaded) 
        {
            // Cleared so that only the first resume after a shown ad rewards it.
            this.loaded = false;
            if(this.listener != null)
            {
            	this.listener.onRewardResult(true);
            }
            
            this.requestAd();
        }
    }
    
    private void requestAd()
    {
        // Skips the request while an unexpired ad is held, so repeated calls do not stack
        // requests.
        if(this.interstitial == null || this.interstitial.isExpired())
        {
        	AdColony.requestInterstitial(this.zoneId, interstitialListener, this.adOptions);
        }
    }
    
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        this.zoneId = null;
        if(this.interstitial != null)
        {
            this.interstitial.destroy();
        }
        
        this.interstitial = null;
        this.adOptions = null;
        this.interstitialListener = null;
    }

}
