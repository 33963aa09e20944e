/*
 * Shows a book's comments in a paged list, and lets the user post comments and like them. The
 * paging state (page, loadingMore) is shared by all paging methods. onRefresh resets it to page 0
 * and onLoad moves to the next page, and both ask CartoonDetailActivity to load that page.
 * setComments then appends or replaces depending on loadingMore, finishLoading stops the matching
 * list indicator, and pageFailed rolls the page back. Posting goes to the host's
 * CommentSubmitListener. Likes go from the adapter's click through CommentLikePresenter, which
 * answers with onCommentLiked or showLikeError.
 */
package com.tv.ciyuan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.CommentSubmitListener;
import com.tv.ciyuan.listener.ItemClickListener;
import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.adapter.CommentAdapter;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.bean.CommentItem;
import com.tv.ciyuan.bean.CommentZanRecord;
import com.tv.ciyuan.bean.RecommendData;
import com.tv.ciyuan.presenter.CommentLikeContract;
import com.tv.ciyuan.presenter.CommentLikePresenter;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.CustomListView;
import com.tv.ciyuan.widget.ScrollTabHolderFragmentNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment tab of the detail screen. It shows the comment list with pull-to-refresh and load-more,
 * sends new comments through the host activity, and handles likes through CommentLikePresenter.
 */
public class CommentFragment extends ScrollTabHolderFragmentNew implements ItemClickListener<RecommendData>, CommentLikeContract.CommentLikeView, CustomListView.OnLoadListener, CustomListView.OnRefreshListener {

    @Bind(R.id.listView_detail)
    public CustomListView mListView;
    @Bind(R.id.et_comment)
    EditText mEtContent;
    private int which;
    private int position, headerHeight;
    private boolean loadingMore;//是否正在加载
    /**
     * Zero-based index of the last page requested from the host.
     */
    private int page = 0;
    private CommentAdapter adapter;
    /**
     * Stays null when the host context is not a CommentSubmitListener, and then sending a comment
     * does nothing.
     */
    private CommentSubmitListener listener;
    /**
     * This same list instance is handed to the adapter, so it is only changed in place and never
     * reassigned.
     */
    private ArrayList<CommentItem> comments = new ArrayList<>();
    private String bookId;
    private CommentLikePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_detail_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments are required here; "val" carries the book id used by the adapter, likes and
        // like records.
        Bundle args = getArguments();
        which = args.getInt("which");
        position = args.getInt("position");
        headerHeight = args.getInt("headerHeight");
        bookId = args.getString("val");
        // The presenter must exist before initView, because the adapter is constructed with it.
        presenter = new CommentLikePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setCanLoadMore(true);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        // Scroll events of the list go to the shared scrollTabHolder, tagged with this tab's
        // position.
        mListView.scrollCallback = scrollTabHolder;
        mListView.anchorIndex = position;
        adapter = new CommentAdapter(mActivity, comments, headerHeight, presenter, bookId);
        adapter.setCommentListener(this);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled; returning false leaves the default
                // editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // A logged-out user is sent to login and the typed text is kept.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        ActivityNavigator.openLogin(mActivity);
                    } else {
                        // Trimming makes whitespace-only input count as empty.
                        String content = mEtContent.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showCustomToast("请输入评论内容");
                        } else {
                            //发送评论
                            AppUtils.hideKeyboard(mActivity, mEtContent);
                            if (listener != null) {
                                listener.submitComment(content);
                            }
                        }

                    }
                }
                return false;
            }
        });
    }

    public void setUserPhone(String phone) {
        // Calls made before initView has created the adapter are ignored.
        if (adapter != null) {
            adapter.setUserPhone(phone);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Does not clear the list; because loadingMore becomes false, the next setComments replaces
     * the comments instead of appending.
     */
    public void resetState() {
        loadingMore = false;
        page = 0;
        mEtContent.setText("");//清除编辑框内容
    }

    public void finishLoading(){
        // loadingMore picks which indicator to stop: the load-more footer or the pull-to-refresh
        // header.
        if (loadingMore) {
            mListView.onLoadComplete();
        } else {
            mListView.onRefreshComplete();
        }
    }

    /**
     * A failed load-more page is requested again on the next load-more.
     */
    public void pageFailed(){
        // Example: onLoad moved page from 1 to 2 and that load failed, so page goes back to 1 and
        // the next onLoad asks for page 2 again.
        if (loadingMore) {
            page--;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int scrollY) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a CommentSubmitListener throws ClassCastException here, which is
            // caught and leaves listener null.
            listener = (CommentSubmitListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this destroyed view.
        presenter.detachView();
        comments.clear();
    }

    @Override
    public void showError(String resultCode, String resultMsg) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onCommentLiked(String indexed, int commentIndex) {
        // The loading dialog shown when the like was requested is dismissed on both success and
        // error.
        LoadingDialog.dismissLoading();
        //点赞成功
        comments.get(commentIndex).setZan(String.valueOf(Integer.valueOf(comments.get(commentIndex).getZan()) + 1));
        // A local like record is saved only when none exists yet for this book and comment id, so
        // repeated likes do not add duplicate rows.
        if (DatabaseDao.getCommentZanRecords(bookId, indexed).size() == 0) {
            CommentZanRecord record = new CommentZanRecord();
            record.bookId = bookId;
            record.commentId = indexed;
            record.save();
        }
        if (adapter != null) {
            adapter.refresh();
        }
    }


    @Override
    public void showLikeError(String errCode, String errInfo) {
        LoadingDialog.dismissLoading();
        // Error code "-1" shows the message from the response; any other code shows a generic
        // "like failed" toast.
        if ("-1".equals(errCode)) {
            ToastUtils.showCustomToast(errInfo);
        } else {
            ToastUtils.showCustomToast("点赞失败");
        }
    }

    @Override
    public void onItemClick(List<RecommendData> items, int commentIndex) {
        //点击点赞响应
        if (UserSession.getInstance().isLoggedIn()) {
            //请求点赞接口
            LoadingDialog.showLoading(mActivity);
            // The comment index is passed along so onCommentLiked can update the same entry.
            presenter.likeComment(comments.get(commentIndex).getIndexed(), commentIndex);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 0 and switches setComments back to replacing the list.
        loadingMore = false;
        page = 0;
        // If the host is not a CartoonDetailActivity, no request is made and the refresh indicator
        // keeps running.
        if (mActivity instanceof CartoonDetailActivity) {
            ((CartoonDetailActivity) mActivity).loadCommentPage(page);
        }
    }

    @Override
    public void onLoad() {
        loadingMore = true;
        // The page is incremented before the request, so the first load-more after a refresh asks
        // for page 1.
        page++;
        if (mActivity instanceof CartoonDetailActivity) {
            ((CartoonDetailActivity) mActivity).loadCommentPage(page);
        }
    }

    public void setComments(List<CommentItem> commentList) {
        // loadingMore stays true after a load-more until onRefresh or resetState, so every result
        // arriving in between is appended.
        if (loadingMore) {
            comments.addAll(commentList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            comments.clear();
            comments.addAll(commentList);
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }
}
