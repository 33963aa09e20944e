/*
 * Shows one comic or novel's detail page: a collapsible header with cover, stats and tags above a
 * three-page ViewPager of detail, catalog and comment lists. initData reads the intent and
 * computes header sizes; initView wires the widgets and asks the ContentPresenter for each data
 * set, and the presenter's show callbacks fill the views and fragments. Scrolling any page drives
 * syncTabScroll, which keeps the header offset and the other two lists aligned and fades the title
 * bar. Paid actions run from price list to dialog to order, then an optional payment screen and
 * refreshDetail, with pendingAction choosing which counter showDetail updates.
 */
package com.tv.ciyuan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.AuthorPictureData;
import com.tv.ciyuan.bean.CollectedData;
import com.tv.ciyuan.bean.CommentsData;
import com.tv.ciyuan.bean.DailyTaskItem;
import com.tv.ciyuan.bean.DetailData;
import com.tv.ciyuan.bean.FansData;
import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.bean.GiftData;
import com.tv.ciyuan.bean.GuessLoveData;
import com.tv.ciyuan.bean.HistoryItem;
import com.tv.ciyuan.bean.IncludedPriceItem;
import com.tv.ciyuan.bean.MoodsData;
import com.tv.ciyuan.bean.NovelChaptersData;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.bean.ReUpdateDetailData;
import com.tv.ciyuan.bean.ReadRecordBean;
import com.tv.ciyuan.bean.RecommendData;
import com.tv.ciyuan.bean.SectionData;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.dialog.GiftDialog;
import com.tv.ciyuan.dialog.HandleSuccessDialog;
import com.tv.ciyuan.dialog.IncludedDialog;
import com.tv.ciyuan.dialog.MopedDialog;
import com.tv.ciyuan.dialog.UrgeDialog;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.fragment.CommentFragment;
import com.tv.ciyuan.fragment.DetailCatalogFragment;
import com.tv.ciyuan.fragment.DetailFragment;
import com.tv.ciyuan.listener.CommentSubmitListener;
import com.tv.ciyuan.listener.PriceSelectListener;
import com.tv.ciyuan.presenter.ContentPresenter;
import com.tv.ciyuan.presenter.ProfileContract;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.BitmapUtils;
import com.tv.ciyuan.utils.GlideCacheManager;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.TextViewFactory;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.MyViewGroup;
import com.tv.ciyuan.widget.ScrollCallback;
import com.tv.ciyuan.widget.ScrollTabHolderFragmentNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 关于书籍详情
 */
public class CartoonDetailActivity extends BaseShareActivity implements View.OnClickListener, CommentSubmitListener, ProfileContract.ProfileView {
	/**
	 * Normal tab strip inside the scrolling header. mTabLayoutFloat is a second strip on the same
	 * ViewPager, which updateTitleBarAlpha shows only once the header is fully collapsed.
	 */
	@Bind(R.id.tab_layout_detail_normal)
	TabLayout tabLayout;
	@Bind(R.id.tab_layout_detail_float)
	TabLayout mTabLayoutFloat;
	@Bind(R.id.viewpager_cartoon_detail)
	ViewPager mViewPager;
	@Bind(R.id.myViewGroup_detail)
	MyViewGroup myViewGroup;
	@Bind(R.id.include_cartoon_detail_header)
	View mHeader;// 整个顶部
	@Bind(R.id.view_detail_line)
	View view_line;// 固定的下划线
	@Bind(R.id.tv_detail_title)
	TextView tvTitle;
	@Bind(R.id.tv_detail_author)
	TextView tvAuthor;
	@Bind(R.id.tv_detail_renqi)
	TextView tvRenqi;
	@Bind(R.id.tv_detail_update)
	TextView tvUpdate;
	@Bind(R.id.tv_detail_tag)
	TextView tvTag;
	@Bind(R.id.iv_detail_header_bg)
	ImageView ivBg;//背景是封面图片
	@Bind(R.id.iv_detail_share)
	ImageView ivShare;
	@Bind(R.id.iv_detail_download)
	ImageView ivDownload;
	@Bind(R.id.tv_detail_collection)
	TextView tvCollection;
	@Bind(R.id.tv_detail_included)
	TextView tvIncluded;
	@Bind(R.id.tv_detail_gift)
	TextView tvGift;
	@Bind(R.id.tv_detail_moped)
	TextView tvMoped;
	@Bind(R.id.tv_detail_urge)
	TextView tvUrge;
	@Bind(R.id.layout_detail_collection)
	View mLayoutCollection;
	@Bind(R.id.layout_detail_gift)
	View mLayoutGift;
	@Bind(R.id.layout_detail_included)
	View mLayoutIncluded;
	@Bind(R.id.layout_detail_moped)
	View mLayoutMoped;
	@Bind(R.id.layout_detail_urge)
	View mLayoutUrge;
	@Bind(R.id.layout_detail_titlebar)
	View mLayoutTitleBar1;
	@Bind(R.id.include_detail_tablayout_float)
	View mLayoutFloatTabLayout;
	@Bind(R.id.layout_btns)
	View mLayoutTop;

	@Bind(R.id.tv_titlebar_title)
	TextView tvTitleBarTitle;
	@Bind(R.id.iv_back_black)
	ImageView ivDetailBack;

	@Bind(R.id.btn_detail_start_read_picture)
	Button mBtnStartReadPicture;
	@Bind(R.id.btn_detail_start_read_novel)
	Button mBtnStartReadNovel;
	@Bind(R.id.iv_detail_novel)
	ImageView mIvDetailNovel;

	@Bind(R.id.iv_detail_collection_icon)
	ImageView mIvCollection;
	@Bind(R.id.view_half_transparent)
	View mViewHalf;

	/**
	 * Set in CartoonPagerAdapter.instantiateItem rather than getItem, so they also point at
	 * fragments the FragmentManager restores. They are null until the pager first instantiates
	 * each page, and onDestroy clears them.
	 */
	private DetailCatalogFragment catalogFragment;
	private DetailFragment detailFragment;
	private CommentFragment commentFragment;

	/**
	 * Compared with the ClassX.PICTURE and ClassX.NOVEL types; a value matching neither leaves the
	 * picture and novel widgets as the layout set them.
	 */
	private int contentType;
	private String bookId;

	private boolean showCatalog;
	private boolean showComment;
	/**
	 * Read from the intent and passed only into the catalog fragment's arguments.
	 */
	private int sign;

	private CartoonPagerAdapter pagerAdapter;
	private int currentTab = 0;
	/**
	 * Parsed from the string Build.VERSION.SDK. Below API 11 View.setTranslationY does not exist,
	 * so syncTabScroll moves the header with scrollTo instead.
	 */
	public static final boolean isLegacySdk = Integer.valueOf(android.os.Build.VERSION.SDK).intValue() < 11;
	/**
	 * How far the header is pushed up, in pixels. The clamping branches in syncTabScroll cap it at
	 * virtualTop, which means fully collapsed.
	 */
	private int headerScrollOffset;
	private String[] tabTitles = null;
	private int titleBarState = 0;// 0:未设置；1:顶部状态，2:过度状态，3：底部状态
	private int detailTop;// detail第一个子item的位置
	private int detailFirstVisible;// detail第一个可见item的位置
	/**
	 * The same position and top pair for the catalog and comment lists, written by their scroll
	 * listeners and read by syncTabScroll.
	 */
	private int catalogTop;
	private int catalogFirstVisible;
	private int commentTop;
	private int commentFirstVisible;
	private int virtualTop;//头部可隐藏的高度
	private int headerHeight;//整个顶部的高度
	/**
	 * Total taken from the latest comments page. It is re-applied to the comment tab title on page
	 * changes and when details are bound.
	 */
	private int commentCount = 0;
	/**
	 * First LitePal read record for bookId. A later query that finds no rows does not clear it, so
	 * an earlier value stays.
	 */
	private ReadRecordBean readRecord = null;
	private RecommendData recommendData;
	private ContentPresenter detailPresenter;

	private int pendingAction = 0;//待刷新的操作：1包养，2打赏，3助力，4催更
	/**
	 * Set by the ReUpdateDetailData event and consumed in onResume, so a refresh requested while
	 * another screen is in front runs once on return.
	 */
	private boolean needsRefresh = false;

