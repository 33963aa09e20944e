/*
 * A ListView adapter for a work detail page: five fixed section rows (introduction, fans, gifts,
 * like items, author), then one row per work in authorData.getAllpassage(), where position p ≥ 5
 * shows work p − 5. Each setter stores its section's data, clears that section's loaded flag and
 * calls notifyDataSetChanged. getView fills a section only while its flag is clear and then sets
 * it, so later rebinds leave that row as filled. The gift row starts a thread that asks
 * scrollHandler to smooth-scroll the gift list every two seconds until giftScrolling or
 * giftScrollGeneration stops it. release stops that thread and drops the activity and data.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.FansRankActivity;
import com.tv.ciyuan.bean.AuthorPictureData;
import com.tv.ciyuan.bean.FansItem;
import com.tv.ciyuan.bean.GiftItem;
import com.tv.ciyuan.bean.GuessLoveData;
import com.tv.ciyuan.decoration.ThirdsItemDecoration;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.TextViewFactory;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.MyViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品详情的Adapter
 * 
 * 
 */
public class DetailAdapter extends BaseAdapter
{
	/**
	 * Stays null until setAuthorData. While null, getCount is 4, so neither the author row nor any
	 * work row exists.
	 */
	private AuthorPictureData authorData;
	
	private List<GiftItem> gifts;

	private ArrayList<FansItem> fans;
	
	private List<GuessLoveData.GuessLoveItem> items;
	
	private LayoutInflater inflater;
	
	/**
	 * One flag per section. A cleared flag makes the next bind of that row refill it, and a set
	 * flag skips the refill.
	 */
	private boolean introduceLoaded;
	private boolean giftLoaded;
	private boolean fansLoaded;
	private boolean likeLoaded;
	private boolean authorLoaded;
	
	private String introduce;

	/**
	 * Read by the scroller thread's loop. setGifts and release clear it to stop scrolling, and the
	 * gift bind sets it again.
	 */
	private boolean giftScrolling;

	/**
	 * Incremented each time a scroller thread starts. A thread keeps running only while its own
	 * value is still the current one.
	 */
	private volatile int giftScrollGeneration;
	
	/**
	 * Values 0 to 5 match getViewTypeCount() of 6, as ListView requires.
	 */
	final int TYPE_INTRODUCE = 0;
	final int TYPE_FANS = 1;
	final int TYPE_GIFT = 2;
	final int TYPE_LIKE = 3;
	final int TYPE_AUTHOR = 4;
	final int TYPE_WORK = 5;
	
