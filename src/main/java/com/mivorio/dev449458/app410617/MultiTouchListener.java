/*
 * Called for each two-finger move; returning true advances the tracker's baseline.
 */
package com.mivorio.dev449458.app410617;

public interface MultiTouchListener {
    boolean onMultiTouch(MultiTouchTracker detector);
}
