/*
 * Loads the home-screen picture lists, one request per method and no shared state between them.
 * Each method registers its request with addSubscription, calls showLoading on start and passes
 * the response's getList() to the view. The response types differ per endpoint, but only their
 * list reaches the view. Several loads feed the same showPictureList, so the view cannot tell from
 * the callback which request a list came from.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.PictureHotData;
import com.tv.ciyuan.bean.PictureMoods;
import com.tv.ciyuan.bean.PictureUpdate;
import com.tv.ciyuan.bean.PictureWeekData;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 首页作品列表
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeView> {

    /**
     * Loads the ranking of rankType (1 sales, 2 urge, 3 reward, 4 latest hot). The result goes to
     * showRankList, unlike loadWeek, which uses showPictureList.
     */
    public void loadRank(int rankType) {
        // rankType goes to getRank as given, with no range check here.
        addSubscription(ApiClient.getInstance().getRank(rankType, new HttpCallback<PictureWeekData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                // Every load in this presenter reports failures through showError with the
                // server code and message.
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(PictureWeekData data) {
                view.showRankList(data.getList());
            }
        }));
    }

    /**
     * Takes no parameters; the weekly list is whatever getPictureWeekList returns.
     */
    public void loadWeek() {
        addSubscription(ApiClient.getInstance().getPictureWeekList(new HttpCallback<PictureWeekData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(PictureWeekData data) {
                view.showPictureList(data.getList());
            }
        }));
    }

    /**
     * The response type is PictureHotData, but the view receives only its list, through the same
     * callback as the weekly list.
     */
    public void loadHot() {
        addSubscription(ApiClient.getInstance().getPictureHot(new HttpCallback<PictureHotData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(PictureHotData data) {

                view.showPictureList(data.getList());
            }
        }));
    }

    /**
     * Uses PictureUpdate as the response type and forwards its list to showPictureList.
     */
    public void loadUpdate() {
        addSubscription(ApiClient.getInstance().getPictureUpdate(new HttpCallback<PictureUpdate>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(PictureUpdate data) {
                view.showPictureList(data.getList());
            }
        }));
    }

    /**
     * Same shape as the other loads: loading on start, showError on failure, and the list on
     * success.
     */
    public void loadMoods() {
        addSubscription(ApiClient.getInstance().getPictureMoods(new HttpCallback<PictureMoods>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(PictureMoods data) {
                view.showPictureList(data.getList());

            }
        }));
    }


}
