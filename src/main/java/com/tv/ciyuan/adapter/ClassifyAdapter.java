/*
 * Feeds a RecyclerView with classify items, each row showing title, author, update progress and a
 * rounded cover, and opens the detail screen when a row is tapped. onBindViewHolder stores the
 * adapter position as a tag on the row view, and the click listener set in the holder's
 * constructor reads that tag back to look the item up in the shared items list. The detail screen
 * also receives the picture-or-novel value, read from the preference singleton at click time
 * rather than at bind time.
 */
package com.tv.ciyuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ClassifyData;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<ClassifyData.PageBean.ClassifyItem> items;
    private Fragment fragment;

    /**
     * The fragment must already be attached, because getActivity() supplies the inflater's
     * context; it is kept for image loading and for navigation on click.
     */
    public ClassifyAdapter(Fragment context, List<ClassifyData.PageBean.ClassifyItem> items) {
        inflater = LayoutInflater.from(context.getActivity());
        this.items = items;
        this.fragment = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout parameters from the item XML are not
        // applied to the row.
        return new MyClassifyViewHolder(inflater.inflate(R.layout.item_classify, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyClassifyViewHolder myClassifyViewHolder = (MyClassifyViewHolder) holder;
        myClassifyViewHolder.tvName.setText(items.get(position).getTitle());
        myClassifyViewHolder.tvAuthor.setText(items.get(position).getAuthor());
        // Rewritten on every bind, so a recycled row's click resolves to the item it was last
        // bound to.
        myClassifyViewHolder.rootView.setTag(R.id.itemView_tag, position);
        // Prefixes the item's current chapter value with a fixed label.
        myClassifyViewHolder.tvUpdateProgress.setText("更至" + items.get(position).getNowpassage());

        LogUtils.debug("path", items.get(position).getPhotopath());
        // The corner radius is 5 dp converted to pixels for the current screen density.
        ImageLoader.loadRounded(fragment, items.get(position).getPhotopath(), myClassifyViewHolder.ivIcon, AppUtils.dipToPx(5.0F));

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of crashing.
        return items == null ? 0 : items.size();
    }

    class MyClassifyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_author)
        TextView tvAuthor;
        @Bind(R.id.tv_update_progress)
        TextView tvUpdateProgress;
        @Bind(R.id.iv_classify_icon)
        ImageView ivIcon;

        View rootView;

        public MyClassifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position stored by onBindViewHolder; the tag is present because a
                    // row is bound before it can be shown and clicked.
                    int position = (int) v.getTag(R.id.itemView_tag);
                    PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                    int pictureOrNovel = preferenceHelper.getPictureOrNovel();
                    ActivityNavigator.openCartoonDetail(fragment.getActivity(), items.get(position).getVal(), String.valueOf(pictureOrNovel));
                }
            });
        }
    }
}
