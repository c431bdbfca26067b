package app.util;

import android.text.TextUtils;

import com.welvevan.aohang193.net.ApiResponse;
import com.welvevan.aohang193.net.AppExecutors;
import com.welvevan.aohang193.net.HttpUtils;
import com.welvevan.aohang193.net.common.CommonApiService;
import com.welvevan.aohang193.net.common.dto.FeedbackDto;

public class FeedbackHelper {

  public interface FeedbackCallback {
    void onResult(String msg);
  }

  /**
   * The callback is invoked from inside the task passed to runNetworkIO; an empty message means
   * success.
   */
  public static void submitFeedback(FeedbackCallback callback, FeedbackDto feedback) {
    AppExecutors.runNetworkIO(() -> {
      ApiResponse response = HttpUtils.getInstance().getService(CommonApiService.class).addFeedback(feedback);

      if (response.success()) {
        callback.onResult("");
      } else {
        // A failed response without a message also reports an empty string.
        String error = TextUtils.isEmpty(response.getMessage()) ? "" : response.getMessage();
        callback.onResult(error);
      }
    });
  }
}
