/*
 * Robolectric tests of H5NewsFragment, the fragment MainActivity shows for channel 1085 at tab
 * index 6. They cover the gz and dr views, retry, reuse of one CpuAdView per channel across
 * fragments, rebuilding on a font change, and the back key. Each test builds MainActivity with
 * start, switches tabs with openTab and reads the fragment's views. The system property news.feed
 * names the feed file; setUp saves it and tearDown restores it, destroys the activity and calls
 * H5NewsFragment.clear. waitFor polls with real sleeps because the feed answers from another
 * thread.
 */
package com.zalvovel.news.frag;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.activity.MainActivity;
import com.zalvovel.news.font.StepSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channel 1085 (小视频, the seventh tab) as H5NewsFragment inside MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class H5NewsFragmentTest {
    private static final int SMALL_VIDEO_TAB = 6;
    private String feed;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Saved so tests that point news.feed elsewhere can be undone in tearDown.
        feed = System.getProperty("news.feed");
    }

    @After
    public void tearDown() {
        // controller is null when a test failed before start ran.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        H5NewsFragment.clear();
        System.setProperty("news.feed", feed);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private H5NewsFragment openTab(int index) {
        // The pager adds the page's fragment at once; the feed answers on a later main-loop turn.
        ((ViewGroup) activity.findViewById(R.id.gq)).getChildAt(index).performClick();
        // Returns null when the current fragment is not an H5NewsFragment, as for tab 0.
        TopicChildFragment current = activity.getCurrentFragment();
        return current instanceof H5NewsFragment ? (H5NewsFragment) current : null;
    }

    private static boolean shown(H5NewsFragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static CpuAdView page(H5NewsFragment fragment) {
        // The page is the first child of jy, and its first child is the WebView.
        return (CpuAdView) ((ViewGroup) fragment.getView().findViewById(R.id.jy)).getChildAt(0);
    }

    private static WebView web(H5NewsFragment fragment) {
        return (WebView) page(fragment).getChildAt(0);
    }

    /** Lets the feed thread answer, without moving the main looper's clock. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 250 rounds of 20 ms; the last assertTrue fails the test if the condition never
        // held.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    private static void feedFile(String json) throws Exception {
        // The temp file is removed when the JVM exits; the property must be set before start for
        // the feed to read it.
        File file = File.createTempFile("feed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("news.feed", file.getPath());
    }

    /** type < 0: no network at all. */
    private static void network(int type) {
        // A non-negative type is a ConnectivityManager TYPE_ constant and sets a connected network
        // of that type.
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        if (type < 0) {
            connectivity.clearAllNetworks();
            connectivity.setActiveNetworkInfo(null);
        } else {
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    type, 0, true, NetworkInfo.State.CONNECTED));
        }
    }

    @Test
    public void smallVideoTabShowsItsChannelItemsAndHidesLoadingOnFirstImpression() throws Exception {
        start();
        final H5NewsFragment fragment = openTab(SMALL_VIDEO_TAB);
        // Tab 6 holds channel 1085.
        assertEquals(1085, fragment.getChannel().getId());
        // gz is visible right after the tab opens and must go once the content shows, while dr
        // stays hidden.
        assertTrue(shown(fragment, R.id.gz));
        waitFor(() -> !shown(fragment, R.id.gz));
        assertFalse(shown(fragment, R.id.dr));
        String html = shadowOf(web(fragment)).getLastLoadDataWithBaseURL().data;
        // The page HTML holds items of this channel and leaves out the third title.
        assertTrue(html.contains("街头艺人一曲吉他弹唱") && html.contains("孩子们的第一次风筝比赛"));
        assertFalse(html.contains("城市公园新添百亩花海"));
    }

    @Test
    public void loadingHidesAfterTheDelayOfTheNetworkClassWhenNoContentShows() throws Exception {
        // A feed whose only item for 1085 is an ad, so no content shows.
        feedFile("[{\"type\":\"ad\",\"channelId\":1085,\"title\":\"广告\",\"contentClickUrl\":\"https://example.com/ad\"}]");
        network(ConnectivityManager.TYPE_WIFI);
        start();
        final H5NewsFragment fragment = openTab(SMALL_VIDEO_TAB);
        waitFor(() -> shadowOf(web(fragment)).getLastLoadDataWithBaseURL() != null);
        // Wi-Fi is high speed: 800 ms, where 4G would take 1200 and no network 3000.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(shown(fragment, R.id.gz));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(shown(fragment, R.id.gz));
        assertFalse(shown(fragment, R.id.dr));
    }

    @Test
    public void unreadableFeedShowsFailedViewWhoseRetryRebuildsOnlyWithANetwork() throws Exception {
        String good = feed;
        // A file name inside a new empty temp directory, so the feed file does not exist.
        System.setProperty("news.feed", new File(Files.createTempDirectory("feed").toFile(), "none.json").getPath());
        start();
        final H5NewsFragment fragment = openTab(SMALL_VIDEO_TAB);
        waitFor(() -> shown(fragment, R.id.dr));
        assertFalse(shown(fragment, R.id.gz));
        // Kept so the retries below can tell whether the page was rebuilt.
        CpuAdView failed = page(fragment);

        System.setProperty("news.feed", good);
        network(-1);
        // Without a network, retry toasts, leaves dr visible and keeps the same page.
        fragment.getView().findViewById(R.id.dn).performClick();
        assertEquals("网络连接不可用，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(fragment, R.id.dr));
        assertSame(failed, page(fragment));

        network(ConnectivityManager.TYPE_WIFI);
        // With Wi-Fi, retry builds a new page that loads content, and both gz and dr end hidden.
        fragment.getView().findViewById(R.id.dn).performClick();
        assertNotSame(failed, page(fragment));
        waitFor(() -> shadowOf(web(fragment)).getLastLoadDataWithBaseURL() != null);
        assertFalse(shown(fragment, R.id.dr));
        assertFalse(shown(fragment, R.id.gz));
    }

    /** The tab is left and reopened before its feed answers: the new fragment shows the error. */
    @Test
    public void aPageReusedWhileLoadingReportsItsErrorInTheFragmentShowingIt() throws Exception {
        System.setProperty("news.feed", new File(Files.createTempDirectory("feed").toFile(), "none.json").getPath());
        start();
        H5NewsFragment first = openTab(SMALL_VIDEO_TAB);
        // Leaving for tab 0 before the feed answers; the failure must then show in the second
        // fragment.
        assertNull(openTab(0));
        final H5NewsFragment second = openTab(SMALL_VIDEO_TAB);
        assertNotSame(first, second);
        waitFor(() -> shown(second, R.id.dr));
    }

    @Test
    public void pageIsKeptPerChannelAndRebuiltWithTheNewFontSize() throws Exception {
        start();
        H5NewsFragment first = openTab(SMALL_VIDEO_TAB);
        CpuAdView built = page(first);
        // At the default step this page uses zoom 115.
        assertEquals(115, web(first).getSettings().getTextZoom());

        assertNull(openTab(0));
        H5NewsFragment second = openTab(SMALL_VIDEO_TAB);
        assertNotSame(first, second);
        // The channel's CpuAdView is handed to the new fragment, and gz stays hidden since the
        // content already loaded.
        assertSame(built, page(second));
        assertFalse(shown(second, R.id.gz));

        // Changed while the channel was away: its next fragment builds anew.
        assertNull(openTab(0));
        activity.findViewById(R.id.fn).performClick();
        ((StepSeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.kk)).setProgressForStep(800);
        H5NewsFragment third = openTab(SMALL_VIDEO_TAB);
        assertNotSame(built, page(third));
        assertEquals(150, web(third).getSettings().getTextZoom());

        // Changed while it shows: the font event rebuilds it in place.
        CpuAdView large = page(third);
        ((StepSeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.kk)).setProgressForStep(0);
        assertNotSame(large, page(third));
        assertEquals(85, web(third).getSettings().getTextZoom());
    }

    @Test
    public void backGoesBackInsideThePageBeforeTheExitPrompt() throws Exception {
        start();
        final H5NewsFragment fragment = openTab(SMALL_VIDEO_TAB);
        waitFor(() -> shadowOf(web(fragment)).getLastLoadDataWithBaseURL() != null);
        // The user followed an item's link from the channel page.
        shadowOf(web(fragment)).pushEntryToHistory("about:blank");
        // Two history entries, so the WebView can go back once.
        shadowOf(web(fragment)).pushEntryToHistory("https://example.com/video/17");

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is consumed by the WebView: one goBack and no toast.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web(fragment)).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());

        // With no history left the key is not consumed; the exit prompt shows and the activity
        // keeps running.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
