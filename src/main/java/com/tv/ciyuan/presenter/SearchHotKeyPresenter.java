package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.SearchHotKey;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 搜索热词Presenter
 */
public class SearchHotKeyPresenter extends BasePresenter<SearchHotKeyContract.SearchHotKeyView> {

    /**
     * Takes no arguments. The whole response goes to showHotKeys, and failures go to the shared
     * showError handler.
     */
    public void loadHotKeys() {
        addSubscription(ApiClient.getInstance().getSearchHotKeys(new HttpCallback<SearchHotKey>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(SearchHotKey data) {
                view.showHotKeys(data);
            }
        }));
    }

}
