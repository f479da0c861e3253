package com.mivorio.dev449458.app410617;

import android.content.Context;
import android.view.View;

/**
 * The view type of AnimatedPanel's field.
 */
public class PanelView extends View {

    /**
     * With no constructor taking attributes, this view can be made in code but not inflated from
     * XML.
     */
    public PanelView(Context context) {
        super(context);
    }
}
