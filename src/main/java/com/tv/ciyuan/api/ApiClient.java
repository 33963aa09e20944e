package com.tv.ciyuan.api;

import android.content.Intent;
import android.text.TextUtils;

import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.callback.HomeDataCallback;
import com.tv.ciyuan.callback.RequestCallback;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.bean.ActiveData;
import com.tv.ciyuan.bean.ActiveDetailData;
import com.tv.ciyuan.bean.AppVersionData;
import com.tv.ciyuan.bean.BannerData;
import com.tv.ciyuan.bean.BuyedWorksBean;
import com.tv.ciyuan.bean.ClassifyData;
import com.tv.ciyuan.bean.ClassifyLabelData;
import com.tv.ciyuan.bean.CoinPriceData;
import com.tv.ciyuan.bean.CollectedData;
import com.tv.ciyuan.bean.CollectionData;
import com.tv.ciyuan.bean.CommentReplyData;
import com.tv.ciyuan.bean.CommentsData;
import com.tv.ciyuan.bean.ConsumeRecordData;
import com.tv.ciyuan.bean.DailyTaskData;
import com.tv.ciyuan.bean.DanmuData;
import com.tv.ciyuan.bean.DetailData;
import com.tv.ciyuan.bean.FansData;
import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.bean.GiftData;
import com.tv.ciyuan.bean.GuessLoveData;
import com.tv.ciyuan.bean.HistoryData;
import com.tv.ciyuan.bean.HttpResult;
import com.tv.ciyuan.bean.IncludedPriceData;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.bean.MessageBean;
import com.tv.ciyuan.bean.MoodsData;
import com.tv.ciyuan.bean.NovelChaptersData;
import com.tv.ciyuan.bean.NovelDetailData;
import com.tv.ciyuan.bean.OpeningAdData;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.OrderInfo;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.bean.PictureDetailData;
import com.tv.ciyuan.bean.PictureHotData;
import com.tv.ciyuan.bean.PictureMoods;
import com.tv.ciyuan.bean.PictureTodayFive;
import com.tv.ciyuan.bean.PictureUpdate;
import com.tv.ciyuan.bean.PictureWeekData;
import com.tv.ciyuan.bean.SearchData;
import com.tv.ciyuan.bean.SearchHotKey;
import com.tv.ciyuan.bean.SectionData;
import com.tv.ciyuan.bean.SignData;
import com.tv.ciyuan.bean.SignRecordData;
import com.tv.ciyuan.bean.UpdateData;
import com.tv.ciyuan.bean.UploadPicBean;
import com.tv.ciyuan.bean.VerifyCodeData;
import com.tv.ciyuan.bean.VipPriceData;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.CookieInterceptor;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.h;

public class ApiClient {

    private ApiService service;

    private ApiClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.a(30L, TimeUnit.SECONDS);
        okHttpClientBuilder.a(new CookieInterceptor());
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api2.app.example/").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(okHttpClient).build();

