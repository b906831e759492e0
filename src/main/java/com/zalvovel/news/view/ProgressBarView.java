package com.zalvovel.news.view;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Page-load progress over two views of the activity's layout: a container that shows while a page
 * loads, and a horizontal ProgressBar (max 100) inside it.
 */
public class ProgressBarView {
    private final View container;
    private final ProgressBar progressBar;

    public ProgressBarView(Activity activity, int containerId, int progressBarId) {
        container = activity.findViewById(containerId);
        progressBar = (ProgressBar) activity.findViewById(progressBarId);
    }

    /**
     * Shows the bar at the given percent while it is below 100 and hides it once the page is
     * loaded. The url is the page the progress belongs to.
     */
    public void updateProgress(int progress, String url) {
        progressBar.setProgress(progress);
        container.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }
}
