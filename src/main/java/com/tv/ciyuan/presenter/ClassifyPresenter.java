/*
 * Drives ClassifyView with two independent ApiClient requests, one for a filtered classification
 * page and one for the label set, each registered with addSubscription. Both show loading on start
 * but report failure through separate methods, so a label failure and a list failure can be told
 * apart.
 */
package com.tv.ciyuan.presenter;

public class ClassifyPresenter extends BasePresenter<ClassifyContract.ClassifyView> {
    /**
     * All four arguments are strings and go to getClassify in this order; page is neither checked
     * nor converted, so a caller paging forward must build the next value itself.
     */
    public void loadClassifyList(String labelId, String filter, String category, String page) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getClassify(labelId, filter, category, page,
                        new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.ClassifyData>() {
                            @Override
                            public void onStart() {
                                ClassifyPresenter.this.view.showLoading();
                            }

                            @Override
                            public void onError(String errorCode, String message) {
                                ClassifyPresenter.this.view.showClassifyError(errorCode, message);
                            }

                            @Override
                            public void onSuccess(com.tv.ciyuan.bean.ClassifyData data) {
                                ClassifyPresenter.this.view.showClassify(data);
                            }
                        }));
    }

    public void loadClassifyLabels() {
        // Takes no parameters; failure goes to showLabelError, not showClassifyError.
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getClassifyLabels(new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.ClassifyLabelData>() {
                    @Override
                    public void onStart() {
                        ClassifyPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ClassifyPresenter.this.view.showLabelError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.ClassifyLabelData data) {
                        ClassifyPresenter.this.view.showClassifyLabels(data);
                    }
                }));
    }
}
