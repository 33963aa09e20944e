package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.SearchData;

/**
 * 搜索Contract
 */
public interface SearchContract {

    interface SearchView extends BaseContract.BaseView {
        /**
         * Called with the whole search response. Errors go to showError.
         */
        void showSearchResults(SearchData searchData);
    }

}
