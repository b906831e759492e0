/*
 * A screen of links that opens other screens when its views are tapped: a back view, a switch
 * screen, the privacy and user-protocol pages, an about screen and the font-scale screen. It also
 * shows the current font-scale label. That label is first read from the stored progress in
 * onCreate. Later it is refreshed by FontSizeChangeEvent posts on EventBus. The EventBus
 * registration made in onCreate is paired with the unregister in onDestroy, and the ImmersionBar
 * built in setImmersionBar is released there too.
 */
package com.zalvovel.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalvovel.news.font.FontScaleActivity;
import com.zalvovel.news.font.FontScaleHelper;
import com.zalvovel.news.font.FontSizeChangeEvent;
import com.zalvovel.news.immersionbar.ImmersionBar;
import com.tfn.feed.tenfreshnews.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreferencesActivity extends BaseActivity {

    /**
     * Must be called with an Activity, because the transition override applies to the
     * startActivity call made just before it.
     */
    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PreferencesActivity.class));
        activity.overridePendingTransition(R.anim.n,R.anim.v);
    }

    /**
     * Closes the screen with the same exit as the back view in the title bar and returns true.
     */
    @Override
    protected boolean onBackKeyDown() {
        finishWithDefaultAnim();
        return true;
    }

    /**
     * Built lazily in setImmersionBar and destroyed in onDestroy; it stays null if setImmersionBar
     * never ran.
     */
    protected ImmersionBar mImmersionBar;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        // Runs after setContentView so the status-bar styling applies to the inflated layout.
        setImmersionBar();
        // Registering here, before fontStep is set further down, is why the subscriber checks
        // fontStep for null.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.mm)).setText(R.string.c1);
        findViewById(R.id.ay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithDefaultAnim();
            }
        });
        findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesPrivateActivity.gotoActivity(PreferencesActivity.this);
            }
        });
        findViewById(R.id.ir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyUserProtocolActivity.showPrivacy(PreferencesActivity.this);
            }
        });
        findViewById(R.id.o4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyUserProtocolActivity.showUserProtocol(PreferencesActivity.this);
            }
        });
        findViewById(R.id.m).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.gotoActivity(PreferencesActivity.this);
            }
        });
        findViewById(R.id.e6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontScaleActivity.startAct(PreferencesActivity.this);
            }
        });
        // Only assignment of fontStep; the event handler reads it afterwards.
        fontStep = findViewById(R.id.e7);
        // Shows the label for the stored progress so the screen is correct before any event
        // arrives; later changes come through onEventMainThread.
        fontStep.setText(FontScaleHelper.getLabel(FontScaleHelper.getStoredProgress()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Null until onCreate assigns it; onEventMainThread skips updates while it is null.
     */
    private TextView fontStep;

    /**
     * No threadMode is given, so EventBus uses its default posting mode and delivers on the thread
     * that posted the event; the method name does not select the thread.
     */
    @Subscribe
    public void onEventMainThread(FontSizeChangeEvent event) {
        if (fontStep != null) {
            fontStep.setText(FontScaleHelper.getLabel(event.progress));
        }
    }

    /**
     * Reuses one ImmersionBar per activity, sets a status-bar alpha of 0.2, fits system windows,
     * uses light icons and a colour resource, then applies it all with init.
     */
    protected void setImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.statusBarAlpha(true, 0.2f);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.statusBarColor(R.color.k0);//state bar背景
        mImmersionBar.init();
    }

}
