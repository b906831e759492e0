// Stand-in for the shared preferences provider that PrefUtils calls: it hands out the context's
// own SharedPreferences file of that name and mode.
package storage.prefs.shared.provider;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsProvider {

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
