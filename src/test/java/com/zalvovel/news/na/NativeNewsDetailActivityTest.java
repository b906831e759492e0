/*
 * Tests NativeNewsDetailActivity through the same intent a list row starts. open() reads that
 * intent from a throwaway host activity and sets the detail page up with it. Each test then calls
 * the WebView's chrome and view clients directly and checks view visibility, loaded URLs, toasts,
 * finishing and log output. setNetwork changes the shadow ConnectivityManager, so a test that
 * needs an offline start must call it before open(). The reading-time test relies on real sleeps
 * and parses the message logged under the Statistics tag.
 */
package com.zalvovel.news.na;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail page as a list row opens it: load, progress, errors, back and the reading time. */
@RunWith(RobolectricTestRunner.class)
public class NativeNewsDetailActivityTest {
    /**
     * The link open() passes as the row's URL. After a failed load, a retry must load this URL
     * again, not the page that failed.
     */
    public static final String URL = "https://example.com/news/1";
    /**
     * A second page. It is used as the link that fails inside the page and as the newest history
     * entry after URL.
     */
    static final String LINK = "https://example.com/news/2";

    /** Opens the page with the intent a list row sends (NativeNewsDetailActivity.startActivity). */
    public static ActivityController<NativeNewsDetailActivity> open() {
        // A bare activity acts only as the caller, so the intent that startActivity builds, with
        // its channel, type and URL extras, can be taken from its shadow instead of being
        // launched.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NativeNewsDetailActivity.startActivity(list, "推荐", "news", URL);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so by the time a test gets
        // it the first load has already been requested.
        return Robolectric.buildActivity(NativeNewsDetailActivity.class, intent).setup();
    }

    /**
     * With true, a connected Wi-Fi network becomes the active one. With false, there is no active
     * network info at all, which is how the activity is expected to see "offline".
     */
    public static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Networks from an earlier call are cleared first, so only the state set here remains.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void loadsTheRowUrlAndTheProgressBarFollowsIt() {
        NativeNewsDetailActivity activity = open().get();
        WebView web = activity.findViewById(R.id.ol);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dr).getVisibility());

        // Progress is pushed by hand through the chrome client. At 40 the bar's container shows
        // and the bar holds the same value; at 100 the container becomes GONE.
        web.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.j1).getVisibility());
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.j0)).getProgress());
        web.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.j1).getVisibility());
    }

    @Test
    public void anErrorShowsTheFailedViewAndRetryLoadsThePageAgain() {
        NativeNewsDetailActivity activity = open().get();
        WebView web = activity.findViewById(R.id.ol);
        // The failure is reported for LINK, a page loaded after the first one with progress at 30,
        // so the retry below shows which URL the activity reloads.
        web.loadUrl(LINK);
        web.getWebChromeClient().onProgressChanged(web, 30);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", LINK);

        View failed = activity.findViewById(R.id.dr);
        assertEquals(View.GONE, activity.findViewById(R.id.j1).getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(activity.getString(R.string.bd),
                ((TextView) failed.findViewById(R.id.nd)).getText().toString());

        // Retry reloads the intent's URL, not LINK, and swaps the error view back out for the
        // WebView.
        failed.findViewById(R.id.dn).performClick();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, failed.getVisibility());
    }

    @Test
    public void withoutNetworkItOpensOnTheErrorViewAndRetryWaitsForTheNetwork() {
        // This must run before open(), so the activity already finds no network when it starts and
        // opens straight on the error view.
        setNetwork(false);
        NativeNewsDetailActivity activity = open().get();
        WebView web = activity.findViewById(R.id.ol);
        View failed = activity.findViewById(R.id.dr);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());

        // While offline, retry only shows the toast with string bj and keeps the error view. It
        // loads only once a network is connected.
        failed.findViewById(R.id.dn).performClick();
        assertEquals(activity.getString(R.string.bj), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, failed.getVisibility());

        setNetwork(true);
        failed.findViewById(R.id.dn).performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, failed.getVisibility());
    }

    @Test
    public void theCloseIconShowsOnceThePageCanGoBackAndClosesThePage() {
        NativeNewsDetailActivity activity = open().get();
        WebView web = activity.findViewById(R.id.ol);
        View close = activity.findViewById(R.id.g9);
        // With no back history, a finished page leaves the close view GONE.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.GONE, close.getVisibility());

        // Two history entries let the WebView go back. The next onPageStarted call must re-check
        // this and show the close view.
        shadowOf(web).pushEntryToHistory(URL);
        shadowOf(web).pushEntryToHistory(LINK);
        shadowOf(web).getWebViewClient().onPageStarted(web, LINK, null);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInThePageElseClosesWithTheExitAnimation() {
        NativeNewsDetailActivity activity = open().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.ol));
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(LINK);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // When the page can go back, the back key is consumed: goBack is called once and the
        // activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Clicking fk adds no goBack call and finishes the page. It also sets the pending
        // transition to anim v on enter and anim q on exit.
        activity.findViewById(R.id.fk).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(R.anim.v, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.q, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void theReadingTimeLeavesOutPausesAndIsReportedOnDestroy() throws Exception {
        // Taken before open(), so running below is an upper bound on the resumed time.
        long opened = System.currentTimeMillis();
        ActivityController<NativeNewsDetailActivity> controller = open();
        // 600 ms pass while the activity is resumed, then pause. The 800 ms spent paused must not
        // count. For example, if pause comes 620 ms after opened, the value must fall between 600
        // and 620, not near 1420.
        Thread.sleep(600);
        controller.pause();
        long running = System.currentTimeMillis() - opened;
        Thread.sleep(800);
        controller.stop().destroy();

        String report = null;
        // The last matching message wins, in case the tag logged more than one read-time event.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Statistics")) {
            if (item.msg.contains("news_detail_read_time")) {
                report = item.msg;
            }
        }
        assertTrue(report, report.contains("channelName=推荐") && report.contains("type=news"));
        // The reported milliseconds follow "value : " in the message.
        Matcher value = Pattern.compile("value : (\\d+)").matcher(report);
        assertTrue(value.find());
        long millis = Long.parseLong(value.group(1));
        assertTrue(String.valueOf(millis), millis >= 600 && millis <= running);
    }
}
