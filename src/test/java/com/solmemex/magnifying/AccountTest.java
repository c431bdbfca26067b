/*
 * Drives the account, VIP and payment flows end to end under Robolectric: a test launches
 * SplashActivity, follows its intent into MainActivity, then clicks through tabs, screens and
 * dialogs while the server started by AppTestSupport answers. Accounts are created directly
 * through CommonApiService, so each test gets a fresh name, and credentials saved in CacheUtils
 * drive the app's own sign-in. Waits go through AppTestSupport.waitFor, which turns the main
 * looper while network threads reply, and toasts and dialogs are read from Robolectric shadows.
 * Payment tests listen for PayEvent on the default EventBus to learn order numbers and then settle
 * those orders on the server by reflection.
 */
package com.solmemex.magnifying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.solmemex.magnifying.AppTestSupport.idle;
import static com.solmemex.magnifying.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmemex.magnifying.activity.*;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.HttpUtils;
import com.welvevan.aohang193.net.InterfaceManager.LoginInterface;
import com.welvevan.aohang193.net.common.CommonApiService;
import com.welvevan.aohang193.net.common.dto.LoginDto;
import com.welvevan.aohang193.net.common.vo.ProductVO;
import com.welvevan.aohang193.net.constants.FeatureEnum;
import com.welvevan.aohang193.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.util.PrefsHelper;

