/*
 * Lets a web page's file input pick one file, or capture one with a camera, recorder or video app,
 * and passes the chosen Uri back through a ValueCallback. showFileChooser stores the callback, may
 * request camera or audio permission, builds a system chooser and launches it under
 * FILE_SELECT_REQUEST_CODE. handleActivityResult takes the Uri from the returned Intent, or else
 * the photo file the camera intent was told to write. Only one request can be pending at a time,
 * because the callback is cleared once it has been answered.
 */
package com.zalvovel.news.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.zalvovel.news.App;
import com.zalvovel.news.activity.ActivityDelegate;
import com.zalvovel.news.activity.BaseActivity;
import com.zalvovel.news.utils.AppInstallChecker;
import com.zalvovel.news.utils.AppPrefs;
import com.zalvovel.news.utils.DataType;
import com.zalvovel.news.utils.Logger;
import com.zalvovel.news.utils.OsVersion;

import java.io.File;

public class FileChooser extends ActivityDelegate {

    /**
     * File Choose request code
     */
    private static final int FILE_SELECT_REQUEST_CODE = 65535;

    /**
     * Absolute path of the JPEG that the most recently built camera intent was told to write;
     * handleActivityResult reads it when the returned Intent carries no Uri.
     */
    private String cameraImagePath;

    /**
     * Callback of the pending request, or null when none is pending; showFileChooser sets it and
     * handleActivityResult clears it.
     */
    private ValueCallback<Uri> filePathCallback;

    public FileChooser(BaseActivity activity) {
        super(activity);
    }

    private Intent createImageCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() +
                File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(cameraImagePath);
        Uri imageUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity, "com.tfn.feed.tenfreshnews.FileProvider", file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intent;
    }

    private Intent createSoundRecorderIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    private Intent createVideoCaptureIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    /**
     * Returns false for any other request code so it can be handled elsewhere; for this code it
     * returns true even when no callback is waiting.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_SELECT_REQUEST_CODE) {
            return false;
        }
        if (filePathCallback != null) {
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // When the returned Intent has no Uri, the file named in EXTRA_OUTPUT is used if the
            // camera wrote it, and a media scan broadcast makes the file visible to media apps.
            if (result == null && resultCode == Activity.RESULT_OK && cameraImagePath != null) {
                File file = new File(cameraImagePath);
                if (file.exists()) {
                    result = Uri.fromFile(file);
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(result);
                    sendBroadcast(scanIntent);
                }
            }
            filePathCallback.onReceiveValue(result);
            // Cleared so the next showFileChooser call is accepted and a later result with this
            // code delivers nothing.
            filePathCallback = null;
        }
        return true;
    }

    @Override
    public boolean showFileChooser(ValueCallback<Uri> filePathCallback, String mimeType) {
        // A request is already pending, so the new caller gets null at once and the pending one is
        // left untouched.
        if (this.filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            return true;
        }
        // Null becomes the empty string so the equals checks below cannot throw.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "";
        }
        if (Logger.enabled) {Logger.debug("mimeType : " + mimeType);}
        if (AppPrefs.needsRuntimePermission() && !TextUtils.isEmpty(mimeType)) {
            if (!mimeType.equals("image/*") && !DataType.isImageType(mimeType)) {
                if (mimeType.equals("audio/*") && !AppPrefs.hasAudioPermission()) {
                    AppPrefs.requestAudioPermission(activity);
                }
            } else if (!AppPrefs.hasCameraPermission()) {
                AppPrefs.requestCameraPermission(activity);
            }
        }
        this.filePathCallback = filePathCallback;
        Intent intent = createContentSelectionIntent(mimeType);
        launchActivityForResult(intent, FILE_SELECT_REQUEST_CODE);
        return true;
    }

    private Intent createContentSelectionIntent(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent resultIntent = null;
        if (!TextUtils.isEmpty(mimeType)) {
            intent.setType(mimeType);
            if (mimeType.equals("image/*") || DataType.isImageType(mimeType)) {
                Intent galleryIntent = createGalleryIntent();
                if (galleryIntent != null) {
                    resultIntent = createChooserIntent(galleryIntent, createImageCaptureIntent());
                } else {
                    resultIntent = createChooserIntent(createImageCaptureIntent());
                }
            } else if (mimeType.equals("video/*")) {
                resultIntent = createChooserIntent(createVideoCaptureIntent());
            } else if (mimeType.equals("audio/*")) {
                resultIntent = createChooserIntent(createSoundRecorderIntent());
            }
        } else {
            intent.setType("*/*");
        }
        if (resultIntent == null) {
            resultIntent = createChooserIntent();
        }
        resultIntent.putExtra(Intent.EXTRA_INTENT, intent);
        return resultIntent;
    }

    /**
     * Called with no arguments, the varargs array is empty rather than null, so
     * EXTRA_INITIAL_INTENTS is still set, to a zero-length array.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        if (intents != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        }
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    /**
     * Returns a pick intent on the external image store only when one of the two OsVersion checks
     * and its AppInstallChecker test both pass; otherwise it returns null and images get only the
     * camera entry.
     */
    private Intent createGalleryIntent() {
        if (OsVersion.isMiui() && AppInstallChecker.isAppInstalled(App.getInstance(), "")) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setPackage("");
            galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            return galleryIntent;
        } else if (OsVersion.isHuawei() && AppInstallChecker.isAppInstalled(App.getInstance(), "")) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setPackage("");
            galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            return galleryIntent;
        } else {
            return null;
        }
    }
}
