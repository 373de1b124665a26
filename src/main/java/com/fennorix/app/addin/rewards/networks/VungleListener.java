package com.fennorix.app.addin.rewards.networks;

import com.vungle.publisher.EventListener;

/**
 * Passes the completed-view flag from onAdEnd to the reward listener.
 */
final class VungleListener implements EventListener
{
    final VungleProvider p;
    
    VungleListener(final VungleProvider p) {
        super();
        this.p = p;
    }
    
    @Override
    public final void onAdEnd(final boolean b, final boolean b2) {
        if (this.p.listener != null) {
            // The first argument is passed straight through as the reward result, so false means
            // no reward.
            this.p.listener.onRewardResult(b);
        }
    }
    
    @Override
    public final void onAdStart() {
    }
    
    @Override
    public final void onAdPlayableChanged(final boolean b) {
    }
    
    @Override
    public final void onVideoView(final boolean b, final int n, final int n2) {
    }
    
    /**
     * Ignored; show already returns false when no ad is playable.
     */
    @Override
    public final void onAdUnavailable(final String s) {
    }
}
