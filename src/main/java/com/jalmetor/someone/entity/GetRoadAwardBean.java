package com.jalmetor.someone.entity;

/**
 * The total of the rewards still on the road (pending until the user is a member).
 */
public class GetRoadAwardBean {

    /**
     * reward : 3.0
     */

    private double reward;

    /**
     * 0.0 when absent, the same value as no pending reward.
     */
    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }
}
