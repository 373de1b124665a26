package com.fennorix.app.addin.rewards.networks;

import com.chartboost.sdk.ChartboostDelegate;

/**
 * Grants the reward only when a rewarded video completes.
 */
final class ChartboostListener extends ChartboostDelegate
{
    final ChartboostProvider p;
    
    ChartboostListener(final ChartboostProvider p)
    {
        super();
        this.p = p;
    }
    
    @Override
    public final void didCompleteRewardedVideo(final String s, final int n)
    {
        // Null once the provider is destroyed.
        if (this.p.listener != null)
        {
        	this.p.listener.onRewardResult(true);
        }
    }
}
