package com.fennorix.core.common;

/** A reward ad request, as RewardAd's signatures name it. */
public class AdRequest {
}
