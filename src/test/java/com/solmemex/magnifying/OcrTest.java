/*
 * Runs text recognition end to end from the tools tab under Robolectric. start builds
 * MainActivity, waits for the fragment's accessToken and can sign in a fresh user through the
 * login prompt. The helpers then stand in for each outside party: choose taps the picture dialog,
 * permit answers the app prompt and the system permission screen, answer returns the picker or
 * camera result, crop runs UCropActivity and hands back its result, and result waits for
 * ORCDetailsActivity. Calls must follow the app's order, because each helper consumes the next
 * intent queued on the main activity's shadow. Later tests drive the result screen alone and cover
 * network, token and lifecycle failures.
 */
package com.solmemex.magnifying;

import static com.solmemex.magnifying.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.*;
import android.graphics.*;
import android.net.*;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solmemex.magnifying.activity.*;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.InterfaceManager.LoginInterface;
import com.yalantis.ucrop.UCropActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;

/** Text recognition from the tools tab: picture dialog, album, camera, crop, OCR server, result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTest {
    /**
     * Two lines, each ending in a newline. The result screen must show this text unchanged, so
     * recognition has to keep both line breaks, including the trailing one.
     */
    static final String TEXT = "HELLO WORLD\nMAGNIFIER 2024\n";
    ActivityController<MainActivity> screen;
    MainActivity main;
    MainFragment frag;

    @Before
    public void setUp() {
        AppTestSupport.startTest();
    }

    /** A new user opens the tools tab and signs in when the OCR button asks for it. */
    void start(boolean signIn) throws Exception {
        // The controller is kept so that a test can pause, stop and destroy the screen while
        // recognition is running.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        main.viewBinding.layoutTabScan.performClick();
        frag = main.mainFragment;
        // The token is fetched when the tab opens, and nothing proceeds until it has arrived (up
        // to 15 s).
        assertTrue(waitFor(() -> frag.accessToken != null, 15000));
        if (!signIn) return;
        // Tapping OCR while signed out shows the DialogExit login prompt instead of the picture
        // dialog.
        ocr();
        Dialog login = dialog("DialogExit");
        assertEquals("还未登录，是否立即登录？", ((TextView) login.findViewById(R.id.message)).getText().toString());
        login.findViewById(R.id.btconfirm).performClick();
        // The login screen is only checked, never built; the sign-in itself goes straight through
        // LoginInterface.
        assertEquals(LoginDH193Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The nanoTime suffix gives every run a new user name, so registration never meets an
        // existing account.
        String name = "ocr" + System.nanoTime();
        LoginInterface.register(name, "123456");
        // The pause gives the registration call time to complete before logging in with the same
        // name.
        Thread.sleep(1000);
        LoginInterface.Login(name, "123456");
        assertTrue(waitFor(() -> CacheUtils.getLoginData().getToken() != null, 10000));
    }

    void ocr() {
        frag.viewBinding.btnOcr.performClick();
        idle(300);
    }

    Dialog dialog(String tag) {
        // Dialogs live as DialogFragments in the fragment's child manager; a tag that is not
        // present gives null and a NullPointerException here.
        return ((DialogFragment) frag.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    void choose(boolean album) {
        ocr();
        dialog("PictureDialog").findViewById(album ? R.id.dialog_picture_album_btn : R.id.dialog_picture_takephoto_btn).performClick();
        idle(300);
    }

    /** Confirms the app's own prompt (MessageDialog), then answers the system's permission screen. */
    void permit(String shot, boolean grant) {
        // At this point the newest dialog is the app's own MessageDialog, which is saved as a
        // screenshot before it is confirmed.
        Dialog prompt = ShadowDialog.getLatestDialog();
        save(prompt.getWindow().getDecorView(), shot);
        prompt.findViewById(R.id.btn_message_confirm).performClick();
        Intent asked;
        // Started activities are drained until the permission request intent appears, skipping any
        // that were queued earlier; if none appears, the loop reads null and throws.
        do asked = shadowOf(main).getNextStartedActivity(); while (!asked.getAction().endsWith("REQUEST_PERMISSIONS"));
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Granting in the application shadow as well keeps later permission checks in agreement
        // with the result delivered below.
        if (grant) shadowOf(main.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. The reply carries the names
        // together with one result per name, as the system permission screen would.
        Arrays.fill(results, grant ? 0 : -1);
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle(300);
    }

    static File picture(String text) throws Exception {
        // A 900×300 white image with 64 px text, whose baselines start at 110 and step by 100; a
        // third line would sit at 310, below the bitmap, so the text must be at most two lines.
        Bitmap bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(64);
        // split drops trailing empty strings, so TEXT gives two lines at baselines 110 and 210,
        // while the empty text gives one empty line and therefore a blank picture.
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 40, 110 + i * 100, paint);
        File file = File.createTempFile("ocr", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the pending request as the picker or camera app would. */
    Intent answer(int code, Intent data) {
        // Consuming the pending request and replying to that same intent lets the shadow deliver
        // the request code the app itself used.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(asked, code, data);
        idle(300);
        return asked;
    }

    /** The crop screen the app opened: taps its crop icon and hands its result back. */
    void crop(String shot) {
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, asked).setup().get();
        // A crop screen that cannot read its input finishes during onCreate. The screenshot and
        // the tap are then skipped, and its error result is still relayed.
        if (!crop.isFinishing()) {
            shot(crop, shot);
            // The crop icon is found by position: the first child of the content root, then its
            // first child, then that child's third child.
            ViewGroup root = crop.findViewById(android.R.id.content);
            ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick(); // the crop icon
        }
        // The crop screen's result code and intent are delivered to main, as the system would on
        // returning to the caller.
        shadowOf(main).receiveResult(asked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle(100);
    }

    ORCDetailsActivity result(String shot) {
        // The recognition dialog must already be showing when the cropped picture comes back; its
        // window is saved with a _loading suffix.
        Dialog loading = frag.recognitionDialog.getDialog();
        assertTrue(loading.isShowing());
        save(loading.getWindow().getDecorView(), shot + "_loading");
        Intent[] next = new Intent[1];
        // Polls for up to 30 s, draining started intents until one targets ORCDetailsActivity;
        // intents to other screens are dropped along the way, and the one-slot array lets the
        // lambda keep the match.
        assertTrue(waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && String.valueOf(next[0].getComponent()).contains("ORCDetails"), 30000));
        // The loading dialog must be gone by the time the result screen has been started.
        assertFalse(loading.isShowing());
        ORCDetailsActivity shown = Robolectric.buildActivity(ORCDetailsActivity.class, next[0]).setup().get();
        shot(shown, shot);
        return shown;
    }

    @Test
    public void albumShowsTheLinesReadAndBlankPictureToasts() throws Exception {
        start(true);
        choose(true);
        permit("ocr_album_storage_prompt", true);
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(TEXT))));
        crop("ocr_album_crop");
        assertEquals(TEXT, result("ocr_album_result").viewBinding.orcText.getText().toString());

        // This second pick has no permit step, because storage was granted during the first pick
        // and no prompt appears again.
        choose(true);
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(""))));
        crop("ocr_album_crop_blank");
        // A blank picture leads to a toast that starts with the no-text message instead of a
        // result screen, and the recognition dialog is removed.
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未能识别到文字信息"), 30000));
        assertFalse(frag.recognitionDialog.isAdded());
    }

    @Test
    public void cameraCapturesThenCrops() throws Exception {
        start(true);
        choose(false);
        permit("ocr_camera_storage_prompt", true);
        permit("ocr_camera_prompt", true);
        dialog("PictureDialog").findViewById(R.id.dialog_picture_takephoto_btn).performClick();
        idle(300);
        // The camera app writes a broken picture: the crop screen reports the error.
        Files.write(app.util.ImageCropHelper.getInstance().tempFile.toPath(), new byte[]{1, 2, 3});
        answer(Activity.RESULT_OK, null);
        crop(null);
        assertEquals("无法读取图片", ShadowToast.getTextOfLatestToast());

        choose(false);
        // peek leaves the request queued for answer to consume. EXTRA_OUTPUT is where a camera
        // would write, so the PNG is written there through the content resolver.
        Intent capture = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (OutputStream out = main.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(picture(TEXT).toPath()));
        }
        answer(Activity.RESULT_OK, null);
        crop("ocr_camera_crop");
        assertEquals(TEXT, result("ocr_camera_result").viewBinding.orcText.getText().toString());

        // The photo file is gone on return (the process was killed meanwhile): the user is told.
        choose(false);
        // Clearing tempFile makes the camera result arrive with no photo file; the app answers
        // with a toast and opens no crop screen.
        app.util.ImageCropHelper.getInstance().tempFile = null;
        answer(Activity.RESULT_OK, null);
        assertEquals("获取拍照图片出现错误", ShadowToast.getTextOfLatestToast());
    }

    /** The system gallery: one picture, its file path (DATA) is path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can change the path between picks while Robolectric owns the
         * provider instance.
         */
        static String path;
        public boolean onCreate() { return true; }
        /**
         * The row holds a single value, so the app's query must ask for exactly one column;
         * MatrixCursor rejects a row whose length differs from the column count.
         */
        public Cursor query(Uri u, String[] columns, String w, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String w, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String w, String[] a) { return 0; }
    }

    @Test
    public void huaweiUsesTheSystemGalleryPath() throws Exception {
        // With this manufacturer set, the album request is ACTION_PICK, and the picked content URI
        // is resolved through the media authority that Gallery serves.
        ShadowBuild.setManufacturer("HUAWEI");
        start(true);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        Robolectric.setupContentProvider(Gallery.class, "media");
        // An empty path makes reading the picture fail with a toast. On this path no crop step
        // follows: the second pick goes straight from answer to the result screen.
        Gallery.path = "";
        choose(true);
        permit("ocr_huawei_storage_prompt", true);
        assertEquals(Intent.ACTION_PICK, answer(Activity.RESULT_OK, new Intent().setData(picked)).getAction());
        assertEquals("读取图片失败，请重试！", toastText());

        Gallery.path = picture(TEXT).getPath();
        choose(true);
        answer(Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(TEXT, result("ocr_huawei_result").viewBinding.orcText.getText().toString());
    }

    @Test
    public void withoutNetworkTheButtonOnlyToastsAndATapRefetchesTheToken() throws Exception {
        start(false);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is removed and the token cleared, which is the state left by a
        // launch-time fetch without a network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        frag.accessToken = null; // what the launch fetch leaves without a network
        ocr();
        assertEquals("请检查网络状况", ShadowToast.getTextOfLatestToast());
        // A full second with no token shows that a tap while offline only toasts and starts no
        // fetch.
        assertFalse(waitFor(() -> frag.accessToken != null, 1000));

        // Restoring the saved NetworkInfo lets the next tap fetch the token. No DialogExit prompt
        // appears, because a tap with no token goes to the fetch before any login check.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ocr();
        assertTrue(waitFor(() -> frag.accessToken != null && frag.accessToken.access_token != null, 10000));
        assertNull(frag.getChildFragmentManager().findFragmentByTag("DialogExit"));
    }

    @Test
    public void tokenRepliesWithoutATokenLeaveItUnsetSoATapFetchesAgain() throws Exception {
        start(false);
        // The OCR base URL is taken from manifest metadata, so editing the mutable package info
        // points fetchAccessToken at other paths of the same server.
        Bundle meta = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).applicationInfo.metaData;
        String base = meta.getString("OCR_BASE_URL");
        frag.accessToken = null;
        // Two replies without a token: one path answers with an error object, the other with a 404
        // page. After each call accessToken must still be null, so a later tap fetches again.
        for (String path : new String[]{"rest/2.0/ocr/v1/accurate_basic/", "none/"}) { // an error object; a 404 page
            meta.putString("OCR_BASE_URL", base + path);
            frag.fetchAccessToken();
            assertNull(frag.accessToken);
        }
        // With the base restored, a tap fetches the token again within 10 s.
        meta.putString("OCR_BASE_URL", base);
        ocr();
        assertTrue(waitFor(() -> frag.accessToken != null, 10000));
    }

    static boolean recognising() {
        // Looks through every live thread's stack for a frame named recognizeImage, to tell
        // whether recognition is under way on any thread.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream).anyMatch(f -> f.getMethodName().equals("recognizeImage"));
    }

    @Test
    public void leavingWhileTheTextIsReadCrashesNothing() throws Exception {
        // The default handler is replaced so that any uncaught exception from a background thread
        // is recorded, and the old handler is put back before the check.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        start(true);
        choose(true);
        permit("ocr_leave_storage_prompt", true);
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(TEXT))));
        crop("ocr_leave_crop");
        assertTrue(waitFor(OcrTest::recognising, 5000));
        // The main screen is torn down while recognizeImage is still running. The test then waits
        // for it to end and requires that no exception escaped.
        screen.pause().stop().destroy();
        assertTrue(waitFor(() -> !recognising(), 30000));
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertNull(crash[0]);
    }

    @Test
    public void pictureDialogHidesAlbumOnFlagOrVivoAndRefusedStorageOffersSettings() throws Exception {
        start(true);
        choose(true);
        // Refusing storage brings up a second MessageDialog pointing to settings; confirming it
        // starts an activity for result with the app's request code 9007.
        permit("ocr_storage_prompt", false);
        Dialog manual = ShadowDialog.getLatestDialog();
        save(manual.getWindow().getDecorView(), "ocr_storage_refused");
        manual.findViewById(R.id.btn_message_confirm).performClick();
        assertEquals(9007, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // numberFlag set to 1 in the cached login configs hides the album button in the picture
        // dialog.
        CacheUtils.getLoginData().getConfigs().put("numberFlag", "1");
        ocr();
        Dialog pictures = dialog("PictureDialog");
        save(pictures.getWindow().getDecorView(), "ocr_dialog_flag1");
        assertEquals(View.GONE, pictures.findViewById(R.id.dialog_picture_album_btn).getVisibility());
        pictures.findViewById(R.id.iv_close).performClick();
        idle(300);
        assertFalse(pictures.isShowing());

        CacheUtils.getLoginData().getConfigs().put("numberFlag", "0");
        // With the flag back at 0, this channel metadata value on its own hides the album, while
        // the camera button stays visible.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo");
        ocr();
        pictures = dialog("PictureDialog");
        assertEquals(View.GONE, pictures.findViewById(R.id.dialog_picture_album_btn).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.dialog_picture_takephoto_btn).getVisibility());
    }

    ORCDetailsActivity open(String text) {
        // A bare Activity acts as the caller, so the intent built by startIntent can be taken from
        // its shadow and the result screen built without the OCR flow.
        Activity caller = Robolectric.setupActivity(Activity.class);
        ORCDetailsActivity.startIntent(caller, text);
        return Robolectric.buildActivity(ORCDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    String clip(Activity screen) {
        ClipData clip = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Returns null when nothing has been copied, otherwise the first clip item's text.
        return clip == null ? null : clip.getItemAt(0).getText().toString();
    }

    ShadowTextToSpeech tts() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    int speaker(ORCDetailsActivity screen) {
        // Reports which mipmap the speaker icon was created from, read through the drawable
        // shadow.
        return shadowOf(screen.viewBinding.orcSpeaker.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void resultScreenResizesCopiesAndReadsAloud() {
        ORCDetailsActivity screen = open(TEXT);
        TextView size = screen.viewBinding.orcSize;
        // One click raises the size by one, from 16 to 17.
        screen.viewBinding.orcBigger.performClick();
        assertEquals("17", size.getText().toString());
        // The long press, 250 ms of repeats and one more click together take the size from 17 to
        // 23. The text size in pixels is 23 sp times scaledDensity.
        screen.viewBinding.orcBigger.performLongClick();
        idle(250);
        screen.viewBinding.orcBigger.performClick();
        idle(500);
        assertEquals("23", size.getText().toString());
        assertEquals(23 * screen.getResources().getDisplayMetrics().scaledDensity, screen.viewBinding.orcText.getTextSize(), 0.01);
        // Shrinking by long press stops at 2 and above; clicks never go below 1.
        screen.viewBinding.orcSmaller.performLongClick();
        idle(3000);
        assertEquals("3", size.getText().toString());
        // Three clicks from 3 would reach 0, but the size stops at 1.
        for (int i = 0; i < 3; i++) screen.viewBinding.orcSmaller.performClick();
        assertEquals("1", size.getText().toString());

        screen.viewBinding.orcCopy.performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TEXT, clip(screen));

        idle(100);
        screen.viewBinding.orcSpeak.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Exactly two queued main-looper tasks are run, which is enough for reading to start and
        // for the icon to switch to speaker_off.
        looper.runOneTask();
        looper.runOneTask();
        assertEquals(R.mipmap.speaker_off, speaker(screen));
        assertEquals(TEXT, tts().getLastSpokenText());
        shot(screen, "ocr_result_speaking");
        // A second tap while reading stops the engine and puts back speaker_on.
        screen.viewBinding.orcSpeak.performClick();
        assertEquals(R.mipmap.speaker_on, speaker(screen));
        assertTrue(tts().isStopped());
        // A finished reading resets the icon, so the next tap reads again.
        idle(100);
        // This reading finishes within the idle, and its completion resets the icon, so the engine
        // has now been asked to speak twice.
        screen.viewBinding.orcSpeak.performClick();
        idle(100);
        assertEquals(R.mipmap.speaker_on, speaker(screen));
        assertEquals(2, tts().getSpokenTextList().size());
    }

    @Test
    public void emptyResultToastsInsteadOfReadingOrCopying() {
        // Empty text shows a toast on open, and every speak or copy tap repeats it;
        // ShadowToast.reset makes sure each button's own toast is the one checked.
        ORCDetailsActivity screen = open("");
        assertEquals("未识别到文字内容", ShadowToast.getTextOfLatestToast());
        shot(screen, "ocr_result_empty");
        for (View button : new View[]{screen.viewBinding.orcSpeak, screen.viewBinding.orcCopy}) {
            ShadowToast.reset();
            button.performClick();
            assertEquals("未识别到文字内容", ShadowToast.getTextOfLatestToast());
        }
        assertNull(clip(screen));
        assertTrue(tts().getSpokenTextList().isEmpty());
    }
}
