package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.SearchHotKey;

/**
 * 搜索热词Contract
 */
public interface SearchHotKeyContract {

    interface SearchHotKeyView extends BaseContract.BaseView {
        /**
         * Called with the whole hot-key response. Errors go to showError.
         */
        void showHotKeys(SearchHotKey data);
    }

}
