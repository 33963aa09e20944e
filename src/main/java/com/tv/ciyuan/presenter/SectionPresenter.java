/*
 * Loads a section or its chapter list and buys a section, each as one ApiClient request registered
 * with addSubscription. Both loaders report failure through showLoadSectionError, so the error
 * alone does not tell the view which load failed, while a purchase failure goes to showBuyError.
 * Every request shows loading on start.
 */
package com.tv.ciyuan.presenter;

public class SectionPresenter extends BasePresenter<SectionContract.SectionView> {
    /**
     * sectionId is the only value sent; ContentPresenter.loadSections makes the same getSection
     * call without showing loading.
     */
    public void loadSection(String sectionId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getSection(sectionId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.SectionData>() {
                    @Override
                    public void onStart() {
                        SectionPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        SectionPresenter.this.view.showLoadSectionError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.SectionData data) {
                        SectionPresenter.this.view.showSection(data);
                    }
                }));
    }

    /**
     * chapterId goes to getNovelChapters. data must be non-null because getList is called on it,
     * and only that list reaches showPictureChapters.
     */
    public void loadNovelChapterList(String chapterId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getNovelChapters(chapterId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.NovelChaptersData>() {
                    @Override
                    public void onStart() {
                        SectionPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        SectionPresenter.this.view.showLoadSectionError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.NovelChaptersData data) {
                        SectionPresenter.this.view.showPictureChapters(data.getList());
                    }
                }));
    }

    /**
     * sectionId and chapterId go to subscribe. position is not sent and only returns with the
     * order to mark the row.
     */
    public void buySection(String sectionId, String chapterId, int position) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .subscribe(sectionId, chapterId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.OrderData>() {
                    @Override
                    public void onStart() {
                        SectionPresenter.this.view.showLoading();
                    }

                    // Failure drops position, so the view is not told which row's purchase failed.
                    @Override
                    public void onError(String errorCode, String message) {
                        SectionPresenter.this.view.showBuyError(errorCode, message);
                    }

                    // position comes from the captured argument, so buySection(s, c, 7) ends in
                    // showSectionOrder(data, 7) whatever the response holds.
                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.OrderData data) {
                        SectionPresenter.this.view.showSectionOrder(data, position);
                    }
                }));
    }
}
