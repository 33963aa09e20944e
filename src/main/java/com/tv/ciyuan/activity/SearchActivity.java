/*
 * Search screen with three sections: hot keywords, recent searches and a tabbed result pager. A
 * search can start from the keyboard's search action, a recent chip or a hot chip. Each of these
 * stores the term in keyword, hides the hot and recent sections, shows the results, hides the
 * keyboard and asks the fragment on the current page to search. Recent terms live in a LitePal
 * table looked up by content and sorted by time. Hot terms come from SearchHotKeyPresenter, which
 * calls back into showHotKeys, showError and showLoading, and which is attached in initData and
 * detached in onDestroy.
 */
package com.tv.ciyuan.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.RecentSearchBean;
import com.tv.ciyuan.bean.SearchHotKey;
import com.tv.ciyuan.presenter.SearchHotKeyContract;
import com.tv.ciyuan.presenter.SearchHotKeyPresenter;
import com.tv.ciyuan.fragment.SearchCartoonFragment;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.TextViewFactory;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.MyViewGroup;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchHotKeyContract.SearchHotKeyView {

    @Bind(R.id.myViewGroup_search)
    MyViewGroup myViewGroup;
    @Bind(R.id.myViewGroup_search_recent)
    MyViewGroup myViewGroupRecent;
    @Bind(R.id.tv_search_bar_cancel)
    TextView tvCancel;
    @Bind(R.id.iv_search_refresh_hot_search)
    ImageView ivRefresh;
    @Bind(R.id.iv_search_delete_recent_search)
    ImageView ivDelete;
    @Bind(R.id.tab_layout_search)
    TabLayout tabLayout;
    @Bind(R.id.pager_search)
    ViewPager viewPager;

    @Bind(R.id.et_search)
    EditText etContent;

    @Bind(R.id.layout_search_hot_search)
    View mLayoutHotSearch;
    @Bind(R.id.layout_search_recent)
    View mLayoutRecent;
    @Bind(R.id.layout_search_result)
    View mLayoutResult;

    private SearchHotKeyPresenter presenter;

    /**
     * Tab titles, filled from the search_result array in initData. The adapter's page count and
     * titles read this field, so it is null until initData runs and the adapter throws if used
     * before then.
     */
    private String[] searchResults = null;

    /**
     * The term that the result pages search for, shared by every search trigger and read by
     * refreshFragment. Before the first search it is null, and refreshFragment passes it on as it
     * is.
     */
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new SearchHotKeyPresenter();
        presenter.attachView(this);

        searchResults = getResources().getStringArray(R.array.search_result);

        // Newest first, so keeping the first ten entries below keeps the ten latest searches.
        List<RecentSearchBean> recentSearchBeanList = DataSupport.order("time desc").find(RecentSearchBean.class);

        // Caps the chips at ten: 14 saved terms give 10 chips, and 3 give 3.
        int counts = recentSearchBeanList.size() > 10 ? 10 : recentSearchBeanList.size();

        for (int i = 0; i < counts; i++) {
            TextView mTextView = TextViewFactory.createTextView(this, recentSearchBeanList.get(i).getContent(), getResources().getDimensionPixelSize(R.dimen.d_hot_search_textsize),
                    getResources().getColor(R.color.c_search_hot_search_item_text), R.drawable.shape_hot_search_item_bg, (int) getResources().getDimension(R.dimen.d_button_left_space));


            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The term is read from the tapped view's tag, cast to String, not from its
                    // text.
                    keyword = (String) v.getTag();
                    ViewHelper.hideViews(mLayoutHotSearch, mLayoutRecent);
                    ViewHelper.showViews(mLayoutResult);
                    AppUtils.hideKeyboard(SearchActivity.this, etContent);
                    refreshFragment(viewPager.getCurrentItem());
                }
            });
            // These chips are built only here, so terms saved later are not added to this row
            // until initData runs again.
            myViewGroupRecent.addView(mTextView);
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {

        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Swiping or tapping to another tab reruns the search for the current keyword on that
        // page, so every page shows results for the same term.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                refreshFragment(position);

            }
        });

        ViewHelper.setTabStripMargins(tabLayout, 35, 35);

        ivRefresh.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is handled; any other action goes straight to return
                // false.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Surrounding spaces are trimmed, so a term made only of spaces counts as
                        // empty and only shows the toast.
                        keyword = etContent.getText().toString().trim();
                        if (TextUtils.isEmpty(keyword)) {
                            ToastUtils.showCustomToast("请输入搜索关键字");
                        } else {
                            ViewHelper.hideViews(mLayoutHotSearch, mLayoutRecent);
                            ViewHelper.showViews(mLayoutResult);
                            AppUtils.hideKeyboard(SearchActivity.this, etContent);
                            refreshFragment(viewPager.getCurrentItem());

                            // Upsert by content: a new term gets a row with the current time, and
                            // a repeated one only has its time moved forward. No second row is
                            // added for a repeat, and the repeat rises to the top of the
                            // newest-first list.
                            List<RecentSearchBean> recentSearchBeanList = DataSupport.where("content=?", keyword).find(RecentSearchBean.class);

                            if (recentSearchBeanList.size() == 0) {
                                RecentSearchBean bean = new RecentSearchBean();
                                bean.setContent(keyword);
                                bean.setTime(System.currentTimeMillis());
                                bean.save();
                            } else {
                                ContentValues values = new ContentValues();
                                values.put("time", System.currentTimeMillis());
                                DataSupport.updateAll(RecentSearchBean.class, values, "content=?", keyword);
                            }
                        }
                        break;
                }


                // Returning false leaves the action unconsumed, so the default handling of the
                // editor action still runs.
                return false;
            }
        });

        presenter.loadHotKeys();

    }

    private void refreshFragment(int position) {
        // A null lookup means no search runs for this page; otherwise the fragment gets the
        // keyword together with the page position.
        SearchCartoonFragment fragment = (SearchCartoonFragment) AppUtils.findSwitcherFragment(SearchActivity.this, R.id.pager_search, position);
        if (fragment != null) {
            fragment.search(keyword, position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_bar_cancel:
                finish();
                break;
            case R.id.iv_search_refresh_hot_search:
                presenter.loadHotKeys();
                break;
            case R.id.iv_search_delete_recent_search:
                // Clears both the chips on screen and every stored recent term, so the list stays
                // empty on the next launch too.
                myViewGroupRecent.removeAllViews();
                DataSupport.deleteAll(RecentSearchBean.class);
                break;
        }
    }

    @Override
    public void showHotKeys(SearchHotKey data) {

        // Hot keys only replace the chips while the results are hidden. If results are showing,
        // the data is ignored and the result view stays in front.
        if (!ViewHelper.isVisible(mLayoutResult)) {
            ViewHelper.showViews(mLayoutHotSearch, mLayoutRecent);
            ViewHelper.hideViews(mLayoutResult);
            // Old chips are removed first, so a refresh replaces the hot keys rather than
            // appending to them. At most ten are shown, as with recent terms.
            myViewGroup.removeAllViews();

            int counts = data.list.size() > 10 ? 10 : data.list.size();

            for (int i = 0; i < counts; i++) {
                TextView mTextView = TextViewFactory.createTextView(this, data.list.get(i), getResources().getDimensionPixelSize(R.dimen.d_hot_search_textsize),
                        getResources().getColor(R.color.c_search_hot_search_item_text), R.drawable.shape_hot_search_item_bg, (int) getResources().getDimension(R.dimen.d_button_left_space));


                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keyword = (String) v.getTag();
                        ViewHelper.hideViews(mLayoutHotSearch, mLayoutRecent);
                        ViewHelper.showViews(mLayoutResult);
                        AppUtils.hideKeyboard(SearchActivity.this, etContent);
                        refreshFragment(viewPager.getCurrentItem());

                    }
                });


                myViewGroup.addView(mTextView);
            }
        }


    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialog.dismissLoading();
        // A code of "-1" shows the message the presenter supplied; any other code shows a fixed
        // failure text.
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("获取热门搜索失败");
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    class SearchPagerAdapter extends FragmentPagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new SearchCartoonFragment that receives its index in the "position"
            // argument.
            Bundle args = new Bundle();
            args.putInt("position", position);
            SearchCartoonFragment fragment = new SearchCartoonFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title array.
            return searchResults[position % searchResults.length];
        }

        @Override
        public int getCount() {
            return searchResults.length;
        }
    }
}
