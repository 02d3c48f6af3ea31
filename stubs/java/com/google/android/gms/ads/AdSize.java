/*
 * Stand-in for the ads SDK's AdSize, which no registry here serves: the sizes the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Height in dp; -1 width means the full width of the screen. */
    public int getHeight() {
        return height;
    }
}
