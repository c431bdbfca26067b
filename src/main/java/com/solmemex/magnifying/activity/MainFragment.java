/*
 * Runs the app's main tool screen. Each tool button opens its activity directly or goes through a
 * login check, a location or camera permission prompt, and then checkAndLaunch, which gates on
 * membership, trial, first free use and a usage count before launchFeature opens the tool. Feature
 * 1 is text recognition. An access token is fetched in the background when the view is set up,
 * showPictureDialog chooses gallery or camera, storage and camera permissions are asked for, and
 * the picked, cropped or captured image reaches handleCroppedPath. That method starts
 * recognizeImage on the network executor and records one use. State shared across methods:
 * accessToken and httpClient are written by fetchAccessToken and read by recognizeImage,
 * recognitionDialog is shown by startRecognition and dismissed by recognizeImage, and two
 * preference keys are written in handleCroppedPath and read in checkAndLaunch.
 */
package com.solmemex.magnifying.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.welvevan.aohang193.net.AppExecutors;
import com.welvevan.aohang193.net.CacheUtils;
import com.welvevan.aohang193.net.common.vo.TokenBean;
import com.welvevan.aohang193.net.common.vo.WordsResultNumBean;
import com.welvevan.aohang193.net.constants.FeatureEnum;
import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.FragmentMainBinding;
import com.solmemex.magnifying.dialog.DialogExit;
import com.solmemex.magnifying.dialog.PictureDialog;

