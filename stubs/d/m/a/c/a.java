// Stand-in for the magicfilter camera library's camera holder: the one open android.hardware.Camera.
package d.m.a.c;

import android.hardware.Camera;

public class a {
    /** Facing of the open camera (Camera.CameraInfo.CAMERA_FACING_BACK or _FRONT). */
    public static int b_3 = Camera.CameraInfo.CAMERA_FACING_BACK;
    private static Camera camera;

    public static Camera a() {
        return camera;
    }

    /** Opens the camera facing b_3; without one, the default camera (back facing). */
    public static void e() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == b_3) {
                camera = Camera.open(i);
                return;
            }
        }
        camera = Camera.open();
        b_3 = Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public static void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
