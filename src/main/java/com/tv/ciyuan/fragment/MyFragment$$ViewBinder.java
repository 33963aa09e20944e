/*
 * Looks up each view of a MyFragment layout by resource id and stores it in the matching
 * package-visible field of the fragment, then clears those fields again. The ButterKnife runtime
 * drives it: bind receives a Finder that knows how to search the given source, and unbind is
 * called when the views are released. Every field set in bind is set back to null in unbind, so a
 * field added to one method has to be added to the other as well.
 */
package com.tv.ciyuan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

/**
 * Generic over T extends MyFragment, so it writes straight into the fields of MyFragment or any
 * subclass without reflection.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view by id in source and casts it to the declared type of the
   * target field; no lookup depends on another, so their order carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the quoted field name is what its error message reports; castView reports a type mismatch
    // against the same name.
    view = finder.findRequiredView(source, R.id.headerView_my, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_my, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.layout_myvip, "field 'mLayoutMyVIP'");
    target.mLayoutMyVIP = finder.castView(view, R.id.layout_myvip, "field 'mLayoutMyVIP'");
    view = finder.findRequiredView(source, R.id.layout_myaccount, "field 'mLayoutMyAccount'");
    target.mLayoutMyAccount = finder.castView(view, R.id.layout_myaccount, "field 'mLayoutMyAccount'");
    view = finder.findRequiredView(source, R.id.layout_gold_mall, "field 'mLayoutGoldMall'");
    target.mLayoutGoldMall = finder.castView(view, R.id.layout_gold_mall, "field 'mLayoutGoldMall'");
    view = finder.findRequiredView(source, R.id.layout_my_message, "field 'mLayoutMyMessage'");
    target.mLayoutMyMessage = finder.castView(view, R.id.layout_my_message, "field 'mLayoutMyMessage'");
    view = finder.findRequiredView(source, R.id.layout_worksmanage, "field 'mLayoutWorksManage'");
    target.mLayoutWorksManage = finder.castView(view, R.id.layout_worksmanage, "field 'mLayoutWorksManage'");
    view = finder.findRequiredView(source, R.id.layout_day_task, "field 'mLayoutDayTask'");
    target.mLayoutDayTask = finder.castView(view, R.id.layout_day_task, "field 'mLayoutDayTask'");
    view = finder.findRequiredView(source, R.id.layout_score, "field 'mLayoutScore'");
    target.mLayoutScore = finder.castView(view, R.id.layout_score, "field 'mLayoutScore'");
    view = finder.findRequiredView(source, R.id.layout_feedback, "field 'mLayoutFeedback'");
    target.mLayoutFeedback = finder.castView(view, R.id.layout_feedback, "field 'mLayoutFeedback'");
    view = finder.findRequiredView(source, R.id.layout_setting, "field 'mLayoutSetting'");
    target.mLayoutSetting = finder.castView(view, R.id.layout_setting, "field 'mLayoutSetting'");
    // mLayoutSign, mLayoutGrade and mLayoutLogin are declared as plain View, so the found view is
    // assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.layout_sign, "field 'mLayoutSign'");
    target.mLayoutSign = view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_my_ciyuan_coin, "field 'mTvCoin'");
    target.mTvCoin = finder.castView(view, R.id.tv_my_ciyuan_coin, "field 'mTvCoin'");
    view = finder.findRequiredView(source, R.id.tv_my_ciyuan_gold, "field 'mTvGold'");
    target.mTvGold = finder.castView(view, R.id.tv_my_ciyuan_gold, "field 'mTvGold'");
    view = finder.findRequiredView(source, R.id.tv_my_vip_valid, "field 'mTvVipValid'");
    target.mTvVipValid = finder.castView(view, R.id.tv_my_vip_valid, "field 'mTvVipValid'");
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayoutCount'");
    target.mLayoutCount = finder.castView(view, R.id.layout, "field 'mLayoutCount'");
    view = finder.findRequiredView(source, R.id.iv_headicon, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_headicon, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.iv_my_isvip, "field 'mIvIsVip'");
    target.mIvIsVip = finder.castView(view, R.id.iv_my_isvip, "field 'mIvIsVip'");
    view = finder.findRequiredView(source, R.id.iv_my_grade, "field 'mIvGrade'");
    target.mIvGrade = finder.castView(view, R.id.iv_my_grade, "field 'mIvGrade'");
    view = finder.findRequiredView(source, R.id.layout_grade_show, "field 'mLayoutGrade'");
    target.mLayoutGrade = view;
    view = finder.findRequiredView(source, R.id.layout_my_login, "field 'mLayoutLogin'");
    target.mLayoutLogin = view;
    view = finder.findRequiredView(source, R.id.iv_my_crown, "field 'mIvCrown'");
    target.mIvCrown = finder.castView(view, R.id.iv_my_crown, "field 'mIvCrown'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Dropping the references lets the view tree be collected once the fragment's view is gone.
   * Afterwards any fragment code touching these fields sees null, which matters for callbacks that
   * arrive late; MyFragment checks mSwipeRefreshLayout for null in showUserInfo and
   * onUserInfoFailed.
   */
  @Override public void unbind(T target) {
    target.mHeaderView = null;
    target.mLayoutMyVIP = null;
    target.mLayoutMyAccount = null;
    target.mLayoutGoldMall = null;
    target.mLayoutMyMessage = null;
    target.mLayoutWorksManage = null;
    target.mLayoutDayTask = null;
    target.mLayoutScore = null;
    target.mLayoutFeedback = null;
    target.mLayoutSetting = null;
    target.mLayoutSign = null;
    target.mTvUsername = null;
    target.mTvCoin = null;
    target.mTvGold = null;
    target.mTvVipValid = null;
    target.mLayoutCount = null;
    target.mIvHead = null;
    target.mIvIsVip = null;
    target.mIvGrade = null;
    target.mLayoutGrade = null;
    target.mLayoutLogin = null;
    target.mIvCrown = null;
    target.mSwipeRefreshLayout = null;
  }
}
