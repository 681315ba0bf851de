/*
 * Holds one ad placement's settings, filled from a JSON object by fromJson: its id, rotation mode,
 * ad type, price, display flag, allowed channel names, per-position show weights and per-channel
 * AdDetail entries. fromJson must read ad_type before ad_detail, because each parsed detail
 * registers its channel with AdStats under the current ad type. After parsing, rollPosition uses
 * the stored position weights to make a random show decision for a position, and callers read
 * everything else through the getters.
 */
package com.privaza.gp.april.all.ad;

import com.privaza.gp.april.all.channel.AdStats;
import com.privaza.gp.april.all.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

// 广告位
public class AdPlacement {

    private int placementId;    //广告位ID
    private PopType popType;    //循环方式
    private AdType adType;      //广告类型

    /**
     * Stays null until fromJson finds a non-empty ad_detail array, and each such parse replaces
     * the whole list rather than appending to it.
     */
    private ArrayList<AdDetail> adDetails; //广告詳情
    private float adPrice;
    /**
     * Callers see null here until a non-empty channel_id has been parsed.
     */
    private ArrayList<String> channelNames = null;
    private boolean display = true;// 是否展示
    /**
     * Maps a position id to a weight out of 1000, which rollPosition reads; if a position repeats
     * in position_detail, the last weight wins.
     */
    private HashMap<Integer, Integer> positionWeights = new HashMap<>();

    public void setPlacementId(int placementId) {
        this.placementId = placementId;
    }

    public int getPlacementId() {
        return placementId;
    }

    public PopType getPopType() {

        return popType;
    }

    /**
     * Pop code 1 gives 概率 and 2 gives 顺序; 0 and every other value, including negatives, falls back
     * to 切换.
     */
    private void parsePopType(int pop) {
        if (pop == 1)
            popType = PopType.概率;//概率
        else if (pop == 2)//顺序
            popType = PopType.顺序;
        else
            //0切换
            popType = PopType.切换;
    }

    // 广告
    public AdType getAdType() {
        return adType;
    }

    /**
     * Takes the raw config code, not the enum's value field, and converts it through Parse.
     */
    public void setAdType(int aid) {
        adType = AdType.Parse(aid);
    }

    /**
     * Stores its own copy, so later changes to the caller's list do not reach this placement.
     */
    public void setChannelNames(ArrayList<String> cns) {
        channelNames = new ArrayList<String>();
        channelNames.addAll(cns);
    }

    public ArrayList<String> getChannelNames() {
        return channelNames;
    }

    public void setDisplay(int display) {
        // Any positive value shows the placement, and 0 or a negative value hides it.
        this.display = display > 0;
    }

    public boolean isDisplay() {
        return display;
    }

    public enum AdType {
        Null(-1),
        AD(0),
        Video(1),
        Banner(2);

        AdType(int v) {
            value = v;
        }

        public int value = 0;

        /**
         * Config codes 1, 2 and 3 map to AD, Video and Banner, and anything else, including 0,
         * gives Null. The mapping does not use each constant's value field, so AD (value 0) comes
         * from code 1.
         */
        public static AdType Parse(int value) {
            if (value == 1) {
                return AD;
            } else if (value == 2) {
                return Video;
            } else if (value == 3)
                return Banner;
            return Null;
        }
    }
    public ArrayList<AdDetail> getAdDetails() {
        return adDetails;
    }
    public void setAdDetails(ArrayList<AdDetail> list) {
        adDetails = list;
    }

    public void setAdPrice(float price) {
        adPrice = price;
    }

    public float getAdPrice() {
        return adPrice;
    }

