// Stand-in for AppLovin MAX's MaxReward (the ad service is not rebuilt): the reward a user earned.
package com.applovin.mediation;

public interface MaxReward {
}
