/*
 * Drives Chartboost rewarded videos at the single fixed location "Game Screen". init starts the
 * SDK with the configured app id and signature, enables auto-caching, installs the delegate and
 * pre-caches a video. The lifecycle methods forward to the matching Chartboost calls with the
 * stored entry.
 */
package com.fennorix.app.addin.rewards.networks;

import com.fennorix.app.addin.rewards.base.RewardListener;
import com.fennorix.app.addin.rewards.base.RewardProvider;
import com.fennorix.app.entry.Entry;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import java.util.Properties;

public class ChartboostProvider extends RewardProvider
{
	private ChartboostDelegate delegate;
    
    public ChartboostProvider()
    {
        super();
        this.delegate = new ChartboostListener(this);
    }
    
    @Override
    public final void init(Entry entry, RewardListener listener, Properties config)
    {
        final String appId = config.getProperty("CHARTBOOST_APPID");
        final String appSignature = config.getProperty("CHARTBOOST_APPSIGNATURE");
        super.init(entry, listener, config);
        Chartboost.startWithAppId(entry, appId, appSignature);
        Chartboost.onCreate(entry);
        Chartboost.setAutoCacheAds(true);
        Chartboost.setDelegate(this.delegate);
        Chartboost.cacheRewardedVideo("Game Screen");
    }
    
    @Override
    public final boolean show()
    {
        final boolean hasRewardedVideo = Chartboost.hasRewardedVideo("Game Screen");
        if (hasRewardedVideo)
        {
            Chartboost.showRewardedVideo("Game Screen");
            this.entry.sendEvent("watchIncentivizedAd", new Object[] { "ChartboostAds" });
        }
        else
        {
            // When nothing is cached, a new cache request is made so a later show can succeed, but
            // this call still returns false.
            Chartboost.cacheRewardedVideo("Game Screen");
        }
        return hasRewardedVideo;
    }
    
    @Override
    public final void onPause()
    {
        Chartboost.onPause(this.entry);
    }
    
    @Override
    public final void onResume()
    {
        Chartboost.onResume(this.entry);
    }
    
    @Override
    public final void onStart()
    {
        Chartboost.onStart(this.entry);
    }
    
    @Override
    public final void onStop()
    {
        Chartboost.onStop(this.entry);
    }
    
    @Override
    public final void onDestroy()
    {
        // Chartboost.onDestroy runs before super.onDestroy because it needs this.entry, which
        // super clears.
        Chartboost.onDestroy(this.entry);
        super.onDestroy();
        this.delegate = null;
    }
}