    /**
     * 得到配置
     */
    public void fromJson(JSONObject jsonObject) {
        // Each step reads one key with a default, so a missing key leaves that default in place.
        // Any exception outside the position_detail block, such as a non-numeric part in
        // ad_detail, is logged here and stops the remaining steps, while fields set before it keep
        // their new values.
        try {
            // 广告位
            setPlacementId(JsonUtil.getInt(jsonObject, "id", 0));

            parsePopType(JsonUtil.getInt(jsonObject, "pop_type", 0));

            setAdType(JsonUtil.getInt(jsonObject, "ad_type", 0));

            setAdPrice(JsonUtil.getFloat(jsonObject, "ad_price", 0.0f));

            // 配置什么菜道
            if (jsonObject.has("channel_id")) {
                // channel_id is a '|' separated list, so "a|b" becomes ["a", "b"]; an empty string
                // leaves channelNames untouched.
                String channelName = jsonObject.getString("channel_id");
                if (!"".equals(channelName)) {
                    String[] splits = channelName.split("\\|");
                    if (splits != null && splits.length != 0) {
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < splits.length; ++i) {
                            list.add(splits[i]);
                        }
                        setChannelNames(list);
                    }
                }
            }

            setDisplay(JsonUtil.getInt(jsonObject, "display", 1));

            // This nested try logs a bad position_detail array without skipping the ad_detail
            // parse that follows.
            try {
                if (jsonObject.has("position_detail")) {
                    JSONArray positionDetails = jsonObject.getJSONArray("position_detail");
                    if (positionDetails != null && positionDetails.length() != 0) {
                        for (int j = 0; j < positionDetails.length(); ++j) {
                            String jsonStr = positionDetails.get(j).toString();
                            if ("".equals(jsonStr))
                                continue;
                            // Each entry has the form "position_weight", so "3_250" stores weight
                            // 250 for position 3. Entries without an underscore are skipped, and
                            // any parts after the second are ignored.
                            String[] detail = jsonStr.split("_");
                            if (detail == null || detail.length <= 1)
                                continue;
                            // A non-numeric part drops only this entry, and the loop continues
                            // with the next one.
                            try {

                                int position = Integer.parseInt(detail[0]);
                                int weight = Integer.parseInt(detail[1]);
                                positionWeights.put(position, weight);
                            } catch (Exception e) {
                                com.privaza.gp.april.Logger.error(e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                com.privaza.gp.april.Logger.error(e);
            }

            // 具体到分类里的频率配置
            if (jsonObject.has("ad_detail")) {
                JSONArray adDetailEntries = jsonObject.getJSONArray("ad_detail");
                if (adDetailEntries != null && adDetailEntries.length() > 0) {
                    ArrayList<AdDetail> adDetail = new ArrayList<>();
                    for (int j = 0; j < adDetailEntries.length(); ++j) {
                        // Entries have the form "channel_probability_weight", such as
                        // "chanA_50_10", and strings without an underscore are skipped.
                        String jsonStr = adDetailEntries.getString(j);
                        if (jsonStr.contains("_")) {
                            // The detail is added to the list before the length check, so an entry
                            // with fewer than three parts still yields an AdDetail whose channel,
                            // probability and weight are left unset.
                            AdDetail detail = new AdDetail();
                            adDetail.add(detail);
                            String[] det = jsonStr.split("_");
                            if (det.length >= 3) {
                                detail.setChannelName(det[0]);
                                detail.setProbability(Integer.parseInt(det[1]));//概率
                                detail.setWeight(Integer.parseInt(det[2]));//权重
                                // Registration depends on adType, which is why ad_type is parsed
                                // earlier; a Null type registers nothing.
                                if (getAdType() == AdType.Video)
                                    AdStats.register(AdType.Video, detail.getChannelName());
                                else if (getAdType() == AdType.AD)
                                    AdStats.register(AdType.AD, detail.getChannelName());
                                else if (getAdType() == AdType.Banner)
                                    AdStats.register(AdType.Banner, detail.getChannelName());
                            }
                        }
                    }
                    // The list is set only after the whole loop succeeds, so a parse error above
                    // leaves the previous list in place.
                    setAdDetails(adDetail);
                }
            }

        } catch (Exception e) {
            com.privaza.gp.april.Logger.error(e);
        }
    }
	
	// 根据位置优化
	public boolean rollPosition(int positionId) {
        // A position with no weight never rolls true. Otherwise the weight is compared with a draw
        // from 0 to 999: weight 250 wins on 250 of 1000 draws (25%), a weight of 1000 or more
        // always wins, and 0 or less never does.
        boolean res = false;
        if (positionWeights.containsKey(positionId))
            res = (positionWeights.get(positionId) > (new Random().nextInt(1000)));
        return res;

	}

    /**
     * This is the rotation mode that parsePopType sets from pop_type.
     */
    public enum PopType {
        //随机
        概率,
        //顺序
        顺序,
        //切换
        切换,
    }
}
