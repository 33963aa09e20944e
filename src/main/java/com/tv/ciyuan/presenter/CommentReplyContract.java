/*
 * Declares the view for a reply page. Listing, liking and posting each have their own error
 * callback, and onCommentLiked gets back the id and position the caller passed.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.CommentReplyData;

/**
 * 评论回复Contract
 */
public interface CommentReplyContract {

    interface CommentReplyView extends BaseContract.BaseView {
        void showComments(CommentReplyData data);
        void onCommentLiked(String id, int position);
        void showCommentsError(String code, String msg);
        void showPostError(String code, String msg);
        void showLikeError(String code, String msg);
        void onCommentPosted();
    }

}
