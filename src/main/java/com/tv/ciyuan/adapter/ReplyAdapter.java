/*
 * Feeds a RecyclerView with comment replies: each row shows the speaker line rendered from HTML,
 * the content, a praise count and a relative time. The reply and praise buttons call back into the
 * hosting activity through ReplyActionListener. Praise state comes from the ids DatabaseDao
 * returns for the article, and rows whose id is in that list get a yellow icon. refreshPraiseState
 * reloads those ids and rebinds every row, so a praise stored elsewhere only shows once it runs.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.CommentReplyData;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.enums.DrawablePosition;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommentReplyData.PageBean.CommentReplyItem> comments = null;

    private ReplyActionListener listener;

    /**
     * Ids of comments already praised for articleId. They are read in the constructor and again
     * only in refreshPraiseState.
     */
    private List<String> likedIds;
    private Activity activity;
    private String articleId;

    public ReplyAdapter(Activity activity, List<CommentReplyData.PageBean.CommentReplyItem> comments, String articleId) {
        this.comments = comments;
        // The activity must implement ReplyActionListener, otherwise this cast throws
        // ClassCastException when the adapter is built.
        this.listener = (ReplyActionListener)activity;
        this.activity = activity;
        this.articleId = articleId;
        this.likedIds = DatabaseDao.getCommentZanIds(articleId);
    }

    public void refreshPraiseState() {
        this.likedIds = DatabaseDao.getCommentZanIds(articleId);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comments_reply, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvTitle.setText(Html.fromHtml(comments.get(position).getSaytosay()));
        myViewHolder.tvContent.setText(comments.get(position).getContent());
        myViewHolder.tvZan.setText(comments.get(position).getZan());
        myViewHolder.tvTime.setText(AppUtils.formatRelativeTime(comments.get(position).getTime()));

        // The position is stored on the view and read back in the click handler, so a click acts
        // on the row the view was last bound to.
        myViewHolder.tvReply.setTag(position);
        myViewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                if (listener != null) {
                    listener.onReply(comments.get(index).getNickname(), comments.get(index).getIndexed());
                }
            }
        });

        myViewHolder.tvZan.setTag(position);
        myViewHolder.tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // A comment already in likedIds is not passed to onPraise, so repeat taps on a
                // praised row do nothing.
                if (!likedIds.contains(comments.get(position).getId())) {
                    if (listener != null) {
                        listener.onPraise(comments.get(position), position);
                    }
                }
            }
        });


        // The icon is set on every bind in both branches because holders are reused. Setting only
        // the yellow case would leave a recycled row showing the previous row's state.
        if (likedIds.contains(comments.get(position).getId())) {
            ViewHelper.setDrawableAt(activity, myViewHolder.tvZan, R.mipmap.icon_favour_yellow, DrawablePosition.LEFT);
        } else {
            ViewHelper.setDrawableAt(activity, myViewHolder.tvZan, R.mipmap.icon_favour_gray, DrawablePosition.LEFT);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return comments == null ? 0 : comments.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_comments_item_name)
        TextView tvTitle;
        @Bind(R.id.tv_comments_item_time)
        TextView tvTime;
        @Bind(R.id.tv_comments_item_content)
        TextView tvContent;
        @Bind(R.id.tv_comments_item_praise)
        TextView tvZan;
        @Bind(R.id.tv_comments_item_reply)
        TextView tvReply;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ReplyActionListener {
        void onPraise(CommentReplyData.PageBean.CommentReplyItem item, int position);
        void onReply(String nickname, String indexed);
    }
}
