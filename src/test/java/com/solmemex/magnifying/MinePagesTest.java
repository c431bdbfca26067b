/*
 * Drives the Mine tab's rows from a real MainActivity under Robolectric. setUp builds the
 * activity, switches to the Mine tab and keeps that fragment's view binding. Each test clicks a
 * row, checks that the started intent names the expected activity, then builds that activity from
 * the same intent. The info-page test also builds HttpPrivacy2Activity directly for each type
 * extra, and checks its title, loaded URL and JavaScript bridge. The feedback, share and about
 * tests check toasts, dialogs, the chooser intent and bound text, with AppTestSupport supplying
 * the reset, waiting, toasts and screenshots.
 */
package com.solmemex.magnifying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solmemex.magnifying.activity.AboutActivity;
import com.solmemex.magnifying.activity.HttpPrivacy2Activity;
import com.solmemex.magnifying.activity.MainActivity;
import com.solmemex.magnifying.activity.MineNewFragment;
import com.solmemex.magnifying.activity.OpinionActivity;
import com.solmemex.magnifying.activity.SharActivity;
import com.solmemex.magnifying.databinding.FragmentMineNewBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The Mine tab's pages, each opened from MainActivity as a user would, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MinePagesTest {
    private MainActivity main;
    /**
     * Filled by the loop in setUp and stays null if no MineNewFragment is attached, in which case
     * every row click in the tests throws.
     */
    private FragmentMineNewBinding mine;

    @Before
    public void setUp() {
        AppTestSupport.startTest();
        // setup() runs the activity through create, start and resume, so the tab button below
        // belongs to a laid-out view.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewBinding.layoutTabMine.performClick();
        // The pause after the tab click lets the switch to the Mine page settle before the
        // attached fragments are scanned.
        AppTestSupport.idle(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineNewFragment) mine = ((MineNewFragment) f).viewBinding;
        }
        assertFalse("tabs change only by button", main.viewBinding.viewPager.isUserInputEnabled());
    }

    /**
     * Clicks a row, takes the intent it started and checks that it targets type before building
     * that activity from the same intent, so the new screen sees exactly the extras the row sent.
     * getNextStartedActivity removes the intent from the shadow's queue, so each row click is read
     * once here.
     */
    private <T extends Activity> T open(android.view.View row, Class<T> type) {
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Every page checked here shares a title view with id text_title; a page without it would
     * throw a NullPointerException.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_title)).getText().toString();
    }

    @Test
    public void infoPagesOpenTheirOwnAddressAndTitle() {
        HttpPrivacy2Activity privacy = open(mine.llVipThreee, HttpPrivacy2Activity.class);
        AppTestSupport.shot(privacy, "mine_privacy");
        assertEquals("隐私政策", title(privacy));
        // Each row holds the type extra, the expected title and a piece the last loaded URL must
        // contain. Containment rather than equality lets the page add its own base URL or query;
        // the type 7 row expects a local asset file URL instead of a server page.
        Object[][] pages = {{1, "用户协议", "user_agreement.html"}, {2, "隐私政策", "fangdajing.html"},
                {3, "个人信息收集清单", "aitool_personal.html"}, {1001, "第三方SDK共享清单", "navigation_other_sdk.html"},
                {1002, "天气", "weatherv4"}, {1003, "app备案查询", "beian"}, {123123, "会员服务协议", "vip_agreement.html"},
                {7, "用户协议和隐私政策", "file:///android_asset/user_agreement_and_privacy.html"}};
        for (Object[] page : pages) {
            Intent intent = new Intent(main, HttpPrivacy2Activity.class).putExtra("type", (int) page[0]);
            HttpPrivacy2Activity activity = Robolectric.buildActivity(HttpPrivacy2Activity.class, intent).setup().get();
            ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.privacy_webview));
            assertEquals(page[1], title(activity));
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains((String) page[2]));
            // The page registers its bridge under the name DuanZiObject, and the three getters
            // joined by bars must give the app name, the company and the kefu number.
            HttpPrivacy2Activity.PrivacyJsBridge bridge = (HttpPrivacy2Activity.PrivacyJsBridge) web.getJavascriptInterface("DuanZiObject");
            assertEquals("放大镜|本地测试公司|10001", bridge.getAppName() + "|" + bridge.getCompany() + "|" + bridge.getKefuQQ());
        }
    }

    @Test
    public void feedbackCapsAtTwoHundredAndSubmits() {
        OpinionActivity opinion = open(mine.llVipOne, OpinionActivity.class);
        opinion.findViewById(R.id.commitBtn).performClick();
        assertEquals("请输入内容", AppTestSupport.toastText());
        // 250 characters are set but only 200 are kept, so the field enforces its own length cap
        // and the counter shows the cap against the maximum.
        opinion.viewBinding.editContent.setText("好".repeat(250));
        assertEquals(200, opinion.viewBinding.editContent.length());
        assertEquals("200/200", opinion.viewBinding.textCount.getText().toString());
        AppTestSupport.shot(opinion, "mine_feedback");
        opinion.findViewById(R.id.commitBtn).performClick();
        // The short idle lets the progress dialog appear; the later 2100 ms wait lets the delayed
        // submit finish, show its toast and close the screen.
        AppTestSupport.idle(100);
        assertNotNull(ShadowDialog.getLatestDialog());
        AppTestSupport.idle(2100);
        assertEquals("提交成功", AppTestSupport.toastText());
        assertTrue(opinion.isFinishing());
    }

    @Test
    public void shareShowsTheQrCodeAndOpensTheShareSheet() {
        SharActivity share = open(mine.llVipFivee, SharActivity.class);
        // The share icon arrives asynchronously, so the test polls for up to 5 s for a drawable
        // before taking the screenshot.
        assertTrue(AppTestSupport.waitFor(() -> share.viewBinding.shareIcon.getDrawable() != null, 5000));
        AppTestSupport.shot(share, "mine_share");
        share.viewBinding.shareTitle.performClick();
        // Tapping the title starts a chooser that wraps a send intent; the wrapped intent in
        // EXTRA_INTENT carries the text, which is the app name followed by the download link.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("放大镜 http://127.0.0.1:18080/download", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsIconNameVersionAndQq() {
        AboutActivity about = open(mine.llVipSix, AboutActivity.class);
        // The about icon also loads asynchronously, so the screenshot waits for the drawable.
        assertTrue(AppTestSupport.waitFor(() -> about.viewBinding.imageIcon.getDrawable() != null, 5000));
        AppTestSupport.shot(about, "mine_about");
        assertEquals("放大镜", about.viewBinding.textName.getText().toString());
        assertEquals("客服QQ：10001", about.viewBinding.textQq.getText().toString());
        assertEquals("V4.1.1", about.viewBinding.textVersion.getText().toString());
    }
}
