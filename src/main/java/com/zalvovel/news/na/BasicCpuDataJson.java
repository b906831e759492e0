/*
 * Flattens an IBasicCPUData feed item into a JSONObject with one key per getter, and toJsonString
 * turns that object into JSON text. toJson fills the keys in order inside one try block, so the
 * first getter or put that throws stops the filling. The object is then returned with only the
 * keys written before that point. List getters pass through JsonArrayUtil to become JSON arrays.
 */
package com.zalvovel.news.na;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zalvovel.news.utils.JsonArrayUtil;

import org.json.JSONObject;

public class BasicCpuDataJson {

    /**
     * Always returns a non-null JSONObject, even after an exception is caught, so callers cannot
     * tell a complete object from a partial one.
     */
    public static JSONObject toJson(IBasicCPUData basicCPUData) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", basicCPUData.getType());
            json.put("author", basicCPUData.getAuthor());
            json.put("iconUrl", basicCPUData.getIconUrl());
            json.put("updateTime", basicCPUData.getUpdateTime());
            json.put("title", basicCPUData.getTitle());
            json.put("desc", basicCPUData.getDesc());
            json.put("isTop", basicCPUData.isTop());
            json.put("channelId", basicCPUData.getChannelId());
            json.put("channelName", basicCPUData.getChannelName());
            json.put("commentCounts", basicCPUData.getCommentCounts());
            json.put("styleType", basicCPUData.getStyleType());
            // extra is added only when non-null, so the key is absent rather than written with a
            // null value.
            if (basicCPUData.getExtra() != null) {
                json.put("extra", basicCPUData.getExtra());
            }
            json.put("channelName", basicCPUData.getChannelName());
            json.put("adWidth", basicCPUData.getAdWidth());
            json.put("adHeight", basicCPUData.getAdHeight());
            json.put("adLogoUrl", basicCPUData.getAdLogoUrl());
            json.put("baiduLogoUrl", basicCPUData.getBaiduLogoUrl());
            json.put("thumbUrl", basicCPUData.getThumbUrl());
            json.put("thumbWidth", basicCPUData.getThumbWidth());
            json.put("thumbHeight", basicCPUData.getThumbHeight());
            json.put("playCounts", basicCPUData.getPlayCounts());
            json.put("vUrl", basicCPUData.getVUrl());
            json.put("duration", basicCPUData.getDuration());
            json.put("presentationType", basicCPUData.getPresentationType());
            json.put("dislikeReasons", basicCPUData.getDislikeReasons());
            json.put("actionType", basicCPUData.getActionType());
            json.put("appPackageName", basicCPUData.getAppPackageName());
            json.put("brandName", basicCPUData.getBrandName());
            json.put("contentClickUrl", basicCPUData.getContentClickUrl());
            json.put("downloadStatus", basicCPUData.getDownloadStatus());
            json.put("appPublisher", basicCPUData.getAppPublisher());
            json.put("appVersion", basicCPUData.getAppVersion());
            json.put("appPrivacyUrl", basicCPUData.getAppPrivacyUrl());
            json.put("appPermissionUrl", basicCPUData.getAppPermissionUrl());
            json.put("attribute", basicCPUData.getAttribute());
            // The key is spelled "cTime" although the getter is getCtime, and readers of the JSON
            // must use this spelling.
            json.put("cTime", basicCPUData.getCtime());
            json.put("hotId", basicCPUData.getHotId());
            json.put("hotWord", basicCPUData.getHotWord());
            json.put("image", basicCPUData.getImage());
            json.put("score", basicCPUData.getScore());
            json.put("label", basicCPUData.getLabel());
            // JsonArrayUtil iterates the list directly, so a null list here throws. The exception
            // is caught below, and neither smallImageUrls nor imageUrls is written.
            json.put("smallImageUrls", JsonArrayUtil.toJsonArray(basicCPUData.getSmallImageUrls()));
            json.put("imageUrls", JsonArrayUtil.toJsonArray(basicCPUData.getImageUrls()));
        } catch (Exception e) {
            // Catching here stops one bad field from failing the whole conversion; the trace is
            // printed and the partial object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    public static String toJsonString(IBasicCPUData basicCPUData) {
        return toJson(basicCPUData).toString();
    }
}
