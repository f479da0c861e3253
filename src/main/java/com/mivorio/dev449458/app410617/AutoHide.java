package com.mivorio.dev449458.app410617;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's auto-hide setting: the boolean "auto_hide" in the default preferences, on unless set off.
 */
final class AutoHide {

    static boolean isEnabled(Context context) {
        // An unset key reads as true; only a stored false turns auto-hide off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_hide", true);
    }
}
