/*
 * Adds guess-love results and a bare failure signal, with no code or message, to the content view.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.GuessLoveData;

/**
 * 猜你喜欢Contract
 */
public interface GuessLoveContract {

    interface GuessLoveView extends ContentContract.ContentView {
        void showGuessLove(GuessLoveData loveData);

        void showGuessLoveFailed();
    }

}
