/*
 * Shows an about screen with a title, a back control and the app version, and reveals a copyable
 * panel of channel, user id and OAID after six taps on the version within three seconds.
 * gotoActivity starts it with a custom transition, and onCreate inflates the layout, sets up the
 * status bar through ImmersionBar and then wires the views. Both the back key and the back control
 * leave through finishWithDefaultAnim. setImmersionBar creates the ImmersionBar it holds when none
 * exists yet, and onDestroy releases it.
 */
package com.zalvovel.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.zalvovel.news.App;
import com.zalvovel.news.IdentityManager;
import com.zalvovel.news.immersionbar.ImmersionBar;
import com.zalvovel.news.utils.ToastUtils;
import com.tfn.feed.tenfreshnews.R;

public class AboutActivity extends BaseActivity {

    protected ImmersionBar mImmersionBar;

    /**
     * The transition override has to follow startActivity so that it applies to this launch.
     */
    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.n, R.anim.v);
    }


    /**
     * Returning true tells BaseActivity.onKeyDown that back is handled, so the default back
     * behaviour does not run and the screen closes with the custom animation.
     */
    @Override
    protected boolean onBackKeyDown() {
        finishWithDefaultAnim();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        setImmersionBar();
        initViews();
    }

    private void initViews() {
        TextView tvTitle = findViewById(R.id.mm);
        tvTitle.setText(R.string.ac);
        findViewById(R.id.ay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithDefaultAnim();
            }
        });
        TextView tvVersion = findViewById(R.id.o6);
        tvVersion.setText("v" + App.VERSION_NAME);
        // 3秒内连续点击6次版本号时显示应用信息
        tvVersion.setOnClickListener(new View.OnClickListener() {
            // Sliding window of the uptimes of the last six taps, with the oldest at index 0;
            // slots not yet filled stay 0.
            long clickTimes[] = new long[6];

            @Override
            public void onClick(View v) {
                // Shifts every timestamp one slot to the left and drops the oldest, so the newest
                // tap can go into the last slot.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                // Example: six taps at uptimes 10000 to 12000 give a diff of 2000, which is within
                // 3000, so the info shows; if the first of the six had been at 8500, the diff
                // would be 3500 and nothing happens. Before six taps, slot 0 is still 0, so the
                // diff is the whole uptime. Once the window is met, every further quick tap shows
                // the panel again.
                long diff = SystemClock.uptimeMillis() - clickTimes[0];
                if (diff <= 3000) {
                    showAppInfo();
                }
            }
        });
    }

    private void showAppInfo() {
        // Builds three "key: value" lines; the last one has no trailing newline.
        StringBuffer sb = new StringBuffer();
        sb.append("channel").append(": ").append(IdentityManager.getChannel(this)).append("\n");
        sb.append("userId").append(": ").append(IdentityManager.getUserId()).append("\n");
        sb.append("oaid").append(": ").append(IdentityManager.getOaid());
        final TextView infoView = findViewById(R.id.ai);
        infoView.setText(sb.toString());
        infoView.setVisibility(View.VISIBLE);
        // A tap on the revealed panel copies its whole text through the android.text
        // ClipboardManager and confirms with a toast; each call to showAppInfo reads the values
        // again and replaces this listener.
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(infoView.getText());
                ToastUtils.showToast(AboutActivity.this, "已复制到剪切板");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null only if the activity is destroyed before onCreate reaches setImmersionBar.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Reuses an existing ImmersionBar. The settings only take effect when init() commits them, so
     * init must stay last.
     */
    protected void setImmersionBar() {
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
