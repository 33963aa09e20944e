package com.tv.ciyuan.presenter;

/**
 * Presenter for CommentLikeContract.ChapterCheckView.
 */
public class CommentLikePresenter extends BasePresenter<CommentLikeContract.ChapterCheckView> {
    /**
     * Has no body. Calling it sends no request and never touches the view.
     */
    public void placeholder(String ignored1, String ignored2, int ignored3) {
    }

    /**
     * code and position stay in the callback and return on success, so the view acts on the right
     * item. Failure reports only the error.
     */
    public void checkCode(String code, int position) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .likeComment(code, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                    @Override
                    public void onStart() {
                        CommentLikePresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        CommentLikePresenter.this.view.showCheckError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                        CommentLikePresenter.this.view.onCheckPassed(code, position);
                    }
                }));
    }
}
