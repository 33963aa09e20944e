package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.HomeItemData;

import java.util.List;

public interface HomeContract {
    /**
     * Only loadWeekByDay feeds showWeekPictures; every other home list uses showPictureList.
     */
    interface HomeView extends BaseContract.BaseView {
        void showWeekPictures(List<HomeItemData> pictureList);

        void showPictureList(List<HomeItemData> pictureList);
    }
}
