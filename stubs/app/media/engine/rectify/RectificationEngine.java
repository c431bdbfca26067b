// Stand-in for the maker's image rectification engine: nothing is loaded, so nothing to release.
package app.media.engine.rectify;

public class RectificationEngine {

    public static void release() {
    }
}