	/**
	 * initData sets this to virtualTop - 50, so the title bar fades over the last 50 pixels before
	 * the header is fully collapsed.
	 */
	int alphaThreshold;
	private boolean hasCollected; // 是否收藏

	private ShareSuccessReceiver shareReceiver;
	/**
	 * Chapters in the order the server listed them. reversedChapters holds the same items
	 * reversed, and the download and read actions use it; its index 0 is the server list's last
	 * item.
	 */
	private ArrayList<PictureChapterItem> allChapters = new ArrayList<>();
	private ArrayList<PictureChapterItem> reversedChapters = new ArrayList<>();

	/**
	 * Each page's listener records its own first visible position and top before syncing, so
	 * syncTabScroll can compare all three lists whichever one scrolled.
	 */
	private ScrollCallback detailScrollListener = new ScrollCallback() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int firstVisibleChildTop, int firstVisibleItemTop) {
			detailFirstVisible = firstVisibleItem;
			detailTop = firstVisibleItemTop;
			syncTabScroll(firstVisibleChildTop, firstVisibleItem);
		}
	};
	private ScrollCallback catalogScrollListener = new ScrollCallback() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int firstVisibleChildTop, int firstVisibleItemTop) {
			catalogFirstVisible = firstVisibleItem;
			catalogTop = firstVisibleItemTop;
			syncTabScroll(firstVisibleChildTop, firstVisibleItem);


		}
	};
	private ScrollCallback commentScrollListener = new ScrollCallback() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int firstVisibleChildTop, int firstVisibleItemTop) {
			commentFirstVisible = firstVisibleItem;
			commentTop = firstVisibleItemTop;
			syncTabScroll(firstVisibleChildTop, firstVisibleItem);
		}
	};

	/**
	 * Switches the title bar among three looks by how far the header has moved (positionY = -y).
	 * Below alphaThreshold it is transparent with dark-backed icons (state 1). Between
	 * alphaThreshold and virtualTop its background alpha rises (state 2). At or past virtualTop it
	 * is opaque and the floating tab strip shows (state 3). States 1 and 3 apply only on entry, so
	 * repeated calls in the same state do nothing. A positionY exactly equal to alphaThreshold
	 * matches no branch and changes nothing.
	 */
	private void updateTitleBarAlpha(int y) {
		int positionY = -y;
		if (positionY < alphaThreshold && titleBarState != 1) {
			titleBarState = 1;
			mLayoutFloatTabLayout.setVisibility(View.GONE);
			mLayoutTitleBar1.setBackgroundColor(Color.TRANSPARENT);
			tvTitleBarTitle.setVisibility(View.GONE);

			ivDetailBack.setImageResource(R.mipmap.icon_back_black_bg);
			ivDetailBack.setPadding(0, 0, 0, 0);
			ivDownload.setImageResource(R.mipmap.icon_download_black_bg);
			ivShare.setImageResource(R.mipmap.icon_share_black_bg);

		} else if (positionY > alphaThreshold && positionY < virtualTop) {
			// 向上滚，alpha渐变
			mLayoutFloatTabLayout.setVisibility(View.GONE);
			try {
				titleBarState = 2;
				// alpha rises from 0 at alphaThreshold to 1 at virtualTop. Example: virtualTop 300
				// and positionY 275 give (275 + 50 - 300) / 50 = 0.5. Then (int)(0.5 * 255) = 127,
				// the prefix is "#7f", and the colour string is "#7ffdc051".
				float alpha = (1.0f * (positionY + 50 - virtualTop)) / 50;
				// Values under 16 are padded to two hex digits, so the string always has eight
				// digits for Color.parseColor.
				String s = String.format("#%02x", (int) (alpha * 255));
				String color = s + "fdc051";
				mLayoutTitleBar1.setBackgroundColor(Color.parseColor(color));
			} catch (Exception e) {

			}

		} else if (positionY >= virtualTop && titleBarState != 3) {
			titleBarState = 3;
			mLayoutFloatTabLayout.setVisibility(View.VISIBLE);
			mLayoutTitleBar1.setBackgroundColor(getResources().getColor(R.color.c_titlebar));
			tvTitleBarTitle.setVisibility(View.VISIBLE);

			ivDetailBack.setImageResource(R.mipmap.icon_back);
			ivDetailBack.setPadding(AppUtils.dipToPx(10), 0, AppUtils.dipToPx(10), 0);
			ivDownload.setImageResource(R.mipmap.icon_download_detail);
			ivShare.setImageResource(R.mipmap.icon_share_detail);

			// Only this branch sets the bottom margins; going back to state 1 does not reset them.
			setBottomMargin(ivDetailBack, ivDownload, ivShare);
		}
	}

	/**
	 * Each view must sit in a RelativeLayout, because its layout params are cast to
	 * RelativeLayout.LayoutParams. The margin comes from the d_10dp dimension.
	 */
	private void setBottomMargin(View... views) {
		for (View view : views) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.d_10dp);
			view.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Aligns the header and the other two lists with the list that scrolled, and it acts only when
	 * the first argument equals currentTab. The current tab's top, clamped at -virtualTop, becomes
	 * headerScrollOffset. Each other list is moved with setSelectionFromTop(0, top) if it is still
	 * at its head (first visible 0 or -1). If it has scrolled further, it is moved only while the
	 * header is still partly shown (top > -virtualTop).
	 */
	private void syncTabScroll(int firstItemTop, int firstVisibleItem) {


		if (firstItemTop == currentTab) {
			if (currentTab == 0) {
				if (detailFirstVisible == -1) {
					// Clamp example with virtualTop 220: detailTop -120 gives max(-120, -220) =
					// -120 and an offset of 120. detailTop -300 gives -220 and an offset of 220,
					// fully collapsed.
					headerScrollOffset = -Math.max(detailTop, -virtualTop);
					if (catalogFirstVisible == 0 || catalogFirstVisible == -1) {
						catalogFragment.mListView.setSelectionFromTop(0, Math.max(detailTop, -virtualTop));
					} else if (detailTop > -virtualTop) {
						catalogFragment.mListView.setSelectionFromTop(0, detailTop);
					}

					if (commentFirstVisible == 0 || commentFirstVisible == -1) {
						commentFragment.mListView.setSelectionFromTop(0, Math.max(detailTop, -virtualTop));
					} else if (detailTop > -virtualTop) {
						commentFragment.mListView.setSelectionFromTop(0, detailTop);
					}
				} else if (detailFirstVisible == 0) {
					// When the detail list reports 0, the offset is set to virtualTop. Other lists
					// still at their head are placed at -virtualTop, so switching tabs shows them
					// collapsed too.
					headerScrollOffset = virtualTop;
					if (catalogFirstVisible == 0 || catalogFirstVisible == -1) {
						catalogFragment.mListView.setSelectionFromTop(0, -virtualTop);
					}

					if (commentFirstVisible == 0 || commentFirstVisible == -1) {
						commentFragment.mListView.setSelectionFromTop(0, -virtualTop);
					}

				}

			} else if (currentTab == 1) {
				// For the catalog tab this clamped offset is the default. The 0 and -1 cases below
				// replace it, and any other first position keeps it.
				headerScrollOffset = -Math.max(catalogTop, -virtualTop);
				if (catalogFirstVisible == 0) {
					headerScrollOffset = virtualTop;
					if (detailFirstVisible == 0 || detailFirstVisible == -1) {
						detailFragment.mListView.setSelectionFromTop(0, -virtualTop);
					}

					if (commentFirstVisible == 0 || commentFirstVisible == -1) {
						commentFragment.mListView.setSelectionFromTop(0, -virtualTop);
					}
				} else if (catalogFirstVisible == -1) {
					headerScrollOffset = -Math.max(catalogTop, -virtualTop);
					if (detailFirstVisible == 0 || detailFirstVisible == -1) {
						detailFragment.mListView.setSelectionFromTop(0, Math.max(catalogTop, -virtualTop));
					} else if (catalogTop > -virtualTop) {
						detailFragment.mListView.setSelectionFromTop(0, catalogTop);
					}

					if (commentFirstVisible == 0 || commentFirstVisible == -1) {
						commentFragment.mListView.setSelectionFromTop(0, Math.max(catalogTop, -virtualTop));
					} else if (catalogTop > -virtualTop) {
						commentFragment.mListView.setSelectionFromTop(0, catalogTop);
					}
				}
			} else {
				// The comment tab syncs only while its own list reports 0 or -1; otherwise
				// headerScrollOffset keeps its last value.
				if (commentFirstVisible == 0 || commentFirstVisible == -1) {
					headerScrollOffset = -Math.max(commentTop, -virtualTop);

					if (detailFirstVisible == 0 || detailFirstVisible == -1) {
						detailFragment.mListView.setSelectionFromTop(0, Math.max(commentTop, -virtualTop));
					} else if (commentTop > -virtualTop) {
						detailFragment.mListView.setSelectionFromTop(0, commentTop);
					}

					if (catalogFirstVisible == 0 || catalogFirstVisible == -1) {
						catalogFragment.mListView.setSelectionFromTop(0, Math.max(commentTop, -virtualTop));
					} else if (commentTop > -virtualTop) {
						catalogFragment.mListView.setSelectionFromTop(0, commentTop);
					}
				}
			}

			// While the scrolled list is at its head, the header follows headerScrollOffset
			// exactly. Once a later item is first, the header is pinned at virtualTop, and the
			// check against virtualTop avoids repeating that move.
			if (firstVisibleItem <= 0) {
				if (isLegacySdk) {
					mHeader.scrollTo(0, headerScrollOffset);
					mHeader.postInvalidate();
				} else {
					mHeader.setTranslationY(-headerScrollOffset);
				}
			} else if (firstVisibleItem > 0 && headerScrollOffset != virtualTop) {
				headerScrollOffset = virtualTop;
				if (isLegacySdk) {
					mHeader.scrollTo(0, headerScrollOffset);
					mHeader.postInvalidate();
				} else {
					mHeader.setTranslationY(-headerScrollOffset);
				}
			}

			// Passing -headerScrollOffset makes positionY in updateTitleBarAlpha equal to the
			// offset itself.
			updateTitleBarAlpha(-headerScrollOffset);

		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_cartoon_detail;
	}

	/**
	 * Sets what initView and the pager's fragments rely on: contentType, bookId and the tab flags
	 * from the intent extras, headerHeight and virtualTop for syncTabScroll and the fragment
	 * arguments, and the attached presenter that initView calls.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		//判断是漫画还是小说
		contentType = getIntent().getIntExtra("which", ClassX.PICTURE.getType());

		bookId = getIntent().getStringExtra("val");
		showCatalog = getIntent().getBooleanExtra("isShowCatalog", false);
		showComment = getIntent().getBooleanExtra("isShowComment", false);
		sign = getIntent().getIntExtra("sign", 0);
		//Tab的标题从xml文件里面来
		tabTitles = getResources().getStringArray(R.array.detail_tab_array);

		int tabLayoutHeight = getResources().getDimensionPixelSize(R.dimen.d_detail_tablayout_height);
		int tabHeaderHeight = getResources().getDimensionPixelSize(R.dimen.d_1dp);
		// Below API 19 the header is 18dp shorter and the title bar uses d_headerview_height. This
		// matches the size changes at the end of initView, and the two must be changed together.
		if (android.os.Build.VERSION.SDK_INT < 19) {
			headerHeight = getResources().getDimensionPixelSize(R.dimen.d_detail_header1_height) -
					getResources().getDimensionPixelSize(R.dimen.d_18dp) +
					getResources().getDimensionPixelSize(R.dimen.d_detail_header2_height) +
					getResources().getDimensionPixelSize(R.dimen.d_detail_header3_divider_height) + tabLayoutHeight + tabHeaderHeight;
			virtualTop = headerHeight - getResources().getDimensionPixelSize(R.dimen.d_headerview_height) - tabLayoutHeight - tabHeaderHeight;
		} else {
			// Example: header parts 200 + 60 + 10, a 40px tab strip and a 1px line give
			// headerHeight 311. With a 50px title bar, virtualTop is 311 - 50 - 40 - 1 = 220, the
			// part of the header that can scroll away.
			headerHeight = getResources().getDimensionPixelSize(R.dimen.d_detail_header1_height) +
					getResources().getDimensionPixelSize(R.dimen.d_detail_header2_height) +
					getResources().getDimensionPixelSize(R.dimen.d_detail_header3_divider_height) + tabLayoutHeight + tabHeaderHeight;
			virtualTop = headerHeight - getResources().getDimensionPixelSize(R.dimen.d_detail_titlebar_height) - tabLayoutHeight - tabHeaderHeight;
		}
		LogUtils.debug("tag", "virtual_Top:" + virtualTop);

		alphaThreshold = virtualTop - 50;
		LogUtils.debug("tag", "alphaY:" + alphaThreshold);

		// onDestroy undoes these three registrations: the share receiver, the presenter's view and
		// EventBus.
		registerShareReceiver();
		detailPresenter = new ContentPresenter();
		detailPresenter.attachView(this);
		EventBus.getDefault().register(this);
	}

	@Override
	public void initView() {

		// Picture and novel modes show different read buttons, and only the shown button gets the
		// click listener.
		if (contentType == ClassX.PICTURE.getType()) {
			ViewHelper.showViews(tvUpdate, mBtnStartReadPicture, mViewHalf);
			ViewHelper.hideViews(new View[]{mBtnStartReadNovel, mIvDetailNovel});
			mBtnStartReadPicture.setOnClickListener(this);
		} else if (contentType == ClassX.NOVEL.getType()) {
			ViewHelper.hideViews(new View[]{tvUpdate, mBtnStartReadPicture});
			ViewHelper.showViews(mBtnStartReadNovel, mIvDetailNovel);
			mBtnStartReadNovel.setOnClickListener(this);
		}

		ivShare.setOnClickListener(this);
		ivDownload.setOnClickListener(this);
		mLayoutCollection.setOnClickListener(this);
		mLayoutGift.setOnClickListener(this);
		mLayoutMoped.setOnClickListener(this);
		mLayoutUrge.setOnClickListener(this);
		mLayoutIncluded.setOnClickListener(this);
		ivDetailBack.setOnClickListener(this);

		LogUtils.debug("tag", "mHeaderHeight:" + headerHeight);

		// A limit of 3 keeps all three pages alive. syncTabScroll needs that because it moves
		// every fragment's list.
		mViewPager.setOffscreenPageLimit(3);
		pagerAdapter = new CartoonPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);

		// Both strips take their tabs from the same adapter and follow the same pager, so either
		// strip switches pages.
		tabLayout.setTabsFromPagerAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(mViewPager);
		mTabLayoutFloat.setTabsFromPagerAdapter(pagerAdapter);
		mTabLayoutFloat.setupWithViewPager(mViewPager);

		ViewHelper.setTabStripMargins(tabLayout, 10, 10);
		ViewHelper.setTabStripMargins(mTabLayoutFloat, 10, 10);

		// onPageSelected stores currentTab, which decides which list drives syncTabScroll, and
		// re-applies the comment count to the third tab's title.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				currentTab = position;
				updateCommentTabCount(String.valueOf(commentCount));
			}
		});

		// Dismissed by this view's showLoading() and showError() callbacks.
		LoadingDialog.showLoading(this);

		// Every request uses the bookId from initData. The catalog request depends on contentType:
		// novels ask for chapters and any other type asks for sections.
		detailPresenter.loadDetail(bookId);
		detailPresenter.loadFans(bookId, "0");
		detailPresenter.loadGifts(bookId);
		detailPresenter.loadGuessLove(bookId);

		if (contentType == ClassX.NOVEL.getType()) {
			detailPresenter.loadNovelChapters(bookId);
		} else {
			detailPresenter.loadSections(bookId);
		}
		// resetState runs only if the comment page already exists; page 0 is requested either way.
		if (commentFragment != null) {
			commentFragment.resetState();
		}
		loadCommentPage(0);

		// An intent flag opens the catalog (page 1), or, if that flag is absent, the comments
		// (page 2).
		if (showCatalog)
			mViewPager.setCurrentItem(1);
		else if (showComment)
			mViewPager.setCurrentItem(2);

		//如果是API 19之前，设置标题栏的高度
		if (Build.VERSION.SDK_INT < 19) {
			// The title bar, the floating tab strip's top margin and the top button area are
			// resized to the pre-19 title bar height, matching the sizes initData computed for
			// these versions.
			int headerViewHeight = getResources().getDimensionPixelSize(R.dimen.d_headerview_height);
			//titlebar
			FrameLayout.LayoutParams mHeaderViewLayoutParams = (FrameLayout.LayoutParams) mLayoutTitleBar1.getLayoutParams();
			mHeaderViewLayoutParams.height = headerViewHeight;
			mLayoutTitleBar1.setLayoutParams(mHeaderViewLayoutParams);

			//float tablayout
			FrameLayout.LayoutParams mLayoutTabFloatParams = (FrameLayout.LayoutParams) mLayoutFloatTabLayout.getLayoutParams();
			mLayoutTabFloatParams.setMargins(0, headerViewHeight, 0, 0);
			mLayoutFloatTabLayout.setLayoutParams(mLayoutTabFloatParams);

			//修改顶部的高度
			RelativeLayout.LayoutParams mLayoutTopParams = (RelativeLayout.LayoutParams) mLayoutTop.getLayoutParams();
			mLayoutTopParams.height = getResources().getDimensionPixelSize(R.dimen.d_detail_header1_height) - getResources().getDimensionPixelSize(R.dimen.d_18dp);
			mLayoutTop.setLayoutParams(mLayoutTopParams);
		}

		// Recorded once per creation; onNewIntent does not repeat it.
		detailPresenter.recordDetailView(bookId);
	}

	@Override
	public void initListener() {
	}

	/**
	 * A new intent for an existing instance only switches pages; bookId and the loaded data stay
	 * as they were.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean isCatalog = intent.getBooleanExtra("isShowCatalog", false);
		boolean isComment = intent.getBooleanExtra("isShowComment", false);
		if (isCatalog) {
			mViewPager.setCurrentItem(1);
		} else if (isComment) {
			mViewPager.setCurrentItem(2);
		}
	}

	/**
	 * Detaches the presenter, the share receiver and EventBus, then drops the fragment and pager
	 * references. It swaps in an empty layout before clearing Glide's memory through the cache
	 * manager.
	 */
	@Override
	protected void onDestroy() {
		detailPresenter.detachView();
		unregisterShareReceiver();

		EventBus.getDefault().unregister(this);

		if (commentFragment != null) {
			commentFragment = null;
		}
		if (detailFragment != null) {
			detailFragment = null;
		}
		if (catalogFragment != null) {
			catalogFragment = null;
		}

		if (mViewPager != null) {
			mViewPager.removeAllViewsInLayout();
			mViewPager = null;
		}
		setContentView(R.layout.empty);
		GlideCacheManager.getInstance().clearMemory2(this);
		super.onDestroy();
	}

	/**
	 * Fills the header from freshly loaded details; showDetail calls it only when pendingAction is
	 * not 1 to 4. detailFragment and catalogFragment must already exist, since the last two lines
	 * use them without a null check.
	 */
	private void bindDetailData(RecommendData recommendData) {
		//更新评论的数量
		updateCommentTabCount(String.valueOf(commentCount));

		// The query already filters on bookId, so the loop takes the first row. With no rows,
		// readRecord keeps its previous value.
		List<ReadRecordBean> readRecords = DataSupport.where("bookId=?", bookId).find(ReadRecordBean.class);
		for (ReadRecordBean readRecordBean : readRecords) {
			if (readRecordBean.getBookId().equals(bookId)) {
				readRecord = readRecordBean;
				break;
			}
		}

		if (contentType == ClassX.PICTURE.getType()) {
			tvUpdate.setVisibility(View.VISIBLE);
			tvUpdate.setText("更新：" + recommendData.getTime());
			mBtnStartReadPicture.setVisibility(View.VISIBLE);
			//根据上次的阅读记录显示开始阅读的标签
			if (readRecord != null) {
				String readProgress = readRecord.getReadProgress();
				// The label is cut just after the first 话. Example: progress "12话abc" becomes
				// "续看12话"; a progress without 话 is shown whole.
				int index = readProgress.indexOf("话");
				if (index == -1) {
					mBtnStartReadPicture.setText(String.format("续看%1$s", readProgress));
				} else {
					String str = readProgress.substring(0, index + 1);
					mBtnStartReadPicture.setText(String.format("续看%1$s", str));
				}
			}
			mBtnStartReadNovel.setVisibility(View.GONE);
			mIvDetailNovel.setVisibility(View.GONE);
			// mViewHalf is shown for pictures and hidden for novels. The picture background loads
			// applookphoto only when it is non-empty; otherwise ivBg keeps its current image.
			ViewHelper.showViews(mViewHalf);
			//漫画的话需要背景图片
			if (!TextUtils.isEmpty(recommendData.getApplookphoto()))
				ImageLoader.loadSkipCache(this, recommendData.getApplookphoto(), ivBg);

		} else if (contentType == ClassX.NOVEL.getType()) {
			tvUpdate.setVisibility(View.GONE);
			mBtnStartReadPicture.setVisibility(View.GONE);
			mBtnStartReadNovel.setVisibility(View.VISIBLE);
			//根据上次的阅读记录显示开始阅读的标签
			if (readRecord != null) {
				mBtnStartReadNovel.setText(String.format("续看%1$s章", readRecord.getReadProgress()));
			}
			mIvDetailNovel.setVisibility(View.VISIBLE);

			// For novels the same cover bitmap is used twice: blurred for the background and with
			// 5dp rounded corners for the cover view.
			ImageLoader.loadBitmapSkipCache(this, recommendData.getPhotopath(), new SimpleTarget() {
				@Override
				public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
					applyBitmap((Bitmap) resource, glideAnimation);
				}

				public void applyBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					Bitmap blur = BitmapUtils.blur(resource, CartoonDetailActivity.this.ivBg);
					ivBg.setImageBitmap(blur);
					Bitmap round = BitmapUtils.toRoundCorner(resource, AppUtils.dipToPx(5.0f));
					mIvDetailNovel.setImageBitmap(round);
				}
			});
			ViewHelper.hideViews(new View[]{mViewHalf});
		}
		tvTitleBarTitle.setText(recommendData.getTitle());
		tvTitle.setText(recommendData.getTitle());
		tvAuthor.setText(recommendData.getAuthor());
		tvRenqi.setText("人气：" + recommendData.getMoods());
		tvCollection.setText(recommendData.getCollection());
		tvGift.setText(recommendData.getGift());
		tvIncluded.setText(recommendData.getIncluded());
		tvMoped.setText(recommendData.getMoped());
		tvUrge.setText(recommendData.getUrge());

		String theme = recommendData.getTheme();
		String totalTag = recommendData.getTotaltag();
		//优先从theme字段里寻找标签：最多三个，不足三个则有几个显示几个
		myViewGroup.removeAllViews();
		// theme takes priority over totalTag for the chips. Only the first three pieces are read
		// and empty ones are skipped, so "a|b||c" gives just the chips a and b. The removeAllViews
		// above keeps repeated binds from stacking chips.
		if (!TextUtils.isEmpty(theme)) {
			String[] themeArray = theme.split("\\|");
			int count = themeArray.length > 3 ? 3 : themeArray.length;

			for (int i = 0; i < count; i++) {
				String theme1 = themeArray[i];
				if (!TextUtils.isEmpty(theme1)) {
					TextView textView = TextViewFactory.createTextView(this, theme1, getResources().getDimensionPixelSize(R.dimen.d_12dp), getResources().getColor(R.color.white_color), R.drawable.shape_button_theme_transparent, (int) getResources().getDimension(R.dimen.d_10dp));
					myViewGroup.addView(textView);
				}
			}

		} else if (!TextUtils.isEmpty(totalTag)) {
			String[] themeArray = totalTag.split("\\|");
			int count = themeArray.length > 3 ? 3 : themeArray.length;

			for (int i = 0; i < count; i++) {
				String theme1 = themeArray[i];
				if (!TextUtils.isEmpty(theme1)) {
					TextView textView = TextViewFactory.createTextView(this, theme1, getResources().getDimensionPixelSize(R.dimen.d_12dp), getResources().getColor(R.color.white_color), R.drawable.shape_button_theme_transparent, (int) getResources().getDimension(R.dimen.d_10dp));
					myViewGroup.addView(textView);
				}
			}
		}

		//优先从totalTag字段里寻找标签：只显示一个标签
		if (!TextUtils.isEmpty(totalTag)) {
			// For the single tag label the priority is reversed: the first non-empty piece of
			// totalTag, otherwise of theme. If both are empty, tvTag keeps its old text.
			String[] split = totalTag.split("\\|");
			for (String str : split) {
				if (!TextUtils.isEmpty(str)) {
					tvTag.setText(str);
					break;
				}
			}
		} else if (!TextUtils.isEmpty(theme)) {
			String[] split = theme.split("\\|");
			for (String str : split) {
				if (!TextUtils.isEmpty(str)) {
					tvTag.setText(str);
					break;
				}
			}
		}


		detailFragment.setIntroduce(recommendData.getDescription());

		catalogFragment.setSortLabelText(recommendData.getStatus());

	}

	/**
	 * Appends the count to the third tab title on both strips and styles from character 2 to the
	 * end. With a two-character title and a count of 15, only "15" is styled. Both strips must
	 * already have three tabs.
	 */
	private void updateCommentTabCount(String totalElements) {
		String s = tabTitles[2] + totalElements;
		int color = getResources().getColor(R.color.c_detail_comment_count_text);
		int size = getResources().getDimensionPixelSize(R.dimen.d_12dp);
		tabLayout.getTabAt(2).setText(com.tv.ciyuan.utils.AppUtils.buildStyledText(s, color, size, 2, s.length()));
		mTabLayoutFloat.getTabAt(2).setText(com.tv.ciyuan.utils.AppUtils.buildStyledText(s, color, size, 2, s.length()));
	}

	@Override
	public void onClick(View v) {
		// Each action except back needs recommendData to be loaded. The collection and paid
		// actions also need a logged-in user and otherwise open the login screen.
		switch (v.getId()) {
			case R.id.iv_back_black:
				finish();
				break;
			case R.id.iv_detail_download:
				if (recommendData != null) {
					Intent intent = new Intent(this, DownloadActivity.class);
					intent.putExtra("title", recommendData.getTitle());
					intent.putExtra("val", bookId);
					intent.putExtra("photoPath", TextUtils.isEmpty(recommendData.getPhotopath()) ? recommendData.getApplookphoto() : recommendData.getPhotopath());
					intent.putExtra("chapterList", reversedChapters);
					// getClassX must be numeric text, because Integer.valueOf throws otherwise.
					intent.putExtra("which", Integer.valueOf(recommendData.getClassX()));
					startActivity(intent);
				}

				break;
			case R.id.iv_detail_share:
				if (recommendData != null) {
					super.share(recommendData.getDescription(), recommendData.getTitle(), recommendData.getShare(), recommendData.getPhotopath());
				}

				break;
			case R.id.btn_detail_start_read_picture:
				if (recommendData == null) {
					ToastUtils.showCustomToast("未获取到详情");
					return;
				}
				List<ReadRecordBean> readRecords = DataSupport.where("bookId=?", bookId).find(ReadRecordBean.class);
				Intent readPictureIntent = new Intent(CartoonDetailActivity.this, ReadPictureActivity.class);
				readPictureIntent.putExtra("urged", recommendData.getUrge());//当前书籍的催更次数
				readPictureIntent.putExtra("moped", recommendData.getMoped());//当前书籍的助力次数
				readPictureIntent.putExtra("val", bookId);
				// A first read starts at reversedChapters index 0 and uses its photo. A later read
				// resumes at the stored chapter id, with the background image, or the cover if
				// that is empty.
				if (readRecords.size() == 0) {
					//这是第一次阅读，默认显示目录第一个章节
					if (reversedChapters.size() == 0) {
						ToastUtils.showCustomToast("无可读章节");
						return;
					}
					readPictureIntent.putExtra("authorNumber", reversedChapters.get(0).getAuthornumber());
					readPictureIntent.putExtra("photoPath", reversedChapters.get(0).getSectionphoto());

				} else {
					ReadRecordBean readRecordBean = readRecords.get(0);
					readPictureIntent.putExtra("authorNumber", readRecordBean.getChapterId());
					//背景显示图片
					if (TextUtils.isEmpty(recommendData.getApplookphoto())) {//没有背景图片的时候使用封面
						readPictureIntent.putExtra("photoPath", recommendData.getPhotopath());
					} else {
						readPictureIntent.putExtra("photoPath", recommendData.getApplookphoto());
					}

				}
				startActivity(readPictureIntent);
				// The read task is checked after the reader is started, whether or not this was a
				// first read.
				checkDailyTask(recommendData.getClassX(), "阅读%");
				break;
			case R.id.btn_detail_start_read_novel:
				if (recommendData == null) {
					ToastUtils.showCustomToast("未获取到详情");
					return;
				}
				// Novels check for chapters before anything else, because the whole reversed list
				// is passed to the reader.
				if (reversedChapters.size() == 0) {
					ToastUtils.showCustomToast("无可读章节");
					return;
				}
				List<ReadRecordBean> novelReadRecordList = DataSupport.where("bookId=?", bookId).find(ReadRecordBean.class);
				Intent readNovelIntent = new Intent(CartoonDetailActivity.this, ReadNovelActivity.class);
				readNovelIntent.putExtra("whichFrom", 0);
				readNovelIntent.putExtra("chapterList", reversedChapters);
				readNovelIntent.putExtra("urged", recommendData.getUrge());//当前书籍的催更次数
				readNovelIntent.putExtra("moped", recommendData.getMoped());//当前书籍的助力次数
				readNovelIntent.putExtra("photoPath", recommendData.getPhotopath());
				readNovelIntent.putExtra("val", bookId);
				// Only the first stored record is passed; without one, the reader gets no
				// readRecordBean extra.
				if (novelReadRecordList != null && novelReadRecordList.size() > 0) {
					readNovelIntent.putExtra("readRecordBean", novelReadRecordList.get(0));
				}
				startActivity(readNovelIntent);
				checkDailyTask(recommendData.getClassX(), "阅读%");
				break;
			case R.id.layout_detail_collection:
				if (recommendData != null) {
					if (!UserSession.getInstance().isLoggedIn()) {
						ActivityNavigator.openLogin(this);
						return;
					}
					// removeFavorite is the path that removes the collection: its success callback
					// showUncollectSuccess clears hasCollected and lowers the count.
					if (hasCollected) {    // 已经收藏了
						if (!TextUtils.isEmpty(bookId)) {
							detailPresenter.removeFavorite(bookId);
						}
					} else {
						detailPresenter.addFavorite(bookId);
					}
				}
				break;
			case R.id.layout_detail_included:
				if (recommendData != null) {
					if (!UserSession.getInstance().isLoggedIn()) {
						ActivityNavigator.openLogin(this);
					} else {
						// Each paid action clears pendingAction before fetching prices. Selecting
						// a price in the dialog later sets it to 1 to 4, so showDetail knows which
						// counter to refresh.
						pendingAction = 0;
						LoadingDialog.showLoading(this);
						detailPresenter.loadIncludedPrices();
					}
				}


				break;
			case R.id.layout_detail_gift:
				if (recommendData != null) {
					if (!UserSession.getInstance().isLoggedIn()) {
						ActivityNavigator.openLogin(this);
					} else {
						pendingAction = 0;
						LoadingDialog.showLoading(this);
						detailPresenter.loadGiftPrices();
					}
				}

				break;
			case R.id.layout_detail_urge:
				if (recommendData != null) {
					if (!UserSession.getInstance().isLoggedIn()) {
						ActivityNavigator.openLogin(this);
					} else {
						pendingAction = 0;
						LoadingDialog.showLoading(this);
						detailPresenter.loadUrgePrices();
					}
				}

				break;
			case R.id.layout_detail_moped:
				if (recommendData != null) {
					if (!UserSession.getInstance().isLoggedIn()) {
						ActivityNavigator.openLogin(this);
					} else {
						pendingAction = 0;
						LoadingDialog.showLoading(this);
						detailPresenter.loadMopedPrices();
					}
				}

				break;
		}
	}

	/**
	 * Stores the details, then either updates one counter or binds everything. pendingAction 2
	 * updates gifts, 1 included, 3 moped and 4 urge, each resetting it to 0. Any other value runs
	 * the full bind, the author data and the collected state.
	 */
	@Override
	public void showDetail(DetailData detailData) {
		recommendData = detailData.getDetails();

		if (catalogFragment != null) {
			catalogFragment.setDetail(recommendData);
		}

		if (pendingAction == 2) {
			pendingAction = 0;
			tvGift.setText(recommendData.getGift());
		} else if (pendingAction == 1) {
			pendingAction = 0;
			tvIncluded.setText(recommendData.getIncluded());
		} else if (pendingAction == 3) {
			pendingAction = 0;
			tvMoped.setText(recommendData.getMoped());
		} else if (pendingAction == 4) {
			pendingAction = 0;
			tvUrge.setText(recommendData.getUrge());
		} else {
			if (detailFragment != null) {
				detailFragment.setWhich(recommendData.getClassX());
			}
			bindDetailData(recommendData);

			AuthorPictureData authorPictureData = new AuthorPictureData();
			AuthorPictureData.IndetailBean indetailBean = new AuthorPictureData.IndetailBean();
			indetailBean.setAnnouncement(recommendData.getAnnouncement());
			indetailBean.setAuthor(recommendData.getAuthor());
			indetailBean.setAuthorphoto(recommendData.getAuthorphoto());
			indetailBean.setUsername("");
			authorPictureData.setIndetail(indetailBean);
			authorPictureData.setAllpassage(detailData.getWorks());
			// detailFragment is used here without a null check, so the detail page must already be
			// instantiated.
			detailFragment.setAuthorData(authorPictureData);
			if (commentFragment != null) {
				commentFragment.setUserPhone(authorPictureData.getIndetail().getUsername());
			}

			// Only "1" and "0" change hasCollected and the icon; any other value leaves both as
			// they were.
			String collected = detailData.getDetails().getCollected();
			if ("1".equals(collected)) {
				hasCollected = true;
				mIvCollection.setImageResource(R.mipmap.icon_collection_orange);
			} else if ("0".equals(collected)) {
				hasCollected = false;
				mIvCollection.setImageResource(R.mipmap.icon_collection_gray);
			}
		}

	}

	/**
	 * For code "-1" the server's message is shown as is, and other codes show a fixed text. The
	 * two-way error callbacks below follow the same rule.
	 */
	@Override
	public void showDetailError(String code, String msg) {
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("获取详情数据失败");
		}
	}


	@Override
	public void showFans(FansData fansData) {
		detailFragment.setFans(fansData.getList());
	}

	@Override
	public void showFansError(String code, String msg) {
	}

	@Override
	public void showGifts(GiftData giftData) {
		detailFragment.setGifts(giftData.getList());
	}

	@Override
	public void showGiftsError(String code, String msg) {
	}

	@Override
	public void showGuessLove(GuessLoveData guessLoveData) {
		detailFragment.setLoveItems(guessLoveData.getList());
	}

	@Override
	public void showMoodsError(String code, String msg) {
	}

	/**
	 * Both chapter callbacks rebuild the two lists the same way: clear, copy, then reverse the
	 * second list. The catalog gets the list in server order.
	 */
	@Override
	public void showNovelChapters(NovelChaptersData novelChaptersData) {
		allChapters.clear();
		allChapters.addAll(novelChaptersData.getList());
		reversedChapters.clear();
		reversedChapters.addAll(novelChaptersData.getList());
		Collections.reverse(reversedChapters);
		if (catalogFragment != null) {
			catalogFragment.setChapters(novelChaptersData.getList());
		}
	}

	@Override
	public void showSections(SectionData sectionData) {
		allChapters.clear();
		allChapters.addAll(sectionData.getList());
		reversedChapters.clear();
		reversedChapters.addAll(sectionData.getList());
		Collections.reverse(reversedChapters);
		if (catalogFragment != null) {
			catalogFragment.setChapters(sectionData.getList());
		}
	}

	@Override
	public void showSectionsError(String code, String msg) {
	}

	@Override
	public void showChaptersError(String code, String msg) {
	}

	/**
	 * totalElements drives the tab count, while the fragment gets only this page's content.
	 */
	@Override
	public void showComments(CommentsData commentsData) {
		commentCount = commentsData.getPage().getTotalElements();
		updateCommentTabCount(String.valueOf(commentCount));
		if (commentFragment != null) {
			commentFragment.finishLoading();
			commentFragment.setComments(commentsData.getPage().getContent());
		}
	}

	@Override
	public void showCommentsError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if (commentFragment != null) {
			commentFragment.pageFailed();
			commentFragment.finishLoading();
		}
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("加载评论数据失败");
		}
	}

	/**
	 * Page numbers start at 0. Callers in this activity reset the comment fragment before asking
	 * for page 0.
	 */
	public void loadCommentPage(int page) {

		detailPresenter.loadComments(bookId, page);
	}

	/**
	 * Shows the comment-success toast, then reloads comments from page 0 behind a loading dialog.
	 */
	@Override
	public void hideLoading() {
		ToastUtils.showCustomToast("评论成功");
		LoadingDialog.showLoading(this);
		if (commentFragment != null) {
			commentFragment.resetState();
		}
		loadCommentPage(0);
	}

	@Override
	public void showSectionsErrorComment(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("评论失败");
		}
	}

	@Override
	public void showMoods(MoodsData moodsData) {
		tvRenqi.setText("人气：" + moodsData.getMoods());
	}

	/**
	 * Answers a no-data result by requesting the popularity value, which showMoods writes into
	 * tvRenqi.
	 */
	@Override
	public void showNoData() {
		detailPresenter.loadMoods(bookId);
	}

	/**
	 * The four order callbacks differ only in the success title they pass to showOrderResult.
	 */
	@Override
	public void showOrder(OrderData orderData, int price) {
		showOrderResult(orderData, price, "恭喜你已成功对作者完成了催更");
	}

	@Override
	public void showOrderPriceError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("催更失败");
		}
	}

	@Override
	public void showBuyOrder(OrderData orderData, int price) {
		showOrderResult(orderData, price, "恭喜你已成功包养了作者！");
	}

	@Override
	public void showOrderError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("包养失败");
		}
	}

	@Override
	public void showPayOrder(OrderData orderData, int price) {
		showOrderResult(orderData, price, "恭喜你已成功帮助作者助力！");
	}

	@Override
	public void showCreateError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("助力失败");
		}
	}

	@Override
	public void showNewOrder(OrderData orderData, int price) {
		showOrderResult(orderData, price, "作者大大收到你的礼物啦！");
	}

	@Override
	public void showPayError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("打赏失败");
		}
	}

	/**
	 * An order with an order number still needs payment, so ConfirmPayActivity opens with request
	 * code 11 and onActivityResult refreshes on RESULT_OK. Otherwise the purchase counts as done:
	 * the dialog shows price * 10 fan points (price 5 gives 50), coins are deducted locally and
	 * details reload.
	 */
	private void showOrderResult(OrderData orderData, int price, String str) {
		LoadingDialog.dismissLoading();

		if (orderData != null && (orderData.getOrder() != null && !TextUtils.isEmpty(orderData.getOrder().getOrderNo()))) {
			Intent intent = new Intent(this, ConfirmPayActivity.class);
			intent.putExtra("orderNo", orderData.getOrder().getOrderNo());
			intent.putExtra("totalPrice", String.valueOf(price));
			startActivityForResult(intent, 11);
		} else {
			HandleSuccessDialog handleSuccessDialog = new HandleSuccessDialog(this);
			handleSuccessDialog.setTitle(str);
			handleSuccessDialog.setSubtitle(String.format("获得%1$d粉丝值！", price * 10));
			handleSuccessDialog.show();

			deductCoin(price);

			refreshDetail();
		}
	}

	/**
	 * Only records what to refresh; onResume does the refresh, so an event that arrives while this
	 * screen is in the background is handled when it returns.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reUpdateUI(ReUpdateDetailData reUpdateDetailData) {
		pendingAction = reUpdateDetailData.getMethod();

		needsRefresh = true;

	}

	/**
	 * pendingAction must be set before this call, because showDetail reads it when the detail
	 * arrives. The gift list reloads only for a gift (2).
	 */
	public void refreshDetail() {
		LoadingDialog.showLoadingMessage(this, "刷新数据中，请稍候...", true);
		detailPresenter.loadDetail(bookId);
		detailPresenter.loadFans(bookId, "0");
		if (pendingAction == 2) {
			detailPresenter.loadGifts(bookId);
		}
		if (commentFragment != null) {
			commentFragment.resetState();
		}
		loadCommentPage(0);
	}

	/**
	 * current equal to total finishes the task: a title chosen from itemValue, the rewards, and
	 * the award recorded with this bookId appended ("7,9" with bookId 12 becomes "7,9,12"; empty
	 * becomes just the bookId). When fewer are done, a toast gives the remaining count; total 3
	 * and current 1 gives 2. current above total does nothing.
	 */
	@Override
	public void showTaskFinished(String bookIds, String itemValue, int experience, int gold, FinishDailyTaskData finishDailyTaskData) {
		if (finishDailyTaskData.getCurrent() == finishDailyTaskData.getTotal()) {
			HandleSuccessDialog handleSuccessDialog = new HandleSuccessDialog(this);
			if (itemValue.contains("阅读") && itemValue.contains("漫画")) {
				handleSuccessDialog.setTitle("任务完成！成功阅读漫画！");
			} else if (itemValue.contains("阅读") && itemValue.contains("小说")) {
				handleSuccessDialog.setTitle("任务完成！成功阅读小说！");
			} else if (itemValue.contains("收藏") && itemValue.contains("漫画")) {
				handleSuccessDialog.setTitle("任务完成！成功收藏漫画！");
			} else if (itemValue.contains("收藏") && itemValue.contains("小说")) {
				handleSuccessDialog.setTitle("任务完成！成功收藏小说！");
			} else if (itemValue.contains("分享") && itemValue.contains("漫画")) {
				handleSuccessDialog.setTitle("任务完成！成功分享漫画！");
			} else if (itemValue.contains("分享") && itemValue.contains("小说")) {
				handleSuccessDialog.setTitle("任务完成！成功分享小说！");
			}
			handleSuccessDialog.setSubtitle(String.format("经验值+%1$d 金币+%2$d", experience, gold));
			handleSuccessDialog.show();
			DatabaseDao.markAwardReceived(itemValue, TextUtils.isEmpty(bookIds) ? bookId : bookIds + "," + bookId);

			UserSession.getInstance().addCoinAndGold(experience, gold);
		} else if (finishDailyTaskData.getCurrent() < finishDailyTaskData.getTotal()) {
			String tip = "";
			if (itemValue.contains("阅读") && itemValue.contains("漫画")) {
				tip = String.format("再阅读%1$d部漫画即可获得奖励哦", finishDailyTaskData.getTotal() - finishDailyTaskData.getCurrent());
			} else if (itemValue.contains("阅读") && itemValue.contains("小说")) {
				tip = String.format("再阅读%1$d部小说即可获得奖励哦", finishDailyTaskData.getTotal() - finishDailyTaskData.getCurrent());
			} else if (itemValue.contains("收藏") && itemValue.contains("漫画")) {
				tip = String.format("再收藏%1$d部漫画即可获得奖励哦", finishDailyTaskData.getTotal() - finishDailyTaskData.getCurrent());
			} else if (itemValue.contains("收藏") && itemValue.contains("小说")) {
				tip = String.format("再收藏%1$d部小说即可获得奖励哦", finishDailyTaskData.getTotal() - finishDailyTaskData.getCurrent());
			} else if (itemValue.contains("分享") && itemValue.contains("漫画")) {
				tip = String.format("再分享%1$d部漫画即可获得奖励哦", finishDailyTaskData.getTotal() - finishDailyTaskData.getCurrent());
			} else if (itemValue.contains("分享") && itemValue.contains("小说")) {
				tip = String.format("再分享%1$d部小说即可获得奖励哦", finishDailyTaskData.getTotal() - finishDailyTaskData.getCurrent());
			}
			// An itemValue matching none of the pairs leaves tip empty, so no toast is shown.
			if (!TextUtils.isEmpty(tip)) {
				ToastUtils.showCustomToast(tip);
			}
		}
	}

	@Override
	public void showTaskError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		}
	}

	@Override
	public void showUncollectSuccess() {
		hasCollected = false;
		ToastUtils.showCustomToast("取消收藏成功");
		mIvCollection.setImageResource(R.mipmap.icon_collection_gray);
		// The count is text parsed with Integer.valueOf, so it must be numeric.
		recommendData.setCollection(String.valueOf(Integer.valueOf(recommendData.getCollection()) - 1));
		tvCollection.setText(recommendData.getCollection());

		// addCollection false tells receivers this was a removal; showCollectSuccess sends true.
		Intent intent = new Intent("com.tv.ciyuan.refresh_bookshelves.action");
		intent.putExtra("addCollection", false);
		sendBroadcast(intent);
	}

	@Override
	public void showUncollectError(String code, String msg) {

		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("取消收藏失败");
		}
	}

	/**
	 * Lowers the cached coin balance only when it covers the price. Coin "30" with total 10 leaves
	 * "20"; total 40 leaves 30 unchanged.
	 */
	private void deductCoin(int total) {
		String coin = UserSession.getInstance().getLoginInfo().getCoin();
		Integer coinInt = Integer.valueOf(coin);
		if (total <= coinInt) {
			coinInt = coinInt - total;
			UserSession.getInstance().updateCoin(String.valueOf(coinInt));
		}

	}

	/**
	 * Fixed at three pages in order: detail, catalog, comments. Positions 0 and 1 are checked
	 * explicitly, and any other position becomes the comment page.
	 */
	public class CartoonPagerAdapter extends FragmentPagerAdapter {


		public CartoonPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * POSITION_NONE makes the pager treat every page as changed when the adapter is notified,
		 * so the pages are rebuilt.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * FragmentPagerAdapter returns an existing fragment from the FragmentManager when it has
		 * one and calls getItem only otherwise. Setting the activity's fragment fields here covers
		 * both cases.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (item == null) {
				return item;
			} else if (position == 0) {
				detailFragment = (DetailFragment) item;
				return detailFragment;
			} else if (position == 1) {
				catalogFragment = (DetailCatalogFragment) item;
				return catalogFragment;
			} else {
				commentFragment = (CommentFragment) item;
				return commentFragment;
			}
		}

		@Override
		public int getCount() {
			return 3;
		}

		/**
		 * Each fragment gets position, which, val and headerHeight arguments plus its own scroll
		 * listener; only the catalog also gets sign.
		 */
		@Override
		public Fragment getItem(int position) {
			ScrollTabHolderFragmentNew fragment = null;
			if (position == 0) {
				fragment = new DetailFragment();
				Bundle args = new Bundle();
				args.putInt("position", position);
				args.putInt("headerHeight", headerHeight);
				args.putInt("which", contentType);
				args.putString("val", bookId);
				fragment.setArguments(args);
				((DetailFragment) fragment).setScrollCallback(detailScrollListener);

			} else if (position == 1) {
				fragment = new DetailCatalogFragment();
				Bundle args = new Bundle();
				args.putInt("sign", sign);
				args.putInt("position", position);
				args.putInt("which", contentType);
				args.putString("val", bookId);
				args.putInt("headerHeight", headerHeight);
				fragment.setArguments(args);
				((DetailCatalogFragment) fragment).setScrollCallback(catalogScrollListener);

			} else {
				fragment = new CommentFragment();
				Bundle args = new Bundle();
				args.putInt("position", position);
				args.putInt("which", contentType);
				args.putString("val", bookId);
				args.putInt("headerHeight", headerHeight);
				fragment.setArguments(args);
				((CommentFragment) fragment).setScrollCallback(commentScrollListener);
			}
			return fragment;
		}

		/**
		 * The modulo keeps the index inside tabTitles even if the array has fewer than three
		 * entries.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position % tabTitles.length];
		}

	}

	/**
	 * Request 11 is the payment screen opened by showOrderResult. Only RESULT_OK triggers a
	 * refresh, so a cancelled payment leaves the counters as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11) {
			if (resultCode == RESULT_OK) {
				refreshDetail();
			}
		}
	}

	/**
	 * Unregistering first prevents a double registration. Because unregister nulls the field, a
	 * fresh receiver is created each time.
	 */
	private void registerShareReceiver() {
		unregisterShareReceiver();
		IntentFilter filter = new IntentFilter("com.tv.ciyuan.share_success.action");
		if (shareReceiver == null) {
			shareReceiver = new ShareSuccessReceiver();
		}
		registerReceiver(shareReceiver, filter);
	}

	private void unregisterShareReceiver() {
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}
	}

	/**
	 * On a share-success broadcast, the share daily task is checked for this book's class, so
	 * recommendData must be loaded by then.
	 */
	class ShareSuccessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.tv.ciyuan.share_success.action".equals(action)) {
				checkDailyTask(recommendData.getClassX(), "分享%");
			}
		}
	}

	/**
	 * Reports this book toward a daily task that has started and whose award is unclaimed, unless
	 * its id is already in the task's comma-separated bookIds. With bookIds "7,9", bookId "9"
	 * sends nothing and bookId "12" reports. With empty bookIds it reports without checking.
	 */
	private void checkDailyTask(String classx, String actionStr) {
		boolean hasAward = false;
		DailyTaskItem notClaimReward = DatabaseDao.findDailyTaskItem(classx, actionStr);
		//任务已开始且奖励未领取时，把当前书籍记录到任务中
		if (notClaimReward != null && (notClaimReward.isStart() && !notClaimReward.isGetAward())) {
			if (!TextUtils.isEmpty(notClaimReward.getBookIds())) {
				String[] split = notClaimReward.getBookIds().split(",");
				for (String str : split) {
					if (bookId.equals(str)) {
						hasAward = true;
						break;
					}
				}
				if (!hasAward) {
					detailPresenter.finishDailyTask(notClaimReward.getBookIds(), notClaimReward.getItemCode(), notClaimReward.getItemVlaue(), notClaimReward.getExperience(), notClaimReward.getGold());
				}


			} else {
				detailPresenter.finishDailyTask(notClaimReward.getBookIds(), notClaimReward.getItemCode(), notClaimReward.getItemVlaue(), notClaimReward.getExperience(), notClaimReward.getGold());
			}
		}
	}


	/**
	 * On a HistoryItem event, repeats bindDetailData's read-record lookup and button label, and
	 * also marks the last read chapter in the catalog.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refresh(HistoryItem dailyTaskReload) {
		List<ReadRecordBean> readRecords = DataSupport.where("bookId=?", bookId).find(ReadRecordBean.class);
		for (ReadRecordBean readRecordBean : readRecords) {
			if (readRecordBean.getBookId().equals(bookId)) {
				readRecord = readRecordBean;
				break;
			}
		}

		if (contentType == ClassX.PICTURE.getType()) {
			//根据上次的阅读记录显示开始阅读的标签
			if (readRecord != null) {
				String readProgress = readRecord.getReadProgress();
				int index = readProgress.indexOf("话");
				if (index == -1) {
					mBtnStartReadPicture.setText(String.format("续看%1$s", readProgress));
				} else {
					String str = readProgress.substring(0, index + 1);
					mBtnStartReadPicture.setText(String.format("续看%1$s", str));
				}
			}
		} else if (contentType == ClassX.NOVEL.getType()) {
			//根据上次的阅读记录显示开始阅读的标签
			if (readRecord != null) {
				mBtnStartReadNovel.setText(String.format("续看%1$s章", readRecord.getReadProgress()));
			}
		}

		if (catalogFragment != null && readRecord != null) {
			catalogFragment.setLastReadChapterId(readRecord.getChapterId());
		}

	}

	/**
	 * Applies a collect state coming from another screen. Like showCollectSuccess and
	 * showUncollectSuccess, it moves the count by one, so it needs recommendData and a numeric
	 * count.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void isCollected(CollectedData collectedData) {
		if (collectedData.isCollected()) {
			hasCollected = true;
			mIvCollection.setImageResource(R.mipmap.icon_collection_orange);
			recommendData.setCollection(String.valueOf(Integer.valueOf(recommendData.getCollection()) + 1));
			tvCollection.setText(recommendData.getCollection());
		} else {
			hasCollected = false;
			mIvCollection.setImageResource(R.mipmap.icon_collection_gray);
			recommendData.setCollection(String.valueOf(Integer.valueOf(recommendData.getCollection()) - 1));
			tvCollection.setText(recommendData.getCollection());
		}
	}

	/**
	 * Clears the flag before refreshing, so each event leads to one refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (needsRefresh) {
			needsRefresh = false;
			refreshDetail();
		}
	}

	@Override
	public void showError(String code, String msg) {
		LoadingDialog.dismissLoading();
	}

	@Override
	public void showLoading() {
		LoadingDialog.dismissLoading();
	}

	/**
	 * Opens a loading message, then sends the comment text together with bookId.
	 */
	@Override
	public void submitComment(String content) {//提交评论
		LoadingDialog.showLoadingMessage(this, "评论提交中，请稍候...", true);
		detailPresenter.sendComment(content, bookId);
	}

	/**
	 * Selecting a price sets pendingAction to 1 before ordering, so the following showDetail
	 * refreshes only tvIncluded. The other price dialogs below do the same with 4 for urge, 3 for
	 * moped and 2 for gift.
	 */
	@Override
	public void showIncludedPrices(List<IncludedPriceItem> includedPriceItems) {
		IncludedDialog includedDialog = new IncludedDialog(this);
		includedDialog.setPriceItems(includedPriceItems);
		includedDialog.setOrderCallback(new PriceSelectListener() {
			@Override
			public void onPriceSelected(String type, int price, int removePrice) {
				pendingAction = 1;
				LoadingDialog.showLoadingMessage(CartoonDetailActivity.this, "请稍候...", true);
				detailPresenter.loadOrder(type, bookId, price);
			}
		});
		includedDialog.show();
	}

	@Override
	public void showIncludedPricesError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("加载包养价格列表数据失败");
		}
	}

	@Override
	public void showUrgePrices(List<IncludedPriceItem> includedPriceItems) {
		UrgeDialog urgeDialog = new UrgeDialog(this);
		// The urge dialog also gets the current urge count, and the moped dialog gets the class
		// and moped count, so both need recommendData.
		urgeDialog.setUrgeCount(recommendData.getUrge());
		urgeDialog.setPriceItems(includedPriceItems);
		urgeDialog.setUrgeListener(new PriceSelectListener() {
			@Override
			public void onPriceSelected(String type, int price, int removePrice) {
				pendingAction = 4;
				LoadingDialog.showLoadingMessage(CartoonDetailActivity.this, "请稍候...", true);
				detailPresenter.placeOrder(type, bookId, removePrice, price);
			}
		});
		urgeDialog.show();
	}

	@Override
	public void showUrgePricesError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("加载催更价格列表数据失败");
		}
	}

	@Override
	public void showMopedPrices(List<IncludedPriceItem> includedPriceItems) {
		MopedDialog mopedDialog = new MopedDialog(this);
		mopedDialog.setCategoryType(recommendData.getClassX());
		mopedDialog.setHelpCount(recommendData.getMoped());
		mopedDialog.setPriceItems(includedPriceItems);
		mopedDialog.setOrderCallback(new PriceSelectListener() {
			@Override
			public void onPriceSelected(String type, int price, int removePrice) {
				pendingAction = 3;
				LoadingDialog.showLoadingMessage(CartoonDetailActivity.this, "请稍候...", true);
				detailPresenter.createOrder(type, bookId, removePrice, price);
			}
		});
		mopedDialog.show();
	}

	@Override
	public void showMopedPricesError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("加载助力价格列表数据失败");
		}
	}

	@Override
	public void showGiftPrices(List<IncludedPriceItem> includedPriceItems) {
		GiftDialog giftDialog = new GiftDialog(this);
		giftDialog.setPriceItems(includedPriceItems);
		giftDialog.setOnPriceSelectListener(new PriceSelectListener() {
			@Override
			public void onPriceSelected(String type, int price, int removePrice) {
				pendingAction = 2;
				LoadingDialog.showLoadingMessage(CartoonDetailActivity.this, "请稍候...", true);
				detailPresenter.payOrder(type, bookId, removePrice, price);
			}
		});
		giftDialog.show();
	}

	@Override
	public void showGiftPricesError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("加载打赏价格列表数据失败");
		}
	}

	@Override
	public void showCollectSuccess() {
		hasCollected = true;
		mIvCollection.setImageResource(R.mipmap.icon_collection_orange);
		recommendData.setCollection(String.valueOf(Integer.valueOf(recommendData.getCollection()) + 1));
		tvCollection.setText(recommendData.getCollection());
		ToastUtils.showCustomToast("收藏成功");

		Intent intent = new Intent("com.tv.ciyuan.refresh_bookshelves.action");
		intent.putExtra("addCollection", true);
		sendBroadcast(intent);

		// The favorite daily task is checked only after a successful collect.
		checkDailyTask(recommendData.getClassX(), "收藏%");
	}

	@Override
	public void showCollectError(String code, String msg) {
		LoadingDialog.dismissLoading();
		if ("-1".equals(code)) {
			ToastUtils.showCustomToast(msg);
		} else {
			ToastUtils.showCustomToast("添加收藏失败");
		}
	}
}
