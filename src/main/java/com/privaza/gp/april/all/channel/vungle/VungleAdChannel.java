/*
 * Connects the Vungle SDK to the shared BaseAdChannel flow as a single channel that serves only
 * video. initialize reads the app id from ConfigReader, starts VunglePub, turns on sound in its
 * global ad config and installs a listener. That listener maps SDK events to the base class's
 * started, rewarded, skipped, error and closed callbacks, plus tracking calls. show and isReady
 * both depend on VunglePub reporting a playable ad, and show reports a failed attempt to AdManager
 * when there is none. State lives on the single instance returned by getInstance.
 */
package com.privaza.gp.april.all.channel.vungle;

import com.privaza.gp.april.all.ad.AdPlacement.AdType;
import com.privaza.gp.april.all.channel.BaseAdChannel;
import com.privaza.gp.april.all.channel.ChannelType;
import com.privaza.gp.april.all.util.ConfigReader;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleAdChannel extends BaseAdChannel {

    private VungleAdChannel() {
    }

    /**
     * This is the only instance, and the private constructor keeps callers on getInstance.
     */
    private static VungleAdChannel instance = new VungleAdChannel();

    public static VungleAdChannel getInstance() {
        return instance;
    }


    // 实现VunglePub的EventLisener

    private VunglePub vunglePub = null;
    /**
     * Empty until initialize reads a configured id. While it stays empty, isReady returns false
     * and each initialize call reads the config again.
     */
    private String appId = "";

    @Override
    public void initialize() {
        super.initialize();
        if ("".equals(appId)) {
            // The SDK object is fetched before the id check, so vunglePub is non-null after any
            // initialize call, even when the id is missing.
            vunglePub = VunglePub.getInstance();
            appId = ConfigReader.getString("vungleId", "");
            com.privaza.gp.april.Logger.info("Vungle-vungleId : " + appId);
            if ("".equals(appId)) {
                com.privaza.gp.april.Logger.warn("[InitAd]Vungle 插屏没有配置cha.chg");
                // Without an id, init is skipped and video is disabled for this channel.
                setTypeEnabled(AdType.Video, false);
            } else {
                boolean res = vunglePub.init(com.privaza.gp.april.all.AdManager.getActivity(), appId);

                com.privaza.gp.april.Logger.info("Vungle 初始化 : " + res);

                // The global config may be null, and sound is enabled on it only when it is
                // present.
                AdConfig globalConfig = vunglePub.getGlobalAdConfig();
                if (globalConfig != null) {
                    globalConfig.setSoundEnabled(true);
                }
                vunglePub.setEventListeners(new EventListener() {

                    @Override
                    @Deprecated
                    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
                        com.privaza.gp.april.Logger.debug("Vungle onVideoView");
                    }

                    @Override
                    public void onAdUnavailable(String reason) {
                        com.privaza.gp.april.Logger.debug("Vungle onAdUnavailable => reason = " + reason);
                        // An unavailable ad is reported to the base class as an error and recorded
                        // in tracking as a failure.
                        onAdError(AdType.Video, reason);
                        trackFailure(AdType.Video, "vungle");
                    }

                    @Override
                    public void onAdStart() {
                        trackShow(AdType.Video, "vungle");
                        com.privaza.gp.april.Logger.debug("Vungle onAdStart");
                        onAdStarted(AdType.Video);
                    }

                    @Override
                    public void onAdPlayableChanged(boolean isAdPlayable) {
                        com.privaza.gp.april.Logger.debug("Vungle onAdPlayableChanged => isAdPlayable = " + isAdPlayable);
                        // Only a change to playable is tracked as a load, and losing playability
                        // is just logged.
                        if (isAdPlayable)
                            trackLoaded(AdType.Video, "vungle");
                    }

                    @Override
                    public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                        com.privaza.gp.april.Logger.debug("Vungle onAdEnd => wasSuccessfulView = " + wasSuccessfulView + " wasCallToActionClicked = " + wasCallToActionClicked);
                        // wasSuccessfulView true is treated as a completed view and grants the reward;
                        // anything else counts as skipped.
                        if (wasSuccessfulView) {
                            onAdRewarded(AdType.Video);
                            trackComplete(AdType.Video, "vungle");
                        } else
                            onAdSkipped();

                        // Closed fires after either outcome, so listeners see the reward or the
                        // skip first.
                        onAdClosed(AdType.Video);
                    }
                });
            }
        }
    }

    @Override
    public ChannelType getChannelType() {

        return ChannelType.vungle;
    }

    @Override
    public void show(int vId) {
        super.show(vId);

        // The request is counted even when no ad is playable.
        trackRequest(1, AdType.Video, "vungle");
        // The null check covers a show call made before initialize has run.
        if (vunglePub != null && vunglePub.isAdPlayable()) {
            vunglePub.playAd();
        } else {

            // With no playable ad, the error callback, failure tracking and AdManager.onShowFailed
            // run here at once rather than through the listener.
            onAdError(AdType.Video, "");
            trackFailure(AdType.Video, "vungle");
            com.privaza.gp.april.all.AdManager.onShowFailed(ChannelType.vungle, AdType.Video);
        }
    }

    @Override
    public boolean supportsType(AdType type) {

        // Video is the only type this channel serves.
        boolean res = false;
        switch (type) {
            case Video:
                res = true;
                break;
        }
        return res;
    }


    @Override
    public boolean isReady(final AdType type) {

        // Returns ready only when an app id is configured, isBlocked(type) is false and VunglePub
        // reports a playable ad, checked in that order.
        boolean res = false;
        switch (type) {
            case Video:
                if ("".equals(appId))
                    break;

                if (isBlocked(type))
                    break;

                if (vunglePub != null && vunglePub.isAdPlayable())
                    res = true;
                break;
        }
        return res;

    }


}
