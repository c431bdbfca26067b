/*
 * Sends one feedback record to the server from the network executor and reports back through a
 * one-method callback. An empty string means success, and any other text is the error to show.
 */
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

  public static void submitFeedback(FeedbackCallback callback, FeedbackDto feedback) {
    AppExecutors.runNetworkIO(() -> {
      ApiResponse response = HttpUtils.getInstance().getService(CommonApiService.class).addFeedback(feedback);

      if (response.success()) {
        // The empty string is the only success signal, so callers must test for emptiness, not for
        // null.
        callback.onResult("");
      } else {
        // A failed response without a message reports a text of its own, never the empty success.
        String error = TextUtils.isEmpty(response.getMessage()) ? "提交失败" : response.getMessage();
        callback.onResult(error);
      }
    });
  }
}
