/*
 * Shows a source text and a target text passed in through the launching Intent, in two text fields
 * that open read-only. startActivity puts a PhotoTransBean's getSrcAll under "data" and its
 * getDstAll under "title", and initData reads them back by the same keys to fill the source and
 * target fields. The edit button turns editing on and off for both fields together. Each copy
 * button puts the field's current text on the clipboard through KeyboardUtils, so text changed
 * while editing is what gets copied.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.PhotoTransBean;
import com.solbenix.store.presenter.CameraSumUpPresenter;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.KeyboardUtils;

public class CameraSumUpActivity extends XActivity<CameraSumUpPresenter> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.iv_sour_copy)
    ImageView mIvSourCopy;
    @BindView(R.id.et_source)
    EditText mEtSource;
    @BindView(R.id.iv_tag_copy)
    ImageView mIvTagCopy;
    @BindView(R.id.et_target)
    EditText mEtTarget;

    /**
     * 源文
     */
    private  String SrcAll;
    /**
     * 目标文
     */
    private  String DstAll;

    /**
     * Starts false, so both fields open disabled; only the tv_edit branch of onViewClicked changes
     * it.
     */
    private boolean isEdit  ;

    @Override
    public CameraSumUpPresenter newP() { return new CameraSumUpPresenter(); }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The keys cross the field names: "data" holds the source text and "title" the target
        // text, and they must match the keys used in startActivity.
        SrcAll = getIntent().getStringExtra("data");
        DstAll = getIntent().getStringExtra("title");
        initView();
        initListener();
        requestApi();
    }

    private void initView() {
        // Both fields take the same flag, so they are always editable together or locked together.
        mEtSource.setEnabled(isEdit);
        mEtTarget.setEnabled(isEdit);
        mEtSource.setText(SrcAll);
        mEtTarget.setText(DstAll);

    }

    private void initListener() {

    }

    private void requestApi() {

    }

    @Override
    public int getLayoutId() { return R.layout.activity_camera_sum_up; }

    @Override
    public MultipleStatusView findMultipleStatusView() { return null; }

    public void onReLoad() {

    }

    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.iv_sour_copy, R.id.iv_tag_copy})
    public void onViewClicked(View view) {
        // When FastClickHelper.isClickAllowed() returns false the click is dropped before any branch
        // runs.
        if (!FastClickHelper.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                isEdit = !isEdit;
                // The label names the action of the next tap: while editing it reads "完成",
                // otherwise "编辑".
                mTvEdit.setText( isEdit ? "完成" :"编辑");
                mEtSource.setEnabled(isEdit);
                mEtTarget.setEnabled(isEdit);
                break;
            case R.id.iv_sour_copy:
                // Reads the field at click time, so edits made after launch are copied, not the
                // value from the Intent.
                KeyboardUtils.copyContentToClipboard(mEtSource.getText().toString(), context);
                break;
            case R.id.iv_tag_copy:
                KeyboardUtils.copyContentToClipboard(mEtTarget.getText().toString(), context);
                break;
        }
    }

    public static void startActivity(Context context, PhotoTransBean mData) {
        Intent intent = new Intent(context, CameraSumUpActivity.class);
        // These keys must stay in step with the getStringExtra calls in initData, or the fields
        // open empty or swapped.
        intent.putExtra("title",mData.getDstAll());
        intent.putExtra("data",mData.getSrcAll());
        context.startActivity(intent);
    }
}
