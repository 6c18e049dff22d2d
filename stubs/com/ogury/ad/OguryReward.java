// Stand-in for Ogury's reward.
package com.ogury.ad;

public class OguryReward {
}
