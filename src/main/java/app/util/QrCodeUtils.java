/*
 * Encodes text into a QR code bitmap with ZXing and can overlay a logo in its centre. The code
 * uses UTF-8, error correction level H and a one-module margin, with black and white opaque
 * pixels. Level H lets the code stay readable even when the logo covers part of it.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * Returns null when the background is null or has zero size. Returns the background itself
     * when the logo is null or empty. Otherwise it returns a new bitmap, or null if drawing
     * throws.
     */
    public static Bitmap overlayLogo(Bitmap bgBitmap, Bitmap overlayBitmap) {
        Bitmap bitmap = null;
        if (bgBitmap == null) {
            return bitmap;
        }
        if (overlayBitmap == null) {
            return bgBitmap;
        }
        int bgHeight = 0, bgWidth = 0, overlayHeight = 0, overlayWidth = 0;
        float times = 1;
        bgHeight = bgBitmap.getHeight();
        bgWidth = bgBitmap.getWidth();
        overlayHeight = overlayBitmap.getHeight();
        overlayWidth = overlayBitmap.getWidth();
        if (bgHeight == 0 || bgWidth == 0) {
            return null;
        }
        if (overlayHeight == 0 || overlayWidth == 0) {
            return bgBitmap;
        }
        // 让overlayBitmap的宽度缩放为bgBitmap的1/5
        times = bgWidth * 1.0f / 5 / overlayWidth;

        try {
            bitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            //首先绘制背景图
            canvas.drawBitmap(bgBitmap, 0, 0, null);
            // 绘制LOGO
            canvas.scale(times, times, bgWidth >> 1, bgHeight >> 1);
            // With a 500x500 background and a 200x200 logo, the logo is drawn at (150,150).
            // Scaling by 0.5 about (250,250) then puts it at 200..300, which is one fifth of the
            // width.
            canvas.drawBitmap(overlayBitmap, (bgWidth - overlayWidth) >> 1, (bgHeight - overlayHeight) >> 1, null);
            // 保存
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logoBitmap) {

        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();

            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            hints.put(EncodeHintType.MARGIN, 1);

            BitMatrix bitMatrix = null;
            try {

                bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width,
                        height, hints);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // Pixels are stored row-major at y*width+x. If encoding failed, the array stays all
            // zero, which gives a fully transparent bitmap.
            int[] pixels = new int[width * height];

            if (bitMatrix != null) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logoBitmap != null)
                bitmap = overlayLogo(bitmap, logoBitmap);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


}
