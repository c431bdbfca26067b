/*
 * Static helpers shared across the app: ROM checks built on reading system properties, photo file
 * paths, asset sound playback, network and clipboard access, file reading, a confirm-dialog
 * shortcut, app metadata and decimal rounding. filterTypes fixes an ordered list of filter types
 * that can be indexed by position. Many helpers absorb failures and return null, false or an empty
 * string instead of throwing, so callers must check results. romName is static state written by
 * isRomType.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.solmemex.magnifying.MyApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dialog.MessageDialog;

public class AppUtils {
    /**
     * The order is fixed, so a position in this array identifies a filter; it lists only some of
     * the types FilterResources maps, leaving out SUNRISE, WARM, LOMO, NOSTALGIA, SWEETS, CRAYON
     * and SKETCH.
     */
    public static final MagicFilterType[] filterTypes = new MagicFilterType[]{
            MagicFilterType.NONE,
            MagicFilterType.FAIRYTALE,
            MagicFilterType.SUNSET,
            MagicFilterType.WHITECAT,
            MagicFilterType.BLACKCAT,
            MagicFilterType.SKINWHITEN,
            MagicFilterType.HEALTHY,
            MagicFilterType.ROMANCE,
            MagicFilterType.SAKURA,
            MagicFilterType.ANTIQUE,
            MagicFilterType.CALM,
            MagicFilterType.LATTE,
            MagicFilterType.TENDER,
            MagicFilterType.COOL,
            MagicFilterType.EMERALD,
            MagicFilterType.EVERGREEN,
            MagicFilterType.AMARO,
            MagicFilterType.BRANNAN,
            MagicFilterType.BROOKLYN,
            MagicFilterType.EARLYBIRD,
            MagicFilterType.FREUD,
            MagicFilterType.HEFE,
            MagicFilterType.HUDSON,
            MagicFilterType.INKWELL,
            MagicFilterType.KEVIN,
            MagicFilterType.N1977,
            MagicFilterType.NASHVILLE,
            MagicFilterType.PIXAR,
            MagicFilterType.RISE,
            MagicFilterType.SIERRA,
            MagicFilterType.SUTRO,
            MagicFilterType.TOASTER2,
            MagicFilterType.VALENCIA,
            MagicFilterType.WALDEN,
            MagicFilterType.XPROII
    };

    /**
     * Starts empty and is set to "EMUI" the first time isRomType finds the property; no method in
     * this class resets it.
     */
    public static String romName = "";

    /**
     * Compares romType with the cached romName, which is either empty or "EMUI"; each call runs
     * getprop again even after the name is known.
     */
    public static boolean isRomType(String romType) {
        String s = getSystemProperty("ro.build.version.emui");
        if (!TextUtils.isEmpty(s)) {
            romName = "EMUI";
        }
        return romName.equals(romType);
    }

    /**
     * A null stream is ignored, and any failure to close is printed rather than thrown.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a file from the app's assets through the application context; returns null when it
     * cannot be opened.
     */
    public static AssetFileDescriptor openAssetFd(String filePath) {
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = MyApplication.getContext().getAssets().openFd(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("TAG","getAssetFileDescriptor error"+e.toString());
        }
        return assetFileDescriptor;
    }

    /**
     * Returns a File path for a new photo without creating the file. Above Android 10 it goes in
     * the app's external files directory; otherwise in DCIM/Camera when that folder exists or can
     * be made, and failing that in a Camera folder under the app's external files. Names have
     * one-second resolution, so two calls in the same second give the same path. Returns null if
     * the fallback folder cannot be made.
     */
    public static File createPhotoFile(Context context) {
        // This is resolved before the branch is chosen, so DCIM/Camera may be created even when
        // the newer-API branch ignores it.
        String cameraPath = getCameraDir();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String path = context.getExternalFilesDir(null).getAbsolutePath();
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
            String fileName = "IMG_" + time + ".jpg";
            return new File(path + File.separator + fileName);
        } else if (!TextUtils.isEmpty(cameraPath)) {
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
            String fileName = "IMG_" + time + ".jpg";
            return new File(cameraPath + File.separator + fileName);
        } else {
            // 存放照片的文件夹
            try {
                String albumPath = context.getExternalFilesDir("").getAbsolutePath() + "/Camera";
                File albumFile = new File(albumPath);
                // 判断文件夹是否已经存在
                if (!albumFile.exists()) {
                    // 若不存在，创建文件夹
                    if (!albumFile.mkdirs()) return null;
                }
                String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
                String fileName = "IMG_" + time + ".jpg";
                return new File(albumFile.getPath() + File.separator + fileName);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * 相机目录
     */
    public static String getCameraDirPath() {
        // Adds a trailing separator so callers can append a file name; returns null when the
        // folder cannot be made.
        String cameraPath = getCameraDir();
        if (cameraPath != null) {
            cameraPath += File.separator;
        }
        return cameraPath;
    }

    public static String getCameraDir() {
        // The path is returned only when DCIM/Camera already exists or mkdirs succeeds.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        //创建文件夹
        if (!file.exists() && !file.mkdirs()) return null;
        return file.getPath();
    }

    /**
     * 获取手机品牌
     */
    public static String getManufacturer() {
        // The result is lower-case, or "unknown" when the build value is empty.
        String value = Build.MANUFACTURER;
        if (value != null && value.length() > 0) {
            return value.toLowerCase();
        }
        return "unknown";
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and returns only the first line of its output;
            // returns null when starting the process or reading fails with IOException, and also
            // when the command prints nothing.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * 打开应用设置
     */
    public static void openAppSettings(FragmentActivity activity) {
        try {
            // Opens this app's system details page; the result comes back to the activity with
            // request code 9007. Any failure, such as no matching activity, is printed and
            // ignored.
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(localIntent, 9007);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // True only for an active network that reports itself connected; any exception, including
        // a missing permission, yields false.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo ni = manager.getActiveNetworkInfo();
                if (ni != null && ni.isConnected()) {
                    return ni.getState() == NetworkInfo.State.CONNECTED;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否为华为手机
     */
    public static boolean isHuawei() {
        String manufacturer = getManufacturer();
        return manufacturer.contains("HUAWEI") || manufacturer.contains("OCE") || manufacturer.contains("huawei") || manufacturer.contains("honor") || manufacturer.contains("nova");
    }

    public static boolean isEmui() {
        return isRomType("EMUI");
    }

    public static void playSound(AssetFileDescriptor assetFileDescriptor) {
        try {
            // Each call creates its own player, released when playback completes or fails; an
            // IOException during setup is logged and nothing plays.
            MediaPlayer mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.release();
                return true;
            });
            // The offset and length limit playback to this asset's bytes within the descriptor.
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("TAG","playSound error"+e.toString());
        } finally {
            // The descriptor is closed once setup has finished or failed, because the player no
            // longer needs it after setDataSource returns.
            closeQuietly(assetFileDescriptor);
        }
    }

    public static void playDefaultSound(){
        AppUtils.playSound(AppUtils.openAssetFd("kaka.wav"));
    }

    public static void copyToClipboard(Context context, String character) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the character text is the copied content.
        ClipData clipData = ClipData.newPlainText("HSFAppDemoClip", character);
        clipboardManager.setPrimaryClip(clipData);
    }

    public static byte[] readFileBytes(File file) {
        RandomAccessFile accessFile = null;
        byte[] data = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            // The whole file is read into one array sized from its length cast to int; any failure
            // is printed, and null is returned.
            data = new byte[(int) accessFile.length()];
            accessFile.readFully(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(accessFile);
        }
        return data;
    }

    public static void showConfirmDialog(String title, String message, String confirm, String cancel, MessageDialog.MessageListener listener, Context context) {
        MessageDialog messageDialog = new MessageDialog(context);
        // Empty confirm or cancel text skips the setter, so the buttons keep their layout text and
        // the cancel button is not hidden.
        if (!TextUtils.isEmpty(confirm)) {
            messageDialog.setConfirmText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            messageDialog.setCancelText(cancel);
        }
        messageDialog.setTitle(title);
        messageDialog.setContentText(message);
        messageDialog.setListener(listener);
        // Back cannot close it, and MessageDialog already blocks outside touches, so only the
        // buttons or the close image end it.
        messageDialog.setCancelable(false);
        messageDialog.show();
    }

    public static String urlEncode(byte[] bytes) {
        try {
            // The bytes are decoded as UTF-8 and then form-encoded, so a space becomes '+'; any
            // failure yields an empty string.
            String s = new String(bytes, "UTF-8");
            s = URLEncoder.encode(s, "UTF-8");
            return s;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The manifest meta-data value for key, as a string; "" when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            // A missing metaData bundle throws inside the try, so it also yields "".
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The application icon's resource id, 0 when there is none.
     */
    public static int getAppIconRes(Context context) {
        return context.getApplicationInfo().icon;
    }

    /**
     * Rounds half up to the given number of decimals: 2.345 with 2 gives 2.35.
     */
    public static double round(double value, int scale) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 2.345 is
        // rounded as written rather than as its binary value.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
