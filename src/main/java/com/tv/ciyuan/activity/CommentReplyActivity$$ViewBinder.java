/*
 * Copies the twelve widgets that CommentReplyActivity declares with @Bind from a view hierarchy
 * into its fields, and clears them again. bind looks each one up by resource id through the
 * ButterKnife Finder and casts it to the field's declared type. unbind sets the same twelve fields
 * back to null, so any field added to bind also needs a matching line in unbind.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class CommentReplyActivity$$ViewBinder<T extends CommentReplyActivity> implements ViewBinder<T> {
  /**
   * Each pair of calls works the same way. findRequiredView resolves the id within source, which
   * may be an activity or a view, and castView assigns the result with the field's type. The
   * quoted string names the field, so a missing view or a wrong type raises an error that names
   * that field instead of leaving a silent null.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.i_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.i_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_comments_item_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_comments_item_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_comments_item_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_comments_item_reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_praise, "field 'tvPraise'");
    target.tvPraise = finder.castView(view, R.id.tv_comments_item_praise, "field 'tvPraise'");
    view = finder.findRequiredView(source, R.id.iv_comments_item_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_comments_item_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_detail_comment_other, "field 'ivOther'");
    target.ivOther = finder.castView(view, R.id.iv_detail_comment_other, "field 'ivOther'");
    view = finder.findRequiredView(source, R.id.iv_comment_isvip, "field 'ivIsVip'");
    target.ivIsVip = finder.castView(view, R.id.iv_comment_isvip, "field 'ivIsVip'");
    view = finder.findRequiredView(source, R.id.iv_comment_grade, "field 'ivGrade'");
    target.ivGrade = finder.castView(view, R.id.iv_comment_grade, "field 'ivGrade'");
    view = finder.findRequiredView(source, R.id.headerView_reply, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_reply, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_comment, "field 'mEtContent'");
  }

  /**
   * Drops every reference that bind took, so the activity stops holding its views; the fields stay
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvReply = null;
    target.tvPraise = null;
    target.ivIcon = null;
    target.ivOther = null;
    target.ivIsVip = null;
    target.ivGrade = null;
    target.mHeaderView = null;
    target.mEtContent = null;
  }
}
