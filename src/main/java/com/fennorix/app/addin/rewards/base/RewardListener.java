package com.fennorix.app.addin.rewards.base;

/** Told whether a shown rewarded video earned its reward. */
public interface RewardListener {
	/**
	 * The entry turns each call into one onRewardResult event carrying this flag.
	 */
	void onRewardResult(boolean rewarded);
}
