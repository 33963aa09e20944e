/*
 * Binds a SellWellAdapter.MyViewHolder to its ranked-item layout. bind looks up the name, author
 * and description text, the cover and crown images, the tag container and the rank text by
 * resource id. Each is cast into the holder field of the same role. unbind nulls all seven fields
 * so the holder drops its view references.
 */
package com.tv.ciyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.MyViewGroup;

public class SellWellAdapter$MyViewHolder$$ViewBinder<T extends SellWellAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout missing any of these seven ids throws at bind
    // time with the quoted field name in the message rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_stronge_recommend_itemname, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_stronge_recommend_itemname, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_stronge_recommend_itemauthor, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_stronge_recommend_itemauthor, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_stronge_recommend_item_expland, "field 'tvExpland'");
    target.tvExpland = finder.castView(view, R.id.tv_stronge_recommend_item_expland, "field 'tvExpland'");
    view = finder.findRequiredView(source, R.id.iv_stronge_recommend_item, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_stronge_recommend_item, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_stronge_recommend_item_crown, "field 'ivIconCrown'");
    target.ivIconCrown = finder.castView(view, R.id.iv_stronge_recommend_item_crown, "field 'ivIconCrown'");
    // myViewGroup is cast to MyViewGroup, the container SellWellAdapter fills with tag chips on
    // every bind.
    view = finder.findRequiredView(source, R.id.myViewGroup_sell_well, "field 'myViewGroup'");
    target.myViewGroup = finder.castView(view, R.id.myViewGroup_sell_well, "field 'myViewGroup'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvAuthor = null;
    target.tvExpland = null;
    target.ivIcon = null;
    target.ivIconCrown = null;
    target.myViewGroup = null;
    target.tvRank = null;
  }
}
