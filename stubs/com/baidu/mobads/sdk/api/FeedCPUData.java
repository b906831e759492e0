// Part of the stand-in for the Baidu content SDK: one feed item, read from a JSONObject in the
// keys that BasicCpuDataJson.toJson writes.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each getter reads one key of the stored JSON object and gives an empty string, 0 or false when
 * that key is missing. The SDK's items instead carry data from its content service.
 */
class FeedCPUData implements IBasicCPUData {

    private final JSONObject json;

    FeedCPUData(JSONObject json) {
        this.json = json;
    }

    @Override
    public String getType() {
        return json.optString("type");
    }

    @Override
    public String getAuthor() {
        return json.optString("author");
    }

    @Override
    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    @Override
    public String getUpdateTime() {
        return json.optString("updateTime");
    }

    @Override
    public String getTitle() {
        return json.optString("title");
    }

    @Override
    public String getDesc() {
        return json.optString("desc");
    }

    @Override
    public boolean isTop() {
        return json.optBoolean("isTop");
    }

    @Override
    public int getChannelId() {
        return json.optInt("channelId");
    }

    @Override
    public String getChannelName() {
        return json.optString("channelName");
    }

    @Override
    public int getCommentCounts() {
        return json.optInt("commentCounts");
    }

    @Override
    public int getStyleType() {
        return json.optInt("styleType");
    }

    @Override
    public String getExtra() {
        return json.has("extra") ? json.optString("extra") : null;
    }

    @Override
    public int getAdWidth() {
        return json.optInt("adWidth");
    }

    @Override
    public int getAdHeight() {
        return json.optInt("adHeight");
    }

    @Override
    public String getAdLogoUrl() {
        return json.optString("adLogoUrl");
    }

    @Override
    public String getBaiduLogoUrl() {
        return json.optString("baiduLogoUrl");
    }

    @Override
    public String getThumbUrl() {
        return json.optString("thumbUrl");
    }

    @Override
    public int getThumbWidth() {
        return json.optInt("thumbWidth");
    }

    @Override
    public int getThumbHeight() {
        return json.optInt("thumbHeight");
    }

    @Override
    public int getPlayCounts() {
        return json.optInt("playCounts");
    }

    @Override
    public String getVUrl() {
        return json.optString("vUrl");
    }

    @Override
    public int getDuration() {
        return json.optInt("duration");
    }

    @Override
    public int getPresentationType() {
        return json.optInt("presentationType");
    }

    @Override
    public JSONArray getDislikeReasons() {
        JSONArray reasons = json.optJSONArray("dislikeReasons");
        return reasons != null ? reasons : new JSONArray();
    }

    @Override
    public int getActionType() {
        return json.optInt("actionType");
    }

    @Override
    public String getAppPackageName() {
        return json.optString("appPackageName");
    }

    @Override
    public String getBrandName() {
        return json.optString("brandName");
    }

    @Override
    public String getContentClickUrl() {
        return json.optString("contentClickUrl");
    }

    @Override
    public int getDownloadStatus() {
        return json.optInt("downloadStatus");
    }

    @Override
    public String getAppPublisher() {
        return json.optString("appPublisher");
    }

    @Override
    public String getAppVersion() {
        return json.optString("appVersion");
    }

    @Override
    public String getAppPrivacyUrl() {
        return json.optString("appPrivacyUrl");
    }

    @Override
    public String getAppPermissionUrl() {
        return json.optString("appPermissionUrl");
    }

    @Override
    public int getAttribute() {
        return json.optInt("attribute");
    }

    @Override
    public String getCtime() {
        return json.optString("cTime");
    }

    @Override
    public String getHotId() {
        return json.optString("hotId");
    }

    @Override
    public String getHotWord() {
        return json.optString("hotWord");
    }

    @Override
    public String getImage() {
        return json.optString("image");
    }

    @Override
    public double getScore() {
        return json.optDouble("score", 0);
    }

    @Override
    public String getLabel() {
        return json.optString("label");
    }

    @Override
    public List<String> getSmallImageUrls() {
        return strings(json.optJSONArray("smallImageUrls"));
    }

    @Override
    public List<String> getImageUrls() {
        return strings(json.optJSONArray("imageUrls"));
    }

    /**
     * Opens the item's content URL in whatever handles it.
     */
    @Override
    public void handleClick(View view) {
        String url = getContentClickUrl();
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Impressions are reported to the content service, which this stand-in has none of.
     */
    @Override
    public void onImpression(View view) {
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
