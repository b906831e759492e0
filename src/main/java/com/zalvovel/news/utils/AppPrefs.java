/*
 * Checks and requests runtime permissions through EasyPermissions, and records in PrefUtils
 * whether the bundled request was ever started. Each has* check returns true without asking
 * EasyPermissions when needsRuntimePermission is false. The request methods pass distinct request
 * codes: 10000 for the bundle, 10003 for camera and 10004 for audio. The activity's permission
 * result handling gets these codes back to tell the requests apart.
 */
package com.zalvovel.news.utils;

import android.Manifest;
import android.app.Activity;

import com.zalvovel.news.App;

import pub.devrel.easypermissions.EasyPermissions;

public class AppPrefs {

    /**
     * The bundle that requestRequiredPermissions asks for in one call and that
     * hasRequiredPermissions checks together; the check is true only when all three are granted.
     */
    private static String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static boolean hasCameraPermission() {
        if (!needsRuntimePermission()) {
            return true;
        }
        return EasyPermissions.hasPermissions(App.getInstance(), Manifest.permission.CAMERA);
    }

    public static boolean hasAudioPermission() {
        if (!needsRuntimePermission()) {
            return true;
        }
        return EasyPermissions.hasPermissions(App.getInstance(), Manifest.permission.RECORD_AUDIO);
    }


    /**
     * Reads the flag that markPermissionRequested writes. The flag shows that a request was
     * started, not that any permission was granted.
     */
    public static boolean hasRequestedPermission(){
        return PrefUtils.getBooleanStatic("has.request.permission", false);
    }

    public static boolean hasRequiredPermissions() {
        if(!needsRuntimePermission()){
            return true;
        }
        return EasyPermissions.hasPermissions(App.getInstance(), requiredPermissions);
    }

    public static boolean needsRuntimePermission() {
        return SpeedLevelUtils.isMarshmallowOrLater();
    }

    public static void markPermissionRequested(){
        PrefUtils.putBooleanStatic("has.request.permission", true);
    }

    public static void requestRequiredPermissions(Activity activity) {
        try{
            // The flag is written before the request, so it stays set even if the request call
            // throws.
            markPermissionRequested();
            EasyPermissions.requestPermissions(activity,
                    "", 10000, requiredPermissions);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static void requestCameraPermission(Activity activity) {
        try {
            EasyPermissions.requestPermissions(activity,
                    "", 10003, new String[]{Manifest.permission.CAMERA});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void requestAudioPermission(Activity activity) {
        try {
            EasyPermissions.requestPermissions(activity,
                    "", 10004, new String[]{Manifest.permission.RECORD_AUDIO});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logPermission(String msg) {
        Logger.debug("Perm", msg);
    }

}
