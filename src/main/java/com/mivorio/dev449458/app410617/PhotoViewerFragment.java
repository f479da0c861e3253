/*
 * Builds one pager page from the arguments that newInstance packs into a Bundle: the asset path,
 * title, description, text visibility and display option. onCreateView inflates the layout, fills
 * in the text and shows or hides it, and asks the activity's shared ImageLoader for the photo. A
 * cached drawable is applied at once without a fade; otherwise onImageLoaded applies it later with
 * one. A tap on the photo goes to the activity, which flips the text on every cached page.
 */
package com.mivorio.dev449458.app410617;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo with its title and caption.
 */
public final class PhotoViewerFragment extends Fragment implements ImageLoadCallback, View.OnClickListener {
    ImageViewTouch photo;
    TextView title;
    TextView caption;

    /**
     * Values travel in the arguments Bundle because Android keeps a fragment's arguments when it
     * recreates the fragment.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String description, boolean visible, int displayOption) {
        Bundle args = new Bundle();
        args.putString("asset_path", assetPath);
        args.putString("title", title);
        args.putString("description", description);
        args.putBoolean("visible", visible);
        args.putInt("display_option", displayOption);

        PhotoViewerFragment f = new PhotoViewerFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_viewer, container, false);
        photo = page.findViewById(R.id.photo);
        title = page.findViewById(R.id.title);
        caption = page.findViewById(R.id.caption);

        title.setText(args.getString("title"));
        caption.setText(args.getString("description"));
        showText(args.getBoolean("visible"));
        photo.setOnClickListener(this);
        // The activity receives the context menu, so a long press here sets the pager's current
        // photo as wallpaper.
        getActivity().registerForContextMenu(photo);

        // The host must be Gallery49791_Content; any other activity makes this cast throw
        // ClassCastException.
        ImageLoader loader = ((Gallery49791_Content) getActivity()).imageLoader;
        BitmapDrawable drawable = loader.loadImage(args.getString("asset_path"), this);
        // Null means the image was not cached, and the loader will deliver it later through
        // onImageLoaded.
        if (drawable != null) {
            photo.applyImage(drawable, args.getInt("display_option"), false);
        }

        return page;
    }

    @Override
    public void onImageLoaded(BitmapDrawable drawable) {
        // Here the image arrives after the page was shown, so it fades in.
        photo.applyImage(drawable, getArguments().getInt("display_option"), true);
    }

    /** A tap on the photo shows or hides the text on every page. */
    @Override
    public void onClick(View v) {
        ((Gallery49791_Content) getActivity()).toggleVisible();
    }

    /**
     * GONE rather than INVISIBLE lets the layout take back the text's space.
     */
    void showText(boolean visible) {
        title.setVisibility(visible ? View.VISIBLE : View.GONE);
        caption.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
