/*
 * Checks runtime permissions and runs a request flow with dialogs. If any permission is missing on
 * Android M or later, an explanation dialog appears. Its grant button asks for all permissions at
 * once through RxPermissions. A grant calls onGranted and posts a PermissionGrantedEvent. A
 * refusal that can still be asked again calls onDenied. A permanent refusal opens a second dialog
 * that can lead to the app settings, and either of its buttons ends in onDenied.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import dialogs.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import app.core.PermissionGrantedEvent;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        // Checks against the application context, so the answer does not depend on which component
        // was passed.
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array counts as all granted.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 有需要用到权限的页面，调用这个。里面所有过程和流程弹窗全部都做好了。
     * @param title 功能名称
     * @param permissions 权限列表
     */
    public static void requestPermissionWithDialog(FragmentActivity activity, String title, String[] permissions, PermissionUtils.PermissionCallback callback) {
        // Before API 23 permissions are granted at install time, so success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasAllPermissions(activity, permissions)) {
                DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder();
                builder.setTitle("权限请求");
                builder.configTitle(params -> params.j = true);
                builder.setWidth(0.8f);
                // With back and outside taps disabled, only one of the two buttons can close the
                // dialog and decide the callback.
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setText(title + "功能需要用到位置权限，用于正常显示数据，请打开该权限，否则无法正常使用。");
                builder.setNegative("取消", new DialogHelper.OnButtonClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        callback.onDenied();
                        return true;
                    }
                });
                builder.setPositive("授权", v -> {
                    // requestEachCombined emits one combined result: granted only when all
                    // permissions are granted, and rationale true when any refused one can still
                    // be asked again.
                    new RxPermissions(activity)
                            .requestEachCombined(permissions)
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    callback.onGranted();
                                    // The event is posted only after an actual grant here, not
                                    // when the permissions were already held.
                                    EventBus.getDefault().post(new PermissionGrantedEvent());
                                } else {
                                    // 用户拒绝但仍可再次询问
                                    if (permission.shouldShowRequestPermissionRationale) {
                                        callback.onDenied();
                                    } else {
                                        // This branch means a refusal was marked not to be asked
                                        // again, so the system prompt will not appear and the user
                                        // must go to settings.
                                        DialogHelper.DialogBuilder settingsBuilder = new DialogHelper.DialogBuilder();
                                        settingsBuilder.setTitle("权限");
                                        settingsBuilder.configTitle(params -> params.j = true);
                                        settingsBuilder.setWidth(0.8f);
                                        settingsBuilder.setCancelable(false);
                                        settingsBuilder.setCanceledOnTouchOutside(false);
                                        settingsBuilder.setText("需要手动打开定位权限，否则无法正常使用。");
                                        settingsBuilder.setNegative("取消", new DialogHelper.OnButtonClickListener() {
                                            @Override
                                            public boolean onClick(View v) {
                                                callback.onDenied();
                                                return true;
                                            }
                                        });
                                        settingsBuilder.setPositive("去打开", v1 -> {
                                            AppUtils.openAppSettings(activity);
                                            // onDenied fires right after the settings screen
                                            // opens, so a grant made there is never reported to
                                            // this callback.
                                            callback.onDenied();
                                            return true;
                                        });
                                        settingsBuilder.show(activity.getSupportFragmentManager());
                                    }
                                }
                            });
                    return true;
                });
                builder.show(activity.getSupportFragmentManager());
            } else {
                callback.onGranted();
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * 不弹窗也不发起请求，仅在已拥有全部权限时回调 onGranted。
     * @param permissions 权限列表
     */
    public static void requestPermissionSilently(FragmentActivity activity, String title, String[] permissions, PermissionUtils.PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When any permission is missing, neither callback method is called.
            if (PermissionUtils.hasAllPermissions(activity, permissions)) {
                callback.onGranted();
            }
        } else {
            callback.onGranted();
        }
    }

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }
}
