// Stand-in for the Chartboost SDK's delegate (ad services are not rebuilt).
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
	public void didCompleteRewardedVideo(String location, int reward) {
	}
}
