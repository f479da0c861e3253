/*
 * Accepts every two-finger update, so the tracker always moves its baseline to the latest event.
 */
package com.mivorio.dev449458.app410617;

public class DefaultMultiTouchListener implements MultiTouchListener {
    @Override public boolean onMultiTouch(MultiTouchTracker detector) { return true;}
}
