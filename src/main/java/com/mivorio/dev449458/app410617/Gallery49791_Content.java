package com.mivorio.dev449458.app410617;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

/**
 * The photo screen: one page per photo, opened at the photo given by the extra "index_position".
 */
public class Gallery49791_Content extends FragmentActivity {

    /** Whether titles and captions show; a tap on the photo flips it. */
    boolean visible = true;

    /** How a photo is first fitted to its view. */
    int displayOption;

    /**
     * True from choosing "Set as wallpaper" until the receiver calls onWallpaperSet.
     */
    boolean settingWallpaper = false;

    ImageLoader imageLoader;
    PhotoPagerAdapter adapter;
    ViewPager pager;
    private ContentWallpaperReceiver wallpaperReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_pager);
        displayOption = getResources().getInteger(R.integer.Gallery49791_display_option);
        // Made before the adapter exists, because each page reads imageLoader in its onCreateView.
        imageLoader = ImageLoader.create(this);

        adapter = new PhotoPagerAdapter(this, getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Opens on the first photo when the extra is absent; false jumps straight to the page with
        // no scroll animation.
        pager.setCurrentItem(getIntent().getIntExtra("index_position", 0), false);

        wallpaperReceiver = new ContentWallpaperReceiver(this);
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    /** Flips whether titles and captions show, on every page the adapter holds. */
    void toggleVisible() {
        visible = !visible;

        for (int i = 0; i < adapter.getCount(); i++) {
            // A null result means the adapter holds no page there, so that position is skipped.
            PhotoViewerFragment f = (PhotoViewerFragment) adapter.getCachedFragment(i);

            if (f != null) {
                f.showText(visible);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(R.string.set_as_wallpaper);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu is registered on the photo view, which gives no adapter position, so the page
        // on screen is used.
        settingWallpaper = Gallery49791.setWallpaper(this, pager.getCurrentItem());
        return true;
    }

    void onWallpaperSet() {
        settingWallpaper = false;
    }
}
