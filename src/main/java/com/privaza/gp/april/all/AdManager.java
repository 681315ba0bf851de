/*
 * Holds the app's Activity and AdListener in static fields and starts the library. init stores
 * both, replaces ConfigReader's settings from the class-path resource cha.chg, and then
 * initializes the Unity channel before the Vungle one. init must run before any ad event, because
 * getListener and onShowFailed read the stored listener and BaseAdChannel forwards every event
 * through it. Calling init again replaces both fields and reloads the config.
 */
package com.privaza.gp.april.all;

import android.app.Activity;

import com.privaza.gp.april.all.ad.AdPlacement.AdType;
import com.privaza.gp.april.all.channel.ChannelType;
import com.privaza.gp.april.all.channel.unity.UnityAdChannel;
import com.privaza.gp.april.all.channel.vungle.VungleAdChannel;
import com.privaza.gp.april.all.util.ConfigReader;

public class AdManager {

    private static Activity activity;
    private static AdListener listener;

    /**
     * Loads the app's class-path resource cha.chg and initializes both video channels.
     */
    public static void init(Activity activity, AdListener listener) {
        AdManager.activity = activity;
        AdManager.listener = listener;
        // getResourceAsStream gives null when cha.chg is absent, and ConfigReader.load then leaves
        // every key absent; VideoChannelTest relies on this to start the channels without ids.
        ConfigReader.load(AdManager.class.getClassLoader().getResourceAsStream("cha.chg"));
        UnityAdChannel.getInstance().initialize();
        VungleAdChannel.getInstance().initialize();
    }

    public static Activity getActivity() {
        return activity;
    }

    public static AdListener getListener() {
        return listener;
    }

    public static void onShowFailed(ChannelType channel, AdType type) {
        listener.onShowFailed(channel, type);
    }
}
