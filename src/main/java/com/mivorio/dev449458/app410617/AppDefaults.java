/*
 * Holds one shared Defaults instance, built once when the class is first used.
 */
package com.mivorio.dev449458.app410617;

final class AppDefaults {
    public static final Defaults defaults;

    static {
        defaults = new Defaults((byte) 0);
    }
}
