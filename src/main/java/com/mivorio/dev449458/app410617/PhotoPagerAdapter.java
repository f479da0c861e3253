/*
 * Pager adapter that creates one PhotoViewerFragment for each entry of the photo file array. It
 * keeps weak references to live fragments by position. getItem builds a fragment from the file,
 * title and caption at the same index. instantiateItem and destroyItem maintain the reference map
 * that getCachedFragment reads.
 */
package com.mivorio.dev449458.app410617;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private Map<Integer, WeakReference<PhotoViewerFragment>> fragmentCache = new HashMap<>();
    final Gallery49791_Content content;

    public PhotoPagerAdapter(Gallery49791_Content content, FragmentManager mgr) {
        super(mgr);
        this.content = content;
    }

    @Override
    public final int getCount() {
        // Re-read from resources on every call, so it follows the file array's length.
        return content.getResources().getStringArray(R.array.Gallery49791_photo_files).length;
    }

    @Override
    public final Fragment getItem(int position) {
        Resources resources = content.getResources();

        if (resources != null) {
            String[] photoFiles = resources.getStringArray(R.array.Gallery49791_photo_files);
            String[] photoTitles = resources.getStringArray(R.array.Gallery49791_photo_titles);
            String[] photoDescriptions = resources.getStringArray(R.array.Gallery49791_photo_captions);

            if (photoFiles != null && photoTitles != null && photoDescriptions != null) {
                // Titles and captions are read at the same position, so those arrays need at least
                // as many entries as the file array.
                String photoFileName = photoFiles[position];
                String title = photoTitles[position];
                String description = photoDescriptions[position];

                return PhotoViewerFragment.newInstance(Gallery49791.ASSET_FOLDER + photoFileName, title, description, content.visible, content.displayOption);
            }
        }

        return null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an existing fragment without calling getItem, so the map is
        // refreshed on every instantiation.
        Object obj = super.instantiateItem(container, position);

        if (obj != null) {
            PhotoViewerFragment f = (PhotoViewerFragment) obj;
            // Keep a weak reference to the fragment so it can be looked up by position.
            WeakReference<PhotoViewerFragment> fragRef = fragmentCache.get(position);
            if (fragRef != null) {
                fragRef.clear();
            }

            fragmentCache.put(position, new WeakReference<>(f));
        }

        return obj;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        WeakReference<PhotoViewerFragment> fragRef = fragmentCache.get(position);

        // Only the reference is cleared; its map entry stays, so getCachedFragment returns null
        // for a destroyed position.
        if (fragRef != null) {
            fragRef.clear();
        }
    }

    public final Fragment getCachedFragment(int position) {
        WeakReference<PhotoViewerFragment> fragRef = fragmentCache.get(position);
        // Null when the position was never instantiated, has been destroyed, or its fragment was
        // collected.
        return fragRef != null ? fragRef.get() : null;
    }
}
