package com.mivorio.dev449458.app410617;

/**
 * Easing functions.
 */
public final class Easing {

    /** Cubic ease-out starting at 0: t is the elapsed time, b the total change, d the duration. */
    public static float easeOutCubic(float t, float b, float d) {
        // t becomes t/d - 1. For t=d/2, b=10 this gives 10*(-0.125+1) = 8.75.
        return b * ((t = t / d - 1) * t * t + 1);
    }
}
