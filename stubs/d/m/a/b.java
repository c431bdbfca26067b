// Stand-in for the magicfilter camera library's camera helper: capture, filter choice, camera switch.
package d.m.a;

import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.seu.magicfilter.widget.MagicCameraView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class b {
    private final MagicCameraView view;
    /** The chosen filter; the preview and photos are not re-rendered with it. */
    public MagicFilterType filter = MagicFilterType.NONE;

    private b(MagicCameraView view) {
        this.view = view;
    }

    /** Takes a picture; the decoded photo is posted as kind d with a request for file. */
    public void a(File file, Camera.ShutterCallback shutter) {
        d.m.a.c.a.a().takePicture(shutter, null, (data, camera) -> EventBus.getDefault()
                .post(new a(a.d, BitmapFactory.decodeByteArray(data, 0, data.length), new a.c(file))));
    }

    /** Takes a picture with the chosen filter (mode 1). */
    public void b(File file, Camera.ShutterCallback shutter, int mode) {
        a(file, shutter);
    }

    public void c(MagicFilterType type) {
        filter = type;
    }

    /** Switches between the back and the front camera. */
    public void d() {
        d.m.a.c.a.release();
        d.m.a.c.a.b_3 = d.m.a.c.a.b_3 == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        view.start();
    }

    public static class b_2 {
        public b a(MagicCameraView view) {
            return new b(view);
        }
    }
}
