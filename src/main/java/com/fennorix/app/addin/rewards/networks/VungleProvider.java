/*
 * Plays Vungle ads as rewarded videos through the VunglePub singleton, obtained in the
 * constructor. init starts the SDK with the configured app id, turns on sound and auto-rotation in
 * the global ad config and registers the listener. Pause and resume are forwarded, and results
 * arrive through VungleListener.
 */
package com.fennorix.app.addin.rewards.networks;

import com.fennorix.app.addin.rewards.base.RewardListener;
import com.fennorix.app.addin.rewards.base.RewardProvider;
import com.fennorix.app.entry.Entry;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import java.util.Properties;

public class VungleProvider extends RewardProvider {
    private VunglePub vunglePub;
    private EventListener eventListener;
    
    public VungleProvider() {
        super();
        this.vunglePub = VunglePub.getInstance();
        this.eventListener = new VungleListener(this);
    }
    
    @Override
    public final void init(final Entry entry, final RewardListener listener, final Properties config) {
        super.init(entry, listener, config);
        this.vunglePub.init(entry, config.getProperty("VUNGLE_APPID"));
        final AdConfig globalAdConfig = this.vunglePub.getGlobalAdConfig();
        globalAdConfig.setSoundEnabled(true);
        globalAdConfig.setOrientation(Orientation.autoRotate);
        this.vunglePub.setEventListeners(this.eventListener);
    }
    
    @Override
    public final boolean show() {
        // Plays only when the SDK reports an ad ready; otherwise no request is made here, and the
        // caller gets false.
        final boolean adPlayable = this.vunglePub.isAdPlayable();
        if (adPlayable) {
            this.vunglePub.playAd();
            this.entry.sendEvent("watchIncentivizedAd", new Object[] { "VungleAds" });
            return true;
        }
        return false;
    }
    
    @Override
    public final void onPause() {
        this.vunglePub.onPause();
    }
    
    @Override
    public final void onResume() {
        this.vunglePub.onResume();
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.eventListener = null;
        // The listeners are cleared before the SDK reference is dropped, so the SDK stops calling
        // back into this provider.
        this.vunglePub.clearEventListeners();
        this.vunglePub = null;
    }
}
