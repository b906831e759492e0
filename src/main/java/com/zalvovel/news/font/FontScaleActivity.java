/*
 * Hosts a full-screen font scale screen where a five-step seek bar picks a size and two sample
 * text views preview it. Moving the bar saves the step through FontScaleHelper, which posts a
 * FontSizeChangeEvent. This activity receives that event and resizes the samples, so the preview
 * is updated through the event bus rather than directly. onCreate must set the layout before
 * initViews looks up views, and it registers for events that onDestroy unregisters. The title bar
 * button and the back key both leave through finishWithDefaultAnim, so both exits use the same
 * transition.
 */
package com.zalvovel.news.font;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvovel.news.immersionbar.ImmersionBar;
import com.zalvovel.news.utils.DisplayUtil;
import com.tfn.feed.tenfreshnews.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FontScaleActivity extends Activity {

    protected ImmersionBar mImmersionBar;

    private TextView scaleHint;
    private TextView scaleHint2;

    /**
     * Base preview sizes in pixels at 100 percent, which updateTextSize scales by the percent it
     * is given.
     */
    private int sizeRaw = DisplayUtil.dp2px(24f);
    private int sizeRaw2 = DisplayUtil.dp2px(18f);

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.mm);
        title.setText(R.string.ay);

        findViewById(R.id.ay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithDefaultAnim();
            }
        });
    }

    private void initViews() {
        initTitleBar();

        scaleHint = (TextView) findViewById(R.id.nu);
        scaleHint2 = (TextView) findViewById(R.id.nv);

        // Show the samples at the saved percent before any step change arrives.
        updateTextSize(FontScaleHelper.getScalePercent());

        StepSeekBar seekBar = (StepSeekBar) findViewById(R.id.kk);

        // The points come out in percent order, giving seek bar positions 0, 200, 400, 600 and
        // 800.
        seekBar.setProgressPointArr(DisplayUtil.dp2px(40f), FontScaleHelper.getProgressPoints());
        seekBar.setStepChangeListener(new StepSeekBar.StepChangeListener() {
            @Override
            public void onStepChanged(int progress) {
                // Saving posts the event that resizes the samples, so only the step labels are
                // updated here.
                FontScaleHelper.saveScale(progress);
                updateStepText(FontScaleHelper.indexOfProgress(progress));
            }
        });

        seekBar.setProgressForStep(FontScaleHelper.getStoredProgress());
    }

    public static void startAct(Activity owner) {
        Intent intent = new Intent(owner, FontScaleActivity.class);
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.n, R.anim.v);
    }

    /**
     * Clears all five labels, then selects the one for index 0 to 4; any other index, such as the
     * negative result of a missed search, leaves none selected.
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

    private void updateTextSize(int percent) {
        // The float math runs before the int cast: if sizeRaw were 72 px, 125 percent gives 72 *
        // 125 / 100 = 90 px.
        scaleHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sizeRaw * 1f * percent / 100));
        scaleHint2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sizeRaw2 * 1f * percent / 100));
    }

    /**
     * 执行退出动画
     */
    public void finishWithDefaultAnim() {
        finish();
        overridePendingTransition(R.anim.v, R.anim.q);
    }

    protected boolean onBackKeyDown() {
        finishWithDefaultAnim();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        setImmersionBar();
        initViews();

        // Registration comes after initViews, so no event can reach the handler before the sample
        // views are looked up. The matching unregister in onDestroy is needed, or the bus keeps a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted, which is whichever
     * thread called saveScale.
     */
    @Subscribe
    public void onEventMainThread(FontSizeChangeEvent event) {
        updateTextSize(event.percent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // onBackKeyDown returns true here, so the back key is consumed and the default
            // handling is skipped.
            if (onBackKeyDown()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void setImmersionBar() {
        // Created once and reused; onDestroy releases it.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }

        mImmersionBar.statusBarAlpha(true, 0.2f);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.statusBarColor(R.color.k0);
        mImmersionBar.init();
    }
}
