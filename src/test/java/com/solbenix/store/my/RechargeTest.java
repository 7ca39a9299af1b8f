/*
 * Opens RechargeActivity on its points tab and checks a paid purchase and the case with nothing to
 * select. open taps ll_point and waits for tv_send. orders reads the user's order list back from
 * the server, and toast reads the latest toast's message text. PayTask.paid is a static field set
 * on for one purchase and reset in finally, so other tests see it off.
 */
package com.solbenix.store.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.RechargeActivity;
import com.solbenix.store.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J23 recharge: lists, selection, pay method, billing paid. */
public class RechargeTest extends AppTest {

    private static RechargeActivity open() throws Exception {
        Constant.flag = 1;
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        tap(a.findViewById(R.id.ll_point));
        until(5000, () -> a.findViewById(R.id.tv_send) != null);
        return a;
    }

    private static JsonArray orders(String token) {
        try {
            // Wraps any exception in an unchecked one, so the method can be called inside
            // assertion expressions.
            return post("api/order/getOrderList", token, "pageNo", "1", "pageSize", "20").getAsJsonObject("data").getAsJsonArray("records");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns an empty string when no toast exists, so assertEquals reports a mismatch instead
        // of failing on null.
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void paidPointsShowAfterTheReload() throws Exception {
        String token = login("13960000012");
        RechargeActivity a = open();
        tap(a.findViewById(R.id.ll_wechat));
        PayTask.paid = true;
        try {
            tap(a.findViewById(R.id.tv_sure));
            // After the paid reload, the permanent balance on screen must read 60.
            assertTrue(until(5000, () -> ((TextView) a.findViewById(R.id.tv_permanent)).getText().toString().equals("60")));
        } finally {
            PayTask.paid = false;
        }
        assertEquals("支付成功", toast());
        // The newest order must record payPlatformType "1", the value expected after choosing
        // ll_wechat.
        assertEquals("1", orders(token).get(0).getAsJsonObject().get("payPlatformType").getAsString());
    }

    @Test
    public void nothingToSelectOnlyToasts() throws Exception {
        String token = login("13960000013");
        JsonObject config = server.config;
        JsonElement points = config.get("points");
        // An empty points list leaves nothing to select. The original array is put back in
        // finally.
        config.add("points", new JsonArray());
        try {
            RechargeActivity a = open();
            // Lets the empty list load before tapping; the condition never holds.
            until(1000, () -> false);
            tap(a.findViewById(R.id.tv_sure));
        } finally {
            config.add("points", points);
        }
        assertEquals("请选择购买商品", toast());
        until(500, () -> false);
        // The half-second wait gives any stray order time to reach the server before the order
        // list must be empty.
        assertEquals(0, orders(token).size());
    }
}
