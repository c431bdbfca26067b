/*
 * Runs the membership purchase screen. It loads up to three products through EventBus, shows their
 * prices and durations in three tier panels, lets the user pick a tier and WeChat Pay or Alipay,
 * and starts the payment through PayDao and PayInterface. mSelectedTier, mPayType and mAgreed hold
 * the user's choices; startPayment reads them and does not pay until mAgreed is set. A successful
 * PayEvent starts a background thread that polls the order status. That thread posts a
 * PayResultEvent, which the main thread turns into a success dialog or a toast. The activity
 * registers with EventBus in initParam and unregisters in onDestroy, where it also clears PayDao's
 * activity reference.
 */
package com.solmemex.magnifying.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmemex.magnifying.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvevan.aohang193.net.BaseDto;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.DataResponse;
import com.welvevan.aohang193.net.HttpUtils;
import com.welvevan.aohang193.net.InterfaceManager.LoginInterface;
import com.welvevan.aohang193.net.InterfaceManager.PayInterface;
import com.welvevan.aohang193.net.Linq;
import com.welvevan.aohang193.net.PayDao;
import com.welvevan.aohang193.net.common.CommonApiService;
import com.welvevan.aohang193.net.common.dto.OrderStatusDto;
import com.welvevan.aohang193.net.common.vo.LoginVO;
import com.welvevan.aohang193.net.common.vo.OrderVO;
import com.welvevan.aohang193.net.common.vo.ProductVO;
import com.welvevan.aohang193.net.common.vo.UserFeatureVO;
import com.welvevan.aohang193.net.constants.FeatureEnum;
import com.welvevan.aohang193.net.constants.PayTypeEnum;
import com.welvevan.aohang193.net.event.AutoLoginEvent;
import com.welvevan.aohang193.net.event.PayEvent;
import com.welvevan.aohang193.net.event.PayResultEvent;
import com.solmemex.magnifying.databinding.ActivityPayBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 会员购买
 */
public class PayActivity extends BaseActivity<ActivityPayBinding> implements IWXAPIEventHandler {

    /**
     * 1 means WeChat Pay and 2 means Alipay; startPayment maps 1 to WXPAY_APP and any other value
     * to ALIPAY_APP.
     */
    private int mPayType = 1;
    /**
     * Index into data for the chosen product. The tier panels set it to 0, 1 or 2, and it goes
     * back to 0 whenever a non-empty product list arrives.
     */
    private int mSelectedTier;
    /**
     * Created in initWechatPay and handed to PayDao before each payment.
     */
    private IWXAPI api;
    /**
     * The last non-empty product list received by onProductList. While it is still null,
     * startPayment asks the user to choose a product.
     */
    private ArrayList<ProductVO> data;

    /**
     * Set in initCheckState from the login config: Alipay shows unless disableAlipay is true, and
     * WeChat Pay shows only when a wxappId is configured.
     */
    public boolean showAlipay;
    public boolean showWxPay;

    /**
     * Keeps the polling loop in getOrderStatus running across threads. It is set true when polling
     * starts, and the polling thread sets it false once the order reaches PAID, REFUNDED or
     * CLOSED.
     */
    private final AtomicBoolean shouldLoading = new AtomicBoolean();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    public ImageView checkBox;
    /**
     * Protocol agreement flag. The checkbox and its label toggle it, the agree-and-pay buttons
     * force it true, and startPayment checks it before paying.
     */
    public boolean mAgreed;
    /**
     * Agreement overlay. startPayment shows it when mAgreed is false; tier selection, the back
     * button, the dismiss view and the agree buttons hide it.
     */
    public RelativeLayout agreementPrompt;
    public TextView mTv1New, mTv2New, mTv3New;
    public TextView mTvNumber1, mTvNumber2, mTvNumber3;
    public TextView mTvNumber1Alg, mTvNumber2Alg, mTvNumber3Alg;
    public RelativeLayout mLin1, mLin2, mLin3;

