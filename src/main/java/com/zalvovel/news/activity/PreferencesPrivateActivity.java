/*
 * A screen with one SwitchButton bound to the boolean preference "key.privacy.gexinghua" in
 * PrefUtils. The switch starts from the stored value, or true if nothing is stored. Every toggle
 * is written back at once. The back view and back key close it, and its ImmersionBar is set up in
 * onCreate and destroyed in onDestroy.
 */
package com.zalvovel.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvovel.news.immersionbar.ImmersionBar;
import com.zalvovel.news.utils.PrefUtils;
import com.zalvovel.news.view.SwitchButton;
import com.tfn.feed.tenfreshnews.R;

public class PreferencesPrivateActivity extends BaseActivity {

    /**
     * Same launch pattern as the other screens: start the activity, then override its enter
     * transition.
     */
    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PreferencesPrivateActivity.class));
        activity.overridePendingTransition(R.anim.n,R.anim.v);
    }

    @Override
    protected boolean onBackKeyDown() {
        finishWithDefaultAnim();
        return true;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aa);
		setImmersionBar();
		// Must follow setContentView, since initViews looks up views in that layout.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mImmersionBar != null) {
			mImmersionBar.destroy();
		}
	}

	private void initViews() {
		((TextView) findViewById(R.id.mm)).setText(R.string.bs);
        findViewById(R.id.ay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithDefaultAnim();
            }
        });
        SwitchButton switchButton = findViewById(R.id.kt);
        // The default of true applies when the key has never been written, so a fresh install
        // shows the switch on.
        switchButton.setChecked(PrefUtils.getInstance().getBoolean("key.privacy.gexinghua",true));
        // Each change is saved immediately, with no confirm step; later reads of the key see the
        // new value.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefUtils.getInstance().putBoolean("key.privacy.gexinghua",isChecked);
            }
        });
	}

    /**
     * Created on the first setImmersionBar call; onDestroy skips it while null.
     */
    protected ImmersionBar mImmersionBar;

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
