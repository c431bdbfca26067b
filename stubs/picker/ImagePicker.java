// Stands in for the image picker library: picks through the system's ACTION_PICK and crops through the uCrop stand-in.
package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import picker.option.OptionAction;
import picker.option.config.PickerOptions;
import picker.result.callback.ResultCallback;

public class ImagePicker {

    private final FragmentActivity activity;
    private final PickerOptions options = new PickerOptions();

    private ImagePicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(FragmentActivity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker options(OptionAction<PickerOptions> action) {
        try {
            action.apply(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void start(ResultCallback callback) {
        launch("picker.pick", new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), result -> {
            if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
                return;
            }
            File picked = newFile("pick");
            try (InputStream in = activity.getContentResolver().openInputStream(result.getData().getData());
                 OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                callback.onResult(e);
                return;
            }
            if (callback.shouldCrop()) {
                crop(picked, callback);
            } else {
                callback.onResult(picked);
            }
        });
    }

    private void crop(File picked, ResultCallback callback) {
        File cropped = newFile("crop");
        Intent intent = new Intent(activity, UCropActivity.class)
                .putExtra(UCrop.EXTRA_INPUT_URI, Uri.fromFile(picked))
                .putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped));
        launch("picker.crop", intent, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                callback.onResult(cropped);
            } else if (result.getResultCode() == UCrop.RESULT_ERROR) {
                callback.onResult(UCrop.getError(result.getData()));
            }
        });
    }

    /**
     * Starts the intent through the activity's result registry; the launcher is dropped once its
     * result arrives.
     */
    private void launch(String key, Intent intent, ActivityResultCallback<ActivityResult> onResult) {
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(key, new ActivityResultContracts.StartActivityForResult(), result -> {
            launcher[0].unregister();
            onResult.onActivityResult(result);
        });
        launcher[0].launch(intent);
    }

    private File newFile(String kind) {
        return new File(activity.getCacheDir(), "picker_" + kind + "_" + System.currentTimeMillis() + ".jpg");
    }
}
