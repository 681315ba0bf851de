/*
 * Checks AdPlacement.fromJson and rollPosition by parsing lenient JSON strings. The tests cover
 * how numbers map to the AdType and PopType enums, the defaults for missing keys, what happens to
 * malformed ad_detail and position_detail entries, and that parsing registers each ad_detail
 * channel in AdStats for the placement's type. Robolectric supplies working Android org.json
 * classes on the JVM.
 */
package com.privaza.gp.april.all.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.privaza.gp.april.all.ad.AdPlacement.AdType;
import com.privaza.gp.april.all.ad.AdPlacement.PopType;
import com.privaza.gp.april.all.channel.AdStats;
import com.privaza.gp.april.all.channel.AdStats.Count;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {

    private static AdPlacement parse(String json) throws Exception {
        AdPlacement placement = new AdPlacement();
        placement.fromJson(new JSONObject(json));
        return placement;
    }

    @Test
    public void parsesPlacementAndRegistersChannels() throws Exception {
        // The test expects ad_type 3 to parse as AdType.Banner, pop_type 1 as PopType.概率 and
        // display 0 as false.
        AdPlacement p = parse("{id: 7, pop_type: 1, ad_type: 3, ad_price: 1.5, channel_id: 'unity|vungle', display: 0,"
                + " position_detail: ['3_250'], ad_detail: ['unity_50_10', 'vungle_20_5']}");
        assertEquals(7, p.getPlacementId());
        assertEquals(PopType.概率, p.getPopType());
        assertEquals(AdType.Banner, p.getAdType());
        assertEquals(1.5f, p.getAdPrice(), 0);
        assertEquals(List.of("unity", "vungle"), p.getChannelNames());
        assertFalse(p.isDisplay());
        AdDetail vungle = p.getAdDetails().get(1);
        assertEquals("vungle", vungle.getChannelName());
        assertEquals(20, vungle.getProbability());
        assertEquals(5, vungle.getWeight());
        // A count of 0 rather than -1 shows that parsing registered both channels for Banner, with
        // nothing counted yet.
        assertEquals(0, AdStats.get(Count.SHOWS, AdType.Banner, "unity"));
        assertEquals(0, AdStats.get(Count.SHOWS, AdType.Banner, "vungle"));
    }

    @Test
    public void badEntriesAndMissingKeys() throws Exception {
        AdPlacement p = parse("{ad_type: 2, ad_detail: ['unity_1_2']}");
        ArrayList<AdDetail> earlier = p.getAdDetails();
        // The second parse includes the bad entry 'vungle_x_1'; assertSame checks that the
        // placement keeps the same list object, not what the list contains.
        p.fromJson(new JSONObject("{ad_type: 2, ad_detail: ['unity_3_4', 'vungle_x_1', 'unity_5_6']}"));
        assertSame(earlier, p.getAdDetails());

        // With no ad_type, pop_type or display given, the expected defaults are AdType.Null,
        // PopType.切换 and true; 'short_50' has too few parts but still yields an AdDetail.
        AdPlacement unset = parse("{ad_detail: ['short_50', 'null_1_2']}");
        assertEquals(AdType.Null, unset.getAdType());
        assertEquals(PopType.切换, unset.getPopType());
        assertTrue(unset.isDisplay());
        assertNull(unset.getAdDetails().get(0).getChannelName());
        assertEquals("null", unset.getAdDetails().get(1).getChannelName());
        // The test expects nothing to be registered for AdType.Null, so get returns -1 even though
        // the entry parsed.
        assertEquals(-1, AdStats.get(Count.SHOWS, AdType.Null, "null"));
    }

    @Test
    public void rollPositionFollowsWeight() throws Exception {
        // 'x_5' and '9' are malformed, and parsing is expected to go on past them. Weight 1000 is
        // expected to roll true and weight 0 to roll false, and position 4, which has no entry,
        // also rolls false.
        AdPlacement p = parse("{position_detail: ['1_1000', '2_0', 'x_5', '9', '3_1000']}");
        assertTrue(p.rollPosition(1));
        assertFalse(p.rollPosition(2));
        assertFalse(p.rollPosition(4));
        assertTrue(p.rollPosition(3));
    }
}