    /**
     * Both price texts of each tier are recolored, so exactly one tier is highlighted. An
     * mSelectedTier outside 0..2 would leave all three white.
     */
    private void colorsSet() {
        // The selected tier's price texts are orange, the others white; mSelectedTier 0, 1 and 2
        // map to tiers 1, 2 and 3.
        mTvNumber3.setTextColor(mSelectedTier != 2 ? Color.parseColor("#ffffff") : Color.parseColor("#FF7B36"));
        mTvNumber3Alg.setTextColor(mSelectedTier != 2 ? Color.parseColor("#ffffff") : Color.parseColor("#FF7B36"));
        mTvNumber2.setTextColor(mSelectedTier != 1 ? Color.parseColor("#ffffff") : Color.parseColor("#FF7B36"));
        mTvNumber2Alg.setTextColor(mSelectedTier != 1 ? Color.parseColor("#ffffff") : Color.parseColor("#FF7B36"));
        mTvNumber1.setTextColor(mSelectedTier != 0 ? Color.parseColor("#ffffff") : Color.parseColor("#FF7B36"));
        mTvNumber1Alg.setTextColor(mSelectedTier != 0 ? Color.parseColor("#ffffff") : Color.parseColor("#FF7B36"));
    }

    /**
     * Each tier handler hides the agreement prompt, records the tier index, and gives only the
     * chosen panel the bg_vips_selecttt background before recoloring the prices. The view argument
     * only fits the OnClickListener method reference.
     */
    private void selectTier1(View view) {
        agreementPrompt.setVisibility(View.GONE);
        mSelectedTier = 0;
        mLin1.setBackgroundResource(R.mipmap.bg_vips_selecttt);
        mLin2.setBackgroundResource(R.mipmap.bg_vips_select);
        mLin3.setBackgroundResource(R.mipmap.bg_vips_select);
        colorsSet();
    }

    /**
     * Same steps as selectTier1, for index 1.
     */
    private void selectTier2(View view) {
        agreementPrompt.setVisibility(View.GONE);
        mSelectedTier = 1;
        mLin1.setBackgroundResource(R.mipmap.bg_vips_select);
        mLin2.setBackgroundResource(R.mipmap.bg_vips_selecttt);
        mLin3.setBackgroundResource(R.mipmap.bg_vips_select);
        colorsSet();
    }

    /**
     * Same steps as selectTier1, for index 2.
     */
    private void selectTier3(View view) {
        agreementPrompt.setVisibility(View.GONE);
        mSelectedTier = 2;
        mLin1.setBackgroundResource(R.mipmap.bg_vips_select);
        mLin2.setBackgroundResource(R.mipmap.bg_vips_select);
        mLin3.setBackgroundResource(R.mipmap.bg_vips_selecttt);
        colorsSet();
    }

