package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.SearchData;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 搜索Presenter
 */
public class SearchPresenter extends BasePresenter<SearchContract.SearchView> {

    /**
     * type (comic or novel) and keyword are forwarded as given. Failures go to the shared showError handler, not
     * to a search-specific callback.
     */
    public void search(int type, String keyword) {
        addSubscription(ApiClient.getInstance().search(type, keyword, new HttpCallback<SearchData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(SearchData data) {
                view.showSearchResults(data);
            }
        }));
    }

}
