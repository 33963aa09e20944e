/*
 * A presenter with no requests: onInput and onInputPair accept values and do nothing with them.
 */
package com.tv.ciyuan.presenter;

/**
 * 空Presenter
 */
public class EmptyPresenter extends BasePresenter<EmptyView> {

    public void onInput(String extra1) {
    }

    public void onInputPair(String extra2, String extra3) {
    }

}
