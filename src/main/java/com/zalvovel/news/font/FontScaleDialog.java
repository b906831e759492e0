/*
 * Bottom sheet dialog offering the same five-step font scale seek bar as FontScaleActivity, but
 * without a text preview. A step change saves the scale through FontScaleHelper, which posts the
 * FontSizeChangeEvent that other screens react to, and it moves the highlighted step label. The
 * close button only dismisses. onCreate sets the layout before initView because the views are
 * looked up from it.
 */
package com.zalvovel.news.font;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.zalvovel.news.dialog.BaseAniBottomToTop;
import com.zalvovel.news.utils.DisplayUtil;
import com.tfn.feed.tenfreshnews.R;

public class FontScaleDialog extends BaseAniBottomToTop {

    public FontScaleDialog(@NonNull Context context) {
        super(context);
    }

    private void initView() {
        findViewById(R.id.hr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        StepSeekBar seekBar = (StepSeekBar) findViewById(R.id.kk);

        seekBar.setProgressPointArr(DisplayUtil.dp2px(40f), FontScaleHelper.getProgressPoints());
        seekBar.setStepChangeListener(new StepSeekBar.StepChangeListener() {
            @Override
            public void onStepChanged(int progress) {
                FontScaleHelper.saveScale(progress);
                updateStepText(FontScaleHelper.indexOfProgress(progress));
            }
        });

        // Start on the saved step; a saved percent outside the five known values falls back to the
        // default step.
        seekBar.setProgressForStep(FontScaleHelper.getStoredProgress());
    }

    /**
     * Follows the same highlighting rule as the activity: all five labels are cleared, and one is
     * set for index 0 to 4, none otherwise.
     */
    private void updateStepText(int index) {
        findViewById(R.id.ll).setSelected(false);
        findViewById(R.id.ln).setSelected(false);
        findViewById(R.id.lm).setSelected(false);
        findViewById(R.id.lk).setSelected(false);
        findViewById(R.id.lj).setSelected(false);

        switch (index) {
            case 0: {
                findViewById(R.id.ll).setSelected(true);
                break;
            }

            case 1: {
                findViewById(R.id.ln).setSelected(true);
                break;
            }

            case 2: {
                findViewById(R.id.lm).setSelected(true);
                break;
            }

            case 3: {
                findViewById(R.id.lk).setSelected(true);
                break;
            }

            case 4: {
                findViewById(R.id.lj).setSelected(true);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.au);
        initView();
    }

}
