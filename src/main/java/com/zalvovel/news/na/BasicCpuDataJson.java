package com.zalvovel.news.na;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zalvovel.news.utils.JsonArrayUtil;

import org.json.JSONObject;

public class BasicCpuDataJson {

    /**
     * Copies every field of the item into a flat JSONObject. If any getter or put throws, copying
     * stops and the partly filled object is still returned. A null argument fails on the first
     * getter and yields an empty object.
     */
    public static JSONObject toJson(IBasicCPUData basicCPUData) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", basicCPUData.getType());
            jSONObject.put("author", basicCPUData.getAuthor());
            jSONObject.put("iconUrl", basicCPUData.getIconUrl());
            jSONObject.put("updateTime", basicCPUData.getUpdateTime());
            jSONObject.put("title", basicCPUData.getTitle());
            jSONObject.put("desc", basicCPUData.getDesc());
            jSONObject.put("isTop", basicCPUData.isTop());
            jSONObject.put("channelId", basicCPUData.getChannelId());
            jSONObject.put("channelName", basicCPUData.getChannelName());
            jSONObject.put("commentCounts", basicCPUData.getCommentCounts());
            jSONObject.put("styleType", basicCPUData.getStyleType());
            // Here "extra" is left out entirely when it is null, so readers must treat a missing
            // key as no extra data.
            if (basicCPUData.getExtra() != null) {
                jSONObject.put("extra", basicCPUData.getExtra());
            }
            jSONObject.put("channelName", basicCPUData.getChannelName());
            jSONObject.put("adWidth", basicCPUData.getAdWidth());
            jSONObject.put("adHeight", basicCPUData.getAdHeight());
            jSONObject.put("adLogoUrl", basicCPUData.getAdLogoUrl());
            jSONObject.put("baiduLogoUrl", basicCPUData.getBaiduLogoUrl());
            jSONObject.put("thumbUrl", basicCPUData.getThumbUrl());
            jSONObject.put("thumbWidth", basicCPUData.getThumbWidth());
            jSONObject.put("thumbHeight", basicCPUData.getThumbHeight());
            jSONObject.put("playCounts", basicCPUData.getPlayCounts());
            jSONObject.put("vUrl", basicCPUData.getVUrl());
            jSONObject.put("duration", basicCPUData.getDuration());
            jSONObject.put("presentationType", basicCPUData.getPresentationType());
            jSONObject.put("dislikeReasons", basicCPUData.getDislikeReasons());
            jSONObject.put("actionType", basicCPUData.getActionType());
            jSONObject.put("appPackageName", basicCPUData.getAppPackageName());
            jSONObject.put("brandName", basicCPUData.getBrandName());
            jSONObject.put("contentClickUrl", basicCPUData.getContentClickUrl());
            jSONObject.put("downloadStatus", basicCPUData.getDownloadStatus());
            jSONObject.put("appPublisher", basicCPUData.getAppPublisher());
            jSONObject.put("appVersion", basicCPUData.getAppVersion());
            jSONObject.put("appPrivacyUrl", basicCPUData.getAppPrivacyUrl());
            jSONObject.put("appPermissionUrl", basicCPUData.getAppPermissionUrl());
            jSONObject.put("attribute", basicCPUData.getAttribute());
            jSONObject.put("cTime", basicCPUData.getCtime());
            jSONObject.put("hotId", basicCPUData.getHotId());
            jSONObject.put("hotWord", basicCPUData.getHotWord());
            jSONObject.put("image", basicCPUData.getImage());
            jSONObject.put("score", basicCPUData.getScore());
            jSONObject.put("label", basicCPUData.getLabel());
            // toJsonArray iterates the list directly. A null list from either getter throws, so
            // the keys after it are never added.
            jSONObject.put("smallImageUrls", JsonArrayUtil.toJsonArray(basicCPUData.getSmallImageUrls()));
            jSONObject.put("imageUrls", JsonArrayUtil.toJsonArray(basicCPUData.getImageUrls()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Never returns null, because toJson always returns an object, even if it is empty.
     */
    public static String toJsonString(IBasicCPUData basicCPUData) {
        return toJson(basicCPUData).toString();
    }
}