import membership.MembershipHelper;
import app.dialog.MessageDialog.MessageListener;
import app.util.AppUtils;
import app.util.ImageCropHelper;
import app.util.LocationPermissions;
import app.util.PermissionUtils;
import app.util.PrefsHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import dialogs.DialogHelper;
import picker.ImagePicker;
import picker.option.OptionAction;
import picker.option.config.PickerOptions;
import picker.result.callback.ResultCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MainFragment extends BaseFragment<FragmentMainBinding> {

    /**
     * Crop helper singleton taken in startCrop, which installs this fragment's callback on it
     * before each capture.
     */
    public ImageCropHelper cropHelper;
    /**
     * Target file for the system camera on the Huawei/EMUI path. It is created just before each
     * capture intent with request code 808079, so the camera app writes its photo there.
     */
    public File cameraFile;

    /**
     * Stays null until fetchAccessToken gets a reply with a non-empty access_token. While it is
     * null, the OCR button starts another fetch instead of continuing.
     */
    public TokenBean accessToken;

    // 定义OkHttpClient client变量用于创建请求
    public OkHttpClient httpClient;
    /**
     * Set on each recognizeImage run to the URL-encoded Base64 image, or left null when the file
     * could not be read.
     */
    public String base64Image;
    /**
     * Non-cancelable progress dialog created by startRecognition; each outcome of recognizeImage
     * dismisses it.
     */
    public BaseCircleDialog recognitionDialog;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    // 打开应用详情设置页，以便手动授权
    public static void openAppSettings(FragmentActivity activity, int requestCode) {
        // The package: Uri opens this app's own details page, and requestCode comes back to the
        // activity's result handler. Any exception from starting it, such as no activity handling
        // the action, is printed and ignored.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the network executor from initView, because fetchAccessToken blocks on the HTTP
     * call.
     */
    private void fetchTokenOnLaunch() {
        fetchAccessToken();
    }

    /**
     * The type chosen in the dialog is ignored; every choice opens PayActivity.
     */
    private void startPayActivity(int type) {
        startActivity(new Intent(requireActivity(), PayActivity.class));
    }

    /**
     * Maps feature numbers to screens: 1 is the picture dialog for recognition, 2
     * FenBeiYiActivity, 3 GetPositionActivity, 4 TcyActivity, 5 TestSpeedActivity. Any other value
     * does nothing.
     */
    private void launchFeature(int featureType) {
        if (featureType == 1) {
            showPictureDialog();
        } else if (featureType == 2) {
            startActivity(new Intent(requireActivity(), FenBeiYiActivity.class));
        } else if (featureType == 3) {
            startActivity(new Intent(requireActivity(), GetPositionActivity.class));
        } else if (featureType == 4) {
            startActivity(new Intent(requireActivity(), TcyActivity.class));
        } else if (featureType == 5) {
            startActivity(new Intent(requireActivity(), TestSpeedActivity.class));
        }
    }

    // 会员及免费次数校验，不满足时弹出付费提示
    public final void checkAndLaunch(int featureType) {
        // Checks run in order, and the first pass launches: MAP_VR usable; no trial active and no
        // payment needed; first use free with the first-use flag still true; a positive allowance
        // with usage below it. Otherwise DialogExit type 4 leads to payment. For example, with
        // getNumbers() 3 and usedCount 2 the feature opens, but with usedCount 3 the pay dialog
        // shows. With getNumbers() 0 the count check never passes.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            launchFeature(featureType);
        } else if (!MembershipHelper.isTrialActive() && !CacheUtils.isNeedPay()) {
            launchFeature(featureType);
        } else {
            // Both keys are updated only in handleCroppedPath, so in this class only the
            // recognition flow spends the free use or raises the count. Opening features 2 to 5
            // leaves them unchanged. The casts assume the stored types match the defaults given.
            int usedCount = (Integer) PrefsHelper.get("IS_FIRST_NAVIGATION_ADDTool12", 0);
            boolean isFirstUse = (Boolean) PrefsHelper.get("IS_FIRST_NAVIGATIONTool12", Boolean.TRUE);
            if (MembershipHelper.isFirstUseFree() && isFirstUse) {
                launchFeature(featureType);
            } else if (CacheUtils.getNumbers() > 0 && usedCount < CacheUtils.getNumbers()) {
                launchFeature(featureType);
            } else {
                DialogExit dialogExit = DialogExit.newInstance(4);
                dialogExit.setCallback(type -> startPayActivity(type));
                dialogExit.show(getChildFragmentManager(), "DialogExit");
            }
        }
    }

    /**
     * VIP badges show only for a logged-in user (non-empty user name) who is on a trial or must
     * pay and cannot use MAP_VR. Every other case hides them.
     */
    public final void refreshMenuVisibility() {
        boolean canUse = CacheUtils.canUse(FeatureEnum.MAP_VR);
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            if (MembershipHelper.isTrialActive() || CacheUtils.isNeedPay()) {
                setMenuVisible(!canUse);
            } else {
                setMenuVisible(false);
            }
        } else {
            setMenuVisible(false);
        }

    }

    /**
     * All five badges switch together. GONE also frees their layout space, unlike INVISIBLE.
     */
    public final void setMenuVisible(boolean show) {
        viewBinding.ivVipOcr.setVisibility(show ? View.VISIBLE : View.GONE);
        viewBinding.ivVipDecibel.setVisibility(show ? View.VISIBLE : View.GONE);
        viewBinding.ivVipPosition.setVisibility(show ? View.VISIBLE : View.GONE);
        viewBinding.ivVipTcy.setVisibility(show ? View.VISIBLE : View.GONE);
        viewBinding.ivVipSpeed.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the layout id is returned here; inflater, container and saved state are not used.
        return R.layout.fragment_main;
    }

    /**
     * Starts the token fetch off the main thread, because OkHttp execute() blocks and Android
     * rejects network calls on the main thread. It then wires the buttons. Tcy, speed, position,
     * decibel and OCR share one login pattern: an empty user name shows DialogExit type 2, whose
     * callback opens LoginDH193Activity, and returns before any gating.
     */
    @Override
    public void initView() {
        // 集中触发首屏网络请求（token）
        AppExecutors.runNetworkIO(() -> fetchTokenOnLaunch());
        viewBinding.btnTcy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    DialogExit dialogExit = DialogExit.newInstance(2);
                    dialogExit.setCallback(type -> {
                        startActivity(new Intent(requireActivity(), LoginDH193Activity.class));
                    });
                    dialogExit.show(getChildFragmentManager(), "DialogExit");
                    return;
                }
                // Feature 4 needs no runtime permission, so a logged-in user goes straight to the
                // membership gate.
                checkAndLaunch(4);
            }
        });

        viewBinding.btnTestSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    DialogExit dialogExit = DialogExit.newInstance(2);
                    dialogExit.setCallback(type -> {
                        startActivity(new Intent(requireActivity(), LoginDH193Activity.class));
                    });
                    dialogExit.show(getChildFragmentManager(), "DialogExit");
                    return;
                }
                // When checkGpsEnabled() is false the click does nothing, with no dialog and no tip.
                if (checkGpsEnabled()) {
                    // The tip stays visible while the permission dialog is up and is hidden in
                    // both callbacks.
                    viewBinding.locationTip.setVisibility(View.VISIBLE);
                    PermissionUtils.requestPermissionWithDialog(requireActivity(), "GPS测速",
                            LocationPermissions.locationPermissions,
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    viewBinding.locationTip.setVisibility(View.GONE);
                                    // The gate runs only after a grant, so a denial leaves the
                                    // user on this screen with no pay prompt.
                                    checkAndLaunch(5);
                                }

                                @Override
                                public void onDenied() {
                                    viewBinding.locationTip.setVisibility(View.GONE);

                                }
                            });


                }
            }
        });
        viewBinding.btnGetPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    DialogExit dialogExit = DialogExit.newInstance(2);
                    dialogExit.setCallback(type -> {
                        startActivity(new Intent(requireActivity(), LoginDH193Activity.class));
                    });
                    dialogExit.show(getChildFragmentManager(), "DialogExit");
                    return;
                }
                if (checkGpsEnabled()) {
                    viewBinding.locationTip.setVisibility(View.VISIBLE);
                    PermissionUtils.requestPermissionWithDialog(requireActivity(), "坐标获取",
                            LocationPermissions.locationPermissions,
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // Here the launch happens before the tip is hidden. Both steps
                                    // run in the same grant callback.
                                    checkAndLaunch(3);
                                    viewBinding.locationTip.setVisibility(View.GONE);
                                }

                                @Override
                                public void onDenied() {
                                    viewBinding.locationTip.setVisibility(View.GONE);

                                }
                            });
                }
            }
        });
        viewBinding.btnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy page opens without any login or membership check.
                HttpPrivacy2Activity.startIntent(requireActivity(), HttpPrivacy2Activity.WEATHER);
            }
        });
        viewBinding.btnDecibel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    DialogExit dialogExit = DialogExit.newInstance(2);
                    dialogExit.setCallback(type -> {
                        startActivity(new Intent(requireActivity(), LoginDH193Activity.class));
                    });
                    dialogExit.show(getChildFragmentManager(), "DialogExit");
                    return;
                }
                // Feature 2 asks for no permission here, only login and the gate.
                checkAndLaunch(2);
            }
        });

        // Wires the remaining buttons, which skip the login check, except OCR.
        setupClickListeners();

    }

    @Override
    public void onResume() {
        // Badges are recomputed on every resume, so a status change made on another screen, such
        // as PayActivity, shows on return. Any exception is printed and the badges keep their
        // previous visibility.
        super.onResume();
        try {
            refreshMenuVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The compass and horizontal buttons open directly. The level button needs camera permission
     * on API 23 and up. The OCR button needs a token, then login, then the gate.
     */
    public final void setupClickListeners() {
        // 指北针
        viewBinding.btnNorth.setOnClickListener(v -> startActivity(new Intent(requireActivity(), NorthActivity.class)));
        // 水平仪
        viewBinding.btnLevel.setOnClickListener(v -> {
            // Runtime permissions exist only from API 23. Below that they are granted at install,
            // so the activity starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    viewBinding.permissionTip.setVisibility(View.VISIBLE);
                    // An explanatory dialog comes before the system prompt, and permissionTip
                    // shows until the user answers either one.
                    AppUtils.showConfirmDialog("权限申请", "请授予应用相机权限，否则您无法正常使用挂画功能，谢谢您的支持。", "去授权", "暂不",
                            new MessageListener() {
                                @Override
                                public void onConfirm() {
                                    RxPermissions permissionRequester = new RxPermissions(requireActivity());
                                    permissionRequester.request(Manifest.permission.CAMERA)
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean isGranted) {
                                                    // On denial only the tip is hidden; there is no
                                                    // retry or settings prompt on this path.
                                                    if (isGranted) {
                                                        startActivity(new Intent(requireActivity(), SurLevelActivity.class));
                                                    }
                                                    viewBinding.permissionTip.setVisibility(View.GONE);
                                                }
                                            });
                                }

                                @Override
                                public void onCancel() {
                                    viewBinding.permissionTip.setVisibility(View.GONE);
                                }
                            }, requireActivity());
                    return;
                }
            }
            startActivity(new Intent(requireActivity(), SurLevelActivity.class));
        });
        viewBinding.btnHorizontal.setOnClickListener(v -> startActivity(new Intent(requireActivity(), Hori19ntalActivity.class)));
        // 智能识别
        viewBinding.btnOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token check runs before the login check. With no token the click only starts
                // a background fetch and ends, with no message when the network is up, so the user
                // taps again after the fetch succeeds.
                if (accessToken == null) {
                    if (AppUtils.isNetworkConnected(requireActivity())) {
                        AppExecutors.runNetworkIO(() -> fetchAccessToken());

                    } else {
                        Toast.makeText(requireActivity(), "请检查网络状况", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    DialogExit dialogExit = DialogExit.newInstance(2);
                    dialogExit.setCallback(type -> {
                        startActivity(new Intent(requireActivity(), LoginDH193Activity.class));
                    });
                    dialogExit.show(getChildFragmentManager(), "DialogExit");
                    return;
                }
                checkAndLaunch(1);
            }
        });
    }

    /**
     * This rebuilds httpClient on each call. recognizeImage reuses that field, so OCR depends on
     * this method having run first; a non-null accessToken implies it has. On a network failure,
     * or a reply that is not JSON or holds no token, accessToken keeps its old value.
     */
    public final void fetchAccessToken() {
        // 初始化OkHttpClient client
        httpClient = new OkHttpClient()
                .newBuilder()
                .build();
        // The client credentials and grant_type=client_credentials travel in the query string of
        // the OAuth 2.0 token URL, which is built on the OCR_BASE_URL metadata, so the JSON body
        // is empty.
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, "");
        Request request = new Request.Builder()
                .url(AppUtils.getMetaData(MyApplication.getContext(), "OCR_BASE_URL") + "oauth/2.0/token?client_id=YOUR_API_KEY&client_secret=YOUR_SECRET_KEY&grant_type=client_credentials")
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .build();
        try {
            // execute() blocks the calling thread, and string() reads the whole body into memory.
            Response response = httpClient.newCall(request).execute();
            String tokenJson = response.body().string();
            Gson gson = new Gson();
            // The whole response body is parsed as the token; an error reply carries no token.
            TokenBean token = gson.fromJson(tokenJson, TokenBean.class);
            // Only a reply with a non-empty access_token replaces the stored token, so a later
            // error reply cannot wipe a working one.
            if (token != null && !TextUtils.isEmpty(token.access_token)) {
                accessToken = token;
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * This runs on the network executor and blocks on the request. Every path ends by dismissing
     * recognitionDialog on the UI thread, because that dialog cannot be cancelled by the user.
     */
    private void recognizeImage(String filePath) {
        // The body is sent as a form field, image=<value>, which is why the Base64 text is
        // URL-encoded below.
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

        // Cleared first, so a picture that can't be read is never sent as the previous one.
        base64Image = null;
        try {
            // Base64 output can contain '+', '/' and '='. In a form body an unencoded '+' decodes
            // as a space, so urlEncode is applied to the Base64 bytes before sending. A failure
            // anywhere here leaves base64Image null.
            byte[] imgData = AppUtils.readFileBytes(new File(filePath));
            byte[] base64Bytes = Base64.encode(imgData, Base64.DEFAULT);
            base64Image = AppUtils.urlEncode(base64Bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (base64Image != null) {
            RequestBody body = RequestBody.create(mediaType, "image=" + base64Image);
            // The token goes in the query string, and the request reuses the httpClient built by
            // fetchAccessToken.
            Request request = new Request.Builder()
                    .url(AppUtils.getMetaData(MyApplication.getContext(), "OCR_BASE_URL") + "rest/2.0/ocr/v1/accurate_basic?access_token=" + accessToken.access_token)
                    .method("POST", body)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Accept", "application/json")
                    .build();
            try {
                Response response = httpClient.newCall(request).execute();

                // The body is read on this background thread, because reading the stream is still
                // network I/O.
                String responseBody = response.body().string();

                // Dialogs, toasts and activity starts must run on the main thread, so parsing and
                // UI work move there. The fragment may be detached by now, as in the catch below.
                FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog is dismissed before parsing, so it closes whatever the
                            // parse outcome.
                            if (recognitionDialog != null) {
                                recognitionDialog.dismiss();
                            }
                            Gson gson = new Gson();
                            WordsResultNumBean wordsResultNumBean = gson.fromJson(responseBody, WordsResultNumBean.class);
                            // A null words_result covers error replies and replies with no text,
                            // and leads to the toast. An empty list still opens the details screen
                            // with an empty string.
                            if (wordsResultNumBean != null && wordsResultNumBean.words_result != null) {
                                StringBuilder s = new StringBuilder();
                                for (WordsResultNumBean.Words words : wordsResultNumBean.words_result) {
                                    // Each entry ends with a newline: entries "A" and "B" give
                                    // "A\nB\n".
                                    s.append(words.words).append("\n");
                                }

                                ORCDetailsActivity.startIntent(requireActivity(), s.toString());
                            } else {
                                Toast.makeText(requireActivity(), "未能识别到文字信息，请检查图片文字内容是否清晰后重新上传识别~", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JsonSyntaxException e) {
                            Toast.makeText(requireActivity(), "图片识别出错，请重试~1", Toast.LENGTH_SHORT).show();

                        }
                    }
                });


            } catch (IOException e) {
                e.printStackTrace();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        if (recognitionDialog != null) {
                            recognitionDialog.dismiss();
                        }
                    });
                }

            }
        } else {
            // Read-failure path: no request was sent, so the dialog is dismissed and a retry hint
            // is shown.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (recognitionDialog != null) {
                            recognitionDialog.dismiss();
                        }
                        Toast.makeText(requireActivity(), "图片识别失败，请确认图片是否清晰后重试！", Toast.LENGTH_SHORT).show();
                    } catch (JsonSyntaxException e) {
                        Toast.makeText(requireActivity(), "图片识别出错，请重试~2", Toast.LENGTH_SHORT).show();

                    }
                }
            });

        }

    }

    /**
     * PictureDialog passes the chosen source to pickOrCapture, where 1 is the gallery and any
     * other value the camera. On API 23 and up, both storage permissions must be held first. A
     * system denial offers the app settings page with request code 9007.
     */
    public final void showPictureDialog() {
        PictureDialog dialog = PictureDialog.newInstance();
        dialog.setCallback(type -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    viewBinding.permissionTip.setVisibility(View.VISIBLE);
                    AppUtils.showConfirmDialog("权限申请", "请授予应用存储权限，否则您无法正常使用保存图片功能，谢谢您的支持。", "去授权", "暂不",
                            new MessageListener() {
                                @Override
                                public void onConfirm() {
                                    RxPermissions permissionRequester = new RxPermissions(requireActivity());
                                    permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean isGranted) {
                                                    if (isGranted) {
                                                        // A grant continues with the same source the user
                                                        // picked, without showing the picture dialog again.
                                                        pickOrCapture(type);
                                                    } else {
                                                        AppUtils.showConfirmDialog("权限手动设置", "请在权限设置中授予应用 读写sd卡权限,否则该功能无法使用", "去授权", "暂不",
                                                                new MessageListener() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                        openAppSettings(requireActivity(), 9007);
                                                                    }

                                                                    @Override
                                                                    public void onCancel() {
                                                                    }
                                                                }, requireActivity());
                                                    }

                                                    // The tip is hidden after either answer, after any
                                                    // settings prompt has been queued.
                                                    viewBinding.permissionTip.setVisibility(View.GONE);
                                                }
                                            });
                                }

                                @Override
                                public void onCancel() {
                                    viewBinding.permissionTip.setVisibility(View.GONE);
                                }
                            }, requireActivity());
                    return;
                }
            }
            // Reached when storage is already granted or the device is below API 23.
            pickOrCapture(type);
        });
        dialog.show(getChildFragmentManager(), "PictureDialog");

    }

    /**
     * Gallery (type 1): Huawei/EMUI devices use the system picker with code 15351, and others use
     * ImagePicker with cropping, which delivers a File. Camera (other types): camera permission is
     * needed, then storage. After that, Huawei/EMUI devices use the system camera with code 808079
     * writing into cameraFile, and others go through startCrop.
     */
    public final void pickOrCapture(int type) {
        if (type == 1) {
            if (AppUtils.isHuawei() || AppUtils.isEmui()) {
                Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The request is started on the activity, so the result reaches the activity's own
                // result handler with code 15351 unchanged. handleGalleryResult turns such an
                // Intent into a file path.
                requireActivity().startActivityForResult(in, 15351);
            } else {
                // The options callback changes nothing, so the picker's defaults apply.
                ImagePicker.with(requireActivity()).options(new OptionAction<PickerOptions>() {
                    @Override
                    public void apply(PickerOptions data) throws Exception {
                    }
                }).start(new ResultCallback() {
                    @Override
                    public boolean shouldCrop() {
                        // Cropping is requested, so onResult gets the cropped image file.
                        return true;
                    }

                    @Override
                    public void onResult(Object o) {
                        if (o instanceof File) {
                            File file = (File) o;
                            handleCroppedPath(file.getAbsolutePath());
                        } else {
                            // A non-File result shows a toast and starts no recognition, so no use
                            // is counted.
                            Toast.makeText(MyApplication.getContext(), "cropAfter  File=null", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

            }

        } else {

            // Without the camera permission, requestCameraPermission takes over. Its grant path
            // re-enters through checkAndLaunch(1), so the gate and the source choice run again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        viewBinding.permissionTip.setVisibility(View.VISIBLE);
                        AppUtils.showConfirmDialog("权限申请", "请授予应用存储权限，否则您无法正常使用保存图片功能，谢谢您的支持。", "去授权", "暂不",
                                new MessageListener() {
                                    @Override
                                    public void onConfirm() {
                                        RxPermissions permissionRequester = new RxPermissions(requireActivity());
                                        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean isGranted) {
                                                        // The tip is hidden first, whatever the answer.
                                                        viewBinding.permissionTip.setVisibility(View.GONE);
                                                        if (isGranted) {
                                                            // This repeats the capture path below, because the
                                                            // outer method has already returned by the time this
                                                            // callback runs.
                                                            if (AppUtils.isHuawei() || AppUtils.isEmui()) {
                                                                cameraFile = AppUtils.createPhotoFile(requireActivity());
                                                                Uri photoUri;
                                                                Intent in = new Intent();
                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                                    photoUri = FileProvider.getUriForFile(requireActivity(),
                                                                            "com.solmemex.magnifying.fileProvider", cameraFile);
                                                                } else {
                                                                    photoUri = Uri.fromFile(cameraFile);

                                                                }
                                                                in.setAction("android.media.action.IMAGE_CAPTURE");
                                                                in.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                                                in.putExtra("orientation", 0);
                                                                // The result comes to the activity with code 808079,
                                                                // and the photo is in cameraFile.
                                                                requireActivity().startActivityForResult(in, 808079);
                                                            } else {
                                                                startCrop();
                                                            }
                                                        } else {
                                                            AppUtils.showConfirmDialog("权限手动设置", "请在权限设置中授予应用 读写sd卡权限,否则该功能无法使用", "去授权", "暂不",
                                                                    new MessageListener() {
                                                                        @Override
                                                                        public void onConfirm() {
                                                                            openAppSettings(requireActivity(), 9007);
                                                                        }

                                                                        @Override
                                                                        public void onCancel() {
                                                                        }
                                                                    }, requireActivity());
                                                        }

                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCancel() {
                                        viewBinding.permissionTip.setVisibility(View.GONE);
                                    }
                                }, requireActivity());
                        return;
                    }
                }
            }

            // Both permissions are in place, or the device is below API 23.
            if (AppUtils.isHuawei() || AppUtils.isEmui()) {
                cameraFile = AppUtils.createPhotoFile(requireActivity());
                Uri photoUri;
                Intent in = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(requireActivity(),
                            "com.solmemex.magnifying.fileProvider", cameraFile);
                } else {
                    photoUri = Uri.fromFile(cameraFile);

                }
                in.setAction("android.media.action.IMAGE_CAPTURE");
                in.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                in.putExtra("orientation", 0);
                requireActivity().startActivityForResult(in, 808079);
            } else {
                startCrop();
            }


        }

    }

    /**
     * Shows the explanation with permissionTip, then the system camera prompt. The tip is hidden
     * on every answer.
     */
    public final void requestCameraPermission() {
        viewBinding.permissionTip.setVisibility(View.VISIBLE);
        AppUtils.showConfirmDialog("权限申请", "请授予应用相机权限，否则您无法正常使用拍照和预览功能，谢谢您的支持。", "去授权", "暂不",
                new MessageListener() {
                    @Override
                    public void onConfirm() {
                        RxPermissions permissionRequester = new RxPermissions(requireActivity());
                        permissionRequester.request(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean isGranted) {
                                        viewBinding.permissionTip.setVisibility(View.GONE);
                                        if (isGranted) {
                                            // A grant restarts from checkAndLaunch(1), so
                                            // eligibility is checked again and the user picks the
                                            // source again.
                                            checkAndLaunch(1);
                                        }

                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        viewBinding.permissionTip.setVisibility(View.GONE);
                    }
                }, requireActivity());
    }

    /**
     * Resolves a gallery content Uri to a file path through the MediaStore DATA column of the
     * first row. An empty path shows a toast and stops, with no use counted.
     */
    public void handleGalleryResult(Intent data) {
        Uri uri = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = requireActivity().getContentResolver()
                .query(uri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        String imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showShort("读取图片失败，请重试！");
            return;
        }
        // Uri.fromFile(...).getPath() gives back the same absolute path, for example
        // "/storage/a.jpg" comes out as "/storage/a.jpg".
        Uri fileUri = Uri.fromFile(new File(imagePath));
        handleCroppedPath(fileUri.getPath());
    }

    /**
     * The helper is a shared instance, and each call installs a new listener so results go to this
     * fragment. The listener must be set before takePhoto().
     */
    public final void startCrop() {
        cropHelper = ImageCropHelper.getInstance();
        cropHelper.setListener(new ImageCropHelper.CropCallback() {
            @Override
            public void onSuccess(@Nullable Uri uri) {
                if (uri != null) {
                    // For the file Uri the helper returns, getPath() is the file system path that
                    // recognizeImage reads.
                    handleCroppedPath(uri.getPath());
                } else {
                    Toast.makeText(MyApplication.getContext(), "onCropSuccess :  uri=null", Toast.LENGTH_SHORT).show();
                }
            }

            @NonNull
            @Override
            public MainActivity getActivity() {
                // The cast means this flow only works while the fragment is hosted by
                // MainActivity; any other host throws ClassCastException here.
                return ((MainActivity) MainFragment.this.requireActivity());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(@NonNull String errorMsg) {
                // Helper errors are only shown as a toast; nothing is counted.
                Toast.makeText(MyApplication.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        cropHelper.takePhoto();
    }

    /**
     * A use is recorded as soon as recognition starts, even if it later fails. The first-use flag
     * becomes false and the counter rises by one. For example, 2 becomes 3, and with an allowance
     * of 3 the next checkAndLaunch shows the pay dialog unless an earlier condition passes.
     */
    public void handleCroppedPath(String path) {
        startRecognition(path);
        PrefsHelper.put("IS_FIRST_NAVIGATIONTool12", false);
        PrefsHelper.put("IS_FIRST_NAVIGATION_ADDTool12", (int) PrefsHelper.get("IS_FIRST_NAVIGATION_ADDTool12", 0) + 1);
    }

    /**
     * Runs on the main thread. The dialog is shown and stored in recognitionDialog before the job
     * is queued, so recognizeImage can always find it to dismiss.
     */
    public final void startRecognition(String imagePath) {
        DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder();
        builder.setDimAmount(0.5f);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setProgressText("识别中...");// 自定义提示信息
        builder.setProgressStyle(1);
        recognitionDialog = builder.show(getChildFragmentManager());
        // The blocking upload runs on the network executor, and the image path is captured in the
        // lambda.
        AppExecutors.runNetworkIO(() -> recognizeImage(imagePath));
    }
}
