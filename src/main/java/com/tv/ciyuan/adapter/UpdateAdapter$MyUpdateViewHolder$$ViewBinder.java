/*
 * Fills the six view fields of an UpdateAdapter row holder from the inflated row by resource id,
 * and clears them again on unbind. findRequiredView fails with an error naming the field when an
 * id is missing from the layout, and castView converts the found view to the field's declared
 * type.
 */
package com.tv.ciyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class UpdateAdapter$MyUpdateViewHolder$$ViewBinder<T extends UpdateAdapter.MyUpdateViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_update_image, "field 'ivImage'"), R.id.iv_update_image, "field 'ivImage'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_home_update_title, "field 'tvTitle'"), R.id.tv_home_update_title, "field 'tvTitle'");
        target.mTvMoods = finder.castView((View) finder.findRequiredView(source, R.id.tv_update_moods, "field 'mTvMoods'"), R.id.tv_update_moods, "field 'mTvMoods'");
        target.tvTheme = finder.castView((View) finder.findRequiredView(source, R.id.tv_update_item_type, "field 'tvTheme'"), R.id.tv_update_item_type, "field 'tvTheme'");
        target.tvNow = finder.castView((View) finder.findRequiredView(source, R.id.tv_home_update_now, "field 'tvNow'"), R.id.tv_home_update_now, "field 'tvNow'");
        target.tvCatalog = finder.castView((View) finder.findRequiredView(source, R.id.tv_update_catalog, "field 'tvCatalog'"), R.id.tv_update_catalog, "field 'tvCatalog'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each bound field drops the holder's references to the row views once it is
        // unbound.
        target.ivImage = null;
        target.tvTitle = null;
        target.mTvMoods = null;
        target.tvTheme = null;
        target.tvNow = null;
        target.tvCatalog = null;
    }
}
