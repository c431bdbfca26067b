// Stand-in for the magicfilter camera library's result event, posted on EventBus.
package d.m.a;

import android.graphics.Bitmap;

import java.io.File;

public class a {
    /** Photo taken (b the bitmap, c the request). */
    public static final int d = 1;
    /** Preview running. */
    public static final int e = 2;
    /** Photo saved. */
    public static final int f = 3;
    /** Photo saved, to be added to the album. */
    public static final int g = 4;

    public int a;
    public Bitmap b;
    public c c;

    public a(int kind, Bitmap bitmap, c request) {
        a = kind;
        b = bitmap;
        c = request;
    }

    /** A capture request: b is the file the photo is saved into. */
    public static class c {
        public File b;

        public c(File file) {
            b = file;
        }
    }
}
