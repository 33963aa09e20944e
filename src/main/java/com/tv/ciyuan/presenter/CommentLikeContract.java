package com.tv.ciyuan.presenter;

/**
 * onCommentLiked hands the liked comment's id and list position back to the view.
 */
public interface CommentLikeContract {
    interface CommentLikeView extends BaseContract.BaseView {
        void onCommentLiked(String indexed, int position);

        void showLikeError(String errorCode, String message);
    }
}
