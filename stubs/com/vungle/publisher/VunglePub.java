// Stand-in for the Vungle SDK, which no registry here serves: no network and no video. The caller that
// plays the ad network's part makes an ad playable with makePlayable and reports none with makeUnavailable.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    private AdConfig globalAdConfig;    // null until init starts the SDK
    private EventListener[] listeners = new EventListener[0];
    private boolean playable;
    private boolean skip;

    public static VunglePub getInstance() {
        return instance;
    }

    /** Starts the SDK for a non-empty app id and tells whether it started. */
    public boolean init(Context context, String appId) {
        if (appId == null || appId.isEmpty())
            return false;
        globalAdConfig = new AdConfig();
        return true;
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    public boolean isAdPlayable() {
        return globalAdConfig != null && playable;
    }

    /** Plays the playable ad, which is then used up. */
    public void playAd() {
        if (!isAdPlayable()) {
            makeUnavailable("no ad is playable");
            return;
        }
        playable = false;
        for (EventListener listener : listeners) {
            listener.onAdStart();
            listener.onAdEnd(!skip, false);
        }
    }

    /** Stand-in only: the network delivers an ad; skip says the viewer will skip it. */
    public void makePlayable(boolean skipped) {
        playable = true;
        skip = skipped;
        for (EventListener listener : listeners)
            listener.onAdPlayableChanged(true);
    }

    /** Stand-in only: the SDK reports that no ad can be had. */
    public void makeUnavailable(String reason) {
        for (EventListener listener : listeners)
            listener.onAdUnavailable(reason);
    }
}
