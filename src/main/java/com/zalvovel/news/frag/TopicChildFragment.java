/*
 * Abstract channel page that turns resume, pause and user-visible-hint changes into
 * onVisibleChanged calls, but only while the hint is visible and the fragment is not hidden.
 */
package com.zalvovel.news.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.zalvovel.news.channel.ChannelItem;

public abstract class TopicChildFragment extends BaseFragment {

    public abstract ChannelItem getChannel();

    //交给子类自行处理返回键被按下
    public abstract boolean onKeyBackDown(int keyCode, KeyEvent event);

    private boolean mHidden;
    /**
     * Set on the first resume and never cleared, so hint changes before that are not reported;
     * onResume reports the visible state then.
     */
    private boolean mHasResume;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHasResume = true;
        if (getUserVisibleHint() && !mHidden) {
            onVisibleChanged(true, 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !mHidden) {
            onVisibleChanged(false, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * reason is 1 when called from onResume or onPause and 2 from setUserVisibleHint; subclasses
     * can override this to react to visibility.
     */
    protected void onVisibleChanged(boolean visible, int reason) {
        if (visible) {
            resumeTimer();
        } else {
            pauseTimer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mHasResume) {
            onVisibleChanged(isVisibleToUser, 2);
        }
    }

    private void resumeTimer() {
    }

    private void pauseTimer() {
    }

    public void onPageUnSelected() {
    }

    public abstract void onPageSelected();
}
