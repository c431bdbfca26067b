package com.solmemex.magnifying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.solmemex.magnifying.activity.MainActivity;
import com.solmemex.magnifying.activity.MainFragment;
import com.solmemex.magnifying.activity.ORCDetailsActivity;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.InterfaceManager.LoginInterface;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTest {
    MainActivity main;
    MainFragment frag;

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    static File picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 40, 110 + i * 100, paint);
        File file = File.createTempFile("text", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    void start() {
        System.out.println("DBG start t=" + System.currentTimeMillis());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewBinding.layoutTabScan.performClick();
        AppTestSupport.idle(300);
        frag = main.mainFragment;
        assertTrue(AppTestSupport.waitFor(() -> frag.accessToken != null, 10000));
    }

    void signIn() {
        String name = "u" + System.nanoTime();
        LoginInterface.registerLogin2(name, "pw123456");
        AppTestSupport.idle(500);
        try { Thread.sleep(500); } catch (InterruptedException e) { }
        LoginInterface.Login(name, "pw123456");
        assertTrue(AppTestSupport.waitFor(() -> CacheUtils.getLoginData().getToken() != null, 10000));
    }

    DialogFragment dialog(String tag) {
        return (DialogFragment) frag.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void albumRecognition() throws Exception {
        start();
        AppTestSupport.shot(main, "ocr_00_tab");
        frag.viewBinding.btnOcr.performClick();
        AppTestSupport.idle(300);
        DialogFragment login = dialog("DialogExit");
        assertNotNull(login);
        AppTestSupport.save(login.getDialog().getWindow().getDecorView(), "ocr_01_login");
        login.dismiss();
        signIn();
        frag.viewBinding.btnOcr.performClick();
        AppTestSupport.idle(300);
        System.out.println("DBG frags=" + frag.getChildFragmentManager().getFragments() + " login=" + login + " type=" + com.solmemex.magnifying.dialog.DialogExit.sMessageType + " user=" + CacheUtils.getUserPassword().getUserName() + " first=" + app.util.PrefsHelper.get("IS_FIRST_NAVIGATIONTool12", Boolean.TRUE) + " cfg=" + CacheUtils.getLoginData().getConfigs() + " t=" + System.currentTimeMillis());
        DialogFragment pic = dialog("PictureDialog");
        assertNotNull(pic);
        AppTestSupport.save(pic.getDialog().getWindow().getDecorView(), "ocr_02_picture_dialog");
        pic.getDialog().findViewById(R.id.dialog_picture_album_btn).performClick();
        AppTestSupport.idle(300);
        Dialog perm = ShadowDialog.getLatestDialog();
        AppTestSupport.save(perm.getWindow().getDecorView(), "ocr_03_storage_prompt");
        perm.findViewById(2131230849).performClick();
        AppTestSupport.idle(300);
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        assertNotNull(req);
        shadowOf(main.getApplication()).grantPermissions(req.requestedPermissions);
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{0, 0});
        AppTestSupport.idle(300);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = picture("HELLO WORLD\nMAGNIFIER 2024");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppTestSupport.idle(300);
        Intent cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        AppTestSupport.idle(300);
        AppTestSupport.shot(crop, "ocr_04_crop");
        ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(crop.isFinishing());
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppTestSupport.idle(300);
        AppTestSupport.shot(main, "ocr_05_loading");
        Intent[] next = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 20000));
        System.out.println("TEXT=" + next[0].getStringExtra("str"));
        ORCDetailsActivity detail = Robolectric.buildActivity(ORCDetailsActivity.class, next[0]).setup().get();
        AppTestSupport.idle(300);
        AppTestSupport.shot(detail, "ocr_06_result");
    }
}
