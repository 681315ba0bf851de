package com.privaza.gp.april.all.channel;

import com.privaza.gp.april.all.ad.AdPlacement.AdType;

import java.util.HashMap;

/**
 * Counts what the channels report for each registered (type, channel) pair.
 */
public class AdStats {

    public enum Count {
        REQUESTS,
        LOADED,
        SHOWS,
        COMPLETES,
        FAILURES,
    }

    private static final HashMap<String, int[]> counts = new HashMap<>();

    private static String key(AdType type, String channelName) {
        return type + "_" + channelName;
    }

    /**
     * Starts counting the pair; a pair registered again keeps its counts.
     */
    public static void register(AdType type, String channelName) {
        counts.putIfAbsent(key(type, channelName), new int[Count.values().length]);
    }

    // A pair that was never registered is not counted.
    static void add(Count count, int n, AdType type, String channelName) {
        int[] c = counts.get(key(type, channelName));
        if (c != null)
            c[count.ordinal()] += n;
    }

    /**
     * @return the count, or -1 for a pair that was never registered
     */
    public static int get(Count count, AdType type, String channelName) {
        int[] c = counts.get(key(type, channelName));
        return c == null ? -1 : c[count.ordinal()];
    }
}
