/*
 * Picture-reader view callbacks for detail, danmu, the collected state and orders. It extends
 * ContentContract.ContentView, which supplies the other callbacks PicturePresenter calls.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.DanmuData;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.PictureDetailData;

public interface PictureContract {
    interface PictureView extends ContentContract.ContentView {
        void showPictureDetail(PictureDetailData pictureDetailData, String type);

        void onDetailFailed(String errorCode, String errorMessage);

        void showDanmuSent(String content, String color, String bookId, String chapterNumber);

        void showDanmu(DanmuData danmuData, String chapterID);

        void setCollected(boolean collected);

        void onDanmuSendFailed(String errorCode, String errorMessage);

        /**
         * position carries back the extra int given to loadOrderData.
         */
        void showOrder3(OrderData orderData, int position);

        void onOrderFailed(String errorCode, String errorMessage);
    }
}
