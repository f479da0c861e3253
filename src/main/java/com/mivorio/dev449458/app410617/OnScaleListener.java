package com.mivorio.dev449458.app410617;

/**
 * Receives each step of a pinch: the factor since the last accepted step and the fingers' midpoint.
 */
public interface OnScaleListener {
    /**
     * The factor is only the step since the last accepted one, not the total since the pinch
     * began, so multiply it into a running scale.
     */
    boolean onScale(float scaleFactor, float focusX, float focusY);
}
