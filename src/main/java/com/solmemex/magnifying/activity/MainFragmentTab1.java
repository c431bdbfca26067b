/*
 * Runs a live camera screen with stepped zoom, flash, front/back switching, a sliding filter list,
 * a brightness slider and a capture-then-save flow. initView restores the saved style and wires
 * every control, but the camera view is created only once camera permission is held; until then a
 * tappable title and a permission dialog stand in, and a later grant or resume calls
 * initCameraView. Tapping layoutTop switches to review mode and starts a capture into a new photo
 * file, and EventBus results arriving in onCameraEvent store that result, read the zoom limits
 * once and publish saved files to the media store. lastClickTime is a 2000 ms guard shared by the
 * capture-reset, review and save paths, while static filterMode and the static MyApplication
 * fields keep state beyond one fragment instance.
 */
package com.solmemex.magnifying.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jaywei.PureVerticalSeekBar;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.seu.magicfilter.widget.MagicCameraView;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.constants.FeatureEnum;
import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.FragmentMain111Binding;
import com.solmemex.magnifying.dialog.DialogExit;
import com.solmemex.magnifying.dialog.MagnifyingStyleDialog;
import com.solmemex.magnifying.wiget.FilterAdapter;

import app.core.IntCallback;
import app.core.IntHolder;
import app.dialog.MessageDialog;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.PrefsHelper;

import d.m.a.a;
import d.m.a.b;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click listener for frame_background and layout_top, and onClick tells them
 * apart by view id.
 */
public class MainFragmentTab1 extends BaseFragment<FragmentMain111Binding> implements View.OnClickListener {


    /**
     * Set back to true each time the live controls are restored, and onClick passes it to
     * updateControlsVisibility when it enters review mode.
     */
    public boolean shouldReload = true;

    public MagnifyingStyleDialog styleDialog;
    /**
     * 1 is the default, 2 has its own label and icon, and any other value falls through to the
     * third label and icon. The value is persisted under TAG_STYLE.
     */
    public int style = 1;
    public b cameraHelper;
    public LinearLayout filterPanel;
    public MagicCameraView cameraView;
    /**
     * Holds the last result from onCameraEvent whose b was non-null. The save paths need both b
     * and c, and the media-store branch needs c.b. onDestroy clears it.
     */
    public a photoResult;
    /**
     * Stays 0 until the first event that reaches the zoom-initialising branch of onCameraEvent.
     * Zoom-in uses it for level 10.
     */
    public int maxZoom;
    public BaseCircleDialog loadingDialog;
    /**
     * 0 while the first entry of AppUtils.filterTypes is selected and 1 for any other entry. It
     * decides whether capture calls cameraHelper.b or cameraHelper.a. Because it is static it
     * outlives the instance, so initFilterList resets it.
     */
    public static int filterMode;
    /**
     * One timestamp serves ivMute, both save paths and the review-mode branch of onClick, so a tap
     * on any of them within 2000 ms of another is ignored.
     */
    public long lastClickTime;
    public static MainFragmentTab1 newInstance() {
        return new MainFragmentTab1();
    }

