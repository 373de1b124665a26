/*
 * Chartboost delegate that forwards each completed rewarded video to its provider's listener as a
 * success, ignoring the location and reward amount.
 */
package com.fennorix.app.addin.rewards.networks;

import com.chartboost.sdk.ChartboostDelegate;

final class ChartboostListener extends ChartboostDelegate
{
    final ChartboostProvider provider;
    
    ChartboostListener(final ChartboostProvider provider)
    {
        super();
        this.provider = provider;
    }
    
    @Override
    public final void didCompleteRewardedVideo(final String location, final int reward)
    {
        if (this.provider.listener != null)
        {
        	this.provider.listener.onRewardResult(true);
        }
    }
}
