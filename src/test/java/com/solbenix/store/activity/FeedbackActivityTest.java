/*
 * Submits text through FeedbackActivity. Blank text must be refused locally with a toast, and
 * nothing is sent. Real text must be sent, the screen must close, and the text must come back from
 * the server in the account's notifications.
 */
package com.solbenix.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTest {

    private FeedbackActivity submit(String text) throws InterruptedException {
        Constant.flag = 1;
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        // Sleeping, rather than using the base class's tap, lets real time pass since the activity
        // was created, so the first click is not dropped.
        Thread.sleep(600); // FastClickHelper drops taps less than 500 ms apart
        a.findViewById(R.id.tv_sure).performClick();
        return a;
    }

    private static String toast() {
        // The app's toasts use a custom view, so the text is read from its message TextView rather
        // than from the toast itself.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void emptyTextOnlyToasts() throws Exception {
        // Two spaces count as empty, so the text is evidently trimmed before the check.
        FeedbackActivity a = submit("  ");
        assertEquals(a.getString(R.string.s_feedback_empty), toast());
        assertNull(ShadowDialog.getLatestDialog()); // no loading dialog: nothing was sent
        assertFalse(a.isFinishing());
    }

    @Test
    public void textReachesTheServer() throws Exception {
        // A logged-in account lets the server accept the feedback and attach its reply to
        // notifications read below.
        String token = login("13500000005");
        FeedbackActivity a = submit("more languages please");
        assertTrue(until(5000, a::isFinishing));
        assertEquals(a.getString(R.string.s_feedback_ok), toast());
        // the server answers a feedback with a message that quotes it
        assertTrue(post("api/notification/getNotificationPage", token, "pageNo", "1", "pageSize", "20")
                .toString().contains("more languages please"));
    }
}