    @Override
    public void initView() {
         style= (int) PrefsHelper.get("TAG_STYLE", 1);
              viewBinding.ivClose.setImageResource(style == 1 ? R.mipmap.home_ic_jiankongfangda : style == 2 ? R.mipmap.hws_close : R.mipmap.hc_close);
        viewBinding.textLabel.setText(style == 1 ? "放大镜" : style == 2 ? "望远镜" : "瞄准镜");
        setupClickListeners();
        setupSwitchCameraButton();
        initFilterList();


        // brightness is static on MyApplication, so the slider reopens at the last brightness
        // the user chose.
        viewBinding.volumeSeekBar.setProgress(MyApplication.brightness.intValue());
        viewBinding.volumeSeekBar.d(Color.parseColor("#80707070"), Color.parseColor("#80ededed"));
        viewBinding.volumeSeekBar.setOnSlideChangeListener(new PureVerticalSeekBar.a() {
            @Override
            public void b(View slideView, float progress) {
                // Progress becomes a window brightness fraction, for example 60 becomes 60 / 100 =
                // 0.6. Dividing by 100 always gives a terminating decimal, so BigDecimal.divide
                // without a rounding mode does not throw here. The static copy is what the slider
                // reads when the view is built again.
                MyApplication.brightness=new BigDecimal(progress);
                setScreenBrightness(new BigDecimal(progress).divide(new BigDecimal(100)));
            }

            @Override
            public void a(View slideView, float progress) {

            }
        });

        // ivClose is shown only while overlayHidden is false. onToggleHintClick flips the flag and
        // keeps this icon in step.
        viewBinding.ivClose.setVisibility(MyApplication.overlayHidden ? View.GONE : View.VISIBLE);

        // Before Android M there are no runtime permissions, so the camera view is built straight
        // away.
        int currentVersion = Build.VERSION.SDK_INT;
        Log.e("url", "Build.VERSION.SDK_INT= " + currentVersion);
        if (currentVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
              initCameraView();
            } else {
                // The title becomes a retry target. Once permission is granted, initCameraView
                // hides it again.
                viewBinding.textTitle.setVisibility(View.VISIBLE);
                viewBinding.textTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCameraPermissionDialog();
                    }
                });
                showCameraPermissionDialog();
            }
        } else {  initCameraView(); }
    }

    /**
     * Initialize click listeners for each view
     */
    public final void setupClickListeners() {
        // Opens the filter list with a slide-in, but only when camera permission is held, because
        // selecting a filter needs cameraHelper.
        viewBinding.ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        showCameraPermissionDialog();
                        return;
                    }
                }
                slideFilterPanelIn();
            }
        });

        // Zoom level shown as 1..10; level 10 uses the camera's maximum zoom
        viewBinding.ivLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideFilterPanelIfShown();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        showCameraPermissionDialog();
                        return;
                    }
                }
                // The level text drives zoom. For example, "3" becomes "4" with setZoom(40), while
                // "9" becomes "10" with setZoom(maxZoom). At "10" neither branch runs, so the
                // level stops there.
                if (Integer.parseInt(viewBinding.textDuration.getText().toString()) == 9) {
                    setZoom(maxZoom);
                    viewBinding.textDuration.setText("10");
                } else if (Integer.parseInt(viewBinding.textDuration.getText().toString()) < 9) {
                    int number = Integer.parseInt(viewBinding.textDuration.getText().toString()) + 1;
                    setZoom(number * 10);
                    viewBinding.textDuration.setText(String.valueOf(number));
                }
            }
        });

        viewBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterPanelIfShown();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        showCameraPermissionDialog();
                        return;
                    }
                }
                // Mirror of zoom-in. For example, "10" becomes "9" with setZoom(90), while "2"
                // becomes "1" with setZoom(0) rather than 10. At "1" nothing happens.
                if (Integer.parseInt(viewBinding.textDuration.getText().toString()) == 2) {
                    viewBinding.textDuration.setText("1");
                    setZoom(0);
                } else if (Integer.parseInt(viewBinding.textDuration.getText().toString()) > 1) {
                    int number = Integer.parseInt(viewBinding.textDuration.getText().toString()) - 1;
                    viewBinding.textDuration.setText(String.valueOf(number));
                    setZoom(number * 10);
                }
            }
        });

        viewBinding.ivMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves review mode. The 2000 ms guard ignores repeat taps, the live controls
                // come back (type 1) and cameraView.l() is called. Any exception is only printed,
                // so the tap cannot crash the screen.
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    return;
                }
                try {
                    lastClickTime = System.currentTimeMillis();
                    hideFilterPanelIfShown();
                    shouldReload = true;
                    updateControlsVisibility(true, 1);
                    cameraView.l();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewBinding.ivPlay.setOnClickListener(this::onSaveClick);

        viewBinding.textLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterPanelIfShown();
                // A new dialog is built on every tap and receives the current style, so its choice
                // can be compared against what is shown now.
                styleDialog = MagnifyingStyleDialog.newInstance();
                styleDialog.setStyleAndCallback(style, new IntCallback() {

                    // Targets for the DialogExit callbacks, and the int passed back is not read.
                    private void openLogin(int value) {
                        startActivity(new Intent(requireActivity(), LoginDH193Activity.class));
                    }

                    private void openPay(int value) {
                        Intent intent = new Intent(requireActivity(), PayActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void accept(int style) {
                        // Style 1 is always applied. Any other style first needs a non-empty user
                        // name, and otherwise shows DialogExit type 2 leading to login. It then
                        // checks MAP_VR: if the feature is not usable and a trial is active or
                        // payment is needed, DialogExit type 4 leads to payment. If the feature is
                        // unusable but neither condition holds, the code falls through and applies
                        // the style.
                        if (style != 1) {
                            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                                DialogExit dialog = DialogExit.newInstance(2);
                                dialog.setCallback(value -> openLogin(value));
                                dialog.show(getChildFragmentManager(), "DialogExit");
                                return;
                            }
                            if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                                if (membership.MembershipHelper.isTrialActive() || CacheUtils.isNeedPay()) {
                                    DialogExit dialog = DialogExit.newInstance(4);
                                    dialog.setCallback(value -> openPay(value));
                                    dialog.show(getChildFragmentManager(), "DialogExit");
                                    return;
                                }
                            }
                        }
                        // Persisted before the field is updated so the next initView reads the new
                        // choice.
                        PrefsHelper.put("TAG_STYLE", style);
                        MainFragmentTab1.this.style = style;
                        viewBinding.textLabel.setText(style == 1 ? "放大镜" : style == 2 ? "望远镜" : "瞄准镜");
                        viewBinding.ivClose.setImageResource(MainFragmentTab1.this.style == 1 ? R.mipmap.home_ic_jiankongfangda : MainFragmentTab1.this.style == 2 ? R.mipmap.hws_close : R.mipmap.hc_close);

                    }
                });
                styleDialog.show(getChildFragmentManager(), "MagnifyingStyleDialog");
            }
        });

        viewBinding.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterPanelIfShown();
                // When the static b_3 equals CAMERA_FACING_FRONT, only a toast is shown and flash
                // state is left untouched.
                if (d.m.a.c.a.b_3 == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    Toast.makeText(requireActivity(), "前置摄像头不能打开闪光灯", Toast.LENGTH_SHORT).show();
                    return;
                }
                toggleFlash();
            }
        });

        viewBinding.ivRight.setOnClickListener(this::onToggleHintClick);

        viewBinding.layoutTop.setOnClickListener(this);
    }

 

    /**
     * Hides at once with no animation, unlike slideFilterPanelOut, and is called before most other
     * actions. isShown is also false when an ancestor is hidden, and then the panel's own
     * visibility is left as it is.
     */
    public final void hideFilterPanelIfShown() {
        if (filterPanel != null && filterPanel.isShown()) {
            filterPanel.setVisibility(View.GONE);
        }
    }

    public final void slideFilterPanelOut() {
        // Slides from its resting place down by its own height. Both end and cancel set GONE, so
        // an interrupted animation still leaves the panel hidden.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(filterPanel, "translationY", 0f, filterPanel.getHeight());
        slideAnimator.setDuration(200);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                filterPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                filterPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        slideAnimator.start();
    }


    public FilterAdapter.FilterSelectListener filterListener = new FilterAdapter.FilterSelectListener() {
        @Override
        public void onFilterSelected(MagicFilterType filterType) {
            // Compares by enum name against the first list entry. For example, picking
            // filterTypes[0] sets mode 0 and picking filterTypes[2] sets mode 1. The type is then
            // handed to cameraHelper.c.
            if (!filterType.name().equals(AppUtils.filterTypes[0].name())) {
                filterMode = 1;
            } else {
                filterMode = 0;
            }
            cameraHelper.c(filterType);
        }
    };

    /**
     * Runs on every view build. It resets the static filterMode because a previous instance may
     * have left it at 1. Taps on frame_background go to onClick, which slides the panel out.
     */
    public final void initFilterList() {
        filterMode = 0;
        filterPanel = rootView.findViewById(R.id.filter_panel);
        RecyclerView filterListView = rootView.findViewById(R.id.filter_listView);
        rootView.findViewById(R.id.frame_background).setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterListView.setLayoutManager(linearLayoutManager);
        FilterAdapter filterAdapter = new FilterAdapter(requireActivity(), AppUtils.filterTypes);
        filterListView.setAdapter(filterAdapter);
        filterAdapter.setOnFilterSelectedListener(filterListener);
    }



    /**
     * Builds the camera view only while cameraView is null, so the repeated calls from onResume
     * and the permission grant only hide the title. The inflated frame is added to layoutProgress,
     * and cameraHelper is created around the view found in it.
     */
    public final void initCameraView() {
        viewBinding.textTitle.setVisibility(View.GONE);
        if (cameraView == null) {
            try {
                LayoutInflater inflater = LayoutInflater.from(requireActivity());
                View cameraFrame = inflater.inflate(R.layout.frame_cameraview, null);
                viewBinding.layoutProgress.addView(cameraFrame);
                cameraView = cameraFrame.findViewById(R.id.magic_family_camera_view);
                cameraHelper = new b.b_2().a(cameraView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On M and later without write permission, the footer is shown behind a confirm dialog. After
     * a grant, the same throttle-then-save steps as the direct path run, so both copies must be
     * changed together. The footer is hidden on grant, denial and cancel alike. Saving needs
     * photoResult with non-null b and c, which go to cameraView.h before the live controls return.
     */
    private void onSaveClick(View view) {
        hideFilterPanelIfShown();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                viewBinding.layoutFooter.setVisibility(View.VISIBLE);
                AppUtils.showConfirmDialog(
                        "权限申请", "请授予应用存储权限，否则您无法正常使用保存图片功能，谢谢您的支持。", "去授权", "暂不", new MessageDialog.MessageListener() {
                            @Override
                            public void onConfirm() {
                                new com.tbruyelle.rxpermissions2.RxPermissions(requireActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) {
                                                if (granted) {
                                                    if (System.currentTimeMillis() - lastClickTime < 2000) {
                                                        viewBinding.layoutFooter.setVisibility(View.GONE);
                                                        return;
                                                    }
                                                    lastClickTime = System.currentTimeMillis();
                                                    if (photoResult != null && photoResult.b != null && photoResult.c != null) {
                                                        cameraView.h(photoResult.b, photoResult.c);
                                                        shouldReload = true;
                                                        updateControlsVisibility(true, 1);
                                                    } else {
                                                        Toast.makeText(requireActivity(), "图片加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                                viewBinding.layoutFooter.setVisibility(View.GONE);
                                            }
                                        });
                            }

                            @Override
                            public void onCancel() {
                                viewBinding.layoutFooter.setVisibility(View.GONE);
                            }
                        }, requireActivity());
                return;
            }
        }
        // Direct path, taken when write permission is already held or the device is older than M.
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (photoResult != null && photoResult.b != null && photoResult.c != null) {
            cameraView.h(photoResult.b, photoResult.c);
            shouldReload = true;
            updateControlsVisibility(true, 1);
        } else {
            Toast.makeText(requireActivity(), "图片加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void setupSwitchCameraButton() {
        viewBinding.ivVolume.setOnClickListener(view -> onSwitchCameraClick(view));
    }

    /**
     * If the flash is on, it is toggled off first. That sets FLASH_MODE_OFF on the current camera
     * and resets flashOn and the ivNext icon before cameraHelper.d() is called.
     */
    private void onSwitchCameraClick(View view) {
        hideFilterPanelIfShown();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showCameraPermissionDialog();
                return;
            }
        }
        if (flashOn) {
            toggleFlash();
        }
        cameraHelper.d();
        hideFilterPanelIfShown();

    }

    /**
     * The footer stays visible while the dialog and the system request are open. A grant builds
     * the camera view, and every outcome hides the footer again.
     */
    public final void showCameraPermissionDialog() {
        viewBinding.layoutFooter.setVisibility(View.VISIBLE);
        AppUtils.showConfirmDialog(
                "权限申请", "请授予应用相机权限，否则您无法正常使用放大镜预览拍照功能，谢谢您的支持。", "去授权", "暂不", new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm() {
                        new com.tbruyelle.rxpermissions2.RxPermissions(requireActivity()).request(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) {
                                        if (granted) {
                                            initCameraView();
                                        }
                                        viewBinding.layoutFooter.setVisibility(View.GONE);
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        viewBinding.layoutFooter.setVisibility(View.GONE);
                    }
                }, requireActivity());
    }

    /**
     * Skips the first onResume, because initView has just handled permission. Later resumes, such
     * as returning from system settings, build the camera if permission is now held.
     */
    public boolean hasResumed = false;

    @Override
    public void onResume() {
        super.onResume();
        if (hasResumed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    viewBinding.textTitle.setVisibility(View.GONE);
                    initCameraView();
                }
            }
        }
        hasResumed = true;
    }

    /**
     * Sent only from toggleFlash with the new flash state as the isRunning extra.
     */
    public final void broadcastRunningStatus(boolean isRunning) {
        Intent intent = new Intent("ACTION_STATUS_CHANGE");
        intent.putExtra("isRunning", isRunning);
        requireActivity().sendBroadcast(intent);
    }

    public boolean flashOn;

    public final void slideFilterPanelIn() {
        // Made VISIBLE when the animation starts so the panel is drawn while it rises from its own
        // height to 0. It stays visible at the end.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(filterPanel, "translationY", filterPanel.getHeight(), 0f);
        slideAnimator.setDuration(200);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                filterPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        slideAnimator.start();
    }

    /**
     * The flag is flipped before the camera is touched, and the new state picks TORCH or OFF. When
     * a() returns no camera, e() is called and a() is asked again. The broadcast and the ivNext
     * icon then follow the same new flag.
     */
    public void toggleFlash() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showCameraPermissionDialog();
                return;
            }
        }
        flashOn = !flashOn;
        Camera mCamera = d.m.a.c.a.a();
        if (mCamera == null) {
            d.m.a.c.a.e();
            mCamera = d.m.a.c.a.a();
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
        broadcastRunningStatus(flashOn);
        viewBinding.ivNext.setImageResource(flashOn ? R.mipmap.home_ic_shandeng_selected_fuhe : R.mipmap.home_ic_shandeng_normal_fuhe);
    }


    /**
     * The number goes unchanged to Camera.Parameters.setZoom, which expects an index from 0 to
     * getMaxZoom. Any exception is printed, so a zoom tap never crashes.
     */
    public void setZoom(int number) {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                Camera mCamera = d.m.a.c.a.a();
                if (mCamera == null) {
                    d.m.a.c.a.e();
                    mCamera = d.m.a.c.a.a();
                }
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setZoom(number);
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type 0 is review mode: only ivPlay and ivMute are shown, and the other controls and the host
     * tab bar are hidden. Any other type restores the live layout. getActivity is cast to
     * MainActivity, so the fragment must be hosted there.
     */
    public void updateControlsVisibility(boolean reload, int type) {
        if (type == 0) {
            viewBinding.ivPlay.setVisibility(View.VISIBLE);
            viewBinding.ivMute.setVisibility(View.VISIBLE);
            viewBinding.ivRight.setVisibility(View.GONE);
            viewBinding.ivSwitch.setVisibility(View.GONE);
            viewBinding.layoutBottom.setVisibility(View.GONE);
            viewBinding.textLabel.setVisibility(View.GONE);
            viewBinding.layoutControls.setVisibility(View.GONE);
            viewBinding.volumeSeekBar.setVisibility(View.GONE);
            ((MainActivity) getActivity()).setTabBarVisible(false);

        } else {
            ((MainActivity) getActivity()).setTabBarVisible(true);
            viewBinding.ivMute.setVisibility(View.GONE);
            viewBinding.ivPlay.setVisibility(View.GONE);
            viewBinding.ivRight.setVisibility(View.VISIBLE);
            viewBinding.ivSwitch.setVisibility(View.VISIBLE);
            viewBinding.layoutBottom.setVisibility(View.VISIBLE);
            viewBinding.textLabel.setVisibility(View.VISIBLE);
            viewBinding.layoutControls.setVisibility(View.VISIBLE);
            viewBinding.volumeSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets brightness for this window only, on the platform's 0 to 1 scale; for example, 0.6 is 60
     * percent. System brightness is unchanged.
     */
    public void setScreenBrightness(BigDecimal brightness) {
        Window window = requireActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness.floatValue();
        window.setAttributes(layoutParams);
    }

    /**
     * One-shot guard, so only the first event reaching that branch reads the camera limits and
     * resets zoom to 0. Later events leave the user's zoom alone.
     */
    public boolean hasInitializedZoom = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraEvent(a result) {
        if (result.a == a.d) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (result.b != null) {
                photoResult = result;
            }
        } else if (result.a == a.e) {
            if (!hasInitializedZoom) {
                hasInitializedZoom = true;
                Camera mCamera = d.m.a.c.a.a();
                if (mCamera == null) {
                    d.m.a.c.a.e();
                    mCamera = d.m.a.c.a.a();
                }
                // The local maxZoom shadows the field, hence the this.maxZoom assignment. The
                // preview width and height are copied into the application object.
                int maxZoom = mCamera.getParameters().getMaxZoom();
                MyApplication.getContext().previewWidth = mCamera.getParameters().getPreviewSize().width;
                MyApplication.getContext().previewHeight = mCamera.getParameters().getPreviewSize().height;
                this.maxZoom = maxZoom;
                setZoom(0);
            }
        } else if (result.a == a.f) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getContext(), "已保存到本地相册", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (result.a == a.g) {
            try {
                // photoResult.c.b is a File here: its name labels the media entry and its bytes
                // are copied.
                if (photoResult != null && photoResult.c != null && photoResult.c.b != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Copy the saved photo into the shared DCIM collection
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, photoResult.c.b.getName());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                        ContentResolver resolver = requireActivity().getContentResolver();
                        // A null insert returns early, so no copy is tried and nothing needs
                        // deleting.
                        Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (insertUri == null) {
                            return;
                        }
                        // try-with-resources closes both streams before the catch runs, so the
                        // stream is closed when the partly written entry is deleted.
                        try (OutputStream outputStream = resolver.openOutputStream(insertUri);
                             FileInputStream inputStream = new FileInputStream(photoResult.c.b)) {
                            FileUtils.copy(inputStream, outputStream);
                            requireActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoResult.c.b.getAbsolutePath())));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed copy leaves no empty entry in the album.
                            resolver.delete(insertUri, null, null);
                        }
                    } else {
                        // Before Android Q, the existing file is handed to the media scanner by
                        // path with a JPEG MIME type, and the completion callback does nothing.
                        MediaScannerConnection.scanFile(requireActivity()
                                        .getApplicationContext(),
                                new String[]{photoResult.c.b.getAbsolutePath()}, new String[]{"image/jpeg"}, (path, uri1) -> {
                                });
                    }
                } else {
                    // Reached when no stored result has a file.
                    ToastUtils.showShort("图片加载失败，请稍后再试！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only value 1 is handled. The view's n is copied into the application object's previewSizes
     * before SettingActivity starts, and this is skipped when no camera view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenSettingsEvent(IntHolder intHolder) {
        if (intHolder.value == 1) {
            if (cameraView != null) {
                MyApplication.getContext().previewSizes = cameraView.n;
            }
            startActivity(new Intent(requireActivity(), SettingActivity.class));
        }
    }

    /**
     * Flips the static overlayHidden flag, so the choice outlives this instance. The ivRight icon
     * and ivClose visibility both follow the new value.
     */
    private void onToggleHintClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showCameraPermissionDialog();
                return;
            }
        }
        hideFilterPanelIfShown();
        MyApplication.overlayHidden = !MyApplication.overlayHidden;
        viewBinding.ivRight.setImageResource(MyApplication.overlayHidden ? R.mipmap.home_ic_yanjingjinyong_fuhe : R.mipmap.home_ic_yanjingjinyong_normal_fuhe);
        if (MyApplication.overlayHidden) {
            viewBinding.ivClose.setVisibility(View.GONE);
        } else {
            viewBinding.ivClose.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main111;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    /**
     * frame_background slides the filter panel out. For layout_top, a shown ivPlay means review
     * mode is on, so the tap resets to live view like ivMute; otherwise it starts a capture.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.frame_background) {
            slideFilterPanelOut();
        } else if (viewId == R.id.layout_top) {
            hideFilterPanelIfShown();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showCameraPermissionDialog();
                    return;
                }
            }
            // ivPlay is visible only after updateControlsVisibility with type 0, so this tells
            // review mode from live mode.
            if (viewBinding.ivPlay.isShown()) {
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                shouldReload = true;
                updateControlsVisibility(true, 1);
                cameraView.l();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        showCameraPermissionDialog();
                        return;
                    }
                }
                // Capture is gated by ClickThrottle, not by lastClickTime.
                if (!ClickThrottle.isClickAllowed()) return;
                updateControlsVisibility(shouldReload, 0);
                AppUtils.playDefaultSound();
                dialogs.DialogHelper.DialogBuilder dialogBuilder = new dialogs.DialogHelper.DialogBuilder();
                dialogBuilder.setWidth(0.5f);
                dialogBuilder.setCanceledOnTouchOutside(true);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setProgressText("加载中...");
                dialogBuilder.setProgressStyle(1);
                // The loading dialog is dismissed when the photo result event arrives, or at once
                // with the live controls back when the capture can't start.
                loadingDialog = dialogBuilder.show(getChildFragmentManager());
                // filterMode 1 calls cameraHelper.b with an extra argument of 1, and mode 0 calls
                // cameraHelper.a. In both cases a failure closes the dialog and restores the live
                // controls, so the screen is not stuck in review mode.
                if (filterMode==1){
                    try {
                        cameraHelper.b(AppUtils.createPhotoFile(requireActivity()), null, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        updateControlsVisibility(true, 1);
                    }
                }else {
                    try {
                        cameraHelper.a(AppUtils.createPhotoFile(requireActivity()), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        updateControlsVisibility(true, 1);
                    }
                }

            }
        }
    }

    /**
     * Drops the view and the last result. Because initCameraView checks cameraView for null, a
     * later call on this instance would build a fresh view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraView = null;
        photoResult = null;
    }
}
