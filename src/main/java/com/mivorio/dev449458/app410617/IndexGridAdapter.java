/*
 * Grid adapter that shows one square thumbnail for each name in the photo index array, loading
 * each image from the gallery's asset folder through an ImageLoader. getView reuses recycled rows
 * and their GridViewHolder, tags the thumbnail with the asset path it now expects, and asks the
 * loader for the image. A cached image is set at once. An uncached one arrives later through a
 * TagMatchingImageCallback, which applies it only while the tag still matches.
 */
package com.mivorio.dev449458.app410617;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public final class IndexGridAdapter extends BaseAdapter {

    final Gallery49791 gallery;

    private Context context;
    private ImageLoader imageLoader = null;

    private final LayoutInflater inflater;

    int arrayId = R.array.Gallery49791_photo_index_files;
    Resources resources;
    String[] indexFiles;

    public IndexGridAdapter(Gallery49791 gallery, Context context) {
        this.gallery = gallery;
        resources = gallery.getResources();
        indexFiles = resources.getStringArray(arrayId);

        this.context = context;
        inflater = LayoutInflater.from(context);

        imageLoader = ImageLoader.create(context);
    }

    @Override
    public final int getCount() {
        return indexFiles.length;
    }

    @Override
    public final Object getItem(int arg) {
        // Items are not exposed as objects; the item id is just the position.
        return null;
    }

    @Override
    public final long getItemId(int arg) {
        return arg;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = null;

        if (position >= 0) {
            if (convertView == null) {
                if (inflater != null) {
                    // Inflated against the parent to get layout parameters, but not attached; the
                    // grid attaches the returned row.
                    row = inflater.inflate(R.layout.index_grid_entry, parent, false);

                    if (row != null) {
                        GridViewHolder holder = new GridViewHolder();
                        holder.thumbnail = row.findViewById(R.id.thumbnail);

                        // Forces the thumbnail to a square of gallery.thumbnailSize.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gallery.thumbnailSize, gallery.thumbnailSize);
                        holder.thumbnail.setLayoutParams(params);

                        row.setTag(holder);
                    }
                }
            } else {
                row = convertView;
            }

            if (row != null) {
                GridViewHolder holder = (GridViewHolder) row.getTag();

                if (holder != null && holder.thumbnail != null) {
                    String tagText = Gallery49791.ASSET_FOLDER + indexFiles[position];
                    ImageLoadCallback cb = new TagMatchingImageCallback(holder.thumbnail, tagText);
                    // The tag names the path this view now waits for; once a recycled row is
                    // rebound to another position, an older pending load no longer matches and is
                    // dropped.
                    holder.thumbnail.setTag(tagText);

                    BitmapDrawable bitmapDrawable = imageLoader.loadImage(tagText, cb);
                    if (bitmapDrawable != null) {
                        holder.thumbnail.setImageDrawable(bitmapDrawable);
                        // Clearing the tag after an immediate hit means no pending callback will
                        // apply to this view.
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        return row;
    }
}
