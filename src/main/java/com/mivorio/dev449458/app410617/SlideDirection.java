package com.mivorio.dev449458.app410617;

/**
 * How AnimatedPanel slides its view out once shown; NONE leaves it in place.
 */
public enum SlideDirection {
    /**
     * Only NONE keeps an auto-hidden panel on screen; UP and DOWN both end hidden.
     */
    UP, DOWN, NONE
}
