/*
 * Declares the novel view on top of the content view: detail, chapters, collected state and a
 * subscribe order. The int given to showNovelDetail, its error callback and showOrder2 is whatever
 * NovelPresenter's caller passed in.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.NovelDetailItem;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.PictureChapterItem;

import java.util.List;

/**
 * 小说Contract
 */
public interface NovelContract {

    interface NovelView extends ContentContract.ContentView {
        void showNovelDetail(NovelDetailItem data, int type);
        void showNovelDetailError(String code, String msg, int type);
        void showChaptersError(String code, String msg);
        void setCollected(boolean isCollected);
        void showBuyError(String code, String msg);
        void showOrder2(OrderData data, int type);
        void showChapters(List<PictureChapterItem> items);
    }

}