        service = retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }

    /**
     * 解包返回结果，失败时抛出以 "-1:" 开头的异常信息
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            if (!httpResult.success) {
                if (httpResult.msg.contains("重新登录")) {
                    MyApplication.getInstance().sendBroadcast(new Intent("com.tv.ciyuan.relogin.action"));
                    throw new RuntimeException("-1:会话超时，正在重新登录");
                }
                throw new RuntimeException("-1:" + httpResult.msg);
            }
            return httpResult.data;
        }
    }

    /**
     * 请求首页数据
     */
    public List<Subscription> buildHomeRequests(final HomeDataCallback listCallback) {
        List<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(loadBanner(listCallback));
        subscriptions.add(loadPictureWeek(listCallback));
        subscriptions.add(loadPictureHot(listCallback));
        subscriptions.add(loadPictureMoods(listCallback));
        subscriptions.add(loadPictureUpdate(listCallback));
        subscriptions.add(loadTodayFive(listCallback));
        if (PreferenceHelper.getInstance().getPictureOrNovel() == ClassX.PICTURE.getType()) {
            subscriptions.add(loadActive(listCallback));
        }
        return subscriptions;
    }

    public Subscription getDetail(String id, RequestCallback<DetailData> callback) {
        return subscribeWithCallback(service.getDetail(id).b(new HttpResultFunc()), callback);
    }

    public Subscription search(int type, String content, RequestCallback<SearchData> callback) {
        return subscribeWithCallback(service.search(String.valueOf(type), content).b(new HttpResultFunc()), callback);
    }

    public Subscription getClassify(String sort, String rank, String update, String isNew, RequestCallback<ClassifyData> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getClassify(String.valueOf(type), sort, rank, update, isNew).b(new HttpResultFunc()), callback);
    }

    public Subscription getClassifyLabels(RequestCallback<ClassifyLabelData> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getClassifyLabels(String.valueOf(type)).b(new HttpResultFunc()), callback);
    }

    public Subscription getUpdate(String version, RequestCallback<UpdateData> callback) {
        return subscribeWithCallback(service.getAppUpdate(version).b(new HttpResultFunc()), callback);
    }

    public Subscription getPictureWeekByType(int itype, RequestCallback<PictureWeekData> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        rx.b_2 observable = null;
        switch (itype) {
            case 1:
                observable = service.getSalesRank(String.valueOf(type));
                break;
            case 2:
                observable = service.getUrgeRank(String.valueOf(type));

                break;
            case 3:
                observable = service.getRewardRank(String.valueOf(type));
                break;

            case 4:
                observable = service.getLatestHotRank(String.valueOf(type));
                break;
        }
        return subscribeWithCallback(observable.b(new HttpResultFunc()), callback);
    }

    private Subscription loadPictureWeek(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getRecommend(String.valueOf(type), String.valueOf(0))
                .b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<PictureWeekData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listCallback != null)
                            listCallback.onFailed(null, e.getMessage());
                    }

                    @Override
                    public void onNext(PictureWeekData homeData) {
                        if (homeData == null || homeData.getList() == null) {
                            if (listCallback != null)
                                listCallback.onFailed(null, "数据为空");
                        } else {
                            if (listCallback != null) {
                                homeData.itype = 2;
                                listCallback.onLoaded(homeData, homeData.getList().size() > 0);
                            }
                        }
                    }
                });
    }

    public Subscription getPictureWeekList(RequestCallback<PictureWeekData> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getRecommend(String.valueOf(type), "1").b(new HttpResultFunc()), callback);
    }

    public Subscription getPictureHot(RequestCallback<PictureHotData> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getHot(String.valueOf(type), "1").b(new HttpResultFunc()), callback);
    }

    public Subscription getPictureMoods(RequestCallback<PictureMoods> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getPopularity(String.valueOf(type), "1").b(new HttpResultFunc()), callback);
    }

    public Subscription getPictureUpdate(RequestCallback<PictureUpdate> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getUpdates(String.valueOf(type), "1").b(new HttpResultFunc()), callback);
    }

    private Subscription loadPictureUpdate(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getUpdates(String.valueOf(type), "0")
                .b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<PictureUpdate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listCallback != null)
                            listCallback.onFailed(null, e.getMessage());
                    }

                    @Override
                    public void onNext(PictureUpdate homeData) {
                        if (homeData == null || homeData.getList() == null) {
                            if (listCallback != null)
                                listCallback.onFailed(null, "数据为空");
                        } else {
                            if (listCallback != null) {
                                homeData.itype = 7;
                                listCallback.onLoaded(homeData, homeData.getList().size() > 0);
                            }
                        }
                    }
                });
    }

    private Subscription loadActive(final HomeDataCallback listCallback) {
        return service.getActives()
                .b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<ActiveData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listCallback != null)
                            listCallback.onFailed(null, e.getMessage());
                    }

                    @Override
                    public void onNext(ActiveData homeData) {
                        if (homeData == null || homeData.getList() == null) {
                            if (listCallback != null)
                                listCallback.onFailed(null, "数据为空");
                        } else {
                            if (listCallback != null) {
                                listCallback.onLoaded(homeData, false);
                            }
                        }
                    }
                });
    }

    private Subscription loadTodayFive(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getTodayFive(String.valueOf(type)).b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<PictureTodayFive>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listCallback != null)
                            listCallback.onFailed(null, e.getMessage());
                    }

                    @Override
                    public void onNext(PictureTodayFive homeData) {
                        if (homeData == null || homeData.getList() == null) {
                            if (listCallback != null)
                                listCallback.onFailed(null, "数据为空");
                        } else {
                            if (listCallback != null) {
                                homeData.itype = 8;
                                listCallback.onLoaded(homeData, homeData.getList().size() > 0);
                            }
                        }
                    }
                });
    }

    private Subscription loadPictureMoods(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getPopularity(String.valueOf(type), "0")
                .b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<PictureMoods>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listCallback != null)
                            listCallback.onFailed(null, "数据为空");
                    }

                    @Override
                    public void onNext(PictureMoods homeData) {
                        if (homeData == null || homeData.getList() == null) {
                            if (listCallback != null)
                                listCallback.onFailed(null, "数据为空");
                        } else {
                            if (listCallback != null) {
                                homeData.itype = 6;
                                listCallback.onLoaded(homeData, homeData.getList().size() > 0);
                            }
                        }
                    }
                });
    }

    private Subscription loadBanner(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getBanner(String.valueOf(type))
                .b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<BannerData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listCallback != null)
                            listCallback.onFailed(null, e.getMessage());
                    }

                    @Override
                    public void onNext(BannerData banner) {
                        if (listCallback != null) {
                            if (banner == null) {
                                listCallback.onFailed(null, "数据为空");
                            } else {
                                banner.itype = 1;
                                listCallback.onLoaded(banner, banner.getList().size() > 0);
                            }
                        }
                    }
                });
    }

    private Subscription loadPictureHot(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getHot(String.valueOf(type), "0")
                .b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<PictureHotData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listCallback != null)
                            listCallback.onFailed(null, e.getMessage());
                    }

                    @Override
                    public void onNext(PictureHotData homeData) {
                        if (homeData == null || homeData.getList() == null) {
                            if (listCallback != null)
                                listCallback.onFailed(null, "数据为空");
                        } else {
                            if (listCallback != null) {
                                homeData.itype = 4;
                                listCallback.onLoaded(homeData, homeData.getList().size() > 0);
                            }
                        }
                    }
                });
    }

    public Subscription getConsumeRecords(int page, int size, String end_time, RequestCallback<ConsumeRecordData> callback) {
        return subscribeWithCallback(service.getConsumeRecords(String.valueOf(page), String.valueOf(size), end_time).b(new HttpResultFunc()), callback);
    }

    public Subscription getConsumeRecordsByType(int page, int size, String type, RequestCallback<ConsumeRecordData> callback) {
        return subscribeWithCallback(service.getConsumeRecordsByType(String.valueOf(page), String.valueOf(size), type).b(new HttpResultFunc()), callback);
    }

    public Subscription loadAllPhotos(final String vollid, final RequestCallback<PictureDetailData> callback) {
        return service.getAllPhotos(vollid).b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<PictureDetailData>() {
                    @Override
                    public void onCompleted() {
                        notifyComplete(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyError(e.getMessage(), callback);
                    }

                    @Override
                    public void onNext(PictureDetailData pictureDetailData) {
                        String response = new com.google.gson.Gson().toJson(pictureDetailData);
                        LogUtils.log("getAllPhotos", "response:" + response);
                        DatabaseDao.saveChapterDetail(pictureDetailData.getInfo().getVal(), pictureDetailData.getInfo().getNumbers(), response);
                        if (callback != null) {
                            callback.onSuccess(pictureDetailData);
                        }
                    }
                });
    }

    public Subscription getNovelDetail(String id, RequestCallback<NovelDetailData> callback) {
        return subscribeWithCallback(service.getNovelDetail(id).b(new HttpResultFunc()), callback);
    }

    public Subscription getOrderInfo(String u, String v, RequestCallback<OrderInfo> callback) {
        return subscribeWithCallback(service.getOrderInfo(u, v).b(new HttpResultFunc()), callback);
    }

    public Subscription getOrder(String u, String v, String type, RequestCallback<OrderData> callback) {
        return subscribeWithCallback(service.getOrder(u, v, type).b(new HttpResultFunc()), callback);
    }

    public Subscription sendBaseRequest(String v, String u, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.sendBaseRequest(v, u).b(new HttpResultFunc()), callback);
    }

    public Subscription getIncludedPriceA(RequestCallback<IncludedPriceData> callback) {
        return subscribeWithCallback(service.getIncludedPriceA("").b(new HttpResultFunc()), callback);
    }

    public Subscription getIncludedPriceB(RequestCallback<IncludedPriceData> callback) {
        return subscribeWithCallback(service.getIncludedPriceB("").b(new HttpResultFunc()), callback);
    }

    public Subscription getIncludedPriceC(RequestCallback<IncludedPriceData> callback) {
        return subscribeWithCallback(service.getIncludedPriceC("").b(new HttpResultFunc()), callback);
    }

    public Subscription getIncludedPriceD(RequestCallback<IncludedPriceData> callback) {
        return subscribeWithCallback(service.getIncludedPriceD("").b(new HttpResultFunc()), callback);
    }

    public Subscription getAppVersion(String version, RequestCallback<AppVersionData> callback) {
        return subscribeWithCallback(service.getAppVersion(version).b(new HttpResultFunc()), callback);
    }

    public Subscription getOpeningAd(RequestCallback<OpeningAdData> callback) {
        return subscribeWithCallback(service.getOpeningAd("").b(new HttpResultFunc()), callback);
    }

    public Subscription sendBaseRequestWithParams(String vollid, String articleid, String u, String v, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.sendBaseRequestWithParams(vollid, articleid, v, u).b(new HttpResultFunc()), callback);
    }

    public Subscription getDanmu(String vollid, String articleid, RequestCallback<DanmuData> callback) {
        return subscribeWithCallback(service.getDanmu(vollid, articleid).b(new HttpResultFunc()), callback);
    }

    public Subscription getMoods(String moodsid, RequestCallback<MoodsData> callback) {
        return subscribeWithCallback(service.getMoods(moodsid).b(new HttpResultFunc()), callback);
    }

    public Subscription postAction(String collid, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postAction(collid).b(new HttpResultFunc()), callback);
    }

    public Subscription getOrderInfoByPair(String commdoid, String u, RequestCallback<OrderInfo> callback) {
        return subscribeWithCallback(service.getOrderInfoByPair(commdoid, u).b(new HttpResultFunc()), callback);
    }

    public Subscription getOrderInfoAlt(String u, String v, RequestCallback<OrderInfo> callback) {
        return subscribeWithCallback(service.getOrderInfoAlt(u, v).b(new HttpResultFunc()), callback);
    }

    public Subscription postActionTwo(String collid, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postActionTwo(collid).b(new HttpResultFunc()), callback);
    }

    public Subscription postActionThree(String collid, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postActionThree(collid).b(new HttpResultFunc()), callback);
    }

    public Subscription getCollected(String pageidx, RequestCallback<CollectedData> callback) {
        return subscribeWithCallback(service.getCollected(pageidx).b(new HttpResultFunc()), callback);
    }

    public Subscription getSearchHotKeys(RequestCallback<SearchHotKey> callback) {
        return subscribeWithCallback(service.getSearchHotKeys().b(new HttpResultFunc()), callback);
    }

    public Subscription getOrderData(String u, String sign, RequestCallback<OrderData> callback) {
        return subscribeWithCallback(service.getOrderData(u, sign).b(new HttpResultFunc()), callback);
    }

    public Subscription postActionWithPair(String u, String v, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postActionWithPair(u, v).b(new HttpResultFunc()), callback);
    }

    public Subscription getSection(String id, RequestCallback<SectionData> callback) {
        return subscribeWithCallback(service.getSection(id).b(new HttpResultFunc()), callback);
    }

    public Subscription getNovelChapters(final String bookId, final RequestCallback<NovelChaptersData> callback) {
        return service.getNovelChapters(bookId).b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<NovelChaptersData>() {
                    @Override
                    public void onCompleted() {
                        notifyComplete(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyError(e.getMessage(), callback);
                    }

                    @Override
                    public void onNext(final NovelChaptersData data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < data.getList().size(); i++) {
                            PictureChapterItem chapterItem = data.getList().get(i);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", chapterItem.getId());
                                jsonObject.put("passagetitle", chapterItem.getPassagetitle());
                                jsonObject.put("vipe", chapterItem.getVipe());
                                jsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        DatabaseDao.saveChapterDetailByBook(bookId, jsonArray.toString());
                    }
                });
    }

    public Subscription getGuessLove(String bookid, RequestCallback<GuessLoveData> callback) {
        return subscribeWithCallback(service.getGuessLove(bookid).b(new HttpResultFunc()), callback);
    }

    public Subscription getGifts(String bookid, RequestCallback<GiftData> callback) {
        return subscribeWithCallback(service.getGifts(bookid).b(new HttpResultFunc()), callback);
    }

    public Subscription getCollections(final RequestCallback<List> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getCollections(String.valueOf(type)).b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<CollectionData>() {
                    @Override
                    public void onCompleted() {
                        notifyComplete(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyError(e.getMessage(), callback);
                    }

                    @Override
                    public void onNext(CollectionData data) {
                        if (callback != null) {
                            callback.onSuccess(data.getList());
                        }
                    }
                });
    }

    public Subscription subscribeWithCallback(rx.b_2 observable, final RequestCallback callback) {
        return observable.b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<Object>() {
                    @Override
                    public void onCompleted() {
                        notifyComplete(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logError("异常：" + e.getMessage());
                        notifyError(e.getMessage(), callback);
                    }

                    @Override
                    public void onNext(Object t) {
                        if (callback != null) {
                            callback.onSuccess(t);
                        }
                    }
                });
    }

    public Subscription getOrderDataByParams(String u, String sign, String itype, RequestCallback<OrderData> callback) {
        return subscribeWithCallback(service.getOrderDataByParams(u, sign, itype).b(new HttpResultFunc()), callback);
    }

    public Subscription getOrderDataPair(String u, String sign, RequestCallback<OrderData> callback) {
        return subscribeWithCallback(service.getOrderDataPair(u, sign).b(new HttpResultFunc()), callback);
    }

    public Subscription getOrderDataTriple(String u, String sign, String itype, RequestCallback<OrderData> callback) {
        return subscribeWithCallback(service.getOrderDataTriple(u, sign, itype).b(new HttpResultFunc()), callback);
    }

    public Subscription getHistory(final RequestCallback<List> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getHistory(String.valueOf(type)).b(new HttpResultFunc()).b(rx.e.d.b()).c(rx.e.d.b()).a(AndroidSchedulers.mainThread())
                .b(new h<HistoryData>() {
                    @Override
                    public void onCompleted() {
                        notifyComplete(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyError(e.getMessage(), callback);
                    }

                    @Override
                    public void onNext(HistoryData data) {
                        if (callback != null) {
                            callback.onSuccess(data.getList());
                        }
                    }
                });
    }

    /**
     * 通知异常，"-1:" 开头的信息为服务端返回的错误
     */
    private void notifyError(String errorMsg, RequestCallback callback) {
        if (callback != null) {
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.startsWith("-1")) {
                String[] split = errorMsg.split(":");
                if (split.length >= 2) {
                    callback.onError("-1", split[1]);
                } else {
                    callback.onError("0", "");
                }
            } else {
                callback.onError("0", errorMsg);
            }
        }
    }

    /**
     * 通知完成
     */
    private void notifyComplete(RequestCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    public Subscription getFans(String u, String sign, RequestCallback<FansData> callback) {
        return subscribeWithCallback(service.getFans(u, sign).b(new HttpResultFunc()), callback);
    }

    public Subscription login(String u, String v, RequestCallback<LoginData> callback) {
        return subscribeWithCallback(service.login(u, v).b(new HttpResultFunc()), callback);
    }

    public Subscription getBaseInfo(RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.logout("").b(new HttpResultFunc()), callback);
    }

    public Subscription getBuyedWorks(String u, String sign, RequestCallback<BuyedWorksBean> callback) {
        return subscribeWithCallback(service.getBuyedWorks(u, sign).b(new HttpResultFunc()), callback);
    }

    public Subscription getBuyedWorksPage(String u, String sign, RequestCallback<BuyedWorksBean> callback) {
        return subscribeWithCallback(service.getBuyedWorksPage(u, sign).b(new HttpResultFunc()), callback);
    }

    public Subscription register(String invite_code, String u, String v, String sign, RequestCallback<LoginData> callback) {
        return subscribeWithCallback(service.register(invite_code, u, v, sign).b(new HttpResultFunc()), callback);
    }

    public Subscription getSignRecords(RequestCallback<SignRecordData> callback) {
        return subscribeWithCallback(service.getSignRecords("").b(new HttpResultFunc()), callback);
    }

    public Subscription getLoginInfo(RequestCallback<LoginData> callback) {
        return subscribeWithCallback(service.getLoginInfo("").b(new HttpResultFunc()), callback);
    }

    public Subscription getVipPrice(RequestCallback<VipPriceData> callback) {
        return subscribeWithCallback(service.getVipPrice("").b(new HttpResultFunc()), callback);
    }

    public Subscription getCoinPrice(RequestCallback<CoinPriceData> callback) {
        return subscribeWithCallback(service.getCoinPrice("").b(new HttpResultFunc()), callback);
    }

    public Subscription getActiveDetail(final String id, final RequestCallback<ActiveDetailData> callback) {
        return subscribeWithCallback(service.getActiveDetail(id).b(new HttpResultFunc()), callback);
    }

    public Subscription postActionFour(String collid, String channel, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postActionFour(collid, channel).b(new HttpResultFunc()), callback);
    }

    public Subscription getVerifyCode(String phone_no, final RequestCallback<VerifyCodeData> callback) {
        return subscribeWithCallback(service.getVerifyCode(phone_no).b(new HttpResultFunc()), callback);
    }

    public Subscription postActionFive(String type, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postActionFive(type).b(new HttpResultFunc()), callback);
    }

    public Subscription postActionSix(String chargeKey, final RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postActionSix(chargeKey).b(new HttpResultFunc()), callback);
    }

    public Subscription postActionSeven(String cl, String sign, String chargeKey, final RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postActionSeven(cl, sign, chargeKey).b(new HttpResultFunc()), callback);
    }

    public Subscription loginWithParams(String u, String v, String mobile, String veriCode, final RequestCallback<LoginData> callback) {
        return subscribeWithCallback(service.loginWithParams(u, v, mobile, veriCode).b(new HttpResultFunc()), callback);
    }

    public Subscription getVerifyCodeAlt(String phone_no, final RequestCallback<VerifyCodeData> callback) {
        return subscribeWithCallback(service.getVerifyCodeAlt(phone_no).b(new HttpResultFunc()), callback);
    }

    public Subscription getSign(RequestCallback<SignData> callback) {
        return subscribeWithCallback(service.getSign("").b(new HttpResultFunc()), callback);
    }

    public Subscription postActionEight(String commodityid, final RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postActionEight(commodityid).b(new HttpResultFunc()), callback);
    }

    public Subscription uploadPicture(String base64, final RequestCallback<UploadPicBean> callback) {
        return subscribeWithCallback(service.uploadPicture(base64).b(new HttpResultFunc()), callback);
    }

    public Subscription postActionNine(String base64, final String type, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postActionNine(base64, type).b(new HttpResultFunc()), callback);
    }

    public Subscription postActionTen(String ciyuan_no, String likesign, String type, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.postActionTen(ciyuan_no, likesign, type).b(new HttpResultFunc()), callback);
    }

    public Subscription getComments(String articleid, int page, int size, RequestCallback<CommentsData> callback) {
        return subscribeWithCallback(service.getComments(articleid, String.valueOf(page), String.valueOf(size)).b(new HttpResultFunc()), callback);
    }

    public Subscription getCommentReplies(String commit_id, int page, int size, RequestCallback<CommentReplyData> callback) {
        return subscribeWithCallback(service.getCommentReplies(commit_id, String.valueOf(page), String.valueOf(size)).b(new HttpResultFunc()), callback);
    }

    public Subscription getMessages(String u, String sign, RequestCallback<MessageBean> callback) {
        return subscribeWithCallback(service.getMessages(u, sign).b(new HttpResultFunc()), callback);
    }

    public Subscription getDailyTasks(RequestCallback<DailyTaskData> callback) {
        return subscribeWithCallback(service.getDailyTasks("").b(new HttpResultFunc()), callback);
    }

    public Subscription finishDailyTask(String id, RequestCallback<FinishDailyTaskData> callback) {
        return subscribeWithCallback(service.finishDailyTask(id).b(new HttpResultFunc()), callback);
    }
}
