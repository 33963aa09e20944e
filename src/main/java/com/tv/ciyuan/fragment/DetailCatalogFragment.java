/*
 * Shows a book's chapter catalogue under a shared scrolling header, lets the user flip the chapter
 * order, and opens a chosen chapter in the novel or picture reader. Two list headers come first: a
 * spacer of headerHeight and a row with the sort toggle. setChapters fills the displayed list and
 * a reversed copy used to number novel chapters, and setDetail supplies the book detail that item
 * taps require. When sign is 1, a tap hands the reader intent back to the calling activity as its
 * result; otherwise it starts the reader.
 */
package com.tv.ciyuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.ReadNovelActivity;
import com.tv.ciyuan.activity.ReadPictureActivity;
import com.tv.ciyuan.adapter.ChapterListAdapter;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.bean.RecommendData;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.enums.DrawablePosition;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.ScrollTabHolderFragmentNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailCatalogFragment extends ScrollTabHolderFragmentNew {

    @Bind(R.id.listView_detail)
    public ListView mListView;
    /**
     * Shared with the adapter and reversed in place by the sort toggle, so its order always
     * matches what is displayed.
     */
    private ArrayList<PictureChapterItem> chapters = new ArrayList<>();
    /**
     * Always the reverse of the list last given to setChapters, whatever the toggle state; this is
     * the order passed to the novel reader.
     */
    private ArrayList<PictureChapterItem> reversedChapters = new ArrayList<>();
    private ChapterListAdapter adapter;
    private RecommendData detail;
    /**
     * When sign is 1, a tap returns the reader intent to the calling activity instead of opening
     * the reader.
     */
    private int position, headerHeight, which, sign;
    private String bookId;
    /**
     * True while chapters holds the order it was given to setChapters in.
     */
    private boolean ascending = true;
    /**
     * Assigned in initView, so setSortLabelText before initView throws NullPointerException.
     */
    private TextView sortLabel;

    @Override
    public int getLayoutId() {
        return R.layout.layout_detail_catalog_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        which = args.getInt("which");
        position = args.getInt("position");
        headerHeight = args.getInt("headerHeight");
        sign = args.getInt("sign");
        bookId = args.getString("val");
    }

    @Override
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final View header = inflater.inflate(R.layout.item_catalog_header, null);
        View vGone = header.findViewById(R.id.view_catalog_item_gone);
        LinearLayout.LayoutParams vgLp = (LinearLayout.LayoutParams) vGone.getLayoutParams();
        // The spacer height equals headerHeight, so the first chapter rows begin below the header
        // that overlays the list.
        vgLp.height = headerHeight;
        vGone.setLayoutParams(vgLp);
        mListView.addHeaderView(header);
        final View second = inflater.inflate(R.layout.item_catalog_second, null);
        sortLabel = (TextView) second.findViewById(R.id.tv_catalog_item_second_left);
        final TextView sortView = (TextView) second.findViewById(R.id.tv_catalog_item_second_right);
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label shows the order the next tap will switch to: "倒序" (reverse)
                // while ascending, "正序" (forward) otherwise.
                ascending = !ascending;
                if (ascending) {
                    sortView.setText("倒序");
                    ViewHelper.setDrawableAt(mActivity, sortView, R.mipmap.icon_reverse, DrawablePosition.RIGHT);
                } else {
                    sortView.setText("正序");
                    ViewHelper.setDrawableAt(mActivity, sortView, R.mipmap.icon_positive, DrawablePosition.RIGHT);
                }
                // Only the displayed list is reversed; reversedChapters keeps its order, so novel
                // chapter numbering does not depend on the toggle.
                Collections.reverse(chapters);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mListView.addHeaderView(second);
        // setChapters calls notifyDataSetChanged on this adapter without a null check, so it must
        // not be called before initView.
        adapter = new ChapterListAdapter(mActivity, chapters, headerHeight, which, bookId);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollTabHolder != null && view.getChildAt(0) != null) {
                    // Reports the first visible index shifted down by one and the top of the first
                    // visible child as the scroll offset, together with this tab's position.
                    scrollTabHolder.onScroll(view, firstVisibleItem - 1, visibleItemCount, totalItemCount, position, view.getChildAt(0).getTop());
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (detail == null) {
                    ToastUtils.showCustomToast("未获取到详情");
                } else {
                    // ListView positions include the two headers, so position 2 is
                    // chapters.get(0), and taps on the headers (positions 0 and 1) are ignored.
                    if (position - 2 >= 0) {
                        PictureChapterItem item = chapters.get(position - 2);
                        if (sign == 1) {
                            Intent intent = null;
                            // A detail whose class equals the novel type opens the novel reader,
                            // and every other class opens the picture reader.
                            if (detail.getClassX().equals(String.valueOf(ClassX.NOVEL.getType()))) {
                                //小说
                                intent = new Intent(mActivity, ReadNovelActivity.class);
                                intent.putExtra("whichFrom", 1);
                                int smallOrder = 0;
                                // Finds the 1-based place of the tapped chapter in
                                // reversedChapters by id, or 0 if it is absent. Example:
                                // setChapters([C, B, A]) gives [A, B, C], so tapping B sends "2"
                                // in either sort order.
                                for (int i = 0; i < reversedChapters.size(); i++) {
                                    if (reversedChapters.get(i).getId().equals(item.getId())) {
                                        smallOrder = i + 1;
                                        break;
                                    }
                                }
                                intent.putExtra("ordered", String.valueOf(smallOrder));
                                intent.putExtra("chapterList", reversedChapters);
                                intent.putExtra("urged", detail.getUrge());
                                intent.putExtra("moped", detail.getMoped());
                                intent.putExtra("photoPath", detail.getPhotopath());//小说详情图片
                                intent.putExtra("val", bookId);
                            } else {
                                //漫画
                                intent = new Intent(mActivity, ReadPictureActivity.class);
                                intent.putExtra("urged", detail.getUrge());
                                intent.putExtra("moped", detail.getMoped());
                                intent.putExtra("val", bookId);
                                intent.putExtra("authorNumber", item.getAuthornumber());
                                intent.putExtra("photoPath", item.getSectionphoto());
                            }
                            // The caller receives the intent naming the reader class with its
                            // extras, and this activity is closed.
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                        } else {
                            Intent intent = null;
                            if (detail.getClassX().equals(String.valueOf(ClassX.NOVEL.getType()))) {
                                //小说
                                intent = new Intent(mActivity, ReadNovelActivity.class);
                                intent.putExtra("whichFrom", 1);
                                int smallOrder = 0;
                                for (int i = 0; i < reversedChapters.size(); i++) {
                                    if (reversedChapters.get(i).getId().equals(item.getId())) {
                                        smallOrder = i + 1;
                                        break;
                                    }
                                }
                                intent.putExtra("ordered", String.valueOf(smallOrder));
                                intent.putExtra("chapterList", reversedChapters);
                                intent.putExtra("urged", detail.getUrge());
                                intent.putExtra("moped", detail.getMoped());
                                intent.putExtra("photoPath", detail.getPhotopath());//小说详情图片
                                intent.putExtra("val", bookId);
                            } else {
                                //漫画
                                intent = new Intent(mActivity, ReadPictureActivity.class);
                                intent.putExtra("urged", detail.getUrge());
                                intent.putExtra("moped", detail.getMoped());
                                intent.putExtra("val", bookId);
                                intent.putExtra("authorNumber", item.getAuthornumber());
                                intent.putExtra("photoPath", item.getSectionphoto());

                            }
                            // Carries the same extras as the sign == 1 branch, but here the reader
                            // is started on top of the detail screen.
                            startActivity(intent);
                        }

                    }
                }

            }
        });
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int scrollY) {

    }

    public void setLastReadChapterId(String readPictureIndex) {
        // Ignored before initView has created the adapter.
        if (adapter != null) {
            adapter.setLastReadChapterId(readPictureIndex);//设置最新阅读位置
            adapter.notifyDataSetChanged();
        }
    }


    public void setChapters(final List<PictureChapterItem> result) {
        // Both lists are replaced from the same input, and the copy is reversed so the numbering
        // in onItemClick follows the reverse of the given order.
        chapters.clear();
        chapters.addAll(result);
        reversedChapters.clear();
        reversedChapters.addAll(result);
        Collections.reverse(reversedChapters);
        adapter.notifyDataSetChanged();
    }


    public void setDetail(RecommendData detail) {
        // Until this is called, chapter taps show a "detail not available" toast instead of
        // opening a reader.
        this.detail = detail;
    }

    public void setSortLabelText(String moped) {
        sortLabel.setText(moped);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lists are emptied and the detail is dropped when the fragment is destroyed.
        chapters.clear();
        reversedChapters.clear();
        detail = null;
        LogUtils.debug("detailCatalogFragment", "onDestroy------");
    }

}
