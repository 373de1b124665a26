/*
 * Vungle event listener that passes each end-of-ad view result to its provider's listener and
 * ignores the other events.
 */
package com.fennorix.app.addin.rewards.networks;

import com.vungle.publisher.EventListener;

final class VungleListener implements EventListener
{
    final VungleProvider provider;
    
    VungleListener(final VungleProvider provider) {
        super();
        this.provider = provider;
    }
    
    @Override
    public final void onAdEnd(final boolean wasSuccessfulView, final boolean wasCallToActionClicked) {
        // wasSuccessfulView is passed through unchanged, so a view that did not count reports
        // false; clicks have no effect.
        if (this.provider.listener != null) {
            this.provider.listener.onRewardResult(wasSuccessfulView);
        }
    }
    
    @Override
    public final void onAdStart() {
    }
    
    @Override
    public final void onAdPlayableChanged(final boolean isAdPlayable) {
    }
    
    @Override
    public final void onVideoView(final boolean isCompletedView, final int watchedMillis, final int videoMillis) {
    }
    
    @Override
    public final void onAdUnavailable(final String reason) {
    }
}
