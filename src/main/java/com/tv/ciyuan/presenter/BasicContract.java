/*
 * Declares the view callback that receives the merged list of Basic items.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.Basic;

import java.util.List;

public interface BasicContract {
    interface BasicView extends BaseContract.BaseView {
        void showActiveList(List<Basic> basicList);
    }
}
