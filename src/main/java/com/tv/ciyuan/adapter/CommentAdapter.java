/*
 * A ListView adapter for a comment list: a header row at position 0, then one row per comment, so
 * comment index is position − 1. Comment rows reuse a CommentViewHolder whose click listeners are
 * attached once and read the comment index from the view tag written at each bind. likedIds,
 * loaded from DatabaseDao by pageKey at construction and in refresh, picks the like icon and
 * blocks repeat likes. Likes go to the presenter, deletes go to commentListener, and replies open
 * CommentReplyActivity.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.ItemClickListener;
import com.tv.ciyuan.activity.CommentReplyActivity;
import com.tv.ciyuan.bean.CommentItem;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.dialog.CommentOtherDialog;
import com.tv.ciyuan.enums.DrawablePosition;
import com.tv.ciyuan.presenter.CommentLikePresenter;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ResourceUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 评论的Adapter
 * 
 * 
 */
public class CommentAdapter extends BaseAdapter
{
	/**
	 * Holds the caller's list itself, so the caller's changes show after notifyDataSetChanged.
	 */
	private ArrayList<CommentItem> comments;
	
	private LayoutInflater inflater;
	/**
	 * The type values must stay within 0 to getViewTypeCount() − 1, as ListView requires.
	 */
	final int TYPE_HEADER = 0;
    final int TYPE_ITEM = 1;
    private Activity activity;
    /**
     * Height in pixels given to the header row.
     */
    private int headerHeight;
    private CommentLikePresenter likePresenter;
    private ItemClickListener commentListener;
    private List<String> likedIds;
    private String pageKey;

    /**
     * Rereads the liked ids, for example after a like is recorded, so the icon turns yellow and
     * further taps are ignored.
     */
    public void refresh() {
        likedIds = DatabaseDao.getCommentZanIds(pageKey);
        notifyDataSetChanged();
    }

    public CommentAdapter(Activity activity, ArrayList<CommentItem> comments,int headerHeight, CommentLikePresenter listener, String pageKey) {
        this.comments = comments;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.headerHeight = headerHeight;
        this.likePresenter = listener;
        this.pageKey = pageKey;
        likedIds = DatabaseDao.getCommentZanIds(pageKey);
	}

    /**
     * Compared with the logged-in user's phone to decide whether the per-comment menu button
     * shows.
     */
    private String userPhone;

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setCommentListener(ItemClickListener l) {
        commentListener = l;
    }

