/*
 * Names the two video channels; name() gives the strings that AdStats and ad_detail use as channel
 * keys.
 */
package com.privaza.gp.april.all.channel;

// 渠道
public enum ChannelType {
    unity,
    vungle,
}
