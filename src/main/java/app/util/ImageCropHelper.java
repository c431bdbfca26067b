/*
 * Runs a take-photo-then-crop flow on one shared instance. takePhoto makes a temp file and starts
 * the camera with request code 1111. The activity must forward its results to onActivityResult. A
 * camera result starts the uCrop screen, which reads the temp file and writes a second new file. A
 * crop result, a cancel or an error is then reported to the listener. setListener must come first,
 * because every step takes its activity from the listener and reports to it.
 */
package app.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.welvevan.aohang193.R;

import java.io.File;

public class ImageCropHelper {

  public interface CropCallback {

    @NonNull
    AppCompatActivity getActivity();

    void onSuccess(@Nullable Uri resultUri);

    void onError(@NonNull String errorMsg);

    void onCancel();
  }

  /**
   * Stays null until setListener is called. Every method dereferences it without a check.
   */
  public CropCallback listener = null;

  /**
   * Written by takePhoto and read when the camera result arrives. Because it lives on the
   * singleton, it carries state from one call to the next.
   */
  public File tempFile;
  public Uri outputUri = null;

  /**
   * The nested holder is initialised on first use, so the instance is created lazily and only
   * once.
   */
  public static final class SingletonHolder {
    public static final ImageCropHelper instance = new ImageCropHelper();


    public static ImageCropHelper getInstance() {
      return instance;
    }
  }

  public static ImageCropHelper getInstance() {
    return SingletonHolder.getInstance();
  }


  public ImageCropHelper setListener(CropCallback listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Dispatch goes on the result code first and then on the request code. A RESULT_OK with any
   * request code other than the crop or camera codes does nothing.
   */
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    switch(resultCode) {
      case Activity.RESULT_OK:
        if (requestCode == UCrop.REQUEST_CROP) {
          Uri resultUri = UCrop.getOutput(data);
          listener.onSuccess(resultUri);
        } else if (requestCode == 1111) {
          // No photo file when the process was killed meanwhile, or when a file could not be made.
          File outputFile = createOutputFile();
          if (tempFile == null || outputFile == null) {
            listener.onError("获取拍照图片出现错误");
            break;
          }
          Intent outIntent = new Intent();
          Bundle mBundle = new Bundle();
          // uCrop is given plain file Uris for both the photo and the crop destination.
          Uri sourceUri = Uri.fromFile(tempFile);
          Uri destUri = Uri.fromFile(outputFile);
          mBundle.putParcelable(UCrop.EXTRA_INPUT_URI, sourceUri);
          mBundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, destUri);
          outIntent.setClass(listener.getActivity(), UCropActivity.class);
          mBundle.putInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, Color.parseColor("#242F3E"));
          mBundle.putInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, Color.parseColor("#242F3E"));
          mBundle.putInt(UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, Color.parseColor("#ffffff"));
          mBundle.putInt("com.yalantis.ucrop.UcropToolbarCropDrawable", R.drawable.ic_photo_crop);
          mBundle.putInt("com.yalantis.ucrop.UcropToolbarCancelDrawable", R.drawable.ic_cancel);
          mBundle.putInt("com.yalantis.ucrop.UcropToolbarTitleText", Color.parseColor("#ffffff"));
          outIntent.putExtras(mBundle);

          listener.getActivity().startActivityForResult(outIntent, UCrop.REQUEST_CROP);
        }
        break;
      // Both a cancelled camera and a cancelled crop end up here.
      case Activity.RESULT_CANCELED:
        listener.onCancel();
        break;
      case UCrop.RESULT_ERROR:
        if (data != null) {
          final Throwable cropError = UCrop.getError(data);
          if (cropError != null) {
            listener.onError(cropError.getMessage());
          } else {
            listener.onError("裁剪出现未知错误");
          }

        } else {
          listener.onError("获取相册图片出现错误");
        }
        break;
      // Any other result code is ignored and the listener is not called.
      default:
        break;
    }

  }

  public File createOutputFile() {
    return AppUtils.createPhotoFile(listener.getActivity());
  }

  public void takePhoto() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    tempFile = createOutputFile();
    // Below Android N the camera gets a file Uri. From N on it gets a FileProvider content Uri
    // instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

    } else {

      ContentValues contentValues = new ContentValues(1);

      if (tempFile != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          outputUri = FileProvider.getUriForFile(listener.getActivity(), "com.solmemex" +
                  ".magnifying.fileProvider", tempFile);
        } else {
          outputUri = Uri.fromFile(tempFile);
        }
      }
      intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
    }

    // 1111 is the request code that onActivityResult matches to start cropping.
    listener.getActivity().startActivityForResult(intent, 1111);

  }

}
