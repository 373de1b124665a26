/*
 * Shows Unity Ads videos and turns each finish into a reward result. init stores the game id and
 * initializes the SDK when it is supported. placementId is filled only by onUnityAdsReady, so show
 * returns false until a placement has reported ready. After every finish and every error, the SDK
 * is initialized again with the same game id and listener.
 */
package com.fennorix.app.addin.rewards.networks;

import android.annotation.SuppressLint;
import android.os.Build;

import com.fennorix.app.addin.rewards.base.RewardListener;
import com.fennorix.app.addin.rewards.base.RewardProvider;
import com.fennorix.app.entry.Entry;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.webview.WebView;

import java.util.Properties;

public class UnityProvider extends RewardProvider implements IUnityAdsListener {
    private String gameId;
    private String placementId;
    
    @Override
    @SuppressLint({ "NewApi" })
    public final void init(final Entry entry, final RewardListener listener, final Properties config) {
        super.init(entry, listener, config);
        this.gameId = config.getProperty("UNITY_APPID");
        // The WebView debugging call needs API 19 (KitKat), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (UnityAds.isSupported()) {
            UnityAds.setDebugMode(true);
            UnityAds.initialize(entry, this.gameId, this);
        }
    }
    
    @Override
    public final boolean show() {
        final boolean initialized = UnityAds.isInitialized();
        // Short-circuits, so isReady is asked only once the SDK reports it is initialized.
        final boolean readyPlacement = initialized && UnityAds.isReady(this.placementId);
        if (initialized && readyPlacement) {
            UnityAds.show(this.entry, this.placementId);
            this.entry.sendEvent("watchIncentivizedAd", new Object[] { "UnityAds" });
            return true;
        }
        return false;
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.placementId = null;
    }
    
    @Override
    public final void onPause() {
    }
    
    @Override
    public final void onResume() {
    }
    
    @Override
    public void onUnityAdsError(final UnityAds.UnityAdsError unityAdsError, final String message) {
        UnityAds.initialize(this.entry, this.gameId, this);
    }
    
    @Override
    public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
        if (this.listener != null) {
            // Every finish state other than SKIPPED reports true; only a skip reports false.
            if (UnityAds.FinishState.SKIPPED != finishState) {
                this.listener.onRewardResult(true);
            }
            else {
                this.listener.onRewardResult(false);
            }
        }
        UnityAds.initialize(this.entry, this.gameId, this);
    }
    
    @Override
    public void onUnityAdsReady(final String placementId) {
        // Keeps only the latest ready placement, so show uses whichever one arrived last.
        this.placementId = placementId;
    }
    
    @Override
    public void onUnityAdsStart(final String placementId) {
    }
}
