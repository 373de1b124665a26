/*
 * Common base for the ad-network providers: init stores the entry and the reward listener,
 * subclasses call super.init before using either, and onDestroy nulls both so that callbacks
 * arriving later find no listener.
 */
package com.fennorix.app.addin.rewards.base;

import com.fennorix.core.lifecycle.AdSource;
import com.fennorix.app.entry.Entry;

import java.util.Properties;

public abstract class RewardProvider implements AdSource
{
    protected Entry entry;
    public RewardListener listener;
    
    public abstract boolean show();
    
    public abstract void onPause();
    
    public abstract void onResume();
    
    public void init(Entry entry, RewardListener listener, Properties config)
    {
        this.entry = entry;
        this.listener = listener;
    }
    
    public void onStart()
    {
    }
    
    public void onStop()
    {
    }
    
    @Override
    public void onDestroy()
    {
        this.entry = null;
        this.listener = null;
    }
}
