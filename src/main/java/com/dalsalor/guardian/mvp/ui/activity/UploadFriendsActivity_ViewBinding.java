/*
 * Binds the activity's view fields to the layout and later releases them. The constructor looks up
 * each id in the source view and assigns the result to the matching field. Each view must exist
 * and have the stated type. unbind drops the target reference and sets every field to null, and it
 * may run only once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

/**
 * Holds the activity between binding and unbind. A null value afterwards marks the bindings as
 * cleared.
 */
public class UploadFriendsActivity_ViewBinding implements Unbinder {
  private UploadFriendsActivity target;

  @UiThread
  public UploadFriendsActivity_ViewBinding(UploadFriendsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error if the id is missing or the view is of another class. The
    // quoted field name appears in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
    target.mRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mRightTitle'", TextView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    target.mGameNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mGameNameTextView'", TextView.class);
    target.mGameIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mGameIconImageView'", ImageView.class);
    target.mGameMsgLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_game_msg, "field 'mGameMsgLinearLayout'", LinearLayout.class);
    target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mBtnSearch'", ImageView.class);
    target.mEditTextSearchGame = Utils.findRequiredViewAsType(source, R.id.et_search_game, "field 'mEditTextSearchGame'", EditText.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.top_back_btn, "field 'btnBack'", ImageView.class);
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mAskLayout = Utils.findRequiredViewAsType(source, R.id.layout_upload_ask, "field 'mAskLayout'", LinearLayout.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_friends_money, "field 'mMoneyTv'", TextView.class);
    target.mMoneyEdt = Utils.findRequiredViewAsType(source, R.id.et_friends_money, "field 'mMoneyEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing it, so the fields can still be set to null. A
    // second call finds null and throws IllegalStateException.
    UploadFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound view to null so the activity no longer holds them after unbind. Any later
    // access to these fields gets null.
    target.mRecyclerView = null;
    target.mTitle = null;
    target.mRightTitle = null;
    target.mEtComment = null;
    target.btnDelete = null;
    target.mGameNameTextView = null;
    target.mGameIconImageView = null;
    target.mGameMsgLinearLayout = null;
    target.mBtnSearch = null;
    target.mEditTextSearchGame = null;
    target.btnBack = null;
    target.mRlSearch = null;
    target.mAskLayout = null;
    target.mMoneyTv = null;
    target.mMoneyEdt = null;
  }
}
