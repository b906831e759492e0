/*
 * Tests the WebChromeClient on NativeNewsDetailActivity's WebView. It covers JavaScript alert,
 * confirm and prompt dialogs, prompt messages answered without a dialog, file inputs that open a
 * chooser with a capture intent, and location and camera permission prompts. Before each test a
 * detail activity is built straight from an intent with a key.url extra, and the client is read
 * from the WebView's shadow. Tests call the client's callbacks directly, press dialog buttons,
 * then run the main looper with idle() so posted answers reach the receivers before the asserts.
 * Confirms are counted by Answer, cancels are read from the JsResult shadow, and file-input
 * answers are collected by Picked.
 */
package com.zalvovel.news.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.na.NativeNewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChromeClientTest {
    /**
     * A bundled asset page. It is both the activity's start URL and the url argument of every
     * JavaScript callback.
     */
    private static final String PAGE = "file:///android_asset/set/user_protocol.html";

    /**
     * The activity, the WebView and its client are set up again before each test.
     */
    private NativeNewsDetailActivity activity;
    private WebView webView;
    private WebChromeClient client;

    /**
     * Counts how often the page's dialog is confirmed. Robolectric's JsResult shadow only
     * records a cancel (wasCancelled), so a cancel does not reach this receiver.
     */
    private static class Answer implements JsResult.ResultReceiver {
        /**
         * The number of times the result was confirmed. Each dialog must end with exactly one
         * confirm or one cancel.
         */
        int confirms;

        @Override
        public void onJsResultComplete(JsResult result) {
            confirms++;
        }
    }

    /**
     * A cancel is read from the JsResult shadow, because it never reaches Answer.
     */
    private static boolean cancelled(JsResult result) {
        return shadowOf(result).wasCancelled();
    }

    /** What the page's file input receives. */
    private static class Picked implements ValueCallback<Uri[]> {
        /**
         * One entry per answer, null included, so both the count and the order of the answers can
         * be checked.
         */
        final List<Uri[]> values = new ArrayList<>();

        @Override
        public void onReceiveValue(Uri[] value) {
            values.add(value);
        }
    }

    @Before
    public void openDetailPage() {
        // Unlike the detail tests, the intent carries only key.url. It is built directly instead
        // of through startActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeNewsDetailActivity.class)
                .putExtra("key.url", PAGE);
        activity = Robolectric.buildActivity(NativeNewsDetailActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.ol);
        client = shadowOf(webView).getWebChromeClient();
    }

    private static void idle() {
        // Dialog buttons and result callbacks can post work to the main looper, and this runs that
        // work before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the accept types carry data. createIntent returns null, so the client must build the
     * chooser from the types itself.
     */
    private static WebChromeClient.FileChooserParams accept(final String... types) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return types; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** Opens the page's file input and returns the chooser started for result. */
    private Intent openFileInput(Picked picked, String type) {
        // The client must take the input and start the chooser for a result under request code
        // 0xffff. receiveResult later sends the answer back under that same code.
        assertTrue(client.onShowFileChooser(webView, picked, accept(type)));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0xffff, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        return started.intent;
    }

    private static Intent initialIntent(Intent chooser) {
        // The chooser offers exactly one extra intent, the capture intent for the accepted media
        // type.
        Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, initial.length);
        return (Intent) initial[0];
    }

    @Test
    public void alertShowsPageHintAndOkAnswersOnce() {
        Answer answer = new Answer();
        JsResult result = new JsResult(answer);
        assertTrue(client.onJsAlert(webView, PAGE, "Saved", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.d4), shadowOf(dialog).getTitle().toString());
        assertEquals("Saved", shadowOf(dialog).getMessage().toString());

        // OK confirms once and does not cancel; the dialog is gone after idle().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, answer.confirms);
        assertFalse(cancelled(result));
    }

    @Test
    public void confirmCancelBackAndDismissalEachCancelOnce() {
        // Each pass ends the confirm dialog a different way: the negative button when way is 0,
        // back when way is 1, and dismiss when way is 2. Each must cancel and never confirm.
        for (int way = 0; way < 3; way++) {
            Answer answer = new Answer();
            JsResult result = new JsResult(answer);
            assertTrue(client.onJsConfirm(webView, PAGE, "Leave?", result));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.d4), shadowOf(dialog).getTitle().toString());
            if (way == 0) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            } else if (way == 1) {
                dialog.onBackPressed();
            } else {
                dialog.dismiss();
            }
            idle();
            assertFalse(dialog.isShowing());
            // The message names the way, so a failure shows which of the three passes broke.
            assertTrue("way " + way, cancelled(result));
            assertEquals(0, answer.confirms);
        }
    }

    @Test
    public void promptShowsMessageAndDefaultAndOkReturnsTypedText() {
        Answer answer = new Answer();
        JsPromptResult result = new JsPromptResult(answer);
        assertTrue(client.onJsPrompt(webView, PAGE, "Your name?", "guest", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.d4), shadowOf(dialog).getTitle().toString());
        // Views e and d in the prompt dialog hold the page's message and an input box that starts
        // with the default text.
        TextView message = dialog.findViewById(R.id.e);
        EditText input = dialog.findViewById(R.id.d);
        assertEquals("Your name?", message.getText().toString());
        assertEquals("guest", input.getText().toString());

        // Typed text replaces the default, and OK returns it as the prompt's string result.
        input.setText("Lin");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, answer.confirms);
        assertFalse(cancelled(result));
        assertEquals("Lin", result.getStringResult());
    }

    @Test
    public void setEnhanceAndSpeakPromptsAnswerWithoutDialog() {
        JsPromptResult enhance = new JsPromptResult(new Answer());
        // The message "setEnhance:1" is cancelled at once, with no dialog.
        assertTrue(client.onJsPrompt(webView, PAGE, "setEnhance:1", "", enhance));
        assertTrue(cancelled(enhance));

        Answer speak = new Answer();
        // The "speak" message is confirmed at once, and the client loads
        // javascript:bobaoCallback(1) into the page. Neither message opens a dialog.
        assertTrue(client.onJsPrompt(webView, PAGE, "speak", "", new JsPromptResult(speak)));
        assertEquals(1, speak.confirms);
        assertEquals("javascript:bobaoCallback(1)", shadowOf(webView).getLastLoadedUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void finishingPageCancelsEveryDialogAtOnce() {
        // Once the activity is finishing, all three callbacks still return true but cancel
        // straight away instead of showing a dialog.
        activity.finish();
        JsResult alert = new JsResult(new Answer());
        JsResult confirm = new JsResult(new Answer());
        JsPromptResult prompt = new JsPromptResult(new Answer());
        assertTrue(client.onJsAlert(webView, PAGE, "a", alert));
        assertTrue(client.onJsConfirm(webView, PAGE, "b", confirm));
        assertTrue(client.onJsPrompt(webView, PAGE, "c", "", prompt));
        assertTrue(cancelled(alert) && cancelled(confirm) && cancelled(prompt));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void imageInputOffersCameraIntoDcimAndReturnsThePhoto() throws Exception {
        // As on a device, DCIM lies in external storage (Robolectric keeps the two apart), and
        // FileProvider's static root cache must not hold another test's storage folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Picked picked = new Picked();
        Intent chooser = openFileInput(picked, "image/*");
        // The chooser wraps a GET_CONTENT intent whose type is the input's accept type.
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        Intent capture = initialIntent(chooser);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is told to write to a FileProvider content URI under /dcim/browser-photos/,
        // and the camera permission is requested when the chooser opens.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.tfn.feed.tenfreshnews.FileProvider", output.getAuthority());
        assertTrue(output.getPath().startsWith("/dcim/browser-photos/"));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The camera writes the photo where the app told it to, then returns no data.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                output.getPath().substring("/dcim/".length()));
        // The bytes written here only make the photo file exist at the path the camera was given.
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // An OK result with no data still answers the input. The client hands back the file URI of
        // the photo it asked the camera for.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, picked.values.size());
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, picked.values.get(0));
    }

    @Test
    public void videoAudioAndAnyFileInputsPassThePickOrNullOnCancel() {
        Picked picked = new Picked();
        // For video the capture intent is VIDEO_CAPTURE, and an OK result carrying data gives the
        // input that clip's URI.
        Intent video = openFileInput(picked, "video/*");
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, initialIntent(video).getAction());
        Uri clip = Uri.parse("content://media/external/video/media/7");
        shadowOf(activity).receiveResult(video, Activity.RESULT_OK, new Intent().setData(clip));

        // Audio offers RECORD_SOUND and requests RECORD_AUDIO. A cancel answers the input with
        // null.
        Intent audio = openFileInput(picked, "audio/*");
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, initialIntent(audio).getAction());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity).receiveResult(audio, Activity.RESULT_CANCELED, null);

        Intent any = openFileInput(picked, "");
        assertEquals(0, any.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        assertEquals("*/*", ((Intent) any.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri doc = Uri.parse("content://docs/report.pdf");
        shadowOf(activity).receiveResult(any, Activity.RESULT_OK, new Intent().setData(doc));
        // A recorder that answers OK without data, before any photo was asked for.
        shadowOf(activity).receiveResult(openFileInput(picked, "audio/*"), Activity.RESULT_OK, null);
        idle();

        // Four answers in order: the clip, null for the cancel, the picked document, and null for
        // the OK with no data when no photo was pending.
        assertEquals(4, picked.values.size());
        assertArrayEquals(new Uri[]{clip}, picked.values.get(0));
        assertNull(picked.values.get(1));
        assertArrayEquals(new Uri[]{doc}, picked.values.get(2));
        assertNull(picked.values.get(3));
    }

    /** The user answers for each origin: OK grants, cancel denies. Secure pages load no plain HTTP. */
    @Test
    public void geolocationAndVideoCaptureWaitForTheUsersAnswer() {
        // Mixed content is never allowed, so secure pages load nothing over plain HTTP.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        final List<Object> granted = new ArrayList<>();
        client.onGeolocationPermissionsShowPrompt("https://map.example", new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                granted.add(origin + " " + allow + " " + retain);
            }
        });
        // Nothing is granted before the user answers the dialog.
        assertTrue(granted.isEmpty());
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("https://map.example 请求获取您的位置，是否允许？", shadowOf(asked).getMessage().toString());
        // OK grants the origin. retain is false, so the answer holds only for this request.
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The request asks for both audio and video capture. Cancelling its dialog must call deny
        // and grant nothing.
        client.onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://meet.example"); }
            @Override public String[] getResources() {
                return new String[]{RESOURCE_AUDIO_CAPTURE, RESOURCE_VIDEO_CAPTURE};
            }
            @Override public void grant(String[] resources) { granted.add(resources); }
            @Override public void deny() { granted.add("deny"); }
        });
        asked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("https://meet.example 请求使用您的摄像头，是否允许？", shadowOf(asked).getMessage().toString());
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The list holds the location grant and the media deny, each recorded once.
        assertEquals(Arrays.asList("https://map.example true false", "deny"), granted);
    }
}
