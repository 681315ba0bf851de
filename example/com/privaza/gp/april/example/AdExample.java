// Example: does an app's part under Robolectric, with the Unity and Vungle stand-ins playing the ad networks.
// Run it with: mvn -q -Pexample test
package com.privaza.gp.april.example;

import android.app.Activity;

import com.privaza.gp.april.all.AdListener;
import com.privaza.gp.april.all.AdManager;
import com.privaza.gp.april.all.ad.AdDetail;
import com.privaza.gp.april.all.ad.AdPlacement;
import com.privaza.gp.april.all.ad.AdPlacement.AdType;
import com.privaza.gp.april.all.channel.AdStats;
import com.privaza.gp.april.all.channel.ChannelType;
import com.privaza.gp.april.all.channel.unity.UnityAdChannel;
import com.privaza.gp.april.all.channel.vungle.VungleAdChannel;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VunglePub;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the code on the JVM with working Android classes, so an Activity can be built
 * and android.util.Log calls succeed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    /**
     * Lenient org.json text with unquoted keys and single quotes. position_detail entries are
     * position_weight and ad_detail entries are channel_probability_weight, so 'unity_60_10' gives
     * channel unity, probability 60 and weight 10.
     */
    private static final String PLACEMENT = "{id: 12, pop_type: 1, ad_type: 2, ad_price: 0.8, channel_id: 'unity|vungle',"
            + " display: 1, position_detail: ['3_250', '5_1000', '6_0'], ad_detail: ['unity_60_10', 'vungle_40_5']}";

    @Test
    public void run() throws Exception {
        // cha.chg, beside this file, is on the class path
        AdManager.init(Robolectric.buildActivity(Activity.class).setup().get(), new AdListener() {
            // Each callback only prints, so the output shows the order in which the channels
            // report events; BaseAdChannel passes each event here with its ChannelType.
            public void onAdStarted(ChannelType channel, AdType type) {
                System.out.println("event: " + channel + " started " + type);
            }

            public void onAdRewarded(ChannelType channel, AdType type, int vId) {
                System.out.println("event: " + channel + " rewarded " + type + " for vId " + vId);
            }

            public void onAdClosed(ChannelType channel, AdType type) {
                System.out.println("event: " + channel + " closed " + type);
            }

            public void onAdSkipped(ChannelType channel) {
                System.out.println("event: " + channel + " skipped");
            }

            public void onAdError(ChannelType channel, AdType type, String message) {
                System.out.println("event: " + channel + " error " + type + " '" + message + "'");
            }

            public void onShowFailed(ChannelType channel, AdType type) {
                System.out.println("event: " + channel + " show failed " + type);
            }
        });

        // fromJson also registers the Video counters for unity and vungle in AdStats, as
        // AdPlacementTest expects, which is why the counts printed at the end are not -1.
        AdPlacement placement = new AdPlacement();
        placement.fromJson(new JSONObject(PLACEMENT));
        System.out.println("placement " + placement.getPlacementId() + ": " + placement.getAdType() + ", "
                + placement.getPopType() + ", price " + placement.getAdPrice() + ", channels "
                + placement.getChannelNames() + ", display " + placement.isDisplay());
        for (AdDetail detail : placement.getAdDetails())
            System.out.println("  " + detail.getChannelName() + ": probability " + detail.getProbability()
                    + ", weight " + detail.getWeight());
        // Position 9 has no position_detail entry and, like position 4 in AdPlacementTest, rolls
        // false; 6 has weight 0, like '2_0' there, while the tests do not fix the results for 3
        // and 5.
        for (int position : new int[] {3, 5, 6, 9})
            System.out.println("rollPosition(" + position + ") = " + placement.rollPosition(position));

        // The ad networks deliver one video each; the second shows find nothing ready.
        UnityAds.makeReady("rewardedVideo", false);
        VunglePub.getInstance().makePlayable(false);
        // Each vId is stored by BaseAdChannel.show and comes back in onAdRewarded when that show
        // completes, as VideoChannelTest expects with 7.
        for (int vId = 1; vId <= 2; vId++) {
            System.out.println("show(" + vId + ") on unity, ready " + UnityAdChannel.getInstance().isReady(AdType.Video));
            UnityAdChannel.getInstance().show(vId);
            System.out.println("show(" + vId + ") on vungle, ready " + VungleAdChannel.getInstance().isReady(AdType.Video));
            VungleAdChannel.getInstance().show(vId);
        }

        // AdStats.get returns -1 for a pair that was never registered; the keys use
        // channel.name(), which matches the names in ad_detail.
        for (ChannelType channel : ChannelType.values()) {
            StringBuilder counts = new StringBuilder("counts " + channel + " Video:");
            for (AdStats.Count count : AdStats.Count.values())
                counts.append(" ").append(count).append("=").append(AdStats.get(count, AdType.Video, channel.name()));
            System.out.println(counts);
        }
    }
}
