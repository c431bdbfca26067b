package com.solmemex.magnifying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solmemex.magnifying.activity.*;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.InterfaceManager.LoginInterface;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;

/** Text recognition from the tools tab: picture dialog, album, camera, crop, OCR server, result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTest {
    static final String TEXT = "HELLO WORLD\nMAGNIFIER 2024\n", NO_TEXT = "未能识别到文字信息，请检查图片文字内容是否清晰后重新上传识别~";
    MainActivity main;
    MainFragment frag;

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** A new user opens the tools tab and signs in when the OCR button asks for it. */
    void start(boolean signIn) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewBinding.layoutTabScan.performClick();
        frag = main.mainFragment;
        assertTrue(AppTestSupport.waitFor(() -> frag.accessToken != null, 15000));
        if (!signIn) return;
        ocr();
        Dialog login = dialog("DialogExit");
        assertEquals("还未登录，是否立即登录？", ((TextView) login.findViewById(R.id.message)).getText().toString());
        login.findViewById(R.id.btconfirm).performClick();
        assertEquals(LoginDH193Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        String name = "ocr" + System.nanoTime();
        LoginInterface.registerLogin2(name, "123456");
        Thread.sleep(1000);
        LoginInterface.Login(name, "123456");
        assertTrue(AppTestSupport.waitFor(() -> CacheUtils.getLoginData().getToken() != null, 10000));
    }

    void ocr() {
        frag.viewBinding.btnOcr.performClick();
        AppTestSupport.idle(300);
    }

    Dialog dialog(String tag) {
        DialogFragment fragment = (DialogFragment) frag.getChildFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /** Picks album (true) or camera in the picture dialog. */
    void choose(boolean album) {
        ocr();
        dialog("PictureDialog").findViewById(album ? R.id.dialog_picture_album_btn : R.id.dialog_picture_takephoto_btn).performClick();
        AppTestSupport.idle(300);
    }

    /** Confirms the app's own prompt (MessageDialog), then answers the system's permission screen. */
    void permit(String shot, boolean grant) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        AppTestSupport.save(prompt.getWindow().getDecorView(), shot);
        prompt.findViewById(2131230849).performClick();
        Intent asked;
        do asked = shadowOf(main).getNextStartedActivity(); while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction()));
        String[] names = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        if (grant) shadowOf(main.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? 0 : -1);
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        AppTestSupport.idle(300);
    }

    static File picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 40, 110 + i * 100, paint);
        File file = File.createTempFile("ocr", ".png");
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the pending request with the given result, as the picker or camera app would. */
    Intent answer(int code, Intent data) {
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(asked, code, data);
        AppTestSupport.idle(300);
        return asked;
    }

    /** The crop screen the app opened: taps its crop icon and hands its result back. */
    void crop(String shot) {
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, asked).setup().get();
        if (!crop.isFinishing()) AppTestSupport.shot(crop, shot);
        if (!crop.isFinishing()) ((ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        shadowOf(main).receiveResult(asked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppTestSupport.idle(100);
    }

    ORCDetailsActivity result(String shot) {
        Dialog loading = frag.loadingDialog2.getDialog();
        assertTrue(loading.isShowing());
        AppTestSupport.save(loading.getWindow().getDecorView(), shot + "_loading");
        Intent[] next = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && String.valueOf(next[0].getComponent()).contains("ORCDetails"), 30000));
        assertFalse(loading.isShowing());
        ORCDetailsActivity shown = Robolectric.buildActivity(ORCDetailsActivity.class, next[0]).setup().get();
        AppTestSupport.shot(shown, shot);
        return shown;
    }

    @Test
    public void albumShowsTheLinesReadAndBlankPictureToasts() throws Exception {
        start(true);
        choose(true);
        permit("ocr_album_storage_prompt", true);
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(TEXT))));
        crop("ocr_album_crop");
        assertEquals(TEXT, result("ocr_album_result").viewBinding.i.getText().toString());

        choose(true);
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(""))));
        crop("ocr_album_crop_blank");
        assertTrue(AppTestSupport.waitFor(() -> NO_TEXT.equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(frag.loadingDialog2.isAdded());
    }

    @Test
    public void cameraCapturesThenCrops() throws Exception {
        start(true);
        choose(false);
        permit("ocr_camera_storage_prompt", true);
        permit("ocr_camera_prompt", true);
        AppTestSupport.save(dialog("PictureDialog").getWindow().getDecorView(), "ocr_camera_dialog_again");
        dialog("PictureDialog").findViewById(R.id.dialog_picture_takephoto_btn).performClick();
        AppTestSupport.idle(300);
        // The camera app writes a broken picture: the crop screen reports the error.
        java.nio.file.Files.write(app.util.ImageCropHelper.getInstance().tempFile.toPath(), new byte[]{1, 2, 3});
        answer(Activity.RESULT_OK, null);
        crop(null);
        assertEquals("无法读取图片", ShadowToast.getTextOfLatestToast());

        choose(false);
        Intent capture = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write(java.nio.file.Files.readAllBytes(picture(TEXT).toPath()));
        }
        answer(Activity.RESULT_OK, null);
        crop("ocr_camera_crop");
        assertEquals(TEXT, result("ocr_camera_result").viewBinding.i.getText().toString());
    }

    /** The system gallery: one picture whose file path (the DATA column) is Gallery.path. */
    public static class Gallery extends android.content.ContentProvider {
        static String path;
        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void huaweiUsesTheSystemGalleryPath() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        start(true);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = "";
        choose(true);
        permit("ocr_huawei_storage_prompt", true);
        assertEquals(Intent.ACTION_PICK, answer(Activity.RESULT_OK, new Intent().setData(picked)).getAction());
        assertEquals("读取图片失败，请重试！", AppTestSupport.toastText());

        Gallery.path = picture(TEXT).getPath();
        choose(true);
        answer(Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(TEXT, result("ocr_huawei_result").viewBinding.i.getText().toString());
    }

    @Test
    public void withoutNetworkTheButtonOnlyToastsAndATapRefetchesTheToken() throws Exception {
        start(false);
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo network = ((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        frag.accessToken = null; // what the launch fetch leaves without a network
        ocr();
        assertEquals("请检查网络状况", ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitFor(() -> frag.accessToken != null, 1000);
        assertNull(frag.accessToken);

        connectivity.setActiveNetworkInfo(network);
        ocr();
        assertTrue(AppTestSupport.waitFor(() -> frag.accessToken != null && frag.accessToken.access_token != null, 10000));
        assertNull(dialog("DialogExit"));
    }

    @Test
    public void pictureDialogHidesAlbumOnFlagOrVivoAndRefusedStorageOffersSettings() throws Exception {
        start(true);
        choose(true);
        permit("ocr_storage_prompt", false);
        Dialog manual = ShadowDialog.getLatestDialog();
        AppTestSupport.save(manual.getWindow().getDecorView(), "ocr_storage_refused");
        manual.findViewById(2131230849).performClick();
        assertEquals(9007, shadowOf(main).getNextStartedActivityForResult().requestCode);

        CacheUtils.getLoginData().getConfigs().put("numberFlag", "1");
        ocr();
        AppTestSupport.save(dialog("PictureDialog").getWindow().getDecorView(), "ocr_dialog_flag1");
        assertEquals(View.GONE, dialog("PictureDialog").findViewById(R.id.dialog_picture_album_btn).getVisibility());
        dialog("PictureDialog").findViewById(R.id.iv_close).performClick();
        AppTestSupport.idle(300);

        CacheUtils.getLoginData().getConfigs().put("numberFlag", "0");
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo");
        ocr();
        assertEquals(View.GONE, dialog("PictureDialog").findViewById(R.id.dialog_picture_album_btn).getVisibility());
        assertEquals(View.VISIBLE, dialog("PictureDialog").findViewById(R.id.dialog_picture_takephoto_btn).getVisibility());
    }

    ORCDetailsActivity open(String text) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ORCDetailsActivity.startIntent(caller, text);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ORCDetailsActivity.class, intent).setup().get();
    }

    int speaker(ORCDetailsActivity screen) {
        return shadowOf(screen.viewBinding.d.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void resultScreenResizesCopiesAndReadsAloud() {
        ORCDetailsActivity screen = open(TEXT);
        TextView size = screen.viewBinding.h;
        screen.viewBinding.b.performClick();
        assertEquals("17", size.getText().toString());
        screen.viewBinding.b.performLongClick();
        AppTestSupport.idle(250);
        screen.viewBinding.b.performClick();
        AppTestSupport.idle(500);
        assertEquals("23", size.getText().toString());
        assertEquals(23f * screen.getResources().getDisplayMetrics().scaledDensity, screen.viewBinding.i.getTextSize(), 0.01f);
        // Shrinking by long press stops at 2 and above; clicks never go below 1.
        screen.viewBinding.g.performLongClick();
        AppTestSupport.idle(3000);
        assertEquals("3", size.getText().toString());
        for (int i = 0; i < 3; i++) screen.viewBinding.g.performClick();
        assertEquals("1", size.getText().toString());

        screen.viewBinding.e.performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TEXT, ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        AppTestSupport.idle(100);
        screen.viewBinding.f.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.runOneTask();
        looper.runOneTask();
        assertEquals(R.mipmap.speaker_off, speaker(screen));
        assertEquals(TEXT, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        AppTestSupport.shot(screen, "ocr_result_speaking");
        screen.viewBinding.f.performClick();
        assertEquals(R.mipmap.speaker_on, speaker(screen));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
        // A finished reading resets the icon, so the next tap reads again.
        AppTestSupport.idle(100);
        screen.viewBinding.f.performClick();
        AppTestSupport.idle(100);
        assertEquals(R.mipmap.speaker_on, speaker(screen));
        assertEquals(2, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().size());
    }

    @Test
    public void emptyResultToastsInsteadOfReadingOrCopying() {
        ORCDetailsActivity screen = open("");
        assertEquals("未识别到文字内容", ShadowToast.getTextOfLatestToast());
        AppTestSupport.shot(screen, "ocr_result_empty");
        ShadowToast.reset();
        screen.viewBinding.f.performClick();
        assertEquals("未识别到文字内容", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.viewBinding.e.performClick();
        assertEquals("未识别到文字内容", ShadowToast.getTextOfLatestToast());
        assertNull(((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().isEmpty());
    }
}
