/*
 * Shows one comment with its replies, pages through those replies, and posts new replies or likes
 * through CommentReplyPresenter, which answers through the CommentReplyView callbacks below.
 * initData reads the comment and an id ("val") from the intent, and initView fills the header row
 * and starts loading page 0. The fields page and isLoadingMore are set before each request and
 * tell showComments and showCommentsError whether a response replaces the list or is appended to
 * it. replyToId and replyToName hold the target of the next post: the parent comment by default,
 * or whichever reply was last picked through onReply.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.ReplyAdapter;
import com.tv.ciyuan.bean.CommentItem;
import com.tv.ciyuan.bean.CommentReplyData;
import com.tv.ciyuan.bean.CommentZanRecord;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.enums.DrawablePosition;
import com.tv.ciyuan.presenter.CommentReplyContract;
import com.tv.ciyuan.presenter.CommentReplyPresenter;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ResourceUtils;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.HeaderView;
import com.tv.ciyuan.widget.footer.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复列表界面
 */
public class CommentReplyActivity extends BaseActivity implements View.OnClickListener, com.aspsine.irecyclerview.OnLoadMoreListener, com.aspsine.irecyclerview.OnRefreshListener,
        ReplyAdapter.ReplyActionListener, CommentReplyContract.CommentReplyView {

    @Bind(R.id.i_recyclerView)
    IRecyclerView mRecyclerView;
    @Bind(R.id.tv_comments_item_name)
    TextView tvName;
    @Bind(R.id.tv_comments_item_time)
    TextView tvTime;
    @Bind(R.id.tv_comments_item_content)
    TextView tvContent;
    @Bind(R.id.tv_comments_item_reply)
    TextView tvReply;
    @Bind(R.id.tv_comments_item_praise)
    TextView tvPraise;
    @Bind(R.id.iv_comments_item_icon)
    ImageView ivIcon;
    @Bind(R.id.iv_detail_comment_other)
    ImageView ivOther;
    @Bind(R.id.iv_comment_isvip)
    ImageView ivIsVip;
    @Bind(R.id.iv_comment_grade)
    ImageView ivGrade;
    @Bind(R.id.headerView_reply)
    HeaderView mHeaderView;
    @Bind(R.id.et_comment)
    EditText mEtContent;

    private CommentReplyPresenter presenter;
    private ReplyAdapter adapter;
    private CommentItem commentItem;
    private String onlyId;
    private List<String> likedCommentIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_reply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The "commentItem" extra is required, because the lines below call methods on it
        // directly. onlyId also keys the locally saved like records, which are read here and
        // written in onCommentLiked.
        commentItem = (CommentItem) getIntent().getSerializableExtra("commentItem");
        onlyId = getIntent().getStringExtra("val");
        likedCommentIds = DatabaseDao.getCommentZanIds(onlyId);

        // Until onReply picks a reply, a sent message targets the parent comment itself.
        replyToId = commentItem.getIndexed();
        replyToName = commentItem.getName();
        presenter = new CommentReplyPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        // The header title and the reply counter both come from the comment's backcomments count;
        // for example, 7 gives the title "7条回复".
        mHeaderView.setTvMidText(String.format("%1$d条回复", commentItem.getBackcomments()));

        tvName.setText(commentItem.getName());
        tvContent.setText(commentItem.getContent());
        tvPraise.setText(commentItem.getZan());
        tvReply.setText(String.valueOf(commentItem.getBackcomments()));
        tvReply.setOnClickListener(this);
        // The praise icon is yellow when this comment's id is among the ids liked earlier under
        // onlyId, and gray otherwise.
        if (likedCommentIds.contains(commentItem.getIndexed())) {
            ViewHelper.setDrawableAt(this, tvPraise, R.mipmap.icon_favour_yellow,
                    DrawablePosition.LEFT);
        } else {
            ViewHelper.setDrawableAt(this, tvPraise, R.mipmap.icon_favour_gray,
                    DrawablePosition.LEFT);
        }
        if ("0".equals(commentItem.getVipe())) {
            ViewHelper.hideViews(ivIsVip);
        } else {
            ViewHelper.showViews(ivIsVip);
        }

        // The grade drawable is looked up by name, so a grade of 3 resolves to icon_grade_3.
        int grade = ResourceUtils.getDrawableIdByName(this, "icon_grade_" + commentItem.getGrade());
        ivGrade.setImageResource(grade);
        ImageLoader.loadCenterCrop(this, commentItem.getPersonphoto(), ivIcon);

        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        // The adapter receives replyList itself, so the callbacks below only change that list and
        // then notify the adapter.
        adapter = new ReplyAdapter(this, replyList, onlyId);
        loadMoreFooter =
                (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setIAdapter(adapter);

        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled, and the listener returns false in every case,
                // so the event is never reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        ActivityNavigator.openLogin(CommentReplyActivity.this);
                    } else {
                        String content = mEtContent.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showCustomToast("请输入评论内容");
                        } else {
                            AppUtils.hideKeyboard(CommentReplyActivity.this, mEtContent);
                            LoadingDialog.showLoadingMessage(CommentReplyActivity.this, "评论提交中，请稍候...", true);
                            // The post goes to whatever replyToId and replyToName currently hold.
                            // The loading dialog stays up until showPostError dismisses it or
                            // onCommentPosted starts a reload.
                            presenter.postComment(replyToId, content, replyToName);
                        }
                    }
                }
                return false;
            }
        });

        // The first load is treated as a refresh of page 0, so showComments replaces the list
        // rather than appending to it.
        LoadingDialog.showLoading(this);
        page = 0;
        isLoadingMore = false;
        presenter.loadComments(commentItem.getIndexed(), page);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showComments(CommentReplyData data) {
        // isLoadingMore picks the branch. A load-more page is appended, and an empty one turns
        // load-more off until onRefresh enables it again. A refresh page replaces the whole list
        // and stops the refresh spinner.
        if (isLoadingMore) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            if (data.getPage().getContent().size() == 0) {
                ToastUtils.showCustomToast("没有更多数据了");
                mRecyclerView.setLoadMoreEnabled(false);
            } else {
                replyList.addAll(data.getPage().getContent());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            mRecyclerView.setRefreshing(false);
            replyList.clear();
            replyList.addAll(data.getPage().getContent());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showCommentsError(String errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();
        if (isLoadingMore) {
            // Undoes the increment made by loadNextPage: after a request for page 2 fails, page is
            // back to 1, and the next load-more asks for page 2 again.
            page--;
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            mRecyclerView.setRefreshing(false);
        }
        // Code "-1" carries a message meant for display; any other code gets a generic text.
        if ("-1".equals(errorCode)) {
            ToastUtils.showCustomToast(errorMsg);
        } else {
            ToastUtils.showCustomToast("加载回复数据失败");
        }
    }

    @Override
    public void onCommentPosted() {
        ToastUtils.showCustomToast("评论提交成功");
        LoadingDialog.showLoading(this);
        page = 0;
        isLoadingMore = false;
        mEtContent.setText("");
        presenter.loadComments(commentItem.getIndexed(), page);
    }

    @Override
    public void showPostError(String errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(errorCode)) {
            ToastUtils.showCustomToast(errorMsg);
        } else {
            ToastUtils.showCustomToast("评论提交失败");
        }
    }

    @Override
    public void showLikeError(String errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showCustomToast("评论提交失败");
    }

    @Override
    public void onCommentLiked(String commentId, int whichComment) {
        // The like count is stored as a string, so it is parsed, increased and written back: "5"
        // becomes "6". A non-numeric count makes Integer.valueOf throw.
        replyList.get(whichComment).setZan(String.valueOf(Integer.valueOf(replyList.get(whichComment).getZan()) + 1));
        // A record is saved only when none exists yet for this onlyId and commentId pair, so
        // repeated likes do not add duplicate rows.
        if (DatabaseDao.getCommentZanRecords(onlyId, commentId).size() == 0) {
            CommentZanRecord record = new CommentZanRecord();
            record.bookId = onlyId;
            record.commentId = commentId;
            record.save();
        }
        if (adapter != null) adapter.refreshPraiseState();
    }

    @Override
    public void showError(String code, String msg) {
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Holds the replies that the adapter shows. The same instance is handed to ReplyAdapter, so it
     * must be changed in place and never reassigned.
     */
    private List<CommentReplyData.PageBean.CommentReplyItem> replyList = new ArrayList<>();
    private String replyToId;
    private String replyToName;

    @Override
    public void onReply(String replyToName, String replyTo) {
        mEtContent.requestFocus();
        // The hint names the person being replied to; for example, a replyToName of "A" gives
        // "回复A：".
        mEtContent.setHint(String.format("回复%1$s：", replyToName));
        AppUtils.showKeyboard(this, mEtContent);
        this.replyToName = replyToName;
        replyToId = replyTo;
    }

    @Override
    public void onPraise(CommentReplyData.PageBean.CommentReplyItem replyItem, int which) {
        // The position is passed along so that onCommentLiked can update the matching entry of
        // replyList.
        presenter.likeComment(replyItem.getId(), which);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comments_item_reply:
                // Tapping the parent comment's reply counter points the next post back at the
                // parent, replacing any target set by an earlier onReply.
                onReply(commentItem.getName(), commentItem.getIndexed());
                break;
            default:
                break;
        }
    }

    private LoadMoreFooterView loadMoreFooter;
    private boolean isLoadingMore;
    private int page;

    // Load-more callback of the recycler view
    @Override
    public void onLoadMore() {
        // The flag is set before the guard, so it stays true even when no page is requested. A
        // request is made only when the footer allows it and at least one reply is shown.
        isLoadingMore = true;
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // page is raised before the request, and showCommentsError lowers it again if the request
        // fails.
        page ++;
        presenter.loadComments(commentItem.getIndexed(), page);
    }

    // Pull-to-refresh callback of the recycler view
    @Override
    public void onRefresh() {
        // Resets paging to page 0 and re-enables load-more, which an empty page in showComments
        // may have turned off.
        isLoadingMore = false;
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        mRecyclerView.setLoadMoreEnabled(true);
        page = 0;
        presenter.loadComments(commentItem.getIndexed(), page);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
