// Stand-in for the mobile ads SDK's AdSize: a banner's width and height in dp.
package com.google.android.gms.ads;

public class AdSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
