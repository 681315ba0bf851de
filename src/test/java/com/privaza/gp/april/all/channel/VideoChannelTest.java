package com.privaza.gp.april.all.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.privaza.gp.april.all.AdListener;
import com.privaza.gp.april.all.AdManager;
import com.privaza.gp.april.all.ad.AdPlacement;
import com.privaza.gp.april.all.ad.AdPlacement.AdType;
import com.privaza.gp.april.all.channel.unity.UnityAdChannel;
import com.privaza.gp.april.all.channel.vungle.VungleAdChannel;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VunglePub;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The channels keep their ids once set, so each test first runs without its channel's id and
 * ships only that channel's ids after.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelTest {

    /**
     * JUnit 4 builds a new instance for each test, so each test starts with an empty list;
     * checkVideo clears it between its two phases.
     */
    private final List<String> events = new ArrayList<>();

    private final AdListener listener = new AdListener() {
        public void onAdStarted(ChannelType channel, AdType type) {
            events.add(channel + " started");
        }

        public void onAdRewarded(ChannelType channel, AdType type, int vId) {
            events.add(channel + " rewarded " + vId);
        }

        public void onAdClosed(ChannelType channel, AdType type) {
            events.add(channel + " closed");
        }

        public void onAdSkipped(ChannelType channel) {
            events.add(channel + " skipped");
        }

        public void onAdError(ChannelType channel, AdType type, String message) {
            events.add(channel + " error");
        }

        public void onShowFailed(ChannelType channel, AdType type) {
            events.add(channel + " failed " + type);
        }
    };

    /** Runs AdManager.init with config as the class-path cha.chg, or with none when config is null. */
    private void init(String config) throws Exception {
        // cha.chg goes next to robolectric.properties, in the class-path root that AdManager.init
        // reads, which therefore must be a writable directory.
        Path chg = Paths.get(getClass().getResource("/robolectric.properties").toURI()).resolveSibling("cha.chg");
        // Deleting first keeps a file from an earlier run or test out of this init.
        Files.deleteIfExists(chg);
        if (config != null)
            Files.writeString(chg, config);
        try {
            AdManager.init(Robolectric.buildActivity(Activity.class).setup().get(), listener);
        } finally {
            // Runs even if init throws, so no later test sees this config.
            Files.deleteIfExists(chg);
        }
    }

    private void checkVideo(BaseAdChannel channel, String config, Consumer<Boolean> makeReady, Runnable sdkError)
            throws Exception {
        String name = channel.getChannelType().name();
        // With ad_type 2 the expected registration is the (Video, channel) pair, so the counters
        // read 0 onward instead of -1; it must come before anything is counted.
        new AdPlacement().fromJson(new JSONObject("{ad_type: 2, ad_detail: ['" + name + "_50_10']}"));

        init(null);
        assertTrue(ShadowLog.getLogsForTag("april").stream()
                .anyMatch(log -> log.type == Log.WARN && log.msg.toLowerCase().contains(name)));
        assertTrue(channel.isBlocked(AdType.Video));
        assertFalse(channel.isReady(AdType.Video));
        channel.show(1);
        // A show with no id is expected to produce the channel's error event followed by
        // onShowFailed for Video.
        assertEquals(List.of(name + " error", name + " failed Video"), events);

        events.clear();
        init(config);
        assertFalse(channel.isReady(AdType.Video));
        makeReady.accept(false);
        assertTrue(channel.isReady(AdType.Video));
        // A completed ad should give started, then rewarded with this vId, then closed.
        channel.show(7);
        makeReady.accept(true);
        // The ad delivered with skip set should give started, skipped and closed, with no reward.
        channel.show(8);
        sdkError.run();
        assertEquals(String.format("[%1$s started, %1$s rewarded 7, %1$s closed, %1$s started, %1$s skipped,"
                + " %1$s closed, %1$s error]", name), events.toString());
        // The array is indexed by Count ordinal, so reordering AdStats.Count breaks this check.
        int[] expected = {3, 2, 2, 1, 2}; // requests, loaded, shows, completes, failures
        for (AdStats.Count count : AdStats.Count.values())
            assertEquals(count.name(), expected[count.ordinal()], AdStats.get(count, AdType.Video, name));
    }

    @Test
    public void unityVideo() throws Exception {
        checkVideo(UnityAdChannel.getInstance(), "unityIdG=g1\nunityPlacementId=video\n", skip -> {
            UnityAds.makeReady("other", false);
            UnityAds.makeReady("video", skip);
        }, () -> UnityAds.raiseError(UnityAds.UnityAdsError.INTERNAL_ERROR, "broken"));
    }

    @Test
    public void vungleVideo() throws Exception {
        checkVideo(VungleAdChannel.getInstance(), "vungleId=v1\n", skip -> VunglePub.getInstance().makePlayable(skip),
                () -> VunglePub.getInstance().makeUnavailable("none"));
    }
}
