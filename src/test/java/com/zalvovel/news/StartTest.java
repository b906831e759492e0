/*
 * Checks that the manifest's Application is App, and that SplashActivity, once set up, shows the
 * view under R.id.gm and has the two bracketed titles at fixed places in the R.id.nj text.
 */
package com.zalvovel.news;

import android.view.View;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsPrivacyDialogUnderTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View dialog = splash.findViewById(R.id.gm);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        TextView text = splash.findViewById(R.id.nj);
        // Offsets 52 to 58 and 59 to 65 each cover six characters, the length of a title with its
        // brackets, with one character between them.
        assertEquals("《隐私政策》", text.getText().subSequence(52, 58).toString());
        assertEquals("《用户协议》", text.getText().subSequence(59, 65).toString());
    }
}
