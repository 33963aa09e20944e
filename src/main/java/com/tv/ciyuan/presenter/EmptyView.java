package com.tv.ciyuan.presenter;

/**
 * 空View
 */
public interface EmptyView extends BaseContract.BaseView {
}
