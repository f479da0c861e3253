package com.mivorio.dev449458.app410617;

import android.graphics.drawable.Drawable;

/**
 * An image waiting to be applied to an ImageViewTouchBase, with its fit option.
 */
final class ImageParams {
    /**
     * Options is compared with ImageViewTouchBase.FIT_FILL; any other value shows the whole photo.
     */
    final Drawable content;
    private final int options;

    ImageParams(Drawable content, int options) {
        this.content = content;
        this.options = options;
    }

    int getOptions() {
        return options;
    }
}
