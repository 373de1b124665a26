/*
 * Wraps the AdMob rewarded-video singleton. init builds one reusable ad request and starts a load,
 * and the loading flag, guarded by lock, lets at most one load run at a time. A failed load is
 * retried at once and a closed ad starts the next load. The reward is reported only from
 * onRewarded, independent of show.
 */
package com.fennorix.app.addin.rewards.networks;

import android.os.Bundle;

import com.fennorix.app.addin.rewards.base.RewardListener;
import com.fennorix.app.addin.rewards.base.RewardProvider;
import com.fennorix.app.entry.Entry;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Properties;

public class AdMobProvider extends RewardProvider implements RewardedVideoAdListener {
	private RewardedVideoAd rewardedAd;
    private String rewardId;
    private AdRequest adRequest;
    /**
     * Set when a load starts and cleared by the loaded or failed callback; loadAd reads and sets
     * it in one synchronized block, so concurrent callers cannot both issue a load.
     */
    private boolean loading;
    private final Object lock;
    
    public AdMobProvider() {
        super();
        this.lock = new Object();
    }
    
    @Override
    public final void init(final Entry entry, final RewardListener listener, final Properties config) {
        super.init(entry, listener, config);
        this.rewardId = config.getProperty("ADMOB_REWARD_ID");
        (this.rewardedAd = MobileAds.getRewardedVideoAdInstance(entry)).setRewardedVideoAdListener(this);
        final Bundle extras = new Bundle();
        extras.putBoolean("_noRefresh", true);
        this.adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        this.loadAd();
    }
    
    private void loadAd() {
        synchronized (this.lock) {
            if (!this.loading) {
                this.loading = true;
                this.rewardedAd.loadAd(this.rewardId, this.adRequest);
            }
        }
    }
    
    @Override
    public final boolean show() {
        final boolean loaded = this.rewardedAd.isLoaded();
        if (loaded) {
            this.rewardedAd.show();
            // The event fires right after show is called, before anything has been watched, so it
            // does not mean a reward was earned.
            this.entry.sendEvent("watchIncentivizedAd", new Object[] { "AdMobAds" });
        }
        return loaded;
    }
    
    @Override
    public final void onPause() {
    }
    
    @Override
    public final void onResume() {
    }
    
    @Override
    public final void onRewarded(final RewardItem rewardItem) {
        if (this.listener != null) {
            this.listener.onRewardResult(true);
        }
    }
    
    @Override
    public final void onRewardedVideoAdOpened() {
    }
    
    @Override
    public final void onRewardedVideoAdFailedToLoad(final int errorCode) {
        synchronized (this.lock) {
            // The flag must be cleared before loadAd, or the retry would be skipped.
            this.loading = false;
        }
        this.loadAd();
    }
    
    @Override
    public final void onRewardedVideoAdLoaded() {
        synchronized (this.lock) {
            this.loading = false;
        }
    }
    
    @Override
    public final void onRewardedVideoAdClosed() {
        // Closing does not reset loading, so if a load is still pending this call does nothing.
        this.loadAd();
    }
    
    @Override
    public final void onRewardedVideoStarted() {
    }
    
    @Override
    public final void onRewardedVideoAdLeftApplication() {
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.rewardedAd = null;
        this.adRequest = null;
        this.rewardId = null;
    }
}
