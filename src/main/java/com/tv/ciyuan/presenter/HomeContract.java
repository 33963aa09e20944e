package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.HomeItemData;

import java.util.List;

public interface HomeContract {
    /**
     * Only loadRank feeds showRankList; every other home list uses showPictureList.
     */
    interface HomeView extends BaseContract.BaseView {
        void showRankList(List<HomeItemData> pictureList);

        void showPictureList(List<HomeItemData> pictureList);
    }
}
