// Stand-in for the maker's camera settings: the preview size chosen in settings (0 = camera default).
package lib.camera.core.config;

public class CameraConfig {
    public static int previewWidth;
    public static int previewHeight;
}
