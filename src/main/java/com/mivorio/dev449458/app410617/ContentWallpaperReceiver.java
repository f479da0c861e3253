/*
 * Broadcast receiver for the content screen. While its settingWallpaper flag is set, the receiver
 * shows a long success toast and then calls onWallpaperSet. Broadcasts that arrive while the flag
 * is clear are ignored.
 */
package com.mivorio.dev449458.app410617;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class ContentWallpaperReceiver extends BroadcastReceiver {

    final Gallery49791_Content content;

    ContentWallpaperReceiver(Gallery49791_Content content) {
        this.content = content;
    }

    @Override
    public final void onReceive(Context c, Intent i) {
        if (content.settingWallpaper) {
            Toast t = Toast.makeText(c, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
            t.show();

            content.onWallpaperSet();
        }
    }
}
