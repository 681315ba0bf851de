// Stand-in for the Unity Ads SDK, which no registry here serves: no network and no video. The caller that
// plays the ad network's part readies a placement with makeReady and raises SDK errors with raiseError.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED,
    }

    public enum UnityAdsError {
        SHOW_ERROR,
        INTERNAL_ERROR,
    }

    private static IUnityAdsListener listener;
    private static String readyPlacementId;
    private static boolean skip;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static boolean isReady(String placementId) {
        return listener != null && placementId.equals(readyPlacementId);
    }

    /** Plays the ready placement, which is then used up. */
    public static void show(Activity activity) {
        String placementId = readyPlacementId;
        if (placementId == null) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "no ad is ready");
            return;
        }
        readyPlacementId = null;
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, skip ? FinishState.SKIPPED : FinishState.COMPLETED);
    }

    /** Stand-in only: the network delivers an ad for the placement; skip says the viewer will skip it. */
    public static void makeReady(String placementId, boolean skipped) {
        readyPlacementId = placementId;
        skip = skipped;
        listener.onUnityAdsReady(placementId);
    }

    /** Stand-in only: the SDK reports an error. */
    public static void raiseError(UnityAdsError error, String message) {
        listener.onUnityAdsError(error, message);
    }
}
