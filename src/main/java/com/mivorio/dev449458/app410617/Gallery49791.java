/*
 * Shows the photo thumbnails in a grid that fits as many columns of the thumbnail width as the
 * screen allows, with an adapter and click listener built around this activity. A long press on a
 * grid item opens a context menu whose one entry decodes that photo's full asset and hands it to
 * WallpaperManager. settingWallpaper then stays true until the receiver registered in onCreate
 * reports the change through onWallpaperSet. The static setWallpaper is shared with the photo
 * screen, which passes its pager position instead.
 */
package com.mivorio.dev449458.app410617;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher screen: a grid of thumbnails, one per photo.
 */
public class Gallery49791 extends Activity {
    /**
     * A file name from the photo_files string array is appended to this prefix, so the prefix ends
     * with the separator.
     */
    static final String ASSET_FOLDER = "Gallery49791/gallery_410617_449458_49791/";

    /**
     * Read in pixels from the thumbnail_size dimension in onCreate; it sets the grid's column
     * width.
     */
    int thumbnailSize;

    /** True from choosing "Set as wallpaper" until the system reports the change. */
    boolean settingWallpaper = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so each created activity holds one
     * registration.
     */
    private GalleryWallpaperReceiver wallpaperReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);

        GridView grid = new GridView(this);
        grid.setColumnWidth(thumbnailSize);
        // AUTO_FIT lets the grid fit as many columns of thumbnailSize as its width allows.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setAdapter(new IndexGridAdapter(this, this));
        grid.setOnItemClickListener(new IndexItemClickListener(this));
        // Lets a long press on a grid item open the menu built in onCreateContextMenu.
        registerForContextMenu(grid);
        setContentView(grid);

        wallpaperReceiver = new GalleryWallpaperReceiver(this);
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(R.string.set_as_wallpaper);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info's position is the long-pressed grid item; when setWallpaper returns false,
        // settingWallpaper stays false.
        settingWallpaper = setWallpaper(this, ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        return true;
    }

    void onWallpaperSet() {
        settingWallpaper = false;
    }

    /**
     * Sets the full photo at the position as the wallpaper; the system then sends
     * ACTION_WALLPAPER_CHANGED. Returns false when the photo could not be set.
     */
    static boolean setWallpaper(Context context, int position) {
        // The position indexes the photo_files array; a position past its end throws
        // ArrayIndexOutOfBoundsException.
        String file = context.getResources().getStringArray(R.array.Gallery49791_photo_files)[position];

        try {
            InputStream in = context.getAssets().open(ASSET_FOLDER + file);

            try {
                // decodeSampledBitmap reduces a large image before WallpaperManager gets it; a
                // 3000 by 2000 PNG comes back 750 by 500.
                WallpaperManager.getInstance(context).setBitmap(ImageUtils.decodeSampledBitmap(in));
            } finally {
                // The finally closes the stream whether decoding and setBitmap succeed or throw.
                in.close();
            }

            return true;
        } catch (IOException e) {
            // An IOException from opening the asset, setting the bitmap or closing the stream
            // becomes false rather than being thrown.
            return false;
        }
    }
}
