/*
 * Abstract base for a rewarded-ad add-in: subclasses supply requestAd, while every other member is
 * a no-op or a fixed answer (isSupported and validate always return true, and passThrough returns
 * its argument unchanged).
 */
package com.fennorix.app.addin.rewards;

import com.fennorix.core.common.AdRequest;
import com.fennorix.app.addin.AddIn;
import com.fennorix.app.entry.Entry;

public abstract class RewardAd extends AddIn
{
    public static boolean enabled = true;
    
    public abstract void requestAd(final String p0, final String p1, final String p2, final AdRequest p3, final int p4, Object p5);
    
    public static boolean isSupported()
    {
        return true;
    }
    
    public static Object passThrough(Object o)
    {
        return o;
    }
    
    @Override
    public final void onEvent(Object value)
    {
    }
    
    @Override
    public void show()
    {
    }

    @Override
    public void onStart()
    {
    }
    
    @Override
    public void onStop()
    {
    }
    
    @Override
    public void onPause()
    {
    }
    
    /**
     * Delegates to the entry's close and touches no state of this add-in.
     */
    public void closeEntry(Entry e)
    {
    	e.close();
    }
    
    public boolean validate(String ad_type, int reward, Object reward2, AdRequest pointsRedeem)
    {
        return true;
    }
    
    public static void cleanUp()
    {
    }
    
    public static void warmUp()
    {
    }
}
