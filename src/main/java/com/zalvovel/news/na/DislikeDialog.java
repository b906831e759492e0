/*
 * Builds the dialog's content in code when the dialog is created. It adds a white vertical
 * LinearLayout with one row for each filter word of the DislikeInfo, then one more row for the
 * personalization prompt when there is one. createRow gives every row the same style and its own
 * click listener. Clicks read the two listener fields when a row is tapped, so the setters work
 * before or after the dialog is shown, and a listener that is not set only skips the report.
 */
package com.zalvovel.news.na;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogBase;
import com.zalvovel.news.utils.DensityUtil;

/**
 * Custom dislike dialog of an express ad: one row per dislike reason, then the "why this ad" row
 * when the ad has one. A reason tap reports the reason and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogBase {

    public interface OnDislikeItemClickListener {
        void onDislikeItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClickListener {
        void onPersonalizationPromptClick(PersonalizationPrompt personalizationPrompt);
    }

    private final DislikeInfo dislikeInfo;
    private OnDislikeItemClickListener onDislikeItemClickListener;
    private OnPersonalizationPromptClickListener onPersonalizationPromptClickListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
    }

    public void setOnDislikeItemClick(OnDislikeItemClickListener listener) {
        onDislikeItemClickListener = listener;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClickListener listener) {
        onPersonalizationPromptClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rows are built on each onCreate from the DislikeInfo given to the constructor.
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);

        if (dislikeInfo.getFilterWords() != null) {
            // Each anonymous listener captures its own final word, so a tap reports the reason of
            // that row. A null or empty list adds no reason rows.
            for (final FilterWord word : dislikeInfo.getFilterWords()) {
                list.addView(createRow(word.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDislikeItemClickListener != null) {
                            onDislikeItemClickListener.onDislikeItemClick(word);
                        }
                        // dismiss runs even when no listener is set, so a reason tap always closes
                        // the dialog.
                        dismiss();
                    }
                }));
            }
        }

        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        if (prompt != null) {
            // Unlike the reason rows, this row reports its tap and leaves the dialog open.
            list.addView(createRow(prompt.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPersonalizationPromptClickListener != null) {
                        onPersonalizationPromptClickListener.onPersonalizationPromptClick(prompt);
                    }
                }
            }));
        }
        // Set after every row is added, with the list as the dialog's only content.
        setContentView(list);
    }

    private TextView createRow(String text, View.OnClickListener listener) {
        // The sides get twice the vertical padding. If dpToPx gives 28 px for 14 dp, a row has 28
        // px above and below and 56 px left and right.
        int padding = DensityUtil.dpToPx(getContext(), 14);
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(Color.DKGRAY);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setOnClickListener(listener);
        return row;
    }
}
