/*
 * Binds the header view of a CoinIntroduceActivity by layout id, failing with the quoted field
 * name if it is absent, and nulls it on unbind.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class CoinIntroduceActivity$$ViewBinder<T extends CoinIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_coin_introduce, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_coin_introduce, "field 'mHeaderView'");
  }

  @Override public void unbind(T target) {
    target.mHeaderView = null;
  }
}
