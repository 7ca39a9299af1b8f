/*
 * Exercises MessageActivity's list of server notifications. Opening a message marks it read and
 * starts WebActivity with its detail URL, and deleting a message removes it. Paging stops at an
 * empty page, and failed loads show states that a tap retries. Each new account starts with one
 * message, and each feedback posted adds another at the front. Failures come from pointing the
 * app's HTTP client at a dead address with unreachable, restored in finally so later tests reach
 * the server again.
 */
package com.solbenix.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.classic.common.MultipleStatusView;
import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.adapter.MessageAdapter;
import com.solbenix.store.api.Api;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.http.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MessageActivityTest extends AppTest {

    private MessageActivity open() {
        Constant.flag = 1;
        return Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    private static MessageAdapter adapter(MessageActivity a) {
        return (MessageAdapter) ((RecyclerView) a.findViewById(R.id.rv_view)).getAdapter();
    }

    private static View row(MessageActivity a, int i, int id) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so this only works
        // for visible rows such as row 0.
        return ((RecyclerView) a.findViewById(R.id.rv_view)).findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    /** The visible state text of the status view (loading, empty or error), or null for content. */
    private static String state(MessageActivity a) {
        // MultipleStatusView holds the loading, empty and error layouts as children. The first
        // visible TextView child gives the state text; the content list is not a TextView, so
        // showing content gives null.
        MultipleStatusView v = a.findViewById(R.id.msv_view);
        for (int i = 0; i < v.getChildCount(); i++)
            if (v.getChildAt(i).getVisibility() == View.VISIBLE && v.getChildAt(i) instanceof TextView) return ((TextView) v.getChildAt(i)).getText().toString();
        return null;
    }

    @Test
    public void opensAndDeletesTheServersMessages() throws Exception {
        String token = login("1397000001");
        post("api/setting/feedback", token, "content", "hello");
        MessageActivity a = open();
        MessageAdapter adapter = adapter(a);
        // Two items means the feedback reply plus the account's first message, with the newest
        // first.
        assertTrue(until(5000, () -> adapter.getData().size() == 2));
        assertEquals("反馈已收到", adapter.getData().get(0).getTitle());
        assertEquals(View.VISIBLE, row(a, 0, R.id.view_read).getVisibility());

        // Tapping marks the message read, both in the adapter and on the server.
        tap(row(a, 0, R.id.ll_item));
        assertTrue(until(5000, () -> adapter.getData().get(0).getIsRead() == 1));
        assertEquals(View.GONE, row(a, 0, R.id.view_read).getVisibility());
        assertEquals(1, post("api/notification/getNotificationPage", token, "pageNo", "1").getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("isRead").getAsInt());
        // The web screen is started from the activity, so its queue is read through shadowOf(a).
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(adapter.getData().get(0).getDetailUrl(), web.getStringExtra("url"));
        assertTrue(web.getStringExtra("url").startsWith(server.url() + "notice/"));

        // Deleting through the row's menu leaves only the account's first message.
        tap(row(a, 0, R.id.iv_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertTrue(until(5000, () -> adapter.getData().size() == 1));
        assertEquals("注册成功", adapter.getData().get(0).getTitle());
        assertEquals(a.getString(R.string.sccg), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void pagesUntilAnEmptyPageEndsTheListAndAFailedPageIsAskedForAgain() throws Exception {
        String token = login("1397000002");
        // 24 feedback replies plus the first message make 25 records: a full first page of 20 and
        // a second page of 5.
        for (int i = 0; i < 24; i++) post("api/setting/feedback", token, "content", "m" + i);
        MessageActivity a = open();
        MessageAdapter adapter = adapter(a);
        assertTrue(until(5000, () -> adapter.getData().size() == 20));
        try {
            // The address is changed only after page one loaded, so only the next page fails.
            // onLoadMore is called directly instead of scrolling.
            unreachable("http://127.0.0.1:1/");
            a.onLoadMore();
            assertTrue(until(5000, () -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail));
        } finally {
            // Api and RetrofitManager hold static state, so the address is restored even if an
            // assertion fails; otherwise later tests would inherit the dead address.
            unreachable(server.url());
        }
        RecyclerView rv = a.findViewById(R.id.rv_view);
        // The load-more footer is the last adapter item. Scrolling lays it out so its holder
        // exists, and tapping the failed footer asks for the same page again.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(until(1000, () -> rv.findViewHolderForAdapterPosition(adapter.getItemCount() - 1) != null));
        tap(rv.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView); // the footer's retry
        // The retried page adds the remaining 5, for 25 in total; the last one is the oldest
        // message.
        assertTrue(until(5000, () -> adapter.getData().size() == 25));
        assertEquals("注册成功", adapter.getData().get(24).getTitle());
        // The page after the last record comes back empty, which marks the list End without adding
        // items.
        a.onLoadMore();
        assertTrue(until(5000, () -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End));
        assertEquals(25, adapter.getData().size());
        // Refresh reloads from page one, replacing the 25 items with the first 20.
        a.onRefresh();
        assertTrue(until(5000, () -> adapter.getData().size() == 20));
    }

    @Test
    public void anAccountWithoutMessagesShowsTheEmptyView() throws Exception {
        String token = login("1397000003");
        // Deleting the account's only message leaves it with none, so the first load returns an
        // empty list.
        String id = post("api/notification/getNotificationPage", token, "pageNo", "1")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString();
        post("api/notification/delete", token, "id", id);
        MessageActivity a = open();
        assertTrue(until(5000, () -> "No data".equals(state(a))));
        assertEquals(0, adapter(a).getData().size());
    }

    @Test
    public void aFailedFirstLoadShowsTheErrorViewAndATapLoadsAgain() throws Exception {
        login("1397000004");
        MessageActivity a;
        try {
            unreachable("http://127.0.0.1:1/");
            a = open();
            // state may be null while the load is still running, so it is checked before
            // startsWith.
            assertTrue(until(5000, () -> state(a) != null && state(a).startsWith("Failed")));
        } finally {
            unreachable(server.url());
        }
        // Tapping the status view retries the first load, now against the restored address.
        tap(a.findViewById(R.id.msv_view));
        // A single item is the account's first message, the only one it has.
        assertTrue(until(5000, () -> adapter(a).getData().size() == 1));
        assertEquals(null, state(a));
    }

    /** Points the app's HTTP client at another address. */
    private static void unreachable(String url) {
        // The cached service and client are cleared so they are built again for the new address on
        // next use.
        Api.BASE_URL = url;
        ReflectionHelpers.setStaticField(Api.class, "apiService", null);
        ReflectionHelpers.setStaticField(RetrofitManager.class, "instance", null);
    }
}
