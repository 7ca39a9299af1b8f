/*
 * Binds ClearActivity's ten view fields from a root view and sends clicks on back, get-code and
 * confirm to the activity's onViewClicked through DebouncingOnClickListener. The constructor looks
 * up each view by id and throws if one is missing from the layout. It keeps the three clickable
 * views in its own fields so unbind can remove their listeners. unbind nulls every activity field
 * it set, then clears those listeners, and throws IllegalStateException if it is called a second
 * time.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;

public class ClearActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private ClearActivity target;

  /**
   * Held only so unbind can detach the back button's click listener.
   */
  private View view7f090155;

  private View view7f09023c;

  private View view7f090217;

  public ClearActivity_ViewBinding(ClearActivity target) {
    // Searches the whole window's decor view, so the activity's content layout must be in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public ClearActivity_ViewBinding(final ClearActivity target, View source) {
    this.target = target;

    View view;
    // The status and refresh views are bound first; ClearActivity null-checks mSrlView in
    // showRefreshView because unbind sets it to null.
    target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    // Here this field holds the get-code view; the view is stored so its listener can be removed
    // later.
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    view7f09023c = view;
    // Confirm shares onViewClicked with back and get-code; the activity tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
  }

  @Override
  public void unbind() {
    ClearActivity target = this.target;
    // Throwing here keeps a repeated unbind from dereferencing the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsvView = null;
    target.mSrlView = null;
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mLlPhone = null;
    target.mEtEmail = null;
    target.mLlEmail = null;
    target.mTvGetCode = null;
    target.mTvSure = null;
    target.mEtCode = null;

    // Listeners are cleared through the views held here, because the activity's fields were nulled
    // just above.
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f09023c.setOnClickListener(null);
    view7f09023c = null;
  }
}
