/*
 * Shows at most two works by an author, with one row layout for the whole adapter chosen by
 * classType. When classType equals the novel type's number as a string, rows show title, subtitle,
 * description, cover and up to three theme tags; otherwise they show cover, title and description.
 * Each bind stores the row's position in its tag, and the row's click listener reads it back to
 * open the detail screen with that item's val and class. The items list is kept by reference, not
 * copied.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.RecommendData;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.ScreenUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.TextViewFactory;
import com.tv.ciyuan.widget.MyViewGroup;

import java.util.List;

public class AuthorWorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecommendData> items;
    private Activity activity;
    private String classType;

    /**
     * classType must not be null, since equals is called on it for every row created and bound.
     */
    public AuthorWorksAdapter(Activity activity, List<RecommendData> items, String classType) {
        this.activity = activity;
        this.items = items;
        this.classType = classType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The viewType argument is ignored; since classType is the same for every row, all holders
        // share one type and the casts in onBindViewHolder match.
        if (classType.equals(String.valueOf(ClassX.NOVEL.getType()))) {
            return new MyNovelTopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_moods, null));
        }else {
            return new MyAuthorWorksViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_author_works, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if( classType.equals(String.valueOf(ClassX.NOVEL.getType()))) {
            MyNovelTopHolder myHolder = (MyNovelTopHolder) holder;
            myHolder.tvTitle.setText(items.get(position).getTitle());
            myHolder.tvSubtitle.setText(items.get(position).getPlaned());
            myHolder.tvExpland.setText(items.get(position).getDescription());
            // The click listener reads this position back from the tag.
            myHolder.rootView.setTag(R.id.itemView_tag, position);
            ImageLoader.loadRounded(activity, items.get(position).getPhotopath(), myHolder.ivIcon, ScreenUtils.dpToPx(5.0F));
            String theme = items.get(position).getTheme();
            String totalTag = items.get(position).getTotaltag();
            // A recycled holder still has the previous item's tag views, so they are removed
            // before new ones are added.
            myHolder.myViewGroup.removeAllViews();
            // Theme tags are used unless the theme is empty or the literal 无; otherwise the
            // adapter falls back to totaltag.
            if(!TextUtils.isEmpty(theme) && !"无".equals(theme)) {
                // The pipe is escaped because split takes a regex; for "a|b|c|d" this gives four
                // pieces, of which the next line keeps three.
                String[] themeStrs = theme.split("\\|");
                // Caps the tag views at three per row.
                int len = themeStrs.length > 3 ? 3 : themeStrs.length;
                for(int i = 0; i < len; i++) {
                    String str = themeStrs[i];
                    TextView textView = TextViewFactory.createThemeTextView(activity,str,activity.getResources().getDimensionPixelSize(R.dimen.d_12dp));
                    myHolder.myViewGroup.addView(textView);
                }
            }else {
                // With both theme and totaltag empty the tag container is left empty.
                if(!TextUtils.isEmpty(totalTag)) {
                    String[] totalTags = totalTag.split("\\|");
                    int len = totalTags.length > 3 ? 3 : totalTags.length;
                    for(int i = 0; i < len; i++) {
                        String str = totalTags[i];
                        TextView textView = TextViewFactory.createThemeTextView(activity,str,activity.getResources().getDimensionPixelSize(R.dimen.d_12dp));
                        myHolder.myViewGroup.addView(textView);
                    }
                }
            }
        }else {//其他
            MyAuthorWorksViewHolder myHolder = (MyAuthorWorksViewHolder) holder;
            myHolder.tvTitle.setText(items.get(position).getTitle());
            myHolder.tvSubtitle.setText(items.get(position).getDescription());
            myHolder.rootView.setTag(R.id.itemView_tag, position);
            // The applookphoto image is used first, and photopath only when it is null or empty.
            String imagPath = items.get(position).getApplookphoto();
            if(TextUtils.isEmpty(imagPath)) {
                imagPath = items.get(position).getPhotopath();
            }
            ImageLoader.loadRounded(activity, imagPath, myHolder.ivIcon, ScreenUtils.dpToPx(5.0F));
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at two: 5 items gives 2, 1 item gives 1, a null list gives 0.
        return items == null ? 0 : items.size() > 2 ? 2 : items.size();
    }
    class MyAuthorWorksViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_author_introduce_works_name1)
        TextView tvTitle;
        @Bind(R.id.tv_author_introduce_works_introduce1)
        TextView tvSubtitle;
        @Bind(R.id.iv_detail_author_introduce_1)
        ImageView ivIcon;
        View rootView;
        /**
         * Binds the fields, then stores the row root and attaches one listener for the holder's
         * whole life.
         */
        public MyAuthorWorksViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position from the last bind, which indexes the items list.
                    int position = (Integer) v.getTag(R.id.itemView_tag);
                    ActivityNavigator.openCartoonDetail(activity, items.get(position).getVal(), items.get(position).getClassX());
                }
            });
        }
    }
    class MyNovelTopHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_recommend_item_mood_title)
        TextView tvTitle;
        @Bind(R.id.tv_recommend_item_mood_subtitle)
        TextView tvSubtitle;
        @Bind(R.id.tv_recommend_item_mood_expland)
        TextView tvExpland;
        @Bind(R.id.myviewgroup_recommend_item_mood)
        MyViewGroup myViewGroup;
        @Bind(R.id.iv_recommend_item_mood)
        ImageView ivIcon;
        View rootView;
        /**
         * Same click handling as the other holder, with the novel row's views bound from
         * item_recommend_moods.
         */
        public MyNovelTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag(R.id.itemView_tag);
                    ActivityNavigator.openCartoonDetail(activity, items.get(position).getVal(), items.get(position).getClassX());
                }
            });

        }
    }
}
