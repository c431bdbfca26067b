// Stand-in for the magicfilter camera library's filtered preview view: a plain camera preview.
package com.seu.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.greenrobot.eventbus.EventBus;

import java.io.FileOutputStream;
import java.util.List;

import d.m.a.a;
import lib.camera.core.config.CameraConfig;

public class MagicCameraView extends SurfaceView {
    /** The camera's preview sizes, known once the preview has started. */
    public List<Camera.Size> n;

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        d.m.a.c.a.release();
    }

    /** Opens the camera if needed and starts the preview at the size chosen in settings. */
    public void start() {
        try {
            if (d.m.a.c.a.a() == null) {
                d.m.a.c.a.e();
            }
            Camera camera = d.m.a.c.a.a();
            Camera.Parameters parameters = camera.getParameters();
            n = parameters.getSupportedPreviewSizes();
            if (CameraConfig.previewWidth != 0 && CameraConfig.previewHeight != 0) {
                parameters.setPreviewSize(CameraConfig.previewWidth, CameraConfig.previewHeight);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            EventBus.getDefault().post(new a(a.e, null, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Back to the live preview after a capture. */
    public void l() {
        start();
    }

    /** Writes the photo into the request's file, then reports it saved and to be added to the album. */
    public void h(Bitmap bitmap, a.c request) {
        try (FileOutputStream out = new FileOutputStream(request.b)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        EventBus.getDefault().post(new a(a.g, null, request));
        EventBus.getDefault().post(new a(a.f, null, request));
    }
}
