/*
 * Lists reading-history entries and handles taps on them. onBindViewHolder fills a row from the
 * item at its position and stores that position as a tag on the row and on its continue button.
 * The click listeners, created once per holder, read the tag back to find the item. Tapping a row
 * opens the entry's detail screen, or, when selection mode is on for that item, toggles its
 * selection and tells the listener. Tapping continue starts the novel or picture reader, based on
 * a stored preference.
 */
package com.tv.ciyuan.adapter;

import android.content.Intent;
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
import com.tv.ciyuan.listener.ChapterSelectListener;
import com.tv.ciyuan.activity.ReadNovelActivity;
import com.tv.ciyuan.activity.ReadPictureActivity;
import com.tv.ciyuan.bean.BaseCHItem;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Fragment fragment;

    private List<BaseCHItem> items;

    private LayoutInflater inflater;

    private ChapterSelectListener listener;

    public HistoryAdapter(Fragment fragment, List<BaseCHItem> list, ChapterSelectListener listener) {
        this.items = list;
        this.fragment = fragment;
        // The fragment must be attached at this point, since the inflater comes from its activity.
        inflater = LayoutInflater.from(fragment.getActivity());
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHistoryViewHolder(inflater.inflate(R.layout.item_booksheleves_history, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyHistoryViewHolder holder = (MyHistoryViewHolder) viewHolder;
        holder.tvName.setText(items.get(position).getTitle());
        holder.tvAuthor.setText(items.get(position).getTitle());
        holder.tvReadProgress.setText("看至" + items.get(position).getLooked());
        holder.tvUpdateProgress.setText("更至" + items.get(position).getNowpassage());
        // The corner radius for the rounded cover image is 5 dp converted to pixels.
        ImageLoader.loadRounded(fragment, items.get(position).getPhotopath(), holder.ivHistoryItem, AppUtils.dipToPx(5.0F));

        // The position tag is rewritten on every bind because the listeners are fixed in the
        // constructor, while a holder is reused for other positions.
        holder.rootView.setTag(position);

        // isVisible marks selection mode: the select icon appears and reflects isSelected.
        // Otherwise the icon is removed with GONE and takes no space.
        if (items.get(position).isVisible()) {
            holder.ivAllSelect.setVisibility(View.VISIBLE);
            if (items.get(position).isSelected()) {
                holder.ivAllSelect.setImageResource(R.mipmap.icon_all_select);
            } else {
                holder.ivAllSelect.setImageResource(R.mipmap.icon_all_unselect);
            }
        } else {
            holder.ivAllSelect.setVisibility(View.GONE);
        }

        ViewHelper.showViews(holder.tvContinue);
        holder.tvContinue.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MyHistoryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_history_itemname)
        TextView tvName;
        @Bind(R.id.tv_history_itemauthor)
        TextView tvAuthor;
        @Bind(R.id.tv_history_read_progress)
        TextView tvReadProgress;
        @Bind(R.id.tv_history_update_progress)
        TextView tvUpdateProgress;
        @Bind(R.id.iv_history_all_select)
        ImageView ivAllSelect;
        @Bind(R.id.iv_history_item)
        ImageView ivHistoryItem;
        @Bind(R.id.tv_history_continue_read)
        TextView tvContinue;
        View rootView;

        public MyHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the Integer set in onBindViewHolder, unboxed here.
                    int position = (int) v.getTag();
                    BaseCHItem item = items.get(position);
                    if (!item.isVisible()) {
                        ActivityNavigator.openCartoonDetail(fragment.getActivity(), item.getVal(), String.valueOf(PreferenceHelper.getInstance().getPictureOrNovel()));
                    } else {
                        item.setSelected(!item.isSelected());
                        // notifyDataSetChanged rebinds every row so that the icon for the toggled
                        // item switches. The listener receives the item after its flag has
                        // changed.
                        notifyDataSetChanged();
                        if(listener!=null){
                            listener.onSelectChanged(item);
                        }
                    }
                }
            });

            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    Intent intent;
                    BaseCHItem item = items.get(position);
                    // Both sides are turned into strings before comparing, so the preference
                    // matches when its text equals the novel type's text.
                    if (String.valueOf(PreferenceHelper.getInstance().getPictureOrNovel()).equals(String.valueOf(ClassX.NOVEL.getType()))) {
                        intent = new Intent(fragment.getActivity(), ReadNovelActivity.class);
                        // The novel reader gets whichFrom 2 plus the item's author number and val.
                        // The picture reader gets val, author number, cover path and two fixed "0"
                        // extras.
                        intent.putExtra("whichFrom", 2);
                        intent.putExtra("id", item.getAuthornumber());
                        intent.putExtra("val", item.getVal());
                    } else {
                        intent = new Intent(fragment.getActivity(), ReadPictureActivity.class);
                        intent.putExtra("urged", "0");
                        intent.putExtra("moped", "0");
                        intent.putExtra("val", item.getVal());
                        intent.putExtra("authorNumber", item.getAuthornumber());
                        intent.putExtra("photoPath", item.getPhotopath());
                    }
                    fragment.startActivity(intent);
                }
            });
        }


    }
}
