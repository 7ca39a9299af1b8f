// Stands in for Alipay's PayTask (com.alipay.sdk.app): billing is not rebuilt. payV2 answers
// "6001" (user cancelled) unless test code set `paid`; then it reports the order paid to the
// replacement server (POST orderStr to /api/pay/notify) and answers "9000", or "4000" if that fails.
package com.alipay.sdk.app;

import android.app.Activity;

import com.solbenix.store.api.Api;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayTask {
    /** False unless test code sets it. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Blocks; call off the main thread. */
    public Map<String, String> payV2(String orderStr, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", !paid ? "6001" : notifyPaid(orderStr) ? "9000" : "4000");
        result.put("result", "");
        return result;
    }

    private static boolean notifyPaid(String orderStr) {
        Request request = new Request.Builder()
                .url(Api.BASE_URL.replaceAll("/+$", "") + "/api/pay/notify")
                .post(new FormBody.Builder().add("orderStr", orderStr).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return "200".equals(new JSONObject(response.body().string()).optString("code"));
        } catch (Exception e) {
            return false;
        }
    }
}