    @Override
	public int getCount()
	{
		// A null list still yields the header row, e.g. null gives 1 and three comments give 4.
		return comments == null ? 1 : comments.size() + 1;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position == 0 ? TYPE_HEADER : TYPE_ITEM;
	}
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	    int viewType = getItemViewType(position);
	    if (viewType == TYPE_HEADER) {
	        // The header ignores convertView and is inflated again on every bind, so its time text
	        // shows the moment of that bind. AbsListView.LayoutParams is used because the row is a
	        // ListView child.
	        convertView = LayoutInflater.from(activity).inflate(R.layout.latout_comic_detail_list_header, null);
	        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
	        TextView tvLastTime = (TextView) convertView.findViewById(R.id.head_lastUpdatedTextView);
            tvLastTime.setText(activity.getResources().getString(R.string.p2refresh_refresh_lasttime) + new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(
                    new Date()));
	    } else if (viewType == TYPE_ITEM) {
	        CommentViewHolder holder = null;
            if (convertView == null) {
                holder = new CommentViewHolder();
                convertView = inflater.inflate(R.layout.item_comments, null);
                holder.gradeView = (ImageView) convertView.findViewById(R.id.iv_comment_grade);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_comments_item_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_comments_item_time);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_comments_item_content);
                holder.praiseView = (TextView) convertView.findViewById(R.id.tv_comments_item_praise);
                holder.replyView = (TextView) convertView.findViewById(R.id.tv_comments_item_reply);
                holder.otherView = (ImageView) convertView.findViewById(R.id.iv_detail_comment_other);
                holder.vipView = (ImageView) convertView.findViewById(R.id.iv_comment_isvip);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_comments_item_icon);
                // Listeners are created only for a new row and read the view tag, so a recycled
                // row acts on the comment it currently shows.
                holder.praiseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is position − 1, written during bind, so it indexes comments
                        // directly.
                        int pos = (int) v.getTag();
                        String like = comments.get(pos).getIndexed();
                        // An already liked comment sends nothing. Otherwise the presenter gets the
                        // comment id and its list index.
                        if (!likedIds.contains(like)) {
                            likePresenter.likeComment(comments.get(pos).getIndexed(), pos);
                        }
                    }
                });
                holder.otherView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        // Each tap builds a new dialog. Its delete action closes it and reports
                        // the comment index to commentListener with a null view.
                        final CommentOtherDialog dialog = new CommentOtherDialog(activity);
                        dialog.setDeleteListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (commentListener != null) {
                                    commentListener.onItemClick(null, pos);
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                holder.replyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        CommentItem commentItem = comments.get(pos);
                        Intent intent = new Intent(activity, CommentReplyActivity.class);
                        intent.putExtra("val", pageKey);
                        // putExtra with a CommentItem requires that type to be Serializable or
                        // Parcelable.
                        intent.putExtra("commentItem", commentItem);
                        activity.startActivity(intent);
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            // Row to comment conversion, e.g. row 1 shows comments.get(0).
            holder.nameView.setText(comments.get(position - 1).getName());
            holder.contentView.setText(Html.fromHtml(comments.get(position - 1).getContent()));
            holder.praiseView.setText(comments.get(position - 1).getZan());
            // Appending "" turns the count into a String, so setText shows it as text.
            holder.replyView.setText(comments.get(position - 1).getBackcomments() + "");
            holder.timeView.setText(AppUtils.formatRelativeTime(comments.get(position - 1).getTime()));
            // Only the exact value "0" hides the VIP badge; any other value, null included, shows
            // it.
            if ("0".equals(comments.get(position - 1).getVipe())) {
                ViewHelper.hideViews(holder.vipView);
            } else {
                ViewHelper.showViews(holder.vipView);
            }
            // The drawable name is built from the grade, e.g. grade 3 looks up "icon_grade_3".
            int drawable = ResourceUtils.getDrawableIdByName(activity, "icon_grade_"+comments.get(position - 1).getGrade());
            holder.gradeView.setImageResource(drawable);
            holder.replyView.setTag(position - 1);
            // The menu shows only when someone is logged in and their phone equals userPhone.
            // Because equals is called on the login phone, a null userPhone hides it.
            if (UserSession.getInstance().isLoggedIn()
                && UserSession.getInstance().getLoginInfo().getTelephone().equals(userPhone)) {
                ViewHelper.showViews(holder.otherView);
            } else {
                ViewHelper.hideViews(holder.otherView);
            }
            holder.otherView.setTag(position - 1);
            holder.praiseView.setTag(position - 1);
            // Both branches set an icon, so a recycled row never keeps the previous comment's like
            // state.
            if (likedIds.contains(comments.get(position - 1).getIndexed())) {
                ViewHelper.setDrawableAt(activity, holder.praiseView, R.mipmap.icon_favour_yellow, DrawablePosition.LEFT);
            } else {
                ViewHelper.setDrawableAt(activity, holder.praiseView, R.mipmap.icon_favour_gray, DrawablePosition.LEFT);
            }
            ImageLoader.loadPlaceholderCenterCrop(activity, comments.get(position - 1).getPersonphoto(), holder.iconView);
        }
		return convertView;
	}
	
	/**
	 * Caches the views of one comment row and is stored as that row's tag.
	 */
	static class CommentViewHolder
	{
		ImageView gradeView;
		TextView nameView;
		TextView timeView;
		TextView contentView;
		ImageView iconView;
		TextView praiseView;
		TextView replyView;
		ImageView otherView;
		ImageView vipView;
	}
}
