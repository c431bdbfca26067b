/*
 * Lets the user pick one of five system font-scale presets and marks the active one with "使用中".
 * initView reads the current scale, rounds it to one decimal and only marks the label. Tapping a
 * preset calls setFontScale, which writes Settings.System.FONT_SCALE. On API 23 and later, if
 * writing is not allowed, it first sends the user to the system permission screen, and
 * onActivityResult repeats the stored request. After a write that does not throw, it sets
 * MyApplication.reopenToolsTab, which MainActivity reads to reopen this tab.
 */
package com.solmemex.magnifying.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.FragmentMainLiveBinding;

import app.dialog.MessageDialog;
import app.util.AppUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MainToolsFragment extends BaseFragment<FragmentMainLiveBinding> {
    /**
     * Each preset handler asks for a system write; only initView passes false.
     */
    private void onScale16Click(View view) {
        setFontScale(1.6f, true);
    }

    public static MainToolsFragment newInstance() {
        return new MainToolsFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main_live;
    }

    private void onScale10Click(View view) {
        setFontScale(1.0f, true);
    }

    private void onScale12Click(View view) {
        setFontScale(1.2f, true);
    }

    private void onScale13Click(View view) {
        setFontScale(1.3f, true);
    }

    private void onScale14Click(View view) {
        setFontScale(1.4f, true);
    }

    public float fontScale;
    public boolean pendingWrite;

    /**
     * When writeSetting is true, the value is written to system settings. When it is false, only the
     * labels change. Both values are stored so that onActivityResult can retry the write after
     * permission is granted.
     */
    public final void setFontScale(float fontSize, boolean writeSetting) {
        fontScale = fontSize;
        pendingWrite = writeSetting;
        // Below API 23 no runtime check is made, and applyFontScale catches any failure of the
        // write.
        if (writeSetting && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)) {
                applyFontScale(fontSize, true);
            } else {
                // The tip stays visible while the dialog is open and is hidden on either choice.
                viewBinding.layoutPermissionTip.setVisibility(View.VISIBLE);

                AppUtils.showConfirmDialog("权限说明", "您需要授权允许修改系统设置权限，才能修改字体", "去授权", "暂不", new MessageDialog.MessageListener() {
                    @Override
                    public void onCancel() {
                        viewBinding.layoutPermissionTip.setVisibility(View.GONE);
                    }



                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        // This request code must match the one onActivityResult checks, or the
                        // retry never runs.
                        startActivityForResult(intent, 101000001);
                        viewBinding.layoutPermissionTip.setVisibility(View.GONE);
                    }
                }, requireActivity());
            }
        } else {
            applyFontScale(fontSize, writeSetting);
        }
    }

    public final void applyFontScale(float fontSize, boolean writeSetting) {
        // All labels are reset first so exactly one, or none, is marked; the == tests match
        // because preset values and values parsed from one-decimal text give the same float.
        viewBinding.tvScale10.setText("使用");
        viewBinding.tvScale12.setText("使用");
        viewBinding.tvScale13.setText("使用");
        viewBinding.tvScale14.setText("使用");
        viewBinding.tvScale16.setText("使用");
        if (fontSize == 1.0f) {
            viewBinding.tvScale10.setText("使用中");
        } else if (fontSize == 1.2f) {
            viewBinding.tvScale12.setText("使用中");
        } else if (fontSize == 1.3f) {
            viewBinding.tvScale13.setText("使用中");
        } else if (fontSize == 1.4f) {
            viewBinding.tvScale14.setText("使用中");
        } else if (fontSize == 1.6f) {
            viewBinding.tvScale16.setText("使用中");
        }
        if (writeSetting) {
            try {
                // Without write permission this throws and the catch skips the flag; otherwise the
                // flag is set whenever no exception occurs.
                Settings.System.putFloat(context.getContentResolver(), Settings.System.FONT_SCALE, fontSize);
                MyApplication.reopenToolsTab = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Falls back to 1.0 when the setting is absent.
        float fontSize = Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE, 1.0f);
        // Rounds to one decimal, half-even, with a Locale.ROOT '.' separator so parseFloat can
        // read it; 1.25 becomes 1.2 and marks that row, while 1.1 matches no preset and leaves
        // every label unmarked.
        setFontScale(Float.parseFloat(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(fontSize)), false);
        viewBinding.layoutScale10.setOnClickListener(view -> onScale10Click(view));
        viewBinding.layoutScale12.setOnClickListener(view -> onScale12Click(view));
        viewBinding.layoutScale13.setOnClickListener(view -> onScale13Click(view));
        viewBinding.layoutScale14.setOnClickListener(view -> onScale14Click(view));
        viewBinding.layoutScale16.setOnClickListener(view -> onScale16Click(view));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If permission is still denied, nothing happens: no write is made and the labels stay as
        // they were.
        if (requestCode == 101000001 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)) {
                try {
                    // pendingWrite is still true from the tap that led to the permission screen,
                    // so this call performs the write.
                    setFontScale(fontScale, pendingWrite);
                } catch (Exception e) {
                    Log.e("SettingsExample", "Setting not found", e);
                }
            }
        }
    }
}
