/*
 * Base activity for the app's screens. It routes the back key to an overridable hook, offers a
 * finish with a fixed transition, and reports resume, pause and a per-class page-view event to
 * StatisticsHelper. Activity results and web file-chooser requests go through a delegate list that
 * is built on first use and holds a single FileChooser. The delegates are asked in order until one
 * of them claims the event.
 */
package com.zalvovel.news.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.zalvovel.news.StatisticsHelper;
import com.zalvovel.news.view.FileChooser;
import com.tfn.feed.tenfreshnews.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends FragmentActivity {
    /**
     * Same value as MAX_REQUEST_CODE, 65535.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 0xffff;
    public static final int MAX_REQUEST_CODE = 0xffff;
    /**
     * Created by the first addOnDestroyListener call and null until then.
     */
    private LinkedList<ActivityListener> mOnDestroyListeners;
    private List<ActivityDelegate> activityDelegates;

    public interface ActivityListener {

    }


    /**
     * Builds the delegate list the first time it is needed and caches it; the FileChooser is given
     * this activity.
     */
    private List<ActivityDelegate> getActivityDelegates() {
        if (activityDelegates != null) {
            return activityDelegates;
        }
        activityDelegates = new ArrayList<ActivityDelegate>();
        activityDelegates.add(new FileChooser(this));
        return activityDelegates;
    }

    /**
     * True once finish() has been called or the activity is destroyed; MainActivity checks it
     * before showing a toast.
     */
    public boolean isFinishOrDestroy() {
        return isFinishing() || isDestroyed();
    }

    public void makeToast(String text) {

    }

    public void addOnDestroyListener(ActivityListener listener) {
        if (mOnDestroyListeners == null) {
            mOnDestroyListeners = new LinkedList<ActivityListener>();
        }
        mOnDestroyListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            boolean consumed = false;
            List<ActivityDelegate> delegates = getActivityDelegates();
            for (ActivityDelegate delegate : delegates) {
                // The assignment sits inside the condition, so consumed holds the answer of the
                // last delegate asked. It is true only when the loop broke on a delegate that
                // handled the result.
                if (consumed = delegate.handleActivityResult(requestCode, resultCode, data)) {
                    break;
                }
            }
            // A consumed result returns without calling super. If no delegate consumes it, or one
            // throws, the error is logged and super still runs.
            if (consumed) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered to onBackKeyDown. A true answer ends handling there;
        // otherwise the platform handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackKeyDown()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The default false keeps normal back behaviour; subclasses return true once they have handled
     * back themselves.
     */
    protected boolean onBackKeyDown() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * overridePendingTransition comes right after finish() so that the custom exit animation
     * replaces the default one.
     */
    public void finishWithDefaultAnim() {
        finish();
        overridePendingTransition(R.anim.v, R.anim.q);
    }


    /**
     * The first delegate whose showFileChooser returns true handles the request; if none does,
     * nothing here touches the callback.
     */
    public void handleOpenFileChooserEvent(ValueCallback<Uri> callback, String accept) {
        List<ActivityDelegate> delegates = getActivityDelegates();
        for (ActivityDelegate delegate : delegates) {
            if (delegate.showFileChooser(callback, accept)) {
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resumed screen is labelled with its concrete class name, so each subclass is
        // counted separately under one event.
        StatisticsHelper.onResume(this);
        StatisticsHelper.trackEventWithLabel("activity_pv", this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.onPause(this);
    }

}
