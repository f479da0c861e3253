package com.mivorio.dev449458.app410617;

/**
 * The app's shared defaults, made once by AppDefaults; it holds no state yet.
 */
final class Defaults {

    /**
     * Package-private, so only code in this package can make one.
     */
    Defaults(byte variant) {
    }
}
