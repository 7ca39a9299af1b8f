/*
 * Feedback from My: an empty text only gets a toast; otherwise FeedBackPresenter submits it, and
 * on success the screen says so and closes.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.presenter.FeedBackPresenter;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.ToastUtils;

public class FeedbackActivity extends XActivity<FeedBackPresenter> {

    @Override
    public FeedBackPresenter newP() {
        return new FeedBackPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Taps that FastClickHelper rejects return at once, so rapid repeat taps do not each
            // send a request.
            if (!FastClickHelper.isClickAllowed()) return;
            // Trimming makes whitespace-only input count as empty. For example, "   " becomes ""
            // and only shows the toast.
            String content = etContent.getText().toString().trim();
            if (content.isEmpty()) {
                ToastUtils.showLongToast(getString(R.string.s_feedback_empty));
                return;
            }
            // Sends the trimmed text. The screen stays open with its input until responseFeedback
            // runs.
            getP().requestFeedback(content);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        // No status view on this screen, so there are no loading or error overlays.
        return null;
    }

    /**
     * Success callback: the toast is shown before finish, since a toast outlives the activity.
     */
    public void responseFeedback() {
        ToastUtils.showLongToast(getString(R.string.s_feedback_ok));
        finish();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }
}
