// Stand-in for the Baidu content SDK's feed item: the getters that the project reads (see
// BasicCpuDataJson), a click that opens the item and an impression report.
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;

import java.util.List;

public interface IBasicCPUData {

    String getType();

    String getAuthor();

    String getIconUrl();

    String getUpdateTime();

    String getTitle();

    String getDesc();

    boolean isTop();

    int getChannelId();

    String getChannelName();

    int getCommentCounts();

    int getStyleType();

    /** Null when the item has no extra data. */
    String getExtra();

    int getAdWidth();

    int getAdHeight();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    String getThumbUrl();

    int getThumbWidth();

    int getThumbHeight();

    int getPlayCounts();

    String getVUrl();

    int getDuration();

    int getPresentationType();

    JSONArray getDislikeReasons();

    int getActionType();

    String getAppPackageName();

    String getBrandName();

    String getContentClickUrl();

    int getDownloadStatus();

    String getAppPublisher();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    int getAttribute();

    String getCtime();

    String getHotId();

    String getHotWord();

    String getImage();

    double getScore();

    String getLabel();

    /** Never null; empty when the item has none. */
    List<String> getSmallImageUrls();

    /** Never null; empty when the item has none. */
    List<String> getImageUrls();

    void handleClick(View view);

    void onImpression(View view);
}
