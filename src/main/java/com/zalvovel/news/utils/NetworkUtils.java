/*
 * Reports the network as available when any network is connected or connecting. The active network
 * is checked first. If that network is absent or idle, or the query throws, every network from
 * getAllNetworkInfo is scanned. A missing service, or any error during the scan, gives false.
 */
package com.zalvovel.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            }
            try{
                NetworkInfo active = connectivity.getActiveNetworkInfo();
                if (active != null) {
                    if (active.isConnected()) {
                        return true;
                    }
                    // A network that is still connecting counts as available, so callers may start
                    // a request before the link is fully up.
                    if (active.getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }catch(Throwable e){}
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    NetworkInfo.State state = info[i].getState();
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }
}