	/**
	 * The pageKey from the constructor, sent as the "val" extra when opening FansRankActivity.
	 */
	private String authorId;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter, so
     * scrolls run there and not on the scroller thread.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After release sets activity to null, scroll messages still queued are ignored.
            if (activity == null) {
                return;
            }
            ListView listView = (ListView) msg.obj;
            // Scrolls by one dimension resource's pixels over 2000 ms, the same as the thread's
            // posting interval.
            listView.smoothScrollBy(activity.getResources().getDimensionPixelSize(R.dimen.d_gift_two_layout), 2000);
        }
    };

	private String workType;

	private Activity activity;
	
	public DetailAdapter(Activity activity,String workType,String pageKey)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		giftScrolling = true;
		this.workType=workType;
		this.authorId=pageKey;
	}
	
	@Override
	public int getCount()
	{
	    // With no author data there are 4 rows. With three works there are 8: five sections plus
	    // three work rows.
	    return authorData == null ? 4  : authorData.getAllpassage().size()+5;

	}
	
	@Override
	public int getViewTypeCount()
	{
		return 6;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// Positions 0 to 4 map one-to-one to section types, and every position from 5 up is a work
		// row.
		int type = TYPE_INTRODUCE;
		if (position == 0)
		{
			type = TYPE_INTRODUCE;
		}
		else if (position == 1)
		{
			type = TYPE_FANS;
		}
		else if (position == 2)
		{
			type = TYPE_GIFT;
		}
		else if (position == 3)
		{
			type = TYPE_LIKE;
		}
		else if (position == 4)
		{
			type = TYPE_AUTHOR;
		}else if(position>=5){
		    type = TYPE_WORK;
		}
		return type;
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		int type = getItemViewType(position);
		DetailViewHolder holder = null;
		// A new row is inflated for its type, and the holder gets only that type's views. ListView
		// recycles a convertView only into a row of the same view type, so the holder's fields
		// match on reuse.
		if (convertView == null)
		{
			holder = new DetailViewHolder();
			switch (type)
			{
				case TYPE_INTRODUCE:
					convertView = inflater.inflate(R.layout.item_detail_works_introduce, null);
					holder.introduceView = (TextView) convertView.findViewById(R.id.tv_detail_works_introduce);
					break;

				case TYPE_FANS:
					convertView = inflater.inflate(R.layout.item_detail_fans, null);
					holder.moreView = (TextView) convertView.findViewById(R.id.tv_fans_more);
					holder.noDataLayout = (RelativeLayout)convertView.findViewById(R.id.layout_no_data);
					holder.noDataIcon = (ImageView)convertView.findViewById(R.id.iv_no_data);
                    holder.noDataIcon.setImageResource(R.mipmap.icon_no_fans);
                    holder.noDataText = (TextView)convertView.findViewById(R.id.tv_no_data);
                    holder.noDataText.setText("作者在苦苦等待...");
					holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView_detail_fans);
					holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
					// Starts empty and gets the fans list in the TYPE_FANS bind.
					holder.recyclerView.setAdapter(new FansRankAdapter(activity, 0));
					break;
					
				case TYPE_GIFT:
					convertView = inflater.inflate(R.layout.item_detail_gift, null);
					holder.giftList = (ListView) convertView.findViewById(R.id.listView_gift);
                    holder.giftContainer = convertView.findViewById(R.id.view_gift);

					GiftAdapter giftAdapter = new GiftAdapter(activity);
					holder.giftList.setAdapter(giftAdapter);
					// Returning true consumes every touch, so the user cannot scroll the gift
					// list. Only the scroller thread moves it.
					holder.giftList.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            switch (event.getAction()) {
                            }
                            return true;
                        }
                    });
					break;

				case TYPE_LIKE:
					convertView = inflater.inflate(R.layout.item_detail_like, null);
					holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView_like);

					holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
					// A three-column grid whose spacing is 10 dp converted to pixels.
					holder.recyclerView.addItemDecoration(new ThirdsItemDecoration(AppUtils.dipToPx(10.0F)));
					LikeAdapter likeAdapter = new LikeAdapter(activity);
					holder.recyclerView.setAdapter(likeAdapter);
					break;
				case TYPE_AUTHOR:

					convertView = inflater.inflate(R.layout.item_detail_author_introduce, null);
					holder.introduceView = (TextView) convertView.findViewById(R.id.tv_author_introduce_introducec);
					holder.authorHead = (ImageView) convertView.findViewById(R.id.iv_author_introduce_head);
					holder.authorName = (TextView) convertView.findViewById(R.id.tv_author_introduce_name);
					break;
				case TYPE_WORK:
					// workType is fixed at construction, so every work row uses the same layout.
					// The novel layout adds expand text and a theme tag group that the other
					// layout lacks.
					if (workType.equals(String.valueOf(ClassX.NOVEL.getType()))) {
						convertView = inflater.inflate(R.layout.item_author_works_novel, null);
						holder.workTitle = (TextView) convertView.findViewById(R.id.tv_recommend_item_mood_title);
						holder.workSubtitle = (TextView) convertView.findViewById(R.id.tv_recommend_item_mood_subtitle);
						holder.workExpand = (TextView) convertView.findViewById(R.id.tv_recommend_item_mood_expland);
						holder.themeGroup=(MyViewGroup) convertView.findViewById(R.id.myviewgroup_recommend_item_mood);
						holder.workCover=(ImageView) convertView.findViewById(R.id.iv_recommend_item_mood);
					}else{
						convertView = inflater.inflate(R.layout.item_author_works, null);
						holder.workTitle = (TextView) convertView.findViewById(R.id.tv_author_introduce_works_name1);
						holder.workSubtitle = (TextView) convertView.findViewById(R.id.tv_author_introduce_works_introduce1);
						holder.workCover=(ImageView) convertView.findViewById(R.id.iv_detail_author_introduce_1);
					}
                        // Set once per new work row. It reads the work index from the keyed tag
                        // written at each bind, so a recycled row opens the work it currently
                        // shows.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag(R.id.itemView_tag);

                                ActivityNavigator
                                    .openCartoonDetail(activity, authorData.getAllpassage().get(position).getVal(), authorData.getAllpassage().get(position).getClassX());

                            }
                        });
                    break;
			}
			// The holder uses the plain tag, and the work index uses the keyed tag
			// R.id.itemView_tag, so neither overwrites the other.
			convertView.setTag(holder);
		}
		else
		{
			holder = (DetailViewHolder) convertView.getTag();
		}

		switch (type)
		{
			case TYPE_INTRODUCE:
				if (!introduceLoaded)
				{
					introduceLoaded = true;
					// A null introduction is shown as empty text.
					holder.introduceView.setText(introduce == null ?  "" : introduce);
				}
				break;
			case TYPE_FANS:
				if (!fansLoaded)
				{
					fansLoaded = true;
                    // A null or empty fan list shows the placeholder in place of the ranking.
                    if(fans == null || fans.size()==0){
                        ViewHelper.showViews(holder.noDataLayout);
                        ViewHelper.hideViews(holder.recyclerView);
                    }else{
                        ViewHelper.hideViews(holder.noDataLayout);
                        ViewHelper.showViews(holder.recyclerView);
                        FansRankAdapter fansRankAdapter = (FansRankAdapter) holder.recyclerView.getAdapter();
                        fansRankAdapter.setItems(fans);
                        fansRankAdapter.notifyDataSetChanged();
                    }

                    // Attached when the fans section is refilled. The listener reads fans at click
                    // time, so it reflects the latest list.
                    holder.moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(fans == null || fans.size()==0){
                                ToastUtils.showCustomToast("没有更多粉丝");
                            }else{
                                Intent intent=new Intent(activity,FansRankActivity.class);
                                intent.putExtra("val",authorId);
                                activity.startActivity(intent);
                            }

                        }
                    });
				}
				break;
				
			case TYPE_GIFT:
	            // Checked before the loaded flag, so a null or empty list hides the gift list on
	            // every bind and starts no scroller.
	            if(gifts==null || gifts.size()==0){
                    holder.giftList.setVisibility(View.GONE);
                    break;
	            }
				if (!giftLoaded)
				{
				    if(gifts!=null){
                        giftLoaded = true;
                        holder.giftList.setVisibility(View.VISIBLE);
                        // Every bind that gets past giftLoaded starts a new scroller thread. That
                        // thread posts one scroll every 2 seconds while giftScrolling is true and
                        // no newer scroller thread has started.
                        giftScrolling = true;
                        // Pre-increment gives this thread its own number. For example, the first
                        // fill gets 1; after setGifts and a rebind the new thread gets 2, and
                        // thread 1 sees 1 ≠ 2 at its next check and exits.
                        final int generation = ++giftScrollGeneration;
                        GiftAdapter giftAdapter = (GiftAdapter) holder.giftList.getAdapter();
                        giftAdapter.setGifts(gifts);
                        giftAdapter.notifyDataSetChanged();
                        // A final local so the anonymous thread can capture this bind's ListView.
                        final ListView giftListView = holder.giftList;
                        new Thread(){
                            @Override
                            public void run() {
                                // The condition is checked again after the sleep, so a stop that
                                // arrives during the two-second wait sends no further scroll.
                                while (giftScrolling && generation == giftScrollGeneration) {
                                    try {
                                        // 每隔两秒执行以下操作
                                        Thread.sleep(2000);
                                        if (giftScrolling && generation == giftScrollGeneration) {
                                            Message message = Message.obtain();
                                            message.what = 1;
                                            message.obj = giftListView;
                                            scrollHandler.sendMessage(message);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.start();
                    }

				}
				break;

			case TYPE_LIKE:
				if (!likeLoaded)
				{
					likeLoaded = true;
					LikeAdapter likeAdapter = (LikeAdapter) holder.recyclerView.getAdapter();
					likeAdapter.setItems(items);
					likeAdapter.notifyDataSetChanged();
					
				}
				break;
			case TYPE_AUTHOR:
				if (!authorLoaded)
				{
					authorLoaded = true;
					// authorData is non-null here, because position 4 exists only once
					// setAuthorData has supplied data.
					holder.introduceView.setText(authorData.getIndetail().getAnnouncement());
					holder.authorName.setText(authorData.getIndetail().getAuthor());
					if(TextUtils.isEmpty(authorData.getIndetail().getAuthorphoto())){
					    // With no author photo, a bundled mipmap image is loaded through an
					    // android.resource URI.
					    ImageLoader.loadCenterCrop(activity, "android.resource://com.tv.ciyuan/mipmap/icon_un_login_icon",holder.authorHead);
                    } else{
                        ImageLoader.loadCenterCrop(activity,authorData.getIndetail().getAuthorphoto(),holder.authorHead);
                    }
				}
				break;
			case TYPE_WORK:

				if (workType.equals(String.valueOf(ClassX.NOVEL.getType()))) {
					// position − 5 converts the row to a work index, e.g. row 5 shows the first
					// work.
					holder.workTitle.setText(authorData.getAllpassage().get(position-5).getTitle());
					holder.workSubtitle.setText(authorData.getAllpassage().get(position-5).getPlaned());
					holder.workExpand.setText(authorData.getAllpassage().get(position-5).getDescription());
					convertView.setTag(R.id.itemView_tag,position-5);
					ImageLoader.loadRoundedSkipCache(activity, authorData.getAllpassage().get(position-5).getPhotopath(),holder.workCover, AppUtils.dipToPx(5.0F));
                    String themes=authorData.getAllpassage().get(position-5).getTheme();
                    // Clears tags left from the work this recycled row showed before.
                    holder.themeGroup.removeAllViews();
                    // Empty text or the literal "无" adds no tags. Otherwise the text is split on
                    // '|' and at most the first three pieces are used, e.g. "a|b|c|d" adds a, b
                    // and c.
                    if(!TextUtils.isEmpty(themes) && !"无".equals(themes)){
                        String[] tagGroup = themes.split("\\|");
                        int length = tagGroup.length > 3 ? 3 : tagGroup.length;
                        for (int i = 0; i < length; i++) {
                            String themeName = tagGroup[i];
                            int textSize = activity.getResources().getDimensionPixelSize(R.dimen.d_12dp);
                            TextView tv = TextViewFactory.createThemeTextView(activity, themeName, textSize);
                            holder.themeGroup.addView(tv);
                        }
                    }
				}else{
					holder.workTitle.setText(authorData.getAllpassage().get(position-5).getTitle());
					holder.workSubtitle.setText(authorData.getAllpassage().get(position-5).getDescription());
					convertView.setTag(R.id.itemView_tag,position-5);
					// Prefers getApplookphoto and falls back to getPhotopath when it is empty.
					String iconPath = authorData.getAllpassage().get(position - 5).getApplookphoto();
					if (TextUtils.isEmpty(iconPath)) {
						iconPath = authorData.getAllpassage().get(position - 5).getPhotopath();
					}
					ImageLoader.loadRoundedSkipCache(activity, iconPath, holder.workCover, AppUtils.dipToPx(5.0F));
				}
                break;
		}
		return convertView;
	}
	
	public void setIntroduce(String introduce)
	{
		// The next bind of the introduction row refills it with this text.
		introduceLoaded = false;
		this.introduce = introduce;
		notifyDataSetChanged();
	}
	
	public void setGifts(List<GiftItem> gifts)
	{
	    // Stops the running scroller. The next gift bind sets giftScrolling true again and raises
	    // the generation, so the old thread also exits on the generation check.
	    giftScrolling = false;
		this.giftLoaded = false;
		this.gifts = gifts;
		notifyDataSetChanged();
	}

	public void setFans(List<FansItem> allFans)
	{
		this.fansLoaded = false;
		// The cast requires an ArrayList; any other List type throws ClassCastException.
		this.fans = (ArrayList<FansItem>) allFans;
		notifyDataSetChanged();
	}
	
	public void setLoveItems(List<GuessLoveData.GuessLoveItem> items)
	{
		this.likeLoaded = false;
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void setAuthorData(AuthorPictureData authorData)
	{
		this.authorLoaded = false;
		this.authorData = authorData;
		notifyDataSetChanged();
	}

    /**
     * One holder class for all row types; only the fields for its row's type are set.
     */
    private static class DetailViewHolder
	{
		TextView workTitle;
		TextView workSubtitle;
		TextView workExpand;
		MyViewGroup themeGroup;
		ImageView workCover;
		
		TextView introduceView;

        RecyclerView recyclerView;
		
		TextView moreView;
		
        RelativeLayout noDataLayout;
        ImageView noDataIcon;
        TextView noDataText;
		
		ListView giftList;
        View giftContainer;
		
		ImageView authorHead;
		TextView authorName;

	}

	private void stopGiftScroll() {
	    LogUtils.debug("tag","stopGiftScroll");
        giftScrolling = false;
    }
	
	/**
	 * Stops scrolling and nulls activity so the handler ignores pending messages. The lists are
	 * the ones passed to the setters, so clearing them also empties the callers' lists.
	 */
	public void release(){
		stopGiftScroll();
		activity = null;
		if(fans != null){
			fans.clear();
			fans = null;
		}
		if(gifts != null){
			gifts.clear();
			gifts = null;
		}
		if(items != null){
			items.clear();
			items = null;
		}
		authorData = null;
	}
}