/** Account, VIP and payment, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * Six letters and digits, which passes the register form's length and letters-and-digits
     * checks that the cases below try one at a time.
     */
    private static final String PW = "abc123";
    /**
     * Upper bound in milliseconds for every wait, because network replies come from background
     * threads and need real time as well as looper turns.
     */
    private static final long WAIT = 20000;
    /**
     * Set only by start(), so mine(), tools() and badge() work only after a test has launched the
     * app.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the server is up and the default EventBus is new before any
        // activity subscribes to it.
        AppTestSupport.startTest();
    }

    private void start() {
        // Marks the privacy notice as read, so SplashActivity skips its first-run dialog and moves
        // on to MainActivity by itself.
        PrefsHelper.put("isReadPrivacy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The splash starts MainActivity only after its own work, so this polls for the intent;
        // the one-slot array lets the lambda hand the intent out, since a lambda cannot assign a
        // local variable.
        assertTrue(waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, WAIT));
        // Robolectric does not launch started activities by itself, so MainActivity is built from
        // the captured intent, which keeps its extras.
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Lets posted layout and fragment work run before the tests touch the tabs.
        idle(300);
    }

    /** A new account on the server. */
    private static String user() {
        // Nanosecond time mod 100000000 has at most 8 digits, so a name is u plus up to 8 digits,
        // 9 characters at most, which fits the form's 3 to 11 range and rarely repeats between
        // calls.
        String name = "u" + (System.nanoTime() % 100000000L);
        // Registers through the API without the screens, and fails the test at once if the server
        // refuses, for example when the name is already taken.
        assertTrue(api().register(new LoginDto(name, PW)).success());
        return name;
    }

    private static CommonApiService api() {
        // Uses the same service object the app uses, so test calls and app calls reach the same
        // server and share its accounts.
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    /** Saves a new account: auto-login signs it in at launch, resetLoginDate later on. */
    private String signedIn(boolean launch) {
        String name = user();
        // Credentials must be saved before start() or resetLoginDate, so the sign-in that either
        // one triggers finds them.
        CacheUtils.setUserPassword(name, PW);
        if (launch) start(); else LoginInterface.resetLoginDate();
        // A non-null token shows that the saved account signed in; without this wait the test
        // would race the network reply.
        assertTrue(waitFor(() -> CacheUtils.getLoginData().getToken() != null, WAIT));
        return name;
    }

    private MineNewFragment mine() {
        // Switching to the mine tab shows MineNewFragment, which is then found by type among the
        // fragments because the activity exposes no field for it.
        main.viewBinding.layoutTabMine.performClick();
        idle(300);
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineNewFragment) return (MineNewFragment) f;
        }
        // Reached only when the tab click left no MineNewFragment, which fails the test.
        throw new AssertionError();
    }

    private int badge() {
        // Visibility of the VIP badge on the tools tab: the tests expect GONE before sign-in,
        // VISIBLE for a signed-in user without VIP, and GONE again once paid.
        return tools().viewBinding.ivVipDecibel.getVisibility();
    }

    private MainFragment tools() {
        main.viewBinding.layoutTabScan.performClick();
        idle(300);
        return main.mainFragment;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next recorded start intent and consumes it, so calls must follow the order in
        // which the screen started activities; with nothing recorded the intent is null and the
        // next line fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent passes the caller's extras on to the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The latest toast's text; ToastUtils shows it in a view of its own. */
    private static String toast() {
        // Lets the toast call posted on the main looper run before the text is read.
        idle(100);
        Toast t = ShadowToast.getLatestToast();
        // Prefers the system message TextView inside the toast's own view, because these toasts
        // carry their text there; the shadow's plain text is used only when there is no such view.
        View v = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return v != null ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static boolean toastSays(String text) {
        // Retries until exactly this text appears, for toasts that only follow a network reply,
        // and gives false after WAIT.
        return waitFor(() -> text.equals(toast()), WAIT);
    }

    private static Dialog dialog() {
        idle(200);
        // Returns only the newest dialog, so a test must read one before opening the next.
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog d) {
        // Looks up the app's own R.id.message rather than the platform id, so it only reads the
        // app's custom dialogs.
        return ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    private String header() {
        // The mine tab header shows the signed-in name, or the sign-in prompt while no one is
        // signed in.
        return mine().viewBinding.rlGuanggao.getText().toString();
    }

    @Test
    public void registerChecksThenSignsInTheNewAccount() {
        start();
        // While signed out, this entry opens the login screen, and the register screen is reached
        // from there.
        mine().viewBinding.llVipEleven.performClick();
        LoginDH193Activity login = follow(main, LoginDH193Activity.class);
        login.viewBinding.layoutFirst.performClick();
        RegisterDH19Activity reg = follow(login, RegisterDH19Activity.class);
        String name = "u" + (System.nanoTime() % 100000000L);
        // Each row is user name, password, confirmation and the toast expected on submit; every
        // row fails exactly one more check than the one before it, and in the last row the
        // agreement box is still unticked.
        String[][] cases = {{"", "", "", "用户名不能为空"}, {"ab", "", "", "请输入3-11位的用户名"},
                {name, "", "", "密码不能为空"}, {name, "abc12", "", "请输入6-16位的密码"},
                {name, "abc12_", "", "密码只能输入字母和数字"}, {name, PW, "", "密码不能为空"},
                {name, PW, "abc124", reg.getString(R.string.password_mismatch)}, {name, PW, PW, "你还未同意并勾选用户协议"}};
        for (String[] c : cases) {
            type(reg, R.id.phone_edit, c[0]);
            type(reg, R.id.code_edit, c[1]);
            type(reg, R.id.password_edit, c[2]);
            // titleText is the submit control on this screen, so each click runs the checks
            // against the current fields.
            reg.viewBinding.titleText.performClick();
            assertEquals(c[3], toast());
        }
        // Clicking phoneLayout lets the next submit pass the agreement check, so from here on only
        // the server can refuse.
        reg.viewBinding.phoneLayout.performClick();
        // Uses a name already registered through the API, so the server refuses it and the screen
        // stays open.
        type(reg, R.id.phone_edit, user());
        reg.viewBinding.titleText.performClick();
        assertTrue(toastSays("该用户名已被注册"));
        assertFalse(reg.isFinishing());
        type(reg, R.id.phone_edit, name);
        reg.viewBinding.titleText.performClick();
        // On success both the register and the login screens close and the new account is signed
        // in.
        assertTrue(waitFor(() -> reg.isFinishing() && login.isFinishing(), WAIT));
        assertEquals(name, header());
    }

    @Test
    public void loginChecksThenShowsTheNameAndBadges() {
        String name = user();
        start();
        // Before anyone signs in the badge is hidden and the header shows the sign-in prompt.
        assertEquals(View.GONE, badge());
        assertEquals("登录/注册", header());
        mine().viewBinding.llVipEleven.performClick();
        LoginDH193Activity login = follow(main, LoginDH193Activity.class);
        // Rows are account, password and expected toast; the wrong password only meets the
        // agreement check, because the on-device checks run before any server call.
        String[][] cases = {{"", "", "用户名不能为空"}, {name, "", "密码不能为空"}, {name, "wrong1", "你还未同意并勾选用户协议"}};
        for (String[] c : cases) {
            type(login, R.id.edit_account, c[0]);
            type(login, R.id.edit_password, c[1]);
            login.viewBinding.textTitle.performClick();
            assertEquals(c[2], toast());
        }
        // Ticks the agreement, so the wrong password from the last row now reaches the server and
        // is refused.
        login.viewBinding.layoutSecond.performClick();
        login.viewBinding.textTitle.performClick();
        assertTrue(toastSays("用户名或密码错误"));
        assertFalse(login.isFinishing());
        type(login, R.id.edit_password, PW);
        login.viewBinding.textTitle.performClick();
        assertTrue(waitFor(login::isFinishing, WAIT));
        assertEquals(name, header());
        // A signed-in user without VIP sees the ordinary-member text, and the tools tab shows the
        // VIP badge.
        assertEquals("普通会员，部分功能需VIP", mine().viewBinding.tvGuanggao.getText().toString());
        assertEquals(View.VISIBLE, badge());
    }

    @Test
    public void autoLoginAtLaunchSignsInTheSavedAccount() {
        // With saved credentials the launch signs in without any input on screen, so the header
        // shows the new name.
        assertEquals(signedIn(true), header());
    }

    @Test
    public void exitLoginSignsOut() {
        signedIn(true);
        // vipPower asks for confirmation first, and confirming clears both the header and the
        // cached token.
        mine().viewBinding.vipPower.performClick();
        Dialog d = dialog();
        assertEquals("是否退出账户？", message(d));
        d.findViewById(R.id.btconfirm).performClick();
        assertEquals("登录/注册", header());
        assertNull(CacheUtils.getLoginData().getToken());
    }

    @Test
    public void deleteAccountAsksTwiceThenSignsOut() {
        String name = signedIn(true);
        MineNewFragment mine = mine();
        // The first dialog asks for a reason; confirming it empty only shows a toast and keeps the
        // account.
        mine.viewBinding.myView.performClick();
        dialog().findViewById(R.id.btconfirm).performClick();
        assertEquals("请输入内容", toast());
        // A second try with a reason leads to a final confirmation, the second question in the
        // test's name.
        mine.viewBinding.myView.performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edittext)).setText("不再使用");
        d.findViewById(R.id.btconfirm).performClick();
        dialog().findViewById(R.id.btconfirm).performClick();
        assertTrue(toastSays("注销成功"));
        assertEquals("登录/注册", header());
        // The server no longer accepts the old credentials, so the account was removed on the
        // server as well as signed out locally.
        assertFalse(api().login(new LoginDto(name, PW)).success());
    }

    @Test
    public void complaintNeedsContactContentAndLogin() throws Exception {
        start();
        mine().viewBinding.llVipTwo.performClick();
        ReportActivity report = follow(main, ReportActivity.class);
        // Rows are contact, content and expected toast; content made only of spaces counts as
        // empty, and valid input while signed out asks the user to sign in.
        String[][] cases = {{"", "", "请输入您的联系方式"}, {"138", "   ", "请输入举报内容"}, {"138", "内容违规", "请登录"}};
        for (String[] c : cases) {
            type(report, R.id.contact_edit, c[0]);
            type(report, R.id.content_edit, c[1]);
            report.viewBinding.titleText.performClick();
            assertEquals(c[2], toast());
        }
        // The last row opened the login screen; this consumes that intent and checks which screen
        // it targets.
        follow(report, LoginDH193Activity.class);

        // Signs in without relaunching, so the same report screen stays open and can submit again.
        signedIn(false);
        Object server = AppTestSupport.server();
        // Reflection is needed because the server class comes from the system class loader,
        // outside this test's sandbox; only the next feedback is refused.
        server.getClass().getMethod("refuseNextFeedback").invoke(server);
        report.viewBinding.titleText.performClick();
        // A failed submit keeps the screen open for a retry, and the second submit is accepted and
        // closes it.
        assertTrue(toastSays("提交失败"));
        assertFalse(report.isFinishing());
        report.viewBinding.titleText.performClick();
        assertTrue(toastSays("举报成功"));
        assertTrue(report.isFinishing());
    }

    /** The number of the last order placed. */
    public static class Orders {
        /**
         * volatile because the subscriber may be called on another thread than the one polling the
         * field in waitFor.
         */
        public volatile String no;

        @Subscribe
        public void on(PayEvent e) {
            no = e.getOrderNo();
        }
    }

    private PayActivity payPage(Orders orders) {
        // Registered before the page opens, so the PayEvent of the first order is not missed; the
        // caller's Orders object stays subscribed afterwards.
        EventBus.getDefault().register(orders);
        mine().viewBinding.llVipTwelve.performClick();
        PayActivity pay = follow(main, PayActivity.class);
        // The products come from the server, and the page only shows them once the reply has
        // arrived.
        assertTrue(waitFor(() -> pay.viewBinding.layoutProducts.getVisibility() == View.VISIBLE, WAIT));
        return pay;
    }

    private static String tiers(PayActivity p) {
        // Joins the three tier titles, then a space, then the three prices, the form the
        // assertions compare against.
        return p.mTv1New.getText() + "|" + p.mTv2New.getText() + "|" + p.mTv3New.getText() + " "
                + p.mTvNumber1Alg.getText() + "|" + p.mTvNumber2Alg.getText() + "|" + p.mTvNumber3Alg.getText();
    }

    @Test
    public void vipPageOrderStaysUnpaidUntilPaidThenUnlocks() {
        signedIn(true);
        Orders orders = new Orders();
        PayActivity pay = payPage(orders);
        // The tier titles and prices the server's product list gives.
        assertEquals("月度会员|年度会员|终身会员 18|68|128", tiers(pay));
        pay.mLin2.performClick();
        pay.viewBinding.btnAlipay.performClick();
        // Paying first shows the agreement prompt, and the order is only placed after agreeing.
        assertEquals(View.VISIBLE, pay.agreementPrompt.getVisibility());
        pay.viewBinding.btnAgreeAlipay.performClick();
        assertTrue(waitFor(() -> orders.no != null, WAIT));
        // Waits four seconds on purpose with a condition that is never true, giving the page time
        // to check the unpaid order and to show that it reports nothing yet.
        waitFor(() -> false, 4000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The feature stays locked until the server records the payment.
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));

        // Only this call marks the order paid; the page then notices by itself and shows the
        // success dialog.
        AppTestSupport.markPaid(orders.no);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, WAIT));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付成功", shadowOf(done).getMessage().toString());
        // Confirming closes the pay page; by then the feature is unlocked, the mine tab reads as
        // VIP and the tools badge is hidden.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(pay.isFinishing());
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        assertEquals("VIP用户", mine().viewBinding.tvGuanggao.getText().toString());
        assertEquals(View.GONE, badge());
    }

    @Test
    public void refundedAndClosedOrdersStopPolling() throws Exception {
        signedIn(true);
        Orders orders = new Orders();
        PayActivity pay = payPage(orders);
        // Each row is a final state set on the server and the toast the page must show for it.
        String[][] cases = {{"REFUNDED", "已退款"}, {"CLOSED", "交易已关闭"}};
        for (String[] c : cases) {
            // Cleared so the wait below only sees the number of the new order.
            orders.no = null;
            // The page is already open from payPage, so the agree button places a new order
            // directly.
            pay.viewBinding.btnAgreeAlipay.performClick();
            assertTrue(waitFor(() -> orders.no != null, WAIT));
            Object server = AppTestSupport.server();
            // settle sets the order's state on the server by reflection, because the server class
            // lives outside the sandbox.
            server.getClass().getMethod("settle", String.class, String.class).invoke(server, orders.no, c[0]);
            assertTrue(toastSays(c[1]));
        }
        // Neither state unlocks the feature.
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void tierTextsFollowTheProductFeatures() {
        signedIn(true);
        PayActivity pay = payPage(new Orders());
        // Three products parsed by Gson, where fields left out take Java defaults, so the empty
        // object is a feature with no limits at all.
        ArrayList<ProductVO> products = new Gson().fromJson("[{price:29.9,productFeatures:[{limitExpireTime:true,expireLength:3,expireUnit:MONTH}]},"
                + "{price:12.5,productFeatures:[{limitAmount:true,amountDesc:'100次',limitExpireTime:true,expireLength:1,expireUnit:YEAR}]},"
                + "{price:9,productFeatures:[{},{limitExpireTime:true,expireLength:7,expireUnit:DAY}]}]",
                new TypeToken<ArrayList<ProductVO>>() { }.getType());
        // Posting a product list on the default bus makes the open pay page redraw its tiers from
        // that list in place of the server's.
        EventBus.getDefault().post(products);
        idle(100);
        // 3 MONTH gets a quarterly title, the amount text comes before 1 and the YEAR unit, and a
        // feature with no limits gives a lifetime line, then a line break and 7 with the DAY unit;
        // prices show as whole numbers, 29.9 as 30, 12.5 as 12 and 9 as 9.
        assertEquals("季度会员|100次1年会员|终身\n7天会员 30|12|9", tiers(pay));
    }

    @Test
    public void aNewLoadingDialogClosesTheOneShowing() {
        signedIn(true);
        PayActivity pay = payPage(new Orders());
        // Two calls in a row: the second closes the first, so a single hideProgress leaves no
        // fragment tagged LoadDialog.
        pay.showProgress();
        pay.showProgress();
        idle(100);
        pay.hideProgress();
        idle(100);
        assertNull(pay.getSupportFragmentManager().findFragmentByTag("LoadDialog"));
    }

    @Test
    public void paidToolsAskLoginThenFreeAndCountedUsesThenPay() {
        start();
        MainFragment tools = tools();
        // While signed out, a paid tool asks the user to sign in, and confirming opens the login
        // screen.
        tools.viewBinding.btnDecibel.performClick();
        Dialog d = dialog();
        assertEquals("还未登录，是否立即登录？", message(d));
        d.findViewById(R.id.btconfirm).performClick();
        follow(main, LoginDH193Activity.class);

        // Signing in while the app runs keeps the same tools fragment, so its button can be
        // clicked again.
        signedIn(false);
        // The first use is free, then CacheUtils.getNumbers() (3 from the server) counted uses.
        Object[][] uses = {{true, 3}, {false, 2}, {false, 3}};
        for (Object[] use : uses) {
            // Writing the first-use flag and the use count straight into prefs puts the tool into
            // each state without repeated clicks.
            PrefsHelper.put("IS_FIRST_NAVIGATIONTool12", use[0]);
            PrefsHelper.put("IS_FIRST_NAVIGATION_ADDTool12", use[1]);
            tools.viewBinding.btnDecibel.performClick();
            // follow only runs for counts below 3 and checks that the tool's screen opened.
            if ((Integer) use[1] < 3) follow(main, FenBeiYiActivity.class);
        }
        // With the free use spent and the count at 3, the tool asks for VIP instead of opening.
        d = dialog();
        assertEquals("还未开通vip，是否立即开通?", message(d));
        d.findViewById(R.id.btconfirm).performClick();
        idle(100);
        // Confirming the VIP question starts the pay page.
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
