/*
 * Declares the callbacks SectionPresenter drives: a section, a chapter list and a purchased order
 * carrying back its row position. Load failures share one error method, and purchases have their
 * own.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.bean.SectionData;

import java.util.List;

public interface SectionContract {
    interface SectionView extends BaseContract.BaseView {
        void showSectionOrder(OrderData data, int position);

        void showSection(SectionData data);

        void showPictureChapters(List<PictureChapterItem> chapters);

        void showLoadSectionError(String errorCode, String message);

        void showBuyError(String errorCode, String message);
    }
}
