/*
 * Wraps the account and payment calls of CommonApiService for the UI. Each method queues a
 * blocking call on AppExecutors, updates CacheUtils when the reply warrants it and posts an event
 * with the outcome, so callers subscribe on EventBus instead of reading a return value. Events are
 * posted from the network thread, so subscribers that touch views need a main-thread mode. Login
 * is the pivot: it stores the account and login data that later requests and resetLoginDate rely
 * on.
 */
package com.welvevan.aohang193.net;

import android.app.Activity;
import android.text.TextUtils;

import com.welvevan.aohang193.net.common.CommonApiService;
import com.welvevan.aohang193.net.common.dto.CreateOrderDto;
import com.welvevan.aohang193.net.common.dto.DeleteAccountDto;
import com.welvevan.aohang193.net.common.dto.LoginDto;
import com.welvevan.aohang193.net.common.vo.LoginVO;
import com.welvevan.aohang193.net.common.vo.OrderVO;
import com.welvevan.aohang193.net.common.vo.ProductVO;
import com.welvevan.aohang193.net.constants.PayTypeEnum;
import com.welvevan.aohang193.net.event.AutoLoginEvent;
import com.welvevan.aohang193.net.event.DeleteUserEvent;
import com.welvevan.aohang193.net.event.PayEvent;
import com.welvevan.aohang193.net.event.RegisterResultEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Account and payment calls. Each runs on the network executor and posts its result on EventBus.
 */
public class InterfaceManager {

    /**
     * A new service proxy on each call, backed by the one shared HttpUtils client.
     */
    private static CommonApiService service() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    public static class LoginInterface {

        /**
         * Loads the app configs for a visitor; signing in brings them as well.
         */
        public static void loadConfigs() {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<Map<String, String>> res = service().configs(new BaseDto());
                if (res.success()) {
                    // Edits the shared login data in place and saves it, so the token and features
                    // survive; a failed call leaves the cache as it was and posts nothing.
                    LoginVO loginVO = CacheUtils.getLoginData();
                    loginVO.setConfigs(res.getData());
                    CacheUtils.setLoginData(loginVO);
                }
            });
        }

        /**
         * On success the account is saved for the next launch's auto-login.
         */
        public static void Login(String userName, String password) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<LoginVO> res = service().login(new LoginDto(userName, password));
                if (res.success()) {
                    // Only a successful login overwrites the saved account and login data; the
                    // event is posted either way, with the success flag and the server's message.
                    CacheUtils.setUserPassword(userName, password);
                    CacheUtils.setLoginData(res.getData());
                }
                EventBus.getDefault().post(new AutoLoginEvent(res.success(), res.getMessage()));
            });
        }

        /**
         * Success carries the name and password, and the login screen signs in with them; failure
         * carries only the server's message.
         */
        public static void register(String userName, String password) {
            AppExecutors.runNetworkIO(() -> {
                ApiResponse res = service().register(new LoginDto(userName, password));
                EventBus.getDefault().post(res.success()
                        ? new RegisterResultEvent().setResult(userName, password, null)
                        : new RegisterResultEvent().setResult(null, null, res.getMessage()));
            });
        }

        /**
         * Deletes the signed-in account; on success the app is signed out.
         */
        public static void deleteAccount(String reason) {
            AppExecutors.runNetworkIO(() -> {
                ApiResponse res = service().deleteAccount(new DeleteAccountDto(reason));
                if (res.success()) {
                    // Sign-out happens only on success; the event still reports a failure with its
                    // message.
                    CacheUtils.exitLogin();
                }
                EventBus.getDefault().post(new DeleteUserEvent(res.success(), res.getMessage()));
            });
        }

        /**
         * Signs in again with the saved account, so the login data holds what was just bought.
         */
        public static void resetLoginDate() {
            // Reads the saved account on the caller's thread; with no saved name it does nothing
            // and no event follows.
            CacheUtils.UserPassword user = CacheUtils.getUserPassword();
            if (!TextUtils.isEmpty(user.getUserName())) {
                Login(user.getUserName(), user.getPassword());
            }
        }
    }

    public static class PayInterface {

        /**
         * Posts the products as an ArrayList; an empty list when they could not be loaded.
         */
        public static void getProductList() {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<List<ProductVO>> res = service().productList(new BaseDto());
                ArrayList<ProductVO> products = new ArrayList<>();
                if (res.success() && res.getData() != null) {
                    products.addAll(res.getData());
                }
                // Posted bare, with no wrapping event class, so subscribers receive it by its list
                // type.
                EventBus.getDefault().post(products);
            });
        }

        /**
         * Creates the order on the server and hands it to the payment app; the PayEvent then
         * carries the order number for status polling.
         */
        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String couponCode, String remark) {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<OrderVO> res = service().createOrder(new CreateOrderDto(product.getId(), payType, couponCode, remark));
                if (res.success()) {
                    // PayDao is a singleton, so this activity stays held there until the next
                    // payment replaces it.
                    PayDao.getInstance().setActivity(activity).payOrder(res.getData(), payType);
                    // Success means the order was created, not paid: this is posted even when
                    // PayDao sent nothing, and the order number lets the caller poll.
                    EventBus.getDefault().post(new PayEvent(true, res.getData().getOrderNo(), null));
                } else {
                    EventBus.getDefault().post(new PayEvent(false, null, res.getMessage()));
                }
            });
        }
    }
}
