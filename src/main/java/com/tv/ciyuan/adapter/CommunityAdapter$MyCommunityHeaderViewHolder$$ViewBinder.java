/*
 * Wires the banner ViewPager and its circle indicator of the community header holder to its
 * layout, and clears both on unbind.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class CommunityAdapter$MyCommunityHeaderViewHolder$$ViewBinder<T extends CommunityAdapter.MyCommunityHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a header layout lacking either id fails here with the field
   * name; each view is cast to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager_community, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager_community, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.circlePageIndicator_community, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.circlePageIndicator_community, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
  }
}
