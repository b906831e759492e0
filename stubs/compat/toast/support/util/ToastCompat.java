// Stand-in for the toast compatibility helper that ToastUtils calls: it shows the toast.
package compat.toast.support.util;

import android.widget.Toast;

public class ToastCompat {

    public static void show(Toast toast) {
        toast.show();
    }
}
