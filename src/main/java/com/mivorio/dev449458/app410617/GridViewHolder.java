/*
 * Stored as a grid row's tag so the thumbnail lookup happens once.
 */
package com.mivorio.dev449458.app410617;

import android.widget.ImageView;

final class GridViewHolder {

    ImageView thumbnail = null;
}
