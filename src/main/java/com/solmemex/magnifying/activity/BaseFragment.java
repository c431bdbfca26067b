/*
 * Base for the app's data-bound fragments. The first onCreateView inflates the subclass layout,
 * binds it and builds an AdControl if isUserADControl opts in, caching the view in rootView; later
 * calls detach that cached view from its old parent and return it again. initView runs from
 * onViewCreated, and onDestroy clears the cached view, destroys the ad control and unregisters
 * from EventBus. checkGpsEnabled shows the same GPS prompt as BaseActivity through the child
 * fragment manager.
 */
package com.solmemex.magnifying.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.mylhyl.circledialog.BaseCircleDialog;

import org.greenrobot.eventbus.EventBus;

import ads.AdControl;
import app.util.LocationUtils;
import dialogs.DialogHelper;

public abstract class BaseFragment<V extends ViewDataBinding> extends Fragment {
    public V viewBinding;
    /**
     * 正在加载
     */
    public BaseCircleDialog loadingDialog;
    /**
     * 所依赖的activity
     */
    public Context context;
    /**
     * 缓存的rootView
     */
    public View rootView;

    public AdControl adControl;

    /**
     * 判断用户是否使用事件
     */
    public boolean isUserEvent() {
        return false;
    }


    /**
     * 是否使用广告
     */
    public boolean isUserADControl() {
        return false;
    }

    /**
     * 初始化布局
     */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            // A view can have only one parent, so the cached view is removed from its old
            // container before the framework adds it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // container itself.
            View view = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
            rootView = view;
            viewBinding = DataBindingUtil.bind(view);
            if (isUserADControl()) {
                adControl = new AdControl();
            }
        }
        // Checked on every onCreateView, so re-created views do not register the fragment twice.
        if (isUserEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // context is refreshed on each view creation and is null if the fragment is not attached.
        context = getContext();
        return viewBinding.getRoot();
    }

    public void initView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because the cached view is reused, initView runs again on the same views each time the
        // view is re-created.
        initView();
    }

    /**
     * 打开系统定位设置
     */
    private boolean openLocationSettings(View v) {
        // The 9007 result comes back to this fragment's onActivityResult, which only passes it to
        // super, so no permission request follows here.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9007);
        return true;
    }

    /**
     * 判断地图权限
     *
     * @return true 有权限
     */
    public boolean checkGpsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requireActivity throws if the fragment is not attached to an activity.
            if (!LocationUtils.isGpsEnabled(requireActivity())) {
                DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder();
                builder.setTitle("提示");
                builder.configTitle(p-> p.j=true);
                builder.setWidth(0.8f);
                builder.setText("您的GPS未打开，某些功能不能使用，请打开GPS");
                builder.setNegative("暂不",null);
                builder.setPositive("打开", this::openLocationSettings);
                builder.show(getChildFragmentManager());
                //打开GPS
                return false;
            }
        }
        return true;
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Unlike BaseActivity, the dialog reference is kept after dismissing.
     */
    public void destroyProgress() {
        hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyProgress();
        // Clearing the cache makes any later onCreateView inflate and bind a fresh layout.
        rootView = null;
        if (adControl != null) {
            adControl.destroy();
            adControl = null;
        }
        if (isUserEvent() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
