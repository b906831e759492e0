/*
 * Wraps one ad of either of two SDK types so that a single list can hold both kinds. isBasicCpu
 * records which field is set, and the other field stays null.
 */
package com.zalvovel.news.na;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalvovel.news.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AdItem {

    public IBasicCPUData cpuData;

    /**
     * True means cpuData is the populated field; the TTNativeExpressAd constructor sets it to
     * false.
     */
    public boolean isBasicCpu = true;

    public TTNativeExpressAd ttAd;

    public AdItem(IBasicCPUData cpuData) {
        this.cpuData = cpuData;
        this.isBasicCpu = true;
    }

    public AdItem(TTNativeExpressAd ad) {
        this.ttAd = ad;
        this.isBasicCpu = false;
    }

    public static AdItem fromCpuData(IBasicCPUData cpuData) {
        return new AdItem(cpuData);
    }

    public static AdItem fromTtAd(TTNativeExpressAd ad) {
        return new AdItem(ad);
    }

    /**
     * Returns a new list in input order. When ListUtils does not report the input as non-empty,
     * the result is an empty list rather than null.
     */
    public static ArrayList<AdItem> fromCpuDataList(List<IBasicCPUData> cpuData) {
        ArrayList<AdItem> adItems = new ArrayList<>();
        if (ListUtils.isNotEmpty(cpuData)) {
            for (int i = 0; i < cpuData.size(); i++) {
                adItems.add(AdItem.fromCpuData(cpuData.get(i)));
            }
        }
        return adItems;
    }

}
