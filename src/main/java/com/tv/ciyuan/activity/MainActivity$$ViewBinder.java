/*
 * Binds MainActivity's three bottom tab radio buttons, for home, bookshelves and my, by resource
 * id, requiring each in the layout, and nulls them on unbind.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * A missing id fails at bind time naming the field; the cast checks that each view is a
   * RadioButton.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_home, "field 'mGuide_Home'");
    target.mGuide_Home = finder.castView(view, R.id.guide_home, "field 'mGuide_Home'");
    view = finder.findRequiredView(source, R.id.guide_bookshelves, "field 'mGuide_BookShelves'");
    target.mGuide_BookShelves = finder.castView(view, R.id.guide_bookshelves, "field 'mGuide_BookShelves'");
    view = finder.findRequiredView(source, R.id.guide_my, "field 'mGuide_My'");
    target.mGuide_My = finder.castView(view, R.id.guide_my, "field 'mGuide_My'");
  }

  @Override public void unbind(T target) {
    target.mGuide_Home = null;
    target.mGuide_BookShelves = null;
    target.mGuide_My = null;
  }
}
