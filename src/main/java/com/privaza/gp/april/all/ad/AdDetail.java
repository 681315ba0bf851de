/*
 * Holds one ad_detail entry of the form channel_probability_weight; for example, 'unity_60_10'
 * gives channel unity, probability 60 and weight 10. It only stores values, and AdPlacementTest
 * expects a short entry such as 'short_50' to leave the channel name null.
 */
package com.privaza.gp.april.all.ad;

// 广告詳情: "channel_probability_weight"
public class AdDetail {

    private String channelName;
    private int probability;    //概率
    private int weight;         //权重

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getProbability() {
        return probability;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
