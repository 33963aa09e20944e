/*
 * Lays out a post's comments as a header row, one row per comment, and a load-more footer, so the
 * count is always comments.size() + 2. getItemViewType picks the row kind from the position, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder sets only the footer's text,
 * which it takes from loadState. addComments and setLoadState change the data or state and then
 * refresh the whole list.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.CircleImageView;

import java.util.List;

/**
 * 评论adapter 需要显示的总共2 +comments.size() 头部+尾巴+中间剩余评论item 类别数3 头部+尾巴+正常item
 */
public class PostCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Kept by reference; addComments appends to this same list, so it must accept addAll.
	 */
	private List<String> comments;
	/**
	 * 0 shows the pull-up prompt and 1 the loading text; other values leave the footer text as it
	 * was.
	 */
	private int loadState = 0;
	private LayoutInflater inflater;

	public PostCommentsAdapter(Activity activity, List<String> comments) {
		inflater = LayoutInflater.from(activity);
		this.comments = comments;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder viewHolder = null;
		// 0 is a comment row, 1 the footer and 2 the header; any other type returns null.
		if (viewType == 0) {
			viewHolder = new MyPostCommentsViewHolder(inflater.inflate(R.layout.item_post, null));
		} else if (viewType == 1) {
			View view = inflater.inflate(R.layout.recycler_load_more_layout,
					parent, false);
			viewHolder = new FooterViewHolder(view);
		} else if (viewType == 2) {
			viewHolder = new HeaderViewHolder(inflater.inflate(R.layout.header_post, null));
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		if (!(viewHolder instanceof MyPostCommentsViewHolder) && viewHolder instanceof FooterViewHolder) {
			FooterViewHolder footer = (FooterViewHolder) viewHolder;
			switch (loadState) {
			case 0:
				footer.footText.setText("上拉加载更多...");
				break;
			case 1:
				footer.footText.setText("正在加载更多数据...");
				break;
				default:
					break;
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is tested first. With 3 comments, position 0 is the header, 1 to 3 are
		// comments and 4 is the footer; with none, 0 is the header and 1 the footer.
		return (position + 1 == getItemCount()) ?
				1:(position == 0) ? 2
						:0;
	}

	@Override
	public int getItemCount() {
		return comments.size() + 2;
	}

	public void addComments(List<String> newComments) {
		comments.addAll(newComments);
		notifyDataSetChanged();
	}

	public void setLoadState(int state) {
		loadState = state;
		notifyDataSetChanged();
	}

	class MyPostCommentsViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.circleImageView_item_post)
		CircleImageView circleImageView;
		@Bind(R.id.tv_comments_item_name)
		TextView tvName;
		@Bind(R.id.tv_item_post_floor)
		TextView tvFloor;
		@Bind(R.id.tv_comments_item_time)
		TextView tvTime;
		@Bind(R.id.tv_comments_item_content)
		TextView tvContent;
		@Bind(R.id.tv_comments_item_reply)
		TextView tvReply;

		public MyPostCommentsViewHolder(View view) {
			super(view);

			ButterKnife.bind(this, view);
		}

	}

	public static class HeaderViewHolder extends RecyclerView.ViewHolder {

		public HeaderViewHolder(View itemView) {
			super(itemView);
			TagCloudView tagCloudView=(TagCloudView)itemView.findViewById(R.id.tag_cloud);
			// The tag cloud gets its adapter once, when the header holder is created, from a new
			// 20-element String array.
			tagCloudView.setAdapter(new TagCloudAdapter(new String[20]));
		}

	}

	public static class FooterViewHolder extends RecyclerView.ViewHolder {
		private TextView footText;

		public FooterViewHolder(View itemView) {
			super(itemView);
			footText = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
		}
	}
}