    /**
     * Decides which payment buttons show from the cached login config. Example: an empty wxappId
     * with disableAlipay false gives showWxPay false and showAlipay true. Only the Alipay buttons
     * show, the pay-type hints are hidden and mPayType becomes 2. If both methods are off, no
     * branch runs and mPayType keeps its previous value.
     */
    private void initCheckState() {
        boolean hideWxPay = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig(
                "wxappId", ""));
        boolean hideAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay",
                false);
        //先隐藏所有选项
        viewBinding.btnAlipay.setVisibility(View.GONE);
        viewBinding.btnWxPay.setVisibility(View.GONE);
        viewBinding.btnAgreeWxPay.setVisibility(View.GONE);
        viewBinding.btnAgreeAlipay.setVisibility(View.GONE);
        //获取后台配置
        showAlipay = !hideAlipay;
        showWxPay = !hideWxPay;
        //判断微信、支付宝哪个可见
        viewBinding.btnWxPay.setVisibility(showWxPay ? View.VISIBLE : View.GONE);
        viewBinding.btnAgreeWxPay.setVisibility(showWxPay ? View.VISIBLE : View.GONE);
        viewBinding.btnAlipay.setVisibility(showAlipay ? View.VISIBLE : View.GONE);
        viewBinding.btnAgreeAlipay.setVisibility(showAlipay ? View.VISIBLE : View.GONE);
        //如果都显示，默认选择微信支付
        if (showWxPay && showAlipay) {
            mPayType = 1;
        } else if (showWxPay) {
            // With only one method available there is nothing to choose, so both pay-type hints
            // are hidden.
            viewBinding.payTypeHint.setVisibility(View.GONE);
            viewBinding.agreePayTypeHint.setVisibility(View.GONE);
            mPayType = 1;
        } else if (showAlipay) {
            viewBinding.payTypeHint.setVisibility(View.GONE);
            viewBinding.agreePayTypeHint.setVisibility(View.GONE);
            mPayType = 2;
        }
    }

    /**
     * The same wxappId config value creates and registers the api. handleIntent passes the
     * launching intent to this activity's onReq and onResp handlers.
     */
    private void initWechatPay() {
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig(
                "wxappId", ""));
        api.handleIntent(getIntent(), this);
        // 注册到微信
        api.registerApp(CacheUtils.getLoginData().getConfig(
                "wxappId", ""));
    }

    /**
     * Wires the four payment buttons, sets up WeChat, decides button visibility, then requests the
     * product list. The already-VIP toast is informational only and does not stop the list from
     * loading.
     */
    private void initPayment() {
        viewBinding.btnWxPay.setOnClickListener(this::chooseWxPay);
        viewBinding.btnAlipay.setOnClickListener(this::chooseAlipay);

        viewBinding.btnAgreeWxPay.setOnClickListener(this::agreeAndChooseWxPay);
        viewBinding.btnAgreeAlipay.setOnClickListener(this::agreeAndChooseAlipay);

        // The WeChat api must exist before startPayment() hands it to PayDao, so it is set up before any
        // payment can start.
        initWechatPay();

        initCheckState();

        FeatureEnum mapVr = FeatureEnum.MAP_VR;
        //获取充值选项
        getRootVipList(mapVr);
        // When CacheUtils.canUse reports MAP_VR as usable, the toast is shown, but buying is still
        // allowed.
        if (CacheUtils.canUse(mapVr)) {
            Toast.makeText(this, "提示：当前已是VIP", Toast.LENGTH_SHORT).show();
        }
    }

    private void getRootVipList(FeatureEnum mapVr) {
        // The progress shown here is hidden by onProductList when the list arrives on the event bus.
        showProgress("加载中...", true);
        // Returns at once; the list arrives later in onProductList, where a null or empty list
        // leads to the retry dialog.
        PayInterface.getProductList();
    }

    /**
     * Registers with EventBus before initPayment so the product list requested there can be
     * received. It then binds the views and wires the back, protocol, agreement and tier handlers.
     */
    @Override
    public void initParam() {
        getCustomTitle("订阅会员");
        // The guard avoids a second register call, which EventBus rejects with an exception for an
        // already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        agreementPrompt = findViewById(R.id.relroots3);

        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first closes an open agreement prompt; only a press while the prompt is
                // hidden leaves the screen.
                if (agreementPrompt.getVisibility() == View.VISIBLE) {
                    agreementPrompt.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });

        // Dismisses the agreement prompt without changing mAgreed.
        findViewById(R.id.f2fyn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementPrompt.setVisibility(View.GONE);
            }
        });
        checkBox = findViewById(R.id.checkbox);
        // The label and the checkbox icon toggle the same flag; ic_hat2 is the image for the
        // agreed state.
        findViewById(R.id.tvObtain1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgreed = !mAgreed;
                checkBox.setImageResource(mAgreed ? R.mipmap.ic_hat2 : R.mipmap.ic_hat);
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgreed = !mAgreed;
                checkBox.setImageResource(mAgreed ? R.mipmap.ic_hat2 : R.mipmap.ic_hat);
            }
        });
        // Both protocol links open HttpPrivacy2Activity with the same argument.
        findViewById(R.id.link_global_vip_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpPrivacy2Activity.startIntent(PayActivity.this, 123123);
            }
        });
        findViewById(R.id.link_global_vip_protocol1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpPrivacy2Activity.startIntent(PayActivity.this, 123123);
            }
        });

        mTv1New = findViewById(R.id.tv1New);
        mTv2New = findViewById(R.id.tv2New);
        mTv3New = findViewById(R.id.tv3New);

        mTvNumber1 = findViewById(R.id.tvNumber1);
        mTvNumber2 = findViewById(R.id.tvNumber2);
        mTvNumber3 = findViewById(R.id.tvNumber3);

        mTvNumber1Alg = findViewById(R.id.tvNumber1Alg);
        mTvNumber2Alg = findViewById(R.id.tvNumber2Alg);
        mTvNumber3Alg = findViewById(R.id.tvNumber3Alg);

        mLin1 = findViewById(R.id.lin1);
        mLin2 = findViewById(R.id.lin2);
        mLin3 = findViewById(R.id.lin3);

        // The tier panels are wired only after every view their handlers touch has been found.
        mLin1.setOnClickListener(this::selectTier1);
        mLin2.setOnClickListener(this::selectTier2);
        mLin3.setOnClickListener(this::selectTier3);

        // Must come after the views above are bound, because the product list handler and the
        // payment handlers write to them.
        initPayment();

    }

    /**
     * Builds one line per product feature and joins the lines with newlines. An amount limit adds
     * the amount text, and an expiry limit adds the length plus the unit description; a feature
     * with both gets both run together. A feature with neither becomes 终身. Example: expiry length
     * 1 with unit text 个月 gives 1个月, which toMembershipName turns into 月度会员.
     */
    private String getProductFeatureStr(ProductVO productVO) {
        return Linq.of(productVO.getProductFeatures())
                .map(it -> {
                    StringBuilder sb = new StringBuilder();
                    if (it.isLimitAmount())
                        sb.append(it.getAmountDesc());
                    if (it.isLimitExpireTime())
                        sb.append(it.getExpireLength())
                                .append(it.getExpireUnit().getDesc());
                    if (!it.isLimitAmount() && !it.isLimitExpireTime())
                        return "终身";
                    else
                        return sb.toString();
                }).join("\n");
    }

    private void chooseWxPay(View view) {
        payWithWechat();
    }

    private void chooseAlipay(View view) {
        payWithAlipay();
    }

    /**
     * The agree buttons on the prompt accept the protocol, update the checkbox image and pay with
     * that method at once.
     */
    private void agreeAndChooseWxPay(View view) {
        agreementPrompt.setVisibility(View.GONE);
        mAgreed = true;
        checkBox.setImageResource(mAgreed ? R.mipmap.ic_hat2 : R.mipmap.ic_hat);
        payWithWechat();
    }

    private void agreeAndChooseAlipay(View view) {
        agreementPrompt.setVisibility(View.GONE);
        mAgreed = true;
        checkBox.setImageResource(mAgreed ? R.mipmap.ic_hat2 : R.mipmap.ic_hat);
        payWithAlipay();
    }

    /**
     * Retry repeats the same product request. The dialog can be closed with back but not by
     * touching outside it.
     */
    private void showGetDataFail() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRootVipList(FeatureEnum.MAP_VR);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The dialog is not cancelable, so the user must press the button, which runs
     * onPaySuccessConfirmed and closes the screen.
     */
    private void showPaySuccessDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定", this::onPaySuccessConfirmed)
                .show();
    }

    /**
     * Runs on the main thread for each ArrayList<ProductVO> posted. The first product always fills
     * panel 1, and panels 2 and 3 are made visible only when the list has that many entries. With
     * more than three entries no case matches, so no prices are filled, though data still keeps
     * the list. Pattern # formats each price as a whole number, so 29.9 shows as 30.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductList(ArrayList<ProductVO> productVOS) {
        try {
            hideProgress();
            // A null or empty list leaves data as it was and offers a retry.
            if (productVOS == null || productVOS.size() <= 0) {
                showGetDataFail();
                return;
            }

            data = productVOS;

            // A list longer than three entries matches no case, so the panels keep their current
            // texts.
            switch (productVOS.size()) {

                case 1:
                    viewBinding.layoutProducts.setVisibility(View.VISIBLE);

                    mTvNumber1Alg.setText(new DecimalFormat("#").format(productVOS.get(0).getPrice()));

                    mTv1New.setText(toMembershipName(getProductFeatureStr(productVOS.get(0))));

                    break;

                case 2:
                    viewBinding.layoutProducts.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);

                    mTvNumber1Alg.setText(new DecimalFormat("#").format(productVOS.get(0).getPrice()));
                    mTvNumber2Alg.setText(new DecimalFormat("#").format(productVOS.get(1).getPrice()));

                    mTv1New.setText(toMembershipName(getProductFeatureStr(productVOS.get(0))));
                    mTv2New.setText(toMembershipName(getProductFeatureStr(productVOS.get(1))));
                    break;
                case 3:
                    viewBinding.layoutProducts.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);
                    mLin3.setVisibility(View.VISIBLE);

                    mTvNumber1Alg.setText(new DecimalFormat("#").format(productVOS.get(0).getPrice()));
                    mTvNumber2Alg.setText(new DecimalFormat("#").format(productVOS.get(1).getPrice()));
                    mTvNumber3Alg.setText(new DecimalFormat("#").format(productVOS.get(2).getPrice()));

                    mTv1New.setText(toMembershipName(getProductFeatureStr(productVOS.get(0))));
                    mTv2New.setText(toMembershipName(getProductFeatureStr(productVOS.get(1))));
                    mTv3New.setText(toMembershipName(getProductFeatureStr(productVOS.get(2))));
                    break;
            }

            // Selection resets to the first product of the new list.
            mSelectedTier = 0;

        } catch (Exception e) {
            // Any exception while filling the panels is only printed, and the panels keep whatever
            // was set before it.
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Maps a feature string to a membership label. Unmatched text, including multi-line strings
     * from several features, just gets 会员 appended. Example: 三个月 gives 季度会员, while 7天 gives 7天会员.
     */
    public String toMembershipName(String string) {
        if (string.equals("1个月") || string.equals("一个月"))

            return "月度会员";

        else if (string.equals("一年") || string.equals("1年"))

            return "年度会员";

        else if (string.equals("3个月") || string.equals("三个月"))

            return "季度会员";

        else if (string.equals("终身"))

            return "终身会员";

        else

            return string + "会员";

    }

    /**
     * If auto-login fails or the event is missing, the screen closes. On success the product list
     * is requested again, and the reply arrives in onProductList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        hideProgress();
        if (event == null || !event.isSuccess()) {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        //登录成功，重新获取vip列表
        PayInterface.getProductList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the activity reference that startPayment gives PayDao.
        PayDao.getInstance().setActivity(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A successful PayEvent carries the order number and starts status polling; a failure shows
     * the event's message, and the string concatenation shows null as the text null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        if (event.isSucceed()) {
            getOrderStatus(event.getOrderNo());
        } else {
            Toast.makeText(this, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the PayResultEvent from the polling thread on the main thread and hides the
     * progress that getOrderStatus showed. A null event gets a generic sync-failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event) {
        hideProgress();
        if (event != null) {
            if (event.isSuccess()) {
                showPaySuccessDialog();
            } else {
                Toast.makeText(this, "" + event.getResult(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Polls the order status on a new thread until the order reaches a final state. PAID fetches
     * the user features, stores them in the cached login data and posts success, or posts a
     * failure message if that fetch fails. REFUNDED and CLOSED post their own failure messages,
     * and PENDING waits 3 seconds before the next request. An unsuccessful response or an
     * exception keeps the loop going with the next request sent at once.
     */
    private void getOrderStatus(final String orderNo) {
        showProgress("加载中...", true);
        // Set before the thread starts, so the loop condition is true on its first check.
        shouldLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
                while (shouldLoading.get()) {
                    try {
                        OrderStatusDto dto = new OrderStatusDto(orderNo);
                        DataResponse<OrderVO> res = service.orderStatus(dto);
                        OrderVO vo = res.getData();
                        if (res.success()) {
                            switch (vo.getPayStatus()) {
                                case PAID:
                                    // Cleared before the feature request, so this pass is the last
                                    // whatever that request returns.
                                    shouldLoading.set(false);
                                    DataResponse<List<UserFeatureVO>> featuresRespo = service.userFeatures(new BaseDto());
                                    if (featuresRespo.success()) {
                                        LoginVO loginVO = CacheUtils.getLoginData();
                                        loginVO.setUserFeatures(featuresRespo.getData());
                                        CacheUtils.setLoginData(loginVO);
                                        EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                    } else {
                                        EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                    }
                                    break;
                                case REFUNDED:
                                    shouldLoading.set(false);
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                    break;
                                case CLOSED:
                                    shouldLoading.set(false);
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                    break;
                                case PENDING:
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 微信充值回调
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * Records WeChat so that startPayment picks WXPAY_APP.
     */
    private void payWithWechat() {
        mPayType = 1;
        startPayment();
    }


    /**
     * Records Alipay so that startPayment picks ALIPAY_APP.
     */
    private void payWithAlipay() {
        mPayType = 2;
        startPayment();
    }

    /**
     * Calls LoginInterface.resetLoginDate, reports RESULT_OK to the calling screen, then closes
     * the dialog and the activity.
     */
    private void onPaySuccessConfirmed(DialogInterface dialog, int which) {
        LoginInterface.resetLoginDate();
        setResult(RESULT_OK);
        dialog.dismiss();
        finish();
    }

    /**
     * Checks the network first, then agreement, then builds the order from the selected product
     * and the pay type. PayDao receives this activity and the WeChat api before PayInterface.pay
     * runs.
     */
    private void startPayment() {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without agreement to the protocol, the agreement prompt is shown instead of paying; its
        // buttons set mAgreed and retry the same payment type.
        if (!mAgreed) {
            agreementPrompt.setVisibility(View.VISIBLE);
        } else {
            //获取充值类型
            PayTypeEnum payTypeEnum = mPayType == 1 ? PayTypeEnum.WXPAY_APP : PayTypeEnum.ALIPAY_APP;
            PayDao.getInstance().setActivity(this).setApi(api);
            ProductVO currentPro = null;
            if (data != null && data.size() > 0) {
                // mSelectedTier indexes data directly: 0, 1 or 2 for the first, second or third
                // tier.
                currentPro = data.get(mSelectedTier);
            }
            // currentPro is null only when no product list has arrived yet.
            if (currentPro != null) {
                PayInterface.pay(this, currentPro, payTypeEnum, "", "");
            } else {
                Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
