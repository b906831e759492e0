/*
 * Base for helpers that act on behalf of a BaseActivity, which is both their Context and the
 * activity they launch requests from; subclasses must handle activity results, and showFileChooser
 * declines by returning false unless overridden.
 */
package com.zalvovel.news.activity;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public abstract class ActivityDelegate extends ContextWrapper {

    protected BaseActivity activity;

    public ActivityDelegate(BaseActivity baseActivity) {
        super(baseActivity);
        activity = baseActivity;
    }

    abstract public boolean handleActivityResult(int requestCode, int resultCode, Intent intent);

    public boolean showFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        return false;
    }

    public void launchActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

}
