/*
 * Builds the account screen: bindClickListeners, called from initView, wires the rows to login,
 * payment, policy, feedback, sharing and about screens, or to dialog chains for logging out and
 * deleting the account. updateUserInfo redraws the user header and VIP rows from CacheUtils. It
 * runs on each onResume, after a logout, and whenever an EventBus event reports a successful
 * payment, auto-login or account deletion. The login state is judged only by whether the cached
 * user name is empty. The event handlers are subscribed on the main thread, so they can touch
 * viewBinding directly.
 */
package com.solmemex.magnifying.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.InterfaceManager.LoginInterface;
import com.welvevan.aohang193.net.constants.FeatureEnum;
import com.welvevan.aohang193.net.event.AutoLoginEvent;
import com.welvevan.aohang193.net.event.DeleteUserEvent;
import com.welvevan.aohang193.net.event.PayEvent;
import com.welvevan.aohang193.net.event.PayResultEvent;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.FragmentMineNewBinding;
import com.solmemex.magnifying.dialog.DialogExit;
import com.solmemex.magnifying.dialog.DialogLogout;
import com.solmemex.magnifying.dialog.DialogLogoutOk;

import app.util.PrefsHelper;
import app.core.IntCallback;
import app.core.IntHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineNewFragment extends BaseFragment<FragmentMineNewBinding> {

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine_new;
    }

    /**
     * Refreshes the header after a successful PayResultEvent; a null or failed event changes
     * nothing, and any exception thrown while redrawing is printed instead of reaching the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        try {

            if (event != null && event.isSuccess()) {
                updateUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same refresh for PayEvent, which reports success through isSucceed; there is no null check,
     * so a null event throws inside the try and is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        try {
            if (event.isSucceed()) {
                updateUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws as soon as an automatic login succeeds, so the header switches from the login prompt
     * to the user name without waiting for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLogin(AutoLoginEvent event) {
        if (event != null && event.isSuccess()) {
            try {
                updateUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUser(DeleteUserEvent event) {
        // hideProgress runs before the null check, so the progress indicator closes for every
        // delivered event, a null one included.
        hideProgress();
        if (event == null) {
            return;
        }
        if (event.isSuccess()) {
            Toast.makeText(requireActivity(), "注销成功", Toast.LENGTH_SHORT).show();
            updateUserInfo();
        } else {
            // A non-empty message from the event is shown as is; otherwise a generic retry prompt
            // is used.
            if (!TextUtils.isEmpty(event.getMsg())) {
                Toast.makeText(requireActivity(), "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(requireActivity(), "注销失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initView() {
        // Calls the base setup first, then binds listeners against viewBinding.
        super.initView();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        // Redraws on each return to the screen, so changes made in the login or payment activities
        // show up even when no event was received.
        super.onResume();
        try {
            updateUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners() {

        viewBinding.llVipEleven.setOnClickListener(view -> openLogin(view));

        viewBinding.llVipOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), OpinionActivity.class));
            }
        });
        viewBinding.llVipTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), ReportActivity.class));
            }
        });
        // The preference is read once here; a later change to REMARKNUM shows only when the
        // listeners are bound again, and an absent key yields an empty label.
        viewBinding.llVipEight.setText((String) PrefsHelper.get("REMARKNUM", ""));
        viewBinding.ivVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpPrivacy2Activity.startIntent(requireActivity(), HttpPrivacy2Activity.APP_RECORD);
            }
        });
        viewBinding.llVipEleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cached user name means no one is logged in, so this row opens login
                // only then and does nothing for a logged-in user.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    startActivity(new Intent(requireActivity(), LoginDH193Activity.class));
                }

            }
        });
        viewBinding.ivMineLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    startActivity(new Intent(requireActivity(), LoginDH193Activity.class));
                }
            }
        });

        viewBinding.tdMineSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not open a screen itself; it posts IntHolder(1) on the default bus, and the
                // outcome depends on whichever subscriber handles IntHolder.
                EventBus.getDefault().post(new IntHolder(1));
            }
        });
        viewBinding.llVipTwelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to PayActivity; others first see DialogExit in mode
                // 2, and confirming it opens login whatever int the dialog passes back.
                if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    startActivity(new Intent(requireActivity(), PayActivity.class));
                } else {
                    //跳转登录
                    DialogExit exit = DialogExit.newInstance(2);
                    exit.setCallback(new IntCallback() {
                        @Override
                        public void accept(int result) {
                            startLoginActivity(result);
                        }

                        private void startLoginActivity(int result) {
                            startActivity(new Intent(requireActivity(), LoginDH193Activity.class));
                        }
                    });
                    exit.show(requireActivity().getSupportFragmentManager(), "PublicDialog");
                }
            }
        });

        viewBinding.llVipThreee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpPrivacy2Activity.startIntent(requireActivity(), HttpPrivacy2Activity.PRIVACY_POLICY);
            }
        });

        viewBinding.llVipFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpPrivacy2Activity.startIntent(requireActivity(), HttpPrivacy2Activity.USER_AGREEMENT);

            }
        });
        viewBinding.llVipFivee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), SharActivity.class));
            }
        });
        viewBinding.llVipSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), AboutActivity.class));
            }
        });


        viewBinding.myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注销账号
                DialogLogout dialogLogout = DialogLogout.newInstance();
                // Account deletion is a two-dialog chain: DialogLogout returns the typed text,
                // logout rejects empty text with a toast, and only confirmation in DialogLogoutOk
                // calls deleteAccount with that text.
                dialogLogout.setCallback(text -> logout(text));
                dialogLogout.show(requireActivity().getSupportFragmentManager(), "DialogLogin");
            }

            //注销账号
            private void logout(String s) {
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(requireActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                DialogLogoutOk logoutOk = DialogLogoutOk.newInstance();
                // No result is awaited here; the screen reacts only when onDeleteUser receives a
                // DeleteUserEvent.
                logoutOk.setCallback(result -> LoginInterface.deleteAccount(s));
                logoutOk.show(requireActivity().getSupportFragmentManager(), "DialogLogoutOk");
            }
        });

        viewBinding.vipPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 of DialogExit confirms logout; on confirm the cached login is cleared
                // first, then the header is redrawn at once, since no event or resume triggers it.
                DialogExit exit = DialogExit.newInstance(1);
                exit.setCallback(new IntCallback() {
                    @Override
                    public void accept(int result) {
                        exitLogin();
                    }

                    private void exitLogin() {
                        CacheUtils.exitLogin();
                        refreshUserInfo(MineNewFragment.this);
                    }
                });
                exit.show(requireActivity().getSupportFragmentManager(), "PublicDialog");
            }
        });
        viewBinding.llVipNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpPrivacy2Activity.startIntent(requireActivity(), HttpPrivacy2Activity.SDK_LIST);
            }
        });
        viewBinding.llVipTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpPrivacy2Activity.startIntent(requireActivity(), HttpPrivacy2Activity.PERSONAL_INFO_LIST);
            }
        });
    }

    private void openLogin(View v) {
        // Opens the login screen without checking whether a user is already logged in.
        startActivity(new Intent(requireActivity(), LoginDH193Activity.class));
    }

    public final void updateUserInfo() {
        // canUse is read once and reused for both the pay row and the label. Example: logged in,
        // trial inactive, isNeedPay true and MAP_VR not usable gives a visible llVipTwelve and
        // tvGuanggao, with the ordinary-member text.
        boolean canUse = CacheUtils.canUse(FeatureEnum.MAP_VR);
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {

            viewBinding.rlGuanggao.setVisibility(View.VISIBLE);
            String userName = CacheUtils.getUserPassword().getUserName();
            viewBinding.rlGuanggao.setText(userName);

            // Pay elements appear only when either pay flag is set; with a usable feature, llVipTwelve stays
            // hidden even then.
            if (membership.MembershipHelper.isTrialActive() || CacheUtils.isNeedPay()) {
                viewBinding.llVipTwelve.setVisibility(canUse ? View.GONE : View.VISIBLE);
                viewBinding.tvGuanggao.setVisibility(View.VISIBLE);
            } else {
                viewBinding.llVipTwelve.setVisibility(View.GONE);
                viewBinding.tvGuanggao.setVisibility(View.GONE);
            }
            viewBinding.ivIosshare.setVisibility(View.VISIBLE);

            // Set in both pay modes, even when tvGuanggao is hidden.
            viewBinding.tvGuanggao.setText(canUse ? "VIP用户" : "普通会员，部分功能需VIP");

        } else {
            // When logged out, tvGuanggao and rlGuanggao keep the visibility set by the layout or
            // a previous call; only their texts, the pay row and the share icon change.
            if (membership.MembershipHelper.isTrialActive() || CacheUtils.isNeedPay()) {
                viewBinding.llVipTwelve.setVisibility(View.VISIBLE);
            } else {
                viewBinding.llVipTwelve.setVisibility(View.GONE);
            }
            viewBinding.rlGuanggao.setText("登录/注册");
            viewBinding.tvGuanggao.setText("尚未登录，无法享受全部功能");
            viewBinding.ivIosshare.setVisibility(View.GONE);
        }
    }

    public static void refreshUserInfo(MineNewFragment mFragment) {
        // Called from the logout dialog callback with MineNewFragment.this to redraw that
        // fragment.
        mFragment.updateUserInfo();
    }
}
