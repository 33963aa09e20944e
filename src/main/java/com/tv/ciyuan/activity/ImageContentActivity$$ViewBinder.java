/*
 * Binds the title header and the web view of ImageContentActivity from its layout by resource id,
 * casting each to its field's type, and clears both fields on unbind so the activity no longer
 * holds the views.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class ImageContentActivity$$ViewBinder<T extends ImageContentActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_imagecontent, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_imagecontent, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.webView_imagecontent, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView_imagecontent, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.mWebView = null;
  }
}
