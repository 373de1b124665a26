// Stand-in for the AdMob SDK's RewardItem (ad services are not rebuilt).
package com.google.android.gms.ads.reward;

public class RewardItem {
}
