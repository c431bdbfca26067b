// Stands in for the Baidu OCR SDK entry point: fetches a token from the OCR server named by the OCR_BASE_URL setting.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OCR {

    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * Asks the token endpoint on a background thread; the client id is the app's package name.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        // Unlike the SDK's licence-based sign-in, this posts to the server named by the
        // OCR_BASE_URL metadata, using the package name as both client id and secret. It keeps no
        // token between calls.
        new Thread(() -> {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String client = URLEncoder.encode(context.getPackageName(), "UTF-8");
                URL url = new URL(info.metaData.getString("OCR_BASE_URL") + "oauth/2.0/token?grant_type=client_credentials"
                        + "&client_id=" + client + "&client_secret=" + client);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                connection.disconnect();
                JSONObject reply = new JSONObject(out.toString("UTF-8"));
                if (reply.has("access_token")) {
                    listener.onResult(new AccessToken(reply.getString("access_token")));
                } else {
                    listener.onError(new OCRError(code, reply.optString("error_description", reply.toString()), null));
                }
            } catch (Exception e) {
                listener.onError(new OCRError(-1, String.valueOf(e.getMessage()), e));
            }
        }).start();
    }
}
