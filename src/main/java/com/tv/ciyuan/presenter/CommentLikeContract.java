package com.tv.ciyuan.presenter;

/**
 * onCheckPassed hands the checked code and list position back to the view.
 */
public interface CommentLikeContract {
    interface ChapterCheckView extends BaseContract.BaseView {
        void onCheckPassed(String code, int position);

        void showCheckError(String errorCode, String message);
    }
}
