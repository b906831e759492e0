/*
 * Trims the extra space below the last line of text from the measured height, so the view ends at
 * the descent of its final line. onMeasure subtracts whatever getLastLineSpace reports.
 */
package com.zalvovel.news.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class LastLineNoSpaceTextView extends TextView {
    private Rect mRect = new Rect();

    public LastLineNoSpaceTextView(Context context) {
        this(context, null);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gap between the bottom of the last line's bounds and its descent. Returns 0 when there is no
     * text or layout yet, and when the measured height differs from the layout height (for example
     * with padding or a fixed height), so only views that wrap their text exactly are trimmed.
     */
    public int getLastLineSpace() {
        int lines = getLineCount() - 1;
        if (lines < 0) {
            return 0;
        }

        Layout layout = getLayout();
        int baseline = getLineBounds(lines, mRect);
        final int measuredHeight = getMeasuredHeight();
        if (measuredHeight != layout.getHeight()) {
            return 0;
        }
        // Example: a baseline of 40 and a descent of 8 put the text bottom at 48; line bounds
        // ending at 54 leave 6px to trim.
        int textBottom = baseline + layout.getPaint().getFontMetricsInt().descent;
        return mRect.bottom - textBottom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int space = getLastLineSpace();
        final int measuredHeight = getMeasuredHeight() - space;
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }
}
