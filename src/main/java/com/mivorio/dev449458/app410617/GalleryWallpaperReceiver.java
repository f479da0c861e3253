/*
 * Broadcast receiver for the gallery screen. While its settingWallpaper flag is set, the receiver
 * shows a long success toast and calls onWallpaperSet. Broadcasts that arrive while the flag is
 * clear do nothing.
 */
package com.mivorio.dev449458.app410617;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class GalleryWallpaperReceiver extends BroadcastReceiver {

    final Gallery49791 gallery;

    GalleryWallpaperReceiver(Gallery49791 gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onReceive(Context c, Intent i) {
        if (gallery.settingWallpaper) {
            Toast t = Toast.makeText(c, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
            t.show();
            gallery.onWallpaperSet();
        }
    }
}
