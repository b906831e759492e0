/*
 * Lays out one row of the news list entirely in code and fills it from an IBasicCPUData item. The
 * constructor builds a horizontal row: a weighted text column holding a title of up to two lines
 * and a single info line, then a 110 by 74 dp picture. setItemData writes the title, builds the
 * info line from an optional ad mark, the author and the update time, and loads or hides the
 * picture through the given AQuery. setAttribute changes the background and the title size
 * independently of the data.
 */
package com.zalvovel.news.na;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zalvovel.news.utils.DensityUtil;
import com.zalvovel.news.utils.ListUtils;

import java.util.List;

/**
 * One row of the native news list, built in code: title and a source/time line on the left, the
 * item's first picture on the right (hidden when it has none). Ads carry an "广告" mark.
 */
public class NativeCPUView extends LinearLayout {
    private final TextView titleView;
    private final TextView infoView;
    private final ImageView thumbView;

    public NativeCPUView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = dp(12);
        setPadding(dp(16), padding, dp(16), padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // A width of 0 with weight 1 gives the text column all the width the picture leaves, so a
        // long title wraps instead of pushing the picture out.
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        titleView = new TextView(context);
        titleView.setTextColor(0xFF222222);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);

        infoView = new TextView(context);
        infoView.setTextColor(0xFF999999);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        infoView.setSingleLine(true);
        infoView.setPadding(0, dp(6), 0, 0);
        texts.addView(infoView);

        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbView.setBackgroundColor(Color.LTGRAY);
        LayoutParams thumbParams = new LayoutParams(dp(110), dp(74));
        thumbParams.leftMargin = dp(12);
        addView(thumbView, thumbParams);
    }

    private int dp(float value) {
        return DensityUtil.dpToPx(getContext(), value);
    }

    public void setItemData(IBasicCPUData data, AQuery aQuery) {
        titleView.setText(data.getTitle());

        StringBuilder info = new StringBuilder();
        // The ad mark is added only when the type is exactly "ad"; equals on the literal also
        // handles a null type.
        if ("ad".equals(data.getType())) {
            info.append("广告  ");
        }
        appendText(info, data.getAuthor());
        appendText(info, data.getUpdateTime());
        // Each part ends with two spaces, so trim drops the trailing pair. Author "Daily" and time
        // "10:00" give "Daily  10:00", and with no parts the line is empty.
        infoView.setText(info.toString().trim());

        String imageUrl = firstImageUrl(data);
        if (TextUtils.isEmpty(imageUrl)) {
            // GONE rather than INVISIBLE, so the weighted text column widens into the picture's
            // space.
            thumbView.setVisibility(GONE);
        } else {
            thumbView.setVisibility(VISIBLE);
            // In AQuery's image(url, memCache, fileCache), the two true values let the picture be
            // cached both in memory and on file.
            aQuery.id(thumbView).image(imageUrl, true, true);
        }
    }

    /**
     * Sets the row's background colour (-1 is white) and the title size in sp.
     */
    public void setAttribute(int backgroundColor, int textSize) {
        setBackgroundColor(backgroundColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private static void appendText(StringBuilder builder, Object value) {
        // Accepts any object, so a non-string author or time is written through toString; null and
        // empty values are skipped.
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            builder.append(value).append("  ");
        }
    }

    private static String firstImageUrl(IBasicCPUData data) {
        // Small image URLs come first, then full image URLs, then the thumb URL. For example, an
        // empty small list and a full list of ["a.jpg"] gives "a.jpg".
        List<?> urls = data.getSmallImageUrls();
        if (ListUtils.isEmpty(urls)) {
            urls = data.getImageUrls();
        }
        if (ListUtils.isNotEmpty(urls) && urls.get(0) != null) {
            return urls.get(0).toString();
        }
        // Also reached when the chosen list's first entry is null; an empty thumb URL then hides
        // the picture.
        return data.getThumbUrl();
    }
}
