/*
 * Shared base for the ad channels: subclasses report their ChannelType, which ad types they
 * support and whether an ad is ready. This class keeps per-channel state, namely the set of
 * disabled types and the vId of the latest show. Each event method attaches this channel's type
 * and hands the event to the listener stored in AdManager, and the track methods add to AdStats
 * counters under the given channel name. AdManager.init must have run before any event method,
 * since each of them reads AdManager.getListener().
 */
package com.privaza.gp.april.all.channel;

import com.privaza.gp.april.all.AdManager;
import com.privaza.gp.april.all.ad.AdPlacement.AdType;

import java.util.HashSet;

// 渠道基类
public abstract class BaseAdChannel {

    /**
     * A type absent from this set counts as enabled, so a new channel blocks nothing until
     * setTypeEnabled(type, false) is called.
     */
    private HashSet<AdType> disabledTypes = new HashSet<>();
    /**
     * Holds only the last value given to show; onAdRewarded reports whatever it holds when the
     * reward arrives, for example 7 after show(7) in VideoChannelTest.
     */
    private int vId;    // 奖励用

    public abstract ChannelType getChannelType();

    public abstract boolean supportsType(AdType type);

    public abstract boolean isReady(AdType type);

    /**
     * Turns every supported type on again, so a later initialize that finds the id enables it.
     */
    public void initialize() {
        // Unsupported types are left as they are, so a type blocked for them stays blocked.
        for (AdType type : AdType.values()) {
            if (supportsType(type))
                setTypeEnabled(type, true);
        }
    }

    public void show(int vId) {
        this.vId = vId;
    }

    public void setTypeEnabled(AdType type, boolean enabled) {
        if (enabled)
            disabledTypes.remove(type);
        else
            disabledTypes.add(type);
    }

    public boolean isBlocked(AdType type) {
        return disabledTypes.contains(type);
    }

    protected void onAdStarted(AdType type) {
        AdManager.getListener().onAdStarted(getChannelType(), type);
    }

    protected void onAdRewarded(AdType type) {
        AdManager.getListener().onAdRewarded(getChannelType(), type, vId);
    }

    protected void onAdClosed(AdType type) {
        AdManager.getListener().onAdClosed(getChannelType(), type);
    }

    protected void onAdSkipped() {
        AdManager.getListener().onAdSkipped(getChannelType());
    }

    protected void onAdError(AdType type, String message) {
        AdManager.getListener().onAdError(getChannelType(), type, message);
    }

    /**
     * Requests add n at once, while the other counters add 1; AdStats ignores any pair that was
     * never registered.
     */
    protected void trackRequest(int n, AdType type, String channel) {
        AdStats.add(AdStats.Count.REQUESTS, n, type, channel);
    }

    protected void trackLoaded(AdType type, String channel) {
        AdStats.add(AdStats.Count.LOADED, 1, type, channel);
    }

    protected void trackShow(AdType type, String channel) {
        AdStats.add(AdStats.Count.SHOWS, 1, type, channel);
    }

    protected void trackComplete(AdType type, String channel) {
        AdStats.add(AdStats.Count.COMPLETES, 1, type, channel);
    }

    protected void trackFailure(AdType type, String channel) {
        AdStats.add(AdStats.Count.FAILURES, 1, type, channel);
    }
}
