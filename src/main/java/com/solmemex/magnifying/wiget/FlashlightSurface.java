/*
 * Opens the default camera when its surface appears, shows the preview on that surface, and lets
 * callers switch the flash between torch and off. state records the open result: 0 before
 * surfaceCreated, 1 after a successful open, 2 after a failure, in which case surfaceChanged does
 * nothing. surfaceChanged starts the preview, setting JPEG format and a preview size only when
 * zoom is reported. surfaceDestroyed stops and releases the camera and clears the field, so later
 * flash calls are ignored.
 */
package com.solmemex.magnifying.wiget;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solmemex.magnifying.MyApplication;

import java.lang.reflect.Method;
import java.util.List;

public class FlashlightSurface extends SurfaceView implements SurfaceHolder.Callback {

    public Camera camera;

    public Camera.Parameters cameraParameters;

    public SurfaceHolder surfaceHolder;

    public int state;

    public FlashlightSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceHolder = getHolder();
        state = 0;
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

    }

    /**
     * Looks the method up by name at run time and invokes it. Any failure is printed and the
     * orientation stays as it was.
     */
    private void setDisplayOrientation(int degree) {
        try {
            Method method = camera.getClass().getMethod("setDisplayOrientation",
                    new Class[]{int.class});
            if (method != null) {
                method.invoke(camera, degree);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current parameters, changes only the flash mode and writes them back, so the
     * preview size chosen in surfaceChanged stays in place.
     */
    public void setFlashlightSwitch(boolean on) {
        if (camera == null) {
            return;
        }
        cameraParameters = camera.getParameters();
        if (on) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        camera.setParameters(cameraParameters);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (state == 2) {
                return;
            }
            cameraParameters = camera.getParameters();
            // With no zoom range or no zoom support, the preview starts with the camera's current
            // parameters, and neither format nor size is set.
            if (camera.getParameters().getMaxZoom() == 0) {
                camera.startPreview();
                return;
            }
            if (!cameraParameters.isZoomSupported()) {
                camera.startPreview();
                return;
            }
        } catch (Exception e) {
            camera.startPreview();
            e.printStackTrace();
            return;
        }

        if (cameraParameters != null) {
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
        }

        if (cameraParameters != null) {
            List<Camera.Size> sizes = cameraParameters.getSupportedPreviewSizes();
            Camera.Size optimalSize = null;
            if (sizes != null) {
                // The loop does not stop at a match, so the last size matching the screen width or
                // height wins. With screen width 1080, sizes 1080 x 720 then 1080 x 1080 both
                // match, and 1080 x 1080 is kept.
                for (int i = 0; i < sizes.size(); i++) {
                    Camera.Size size = sizes.get(i);
                    if (size.width == MyApplication.screenWidth || size.height == MyApplication.screenHeight) {
                        optimalSize = size;
                    }
                }
            }

            // When nothing matches, the first listed size is used.
            if (optimalSize == null) {
                if (sizes != null && sizes.size() > 0) {
                    optimalSize = sizes.get(0);
                }
            }

            if (cameraParameters != null && optimalSize != null) {
                cameraParameters.setPreviewSize(optimalSize.width, optimalSize.height);
                camera.setParameters(cameraParameters);
                camera.startPreview();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            state = 1;
        } catch (Exception e) {
            state = 2;
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
