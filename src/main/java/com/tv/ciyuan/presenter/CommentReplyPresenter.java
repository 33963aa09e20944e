/*
 * Drives a reply thread for the attached view through three requests: paged replies, liking one
 * reply and posting a reply. Each request joins the base composite and shows loading on start.
 * Each one reports failure through its own error callback, so the view can tell which action
 * failed.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.CommentReplyData;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 评论回复Presenter
 */
public class CommentReplyPresenter extends BasePresenter<CommentReplyContract.CommentReplyView> {

    public void loadComments(String id, int page) {
        // The page size is fixed at 20, so callers choose only the page number.
        addSubscription(ApiClient.getInstance().getCommentReplies(id, page, 20, new HttpCallback<CommentReplyData>() {
            
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showCommentsError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(CommentReplyData data) {
                view.showComments(data);
            }
        }));
    }

    public void likeComment(String id, int position) {
        addSubscription(ApiClient.getInstance().likeBackComment(id, new HttpCallback<BaseJson>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showLikeError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(BaseJson json) {
                // The response body is ignored. id and position are the captured arguments, so the
                // view can find the row that was liked.
                view.onCommentLiked(id, position);
            }
        }));
    }

    public void postComment(String id, String content, String replyId) {
        // replyId is forwarded as given alongside content. On success nothing from the response
        // reaches the view.
        addSubscription(ApiClient.getInstance().addBackComment(id, content, replyId, new HttpCallback<BaseJson>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showPostError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(BaseJson json) {
                view.onCommentPosted();
            }
        }));
    }

}
