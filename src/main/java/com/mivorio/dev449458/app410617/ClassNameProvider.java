package com.mivorio.dev449458.app410617;

import android.content.Context;

/**
 * Provides an array of class names.
 */
public interface ClassNameProvider {

    /**
     * Implementations supply the names for the given context.
     */
    String[] getClassNamesArray(Context c);
}
