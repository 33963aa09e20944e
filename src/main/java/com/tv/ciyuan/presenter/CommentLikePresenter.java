/*
 * Sends one like request per call and, on success, hands the caller's own indexed and position
 * values back to the view instead of anything from the response.
 */
package com.tv.ciyuan.presenter;

/**
 * Presenter for CommentLikeContract.CommentLikeView.
 */
public class CommentLikePresenter extends BasePresenter<CommentLikeContract.CommentLikeView> {
    public void placeholder(String ignored1, String ignored2, int ignored3) {
    }

    public void likeComment(String indexed, int position) {
        // indexed is the only value sent; position is captured by the callback and returned
        // untouched, so likeComment(id, 4) ends in onCommentLiked(id, 4).
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .likeComment(indexed, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                    @Override
                    public void onStart() {
                        CommentLikePresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        CommentLikePresenter.this.view.showLikeError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                        CommentLikePresenter.this.view.onCommentLiked(indexed, position);
                    }
                }));
    }
}
