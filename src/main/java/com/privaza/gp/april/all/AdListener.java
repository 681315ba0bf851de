package com.privaza.gp.april.all;

import com.privaza.gp.april.all.ad.AdPlacement.AdType;
import com.privaza.gp.april.all.channel.ChannelType;

/**
 * The app's callbacks for the channels' ad events, handed in with AdManager.init.
 */
public interface AdListener {

    void onAdStarted(ChannelType channel, AdType type);

    void onAdRewarded(ChannelType channel, AdType type, int vId);

    void onAdClosed(ChannelType channel, AdType type);

    void onAdSkipped(ChannelType channel);

    void onAdError(ChannelType channel, AdType type, String message);

    void onShowFailed(ChannelType channel, AdType type);
}
