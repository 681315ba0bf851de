/*
 * Plugs the Unity Ads SDK into the shared BaseAdChannel flow as a single channel that serves only
 * video. initialize reads the game and placement ids from ConfigReader and starts the SDK with a
 * listener. That listener turns SDK events into the base class's started, skipped, rewarded, error
 * and closed callbacks, plus tracking calls. isReady and show both check that the configured
 * placement is ready, and show reports a failed attempt back to AdManager when it is not. The ids
 * are static, so the one instance shares them.
 */
package com.privaza.gp.april.all.channel.unity;

import com.privaza.gp.april.all.ad.AdPlacement.AdType;
import com.privaza.gp.april.all.channel.BaseAdChannel;
import com.privaza.gp.april.all.channel.ChannelType;
import com.privaza.gp.april.all.util.ConfigReader;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdChannel extends BaseAdChannel {

    private UnityAdChannel() {
    }

    /**
     * This is the only instance, and the private constructor keeps callers on getInstance.
     */
    private static UnityAdChannel instance = new UnityAdChannel();

    public static UnityAdChannel getInstance() {
        return instance;
    }


    /**
     * Both ids are read in initialize. An empty unityId means the channel is not configured, and
     * isReady then always returns false.
     */
    static String unityPlacementId = "";
    static String unityId = "";

    @Override
    public void initialize() {
        super.initialize();

        // This guard starts the SDK at most once. If no id is configured, the config is read again
        // on every later initialize call.
        if ("".equals(unityId)) {

            unityPlacementId = ConfigReader.getString("unityPlacementId", "");

            unityId = ConfigReader.getString("unityId", "");
            // unityIdG is the fallback key when unityId is missing or empty.
            if ("".equals(unityId))
                unityId = ConfigReader.getString("unityIdG", "");

            com.privaza.gp.april.Logger.info("Unity Intialize : " + unityId);
            // 初始化
            if (("".equals(unityId))) {
                com.privaza.gp.april.Logger.warn("[InitAd]Unity 视频没有配置cha.chg");
                // Without an id the SDK is never started, so video is switched off for this
                // channel.
                setTypeEnabled(AdType.Video, false);

            } else {

                UnityAds.initialize(com.privaza.gp.april.all.AdManager.getActivity(), unityId, new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsStart(String placementId) {
                        com.privaza.gp.april.Logger.debug("Unity onUnityAdsStart=" + placementId);

                        onAdStarted(AdType.Video);
                        trackShow(AdType.Video, "unity");
                    }

                    @Override
                    public void onUnityAdsReady(String placementId) {
                        com.privaza.gp.april.Logger.debug("Unity onUnityAdsReady=" + placementId);
                        // Readiness of other placements is ignored, and only the configured one is
                        // tracked as loaded.
                        if (unityPlacementId.equals(placementId)) {
                            trackLoaded(AdType.Video, "unity");
                        }
                    }

                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState reason) {
                        com.privaza.gp.april.Logger.debug("Unity onUnityAdsFinish=" + reason);
                        // Only COMPLETED tracks a completion and grants the reward. Every outcome,
                        // including any state not listed, then closes the ad.
                        switch (reason) {
                            case SKIPPED:
                                onAdSkipped();
                                break;
                            case ERROR:
                                onAdError(AdType.Video, reason.name());
                                break;
                            case COMPLETED:
                                trackComplete(AdType.Video, "unity");
                                onAdRewarded(AdType.Video);
                                break;
                        }
                        onAdClosed(AdType.Video);
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        com.privaza.gp.april.Logger.debug("Unity onUnityAdsError=" + message);
                        onAdError(AdType.Video, error.name());
                        trackFailure(AdType.Video, "unity");
                    }
                });
            }
        }
    }

    @Override
    public ChannelType getChannelType() {

        return ChannelType.unity;
    }

    @Override
    public void show(int vId) {
        super.show(vId);

        // The request is tracked before the readiness check, so failed shows are also counted as
        // requests.
        trackRequest(1, AdType.Video, "unity");
        if (UnityAds.isReady(unityPlacementId)) {
            UnityAds.show(com.privaza.gp.april.all.AdManager.getActivity());
        } else {

            // When nothing is ready, the error callback, failure tracking and
            // AdManager.onShowFailed all run here at once rather than through the listener.
            onAdError(AdType.Video, "");
            trackFailure(AdType.Video, "unity");
            com.privaza.gp.april.all.AdManager.onShowFailed(ChannelType.unity, AdType.Video);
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

        // Returns ready only when an id is configured, isBlocked(type) is false and the SDK
        // reports the configured placement ready. The checks run in that order, so the SDK is not
        // queried while the channel is unconfigured.
        boolean res = false;
        switch (type) {
            case Video:
                if ("".equals(unityId))
                    break;

                if (isBlocked(type))
                    break;

                if (UnityAds.isReady(unityPlacementId))
                    res = true;
                break;
        }
        return res;

    }


}
