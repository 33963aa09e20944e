/*
 * Lists search results in a RecyclerView, each row showing title, author, latest passage,
 * description and a rounded cover. onBindViewHolder records the row position as a tag on the row's
 * root view. The single click listener created with the holder reads that tag to pick the item and
 * open its detail screen. The type passed at construction decides whether that screen is opened as
 * picture or novel content.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.SearchData;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.ImageLoader;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<SearchData.SearchItem> items;
    private Activity activity;
    /**
     * 0 opens results as ClassX.PICTURE; any other value opens them as ClassX.NOVEL.
     */
    private int type;

    public SearchAdapter(Activity activity, List<SearchData.SearchItem> items, int type){
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MySearchHolder(inflater.inflate(R.layout.item_search, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MySearchHolder mySearchHolder = (MySearchHolder) holder;
        mySearchHolder.tvTitle.setText(items.get(position).getTitle());
        mySearchHolder.tvAuthor.setText(items.get(position).getAuthor());
        mySearchHolder.tvNow.setText("更新到" + items.get(position).getNowpassage());
        mySearchHolder.tvDesc.setText(items.get(position).getDescription());

        // Tagged under R.id.itemView_tag so that the listener, set once in the holder constructor,
        // finds the current position after the holder is recycled to another row.
        mySearchHolder.rootView.setTag(R.id.itemView_tag, position);

        ImageLoader.loadDefaultRounded(activity, items.get(position).getPhotopath(), mySearchHolder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MySearchHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_search_title)
        TextView tvTitle;
        @Bind(R.id.tv_search_subtitle)
        TextView tvAuthor;
        @Bind(R.id.tv_search_now)
        TextView tvNow;
        @Bind(R.id.tv_search_expland)
        TextView tvDesc;
        @Bind(R.id.iv_search_icon)
        ImageView ivIcon;
        View rootView;

        public MySearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            // The listener is made once per holder, not per bind, and relies on onBindViewHolder
            // having set the tag before any click.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.itemView_tag);

                    SearchData.SearchItem searchItem = items.get(position);

                    String pictureOrNovel;
                    // For example, type 0 passes the PICTURE type value as a string, while type 3
                    // would pass the NOVEL value.
                    if (type == 0) {
                        pictureOrNovel = String.valueOf(ClassX.PICTURE.getType());
                    } else {
                        pictureOrNovel = String.valueOf(ClassX.NOVEL.getType());
                    }

                    ActivityNavigator.openCartoonDetail(activity, searchItem.getVal(), pictureOrNovel);
                }
            });

        }
    }

}
