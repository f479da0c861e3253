package com.mivorio.dev449458.app410617;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * A callback for loading images from collections which will compare the tag once the image is loaded
 * and only set the drawable if there is a tag pattern match.
 */
public final class TagMatchingImageCallback implements ImageLoadCallback {

    private final SoftReference<ImageView> imageViewRef;

    private final String expectedTag;

    public TagMatchingImageCallback(ImageView imageView, String expectedTag) {
        // Soft, so a discarded view can be collected before the load finishes.
        imageViewRef = new SoftReference<>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        ImageView imageView = imageViewRef.get();

        if (imageView == null) {
            //Reference has been cleared, so cannot set the image drawable.
            return;
        }

        Object tag = imageView.getTag();

        // A null or non-string tag means the view was reused or already filled.
        if (tag instanceof String) {
            String strTag = (String) tag;

            // The match ignores case; the tag is cleared afterwards so later callbacks do not
            // overwrite the image.
            if (strTag.equalsIgnoreCase(expectedTag)) {
                imageView.setImageDrawable(drawable);
                imageView.setTag(null);
            }
        }
    }
}
