/*
 * Declares the single view callback that receives one ActiveItem.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.ActiveItem;

public interface ActiveContract {
    interface ActiveItemView extends BaseContract.BaseView {
        void showActiveItem(ActiveItem activeItem);
    }
}
