/*
 * Builds one shared client that sends every backend request as an RxJava observable and hands
 * results to callbacks on the Android main thread. Most public methods call one service endpoint
 * and unwrap the HttpResult envelope with HttpResultFunc. They then pass the value through
 * subscribeWithCallback, which turns success, failure and completion into RequestCallback calls;
 * notifyError splits the "-1:" prefix that HttpResultFunc puts on server failures. The home screen
 * comes from buildHomeRequests, which starts several independent loaders; each tags its payload
 * with an itype and reports to a HomeDataCallback. A few methods subscribe by hand so they can
 * cache the response through DatabaseDao or pass on only the inner list. Many requests read the
 * picture-or-novel type from PreferenceHelper when they are built, so they follow that setting
 * whenever it changes.
 */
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
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Instances come only from SingletonHolder, so all callers share the one OkHttp client, cookie
 * interceptor and Retrofit service built in the constructor.
 */
public class ApiClient {

    /**
     * Retrofit proxy for ApiService, assigned once in the constructor and used by every request
     * method; each wrapper must pass arguments in the order the endpoint expects.
     */
    private ApiService service;

    private ApiClient() {
        // Only the connect timeout is set here (30 seconds), so read and write timeouts keep
        // OkHttp's defaults.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        // Adding the interceptor before build() makes it run on every call this client sends; no
        // request method attaches cookies itself.
        okHttpClientBuilder.addInterceptor(new CookieInterceptor());
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        // The base URL can be overridden through the ciyuan.api.base system property, and Retrofit
        // requires it to end in a slash. Gson turns response bodies into the HttpResult beans, and
        // the RxJava adapter lets ApiService methods return Observables that the wrappers below
        // map and subscribe to.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("ciyuan.api.base", "http://api2.app.example/")).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(okHttpClient).build();

        // Creating the proxy inside the constructor means service is set before getInstance can
        // hand the object to anyone.
        service = retrofit.create(ApiService.class);
    }

    /**
     * The first call triggers SingletonHolder's class initialisation, which runs the private
     * constructor exactly once; later calls return the same object.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises this nested class lazily and only once, so the client is
     * built on first use without explicit locking, because class initialisation is serialised by
     * the runtime.
     */
    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }

    /**
     * 解包返回结果，失败时抛出以 "-1:" 开头的异常信息
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            // A false success flag turns the envelope into an error. Throwing here makes RxJava
            // skip onNext and deliver onError, and notifyError later splits the message at its
            // first colon.
            if (!httpResult.success) {
                // A message containing the re-login phrase first broadcasts the relogin action
                // through the application context, so a registered receiver can start a new login.
                // The caller then gets an error with a fixed session-timeout text in place of the
                // server message.
                if (httpResult.msg.contains("重新登录")) {
                    MyApplication.getInstance().sendBroadcast(new Intent("com.tv.ciyuan.relogin.action"));
                    throw new RuntimeException("-1:会话超时，正在重新登录");
                }
                // Example: a server msg of "out of stock" becomes "-1:out of stock", which
                // notifyError reports as code "-1" with text "out of stock".
                throw new RuntimeException("-1:" + httpResult.msg);
            }
            // On success only the data payload goes downstream. It can be null if the server sent
            // none, which is why the home loaders check for null before using it.
            return httpResult.data;
        }
    }

    /**
     * 请求首页数据
     */
    public List<Subscription> buildHomeRequests(final HomeDataCallback listCallback) {
        // Each loader subscribes as soon as it is called, so all home requests run at once and
        // report to listCallback in whatever order they finish. The returned list lets the caller
        // cancel them together.
        List<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(loadBanner(listCallback));
        subscriptions.add(loadPictureWeek(listCallback));
        subscriptions.add(loadPictureHot(listCallback));
        subscriptions.add(loadPictureMoods(listCallback));
        subscriptions.add(loadPictureUpdate(listCallback));
        subscriptions.add(loadTodayFive(listCallback));
        // The active section is requested only when the saved type equals ClassX.PICTURE, so in
        // the other mode the callback receives one result fewer.
        if (PreferenceHelper.getInstance().getPictureOrNovel() == ClassX.PICTURE.getType()) {
            subscriptions.add(loadActive(listCallback));
        }
        return subscriptions;
    }

    public Subscription getDetail(String id, RequestCallback<DetailData> callback) {
        // HttpResultFunc is used as a raw type, so the unwrapped value reaches the callback
        // without a compile-time check; the callback's type parameter must match what the endpoint
        // really returns, here and in the wrappers below.
        return subscribeWithCallback(service.getDetail(id).map(new HttpResultFunc()), callback);
    }

    /**
     * The int search type is sent as its decimal string, so 2 becomes "2"; content is forwarded
     * unchanged.
     */
    public Subscription search(int type, String content, RequestCallback<SearchData> callback) {
        return subscribeWithCallback(service.search(String.valueOf(type), content).map(new HttpResultFunc()), callback);
    }

    public Subscription getClassify(String sort, String rank, String update, String isNew, RequestCallback<ClassifyData> callback) {
        // The picture-or-novel type is read each time the request is built rather than cached, so
        // the classification follows the current setting.
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getClassify(String.valueOf(type), sort, rank, update, isNew).map(new HttpResultFunc()), callback);
    }

    public Subscription getClassifyLabels(RequestCallback<ClassifyLabelData> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        // Labels are scoped to the same picture-or-novel type as the classification results, read
        // at call time.
        return subscribeWithCallback(service.getClassifyLabels(String.valueOf(type)).map(new HttpResultFunc()), callback);
    }

    public Subscription getUpdate(String updateDate, RequestCallback<UpdateData> callback) {
        return subscribeWithCallback(service.getAppUpdate(updateDate).map(new HttpResultFunc()), callback);
    }

    /**
     * rankType picks one of four ranking endpoints: 1 sales, 2 urge, 3 reward, 4 latest-hot. Each
     * is given the current picture-or-novel type as a string.
     */
    public Subscription getRank(int rankType, RequestCallback<PictureWeekData> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        rx.Observable observable = null;
        switch (rankType) {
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
        // Whichever endpoint the switch picked, its result is unwrapped the same way and delivered
        // to one callback, so all four must yield data that fits PictureWeekData.
        return subscribeWithCallback(observable.map(new HttpResultFunc()), callback);
    }

    /**
     * Home-screen form of the recommend request: it passes "0" as the second argument where
     * getPictureWeekList passes "1", and reports to the HomeDataCallback instead of a
     * RequestCallback.
     */
    private Subscription loadPictureWeek(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getRecommend(String.valueOf(type), String.valueOf(0))
                .map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PictureWeekData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are reported with a null item. They do not go through
                        // notifyError, so HttpResultFunc messages arrive with their "-1:" prefix
                        // still attached.
                        if (listCallback != null)
                            listCallback.onFailed(null, e.getMessage());
                    }

                    @Override
                    public void onNext(PictureWeekData homeData) {
                        // A null payload or a null list counts as failure. An empty list does not:
                        // it is still passed to onLoaded, only with the flag false.
                        if (homeData == null || homeData.getList() == null) {
                            if (listCallback != null)
                                listCallback.onFailed(null, "数据为空");
                        } else {
                            if (listCallback != null) {
                                // itype 2 lets the callback tell this home section apart from the
                                // others, which use 1, 4, 6, 7 and 8. The second onLoaded argument
                                // is true only for a non-empty list: 3 items give true, 0 give
                                // false.
                                homeData.itype = 2;
                                listCallback.onLoaded(homeData, homeData.getList().size() > 0);
                            }
                        }
                    }
                });
    }

    /**
     * Full recommend list: the same endpoint as loadPictureWeek, called with "1" and delivered
     * through subscribeWithCallback.
     */
    public Subscription getPictureWeekList(RequestCallback<PictureWeekData> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getRecommend(String.valueOf(type), "1").map(new HttpResultFunc()), callback);
    }

    /**
     * Full hot list: the getHot endpoint with "1", whereas the home loader loadPictureHot passes
     * "0".
     */
    public Subscription getPictureHot(RequestCallback<PictureHotData> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getHot(String.valueOf(type), "1").map(new HttpResultFunc()), callback);
    }

    /**
     * Full popularity list: the getPopularity endpoint with "1"; loadPictureMoods uses "0" for the
     * home section.
     */
    public Subscription getPictureMoods(RequestCallback<PictureMoods> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getPopularity(String.valueOf(type), "1").map(new HttpResultFunc()), callback);
    }

    /**
     * Full update list: the getUpdates endpoint with "1"; loadPictureUpdate uses "0" for the home
     * section.
     */
    public Subscription getPictureUpdate(RequestCallback<PictureUpdate> callback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return subscribeWithCallback(service.getUpdates(String.valueOf(type), "1").map(new HttpResultFunc()), callback);
    }

    /**
     * Home update section: the same endpoint as getPictureUpdate with "0", tagged itype 7 before
     * reaching the callback.
     */
    private Subscription loadPictureUpdate(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getUpdates(String.valueOf(type), "0")
                .map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PictureUpdate>() {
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

    /**
     * Unlike the other loaders, this one sends no type argument, sets no itype and always passes
     * false as the second onLoaded argument, even when the list has items.
     */
    private Subscription loadActive(final HomeDataCallback listCallback) {
        return service.getActives()
                .map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActiveData>() {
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

    /**
     * Top-five request for the home screen; it takes only the type, with no "0"/"1" argument, and
     * tags its payload itype 8.
     */
    private Subscription loadTodayFive(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getTopFive(String.valueOf(type)).map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PictureTodayFive>() {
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

    /**
     * Home popularity section: getPopularity with "0", tagged itype 6.
     */
    private Subscription loadPictureMoods(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getPopularity(String.valueOf(type), "0")
                .map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PictureMoods>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listCallback != null)
                            listCallback.onFailed(null, e.getMessage());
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

    /**
     * Banner section, tagged itype 1. Unlike the other loaders it checks listCallback before the
     * null checks; with no callback the outcome is the same, since nothing is reported either way.
     */
    private Subscription loadBanner(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getBanners(String.valueOf(type))
                .map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerData>() {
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
                            if (banner == null || banner.getList() == null) {
                                listCallback.onFailed(null, "数据为空");
                            } else {
                                banner.itype = 1;
                                listCallback.onLoaded(banner, banner.getList().size() > 0);
                            }
                        }
                    }
                });
    }

    /**
     * Home hot section: getHot with "0", tagged itype 4.
     */
    private Subscription loadPictureHot(final HomeDataCallback listCallback) {
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getHot(String.valueOf(type), "0")
                .map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PictureHotData>() {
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

    public Subscription getConsumeRecords(int page, int size, String month, RequestCallback<ConsumeRecordData> callback) {
        // Page and size are sent as decimal strings, for example page 1 with size 20 becomes "1"
        // and "20"; month is passed through unchanged.
        return subscribeWithCallback(service.getConsumeRecords(String.valueOf(page), String.valueOf(size), month).map(new HttpResultFunc()), callback);
    }

    public Subscription getRechargeRecords(int page, int size, String month, RequestCallback<ConsumeRecordData> callback) {
        // Same argument handling as getConsumeRecords and the same ConsumeRecordData bean, but a
        // different endpoint.
        return subscribeWithCallback(service.getRechargeRecords(String.valueOf(page), String.valueOf(size), month).map(new HttpResultFunc()), callback);
    }

    public Subscription loadAllPhotos(final String vollid, final RequestCallback<PictureDetailData> callback) {
        // Subscribed by hand so the unwrapped detail can be cached before the callback sees it.
        // Errors go through notifyError as elsewhere, but without subscribeWithCallback's error
        // log.
        return service.getSelection(vollid).map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PictureDetailData>() {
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
                        // The parsed bean is serialised again with a new Gson, so the cached JSON
                        // holds the bean's fields rather than the raw response body.
                        String response = new com.google.gson.Gson().toJson(pictureDetailData);
                        LogUtils.debug("getAllPhotos", "response:" + response);
                        // The cache is keyed by the info's val and numbers. The save runs before
                        // onSuccess, so a callback that reads DatabaseDao finds this chapter
                        // already stored; it runs on the main thread because observeOn has already
                        // switched delivery there.
                        DatabaseDao.saveChapterDetail(pictureDetailData.getInfo().getVal(), pictureDetailData.getInfo().getNumbers(), response);
                        if (callback != null) {
                            callback.onSuccess(pictureDetailData);
                        }
                    }
                });
    }

    public Subscription getNovelDetail(String id, RequestCallback<NovelDetailData> callback) {
        // Sends the id to the service's getChapter endpoint and delivers the result as
        // NovelDetailData.
        return subscribeWithCallback(service.getChapter(id).map(new HttpResultFunc()), callback);
    }

    public Subscription getOrderInfo(String orderNo, String type, RequestCallback<OrderInfo> callback) {
        return subscribeWithCallback(service.getOrderInfo(orderNo, type).map(new HttpResultFunc()), callback);
    }

    public Subscription giftOrder(String code, String val, String count, RequestCallback<OrderData> callback) {
        // code, val and count are forwarded in this order, and the resulting OrderData reaches the
        // callback.
        return subscribeWithCallback(service.giftOrder(code, val, count).map(new HttpResultFunc()), callback);
    }

    public Subscription increasePopularity(String type, String val, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.increasePopularity(type, val).map(new HttpResultFunc()), callback);
    }

    public Subscription getIncludedPrices(RequestCallback<IncludedPriceData> callback) {
        // This price lookup, like the other argument-free calls below, sends an empty string as
        // its only parameter.
        return subscribeWithCallback(service.getIncludedPrices("").map(new HttpResultFunc()), callback);
    }

    public Subscription getUrgePrices(RequestCallback<IncludedPriceData> callback) {
        return subscribeWithCallback(service.getUrgePrices("").map(new HttpResultFunc()), callback);
    }

    public Subscription getMopedPrices(RequestCallback<IncludedPriceData> callback) {
        return subscribeWithCallback(service.getMopedPrices("").map(new HttpResultFunc()), callback);
    }

    public Subscription getGiftPrices(RequestCallback<IncludedPriceData> callback) {
        return subscribeWithCallback(service.getGiftPrices("").map(new HttpResultFunc()), callback);
    }

    public Subscription getAppVersion(String version, RequestCallback<AppVersionData> callback) {
        // The current version string is sent as given; the reply describes the version the server
        // offers.
        return subscribeWithCallback(service.getLatestVersion(version).map(new HttpResultFunc()), callback);
    }

    public Subscription getOpeningAd(RequestCallback<OpeningAdData> callback) {
        return subscribeWithCallback(service.getOpeningAd("").map(new HttpResultFunc()), callback);
    }

    public Subscription postSpitslot(String content, String color, String val, String authornumber, RequestCallback<BaseJson> callback) {
        // content, color, val and authornumber are forwarded in this order.
        return subscribeWithCallback(service.postSpitslot(content, color, val, authornumber).map(new HttpResultFunc()), callback);
    }

    public Subscription getDanmu(String val, String authornumber, RequestCallback<DanmuData> callback) {
        // Fetches through the service's getBarrage endpoint with the same val and authornumber
        // pair that postSpitslot sends.
        return subscribeWithCallback(service.getBarrage(val, authornumber).map(new HttpResultFunc()), callback);
    }

    public Subscription getMoods(String moodsid, RequestCallback<MoodsData> callback) {
        return subscribeWithCallback(service.getMoods(moodsid).map(new HttpResultFunc()), callback);
    }

    public Subscription notifyPayment(String orderNo, RequestCallback<BaseJson> callback) {
        // Sends only the order number; the server's reply is unwrapped to a BaseJson.
        return subscribeWithCallback(service.notifyPayment(orderNo).map(new HttpResultFunc()), callback);
    }

    public Subscription vipOrder(String code, String type, RequestCallback<OrderInfo> callback) {
        // VIP and coin orders take the same code and type pair and both return OrderInfo, but use
        // separate endpoints.
        return subscribeWithCallback(service.vipOrder(code, type).map(new HttpResultFunc()), callback);
    }

    public Subscription coinOrder(String code, String type, RequestCallback<OrderInfo> callback) {
        return subscribeWithCallback(service.coinOrder(code, type).map(new HttpResultFunc()), callback);
    }

    public Subscription likeComment(String indexed, RequestCallback<BaseJson> callback) {
        // likeComment takes the comment's indexed value, while likeBackComment below takes a reply
        // id.
        return subscribeWithCallback(service.likeComment(indexed).map(new HttpResultFunc()), callback);
    }

    public Subscription likeBackComment(String id, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.likeBackComment(id).map(new HttpResultFunc()), callback);
    }

    public Subscription getCollected(String pageidx, RequestCallback<CollectedData> callback) {
        // pageidx is already a string here and is passed through without conversion.
        return subscribeWithCallback(service.getCollected(pageidx).map(new HttpResultFunc()), callback);
    }

    public Subscription getSearchHotKeys(RequestCallback<SearchHotKey> callback) {
        return subscribeWithCallback(service.getHotKeywords().map(new HttpResultFunc()), callback);
    }

    public Subscription subscribe(String val, String indexs, RequestCallback<OrderData> callback) {
        // Not an Rx subscription: this sends val and indexs to the service's subscribe endpoint
        // and returns OrderData.
        return subscribeWithCallback(service.subscribe(val, indexs).map(new HttpResultFunc()), callback);
    }

    public Subscription submitFeedback(String contact, String content, RequestCallback<BaseJson> callback) {
        return subscribeWithCallback(service.submitFeedback(contact, content).map(new HttpResultFunc()), callback);
    }

    public Subscription getSection(String id, RequestCallback<SectionData> callback) {
        // Uses the service's getSelections endpoint, which is separate from the getSelection call
        // in loadAllPhotos.
        return subscribeWithCallback(service.getSelections(id).map(new HttpResultFunc()), callback);
    }

    public Subscription getNovelChapters(final String bookId, final RequestCallback<NovelChaptersData> callback) {
        // Subscribed by hand so the chapter list can be saved per book before the callback runs.
        // bookId is final because the anonymous subscriber captures it as the cache key.
        return service.getChapters(bookId).map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NovelChaptersData>() {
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
                        // Only id, passagetitle and vipe are kept for each chapter in the cached
                        // array.
                        JSONArray jsonArray = new JSONArray();
                        // Walking from size-1 down to 0 reverses the list: items [A, B, C] are
                        // stored as [C, B, A].
                        for (int i = data.getList().size() - 1; i >= 0; i--) { // oldest first, as the reader counts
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
                        // The save happens before onSuccess, so code reacting to the callback
                        // already sees this book's chapters in the cache.
                        DatabaseDao.saveChapterDetailByBook(bookId, jsonArray.toString());
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }

    public Subscription getGuessLove(String bookid, RequestCallback<GuessLoveData> callback) {
        // Sends the book id to the service's getRelated endpoint and delivers GuessLoveData.
        return subscribeWithCallback(service.getRelated(bookid).map(new HttpResultFunc()), callback);
    }

    public Subscription getGifts(String bookid, RequestCallback<GiftData> callback) {
        return subscribeWithCallback(service.getGifts(bookid).map(new HttpResultFunc()), callback);
    }

    public Subscription getCollections(final RequestCallback<List> callback) {
        // Favourites are filtered by the current picture-or-novel type. Only the inner list is
        // delivered, which is why the callback is typed on the raw List.
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getFavorites(String.valueOf(type)).map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionData>() {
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

    public Subscription subscribeWithCallback(rx.Observable observable, final RequestCallback callback) {
        // Shared tail for most requests: the network work runs on an IO scheduler, cancellation
        // also runs on IO, and results come back on the main thread so callbacks may touch views.
        // Raw types let one subscriber serve every response bean. A success gives onSuccess and
        // then onComplete; a failure gives only onError.
        return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        notifyComplete(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure is logged here before being turned into callback codes;
                        // the hand-written subscribers in this class skip this log.
                        LogUtils.error("异常：" + e.getMessage());
                        notifyError(e.getMessage(), callback);
                    }

                    @Override
                    public void onNext(Object t) {
                        // With a null callback the request still runs, but its result is dropped.
                        if (callback != null) {
                            callback.onSuccess(t);
                        }
                    }
                });
    }

    public Subscription urgeOrder(String code, String val, String count, RequestCallback<OrderData> callback) {
        // Urge and moped orders take code, val and count, while includedOrder below takes no
        // count.
        return subscribeWithCallback(service.urgeOrder(code, val, count).map(new HttpResultFunc()), callback);
    }

    public Subscription includedOrder(String code, String val, RequestCallback<OrderData> callback) {
        return subscribeWithCallback(service.includedOrder(code, val).map(new HttpResultFunc()), callback);
    }

    public Subscription mopedOrder(String code, String val, String count, RequestCallback<OrderData> callback) {
        return subscribeWithCallback(service.mopedOrder(code, val, count).map(new HttpResultFunc()), callback);
    }

    public Subscription getHistory(final RequestCallback<List> callback) {
        // Same pattern as getCollections: history filtered by the current type, with only the
        // inner list sent to the callback.
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        return service.getHistory(String.valueOf(type)).map(new HttpResultFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HistoryData>() {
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
            // Only messages that start with "-1" are treated as server errors. A null or empty
            // message falls to the else branch and is reported as code "0" with that same null or
            // empty text.
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.startsWith("-1")) {
                // A split limit of 2 keeps any later colons in the text: "-1:bad:input" gives code
                // "-1" with text "bad:input".
                String[] split = errorMsg.split(":", 2);
                if (split.length >= 2) {
                    callback.onError("-1", split[1]);
                } else {
                    // A "-1" prefix with no colon, such as "-10 timeout", gives code "0" and an
                    // empty message, so the text is dropped.
                    callback.onError("0", "");
                }
            } else {
                // Network, parsing and other non-server failures end up here with code "0" and the
                // exception's own message.
                callback.onError("0", errorMsg);
            }
        }
    }

    /**
     * 通知完成
     */
    private void notifyComplete(RequestCallback callback) {
        // Called only from onCompleted, and RxJava never calls that after onError, so a callback
        // gets onComplete only for requests that succeeded.
        if (callback != null) {
            callback.onComplete();
        }
    }

    public Subscription getFans(String val, String more, RequestCallback<FansData> callback) {
        // val and more are forwarded as given; the reply is unwrapped to FansData.
        return subscribeWithCallback(service.getFans(val, more).map(new HttpResultFunc()), callback);
    }

    public Subscription login(String telephone, String pwd, RequestCallback<LoginData> callback) {
        // Phone number and password are forwarded unchanged; the LoginData payload reaches the
        // callback once HttpResultFunc has checked the success flag.
        return subscribeWithCallback(service.login(telephone, pwd).map(new HttpResultFunc()), callback);
    }

    public Subscription logout(RequestCallback<BaseJson> callback) {
        // Sends an empty string as the only argument, like the other parameterless endpoints.
        return subscribeWithCallback(service.logout("").map(new HttpResultFunc()), callback);
    }

    public Subscription getBuyedWorks(String page, String size, RequestCallback<BuyedWorksBean> callback) {
        // page and size arrive here as strings and are passed through, unlike getConsumeRecords,
        // which converts ints.
        return subscribeWithCallback(service.getBoughtRecords(page, size).map(new HttpResultFunc()), callback);
    }

    public Subscription getIncludedRecords(String page, String size, RequestCallback<BuyedWorksBean> callback) {
        return subscribeWithCallback(service.getIncludedRecords(page, size).map(new HttpResultFunc()), callback);
    }

    public Subscription loginThirdParty(String uniq, String nickName, String userHeadPhoto, String type, RequestCallback<LoginData> callback) {
        // The third-party identifier, nickname, avatar and type are forwarded in this order and
        // yield the same LoginData as a normal login.
        return subscribeWithCallback(service.loginThirdParty(uniq, nickName, userHeadPhoto, type).map(new HttpResultFunc()), callback);
    }

    public Subscription getSignRecords(RequestCallback<SignRecordData> callback) {
        return subscribeWithCallback(service.getSignRecords("").map(new HttpResultFunc()), callback);
    }

    public Subscription getLoginInfo(RequestCallback<LoginData> callback) {
        // Uses the service's getProfile endpoint and delivers the result as LoginData.
        return subscribeWithCallback(service.getProfile("").map(new HttpResultFunc()), callback);
    }

    public Subscription getVipPrice(RequestCallback<VipPriceData> callback) {
        return subscribeWithCallback(service.getVipPrices("").map(new HttpResultFunc()), callback);
    }

    public Subscription getCoinPrice(RequestCallback<CoinPriceData> callback) {
        return subscribeWithCallback(service.getCoinPrices("").map(new HttpResultFunc()), callback);
    }

    public Subscription getActiveDetail(final String id, final RequestCallback<ActiveDetailData> callback) {
        // The id goes to the activity-detail endpoint; the result is ActiveDetailData.
        return subscribeWithCallback(service.getActiveDetail(id).map(new HttpResultFunc()), callback);
    }

    public Subscription addHistory(String val, String index, RequestCallback<BaseJson> callback) {
        // Records a history entry from val and index, both sent as given.
        return subscribeWithCallback(service.addHistory(val, index).map(new HttpResultFunc()), callback);
    }

    public Subscription getResetVerifyCode(String phone_no, final RequestCallback<VerifyCodeData> callback) {
        // The reset code and the register code below come from separate endpoints, though both
        // return VerifyCodeData.
        return subscribeWithCallback(service.getResetVerifyCode(phone_no).map(new HttpResultFunc()), callback);
    }

    public Subscription removeFavorites(String vals, RequestCallback<BaseJson> callback) {
        // vals is sent as a single string; any format for several items is up to the caller.
        return subscribeWithCallback(service.removeFavorites(vals).map(new HttpResultFunc()), callback);
    }

    public Subscription removeHistory(String vals, final RequestCallback<BaseJson> callback) {
        // As with removeFavorites, vals is forwarded as one string.
        return subscribeWithCallback(service.removeHistory(vals).map(new HttpResultFunc()), callback);
    }

    public Subscription resetPassword(String telephone, String verifycode, String pwd, final RequestCallback<BaseJson> callback) {
        // telephone, verifycode and pwd are forwarded in this order.
        return subscribeWithCallback(service.resetPassword(telephone, verifycode, pwd).map(new HttpResultFunc()), callback);
    }

    public Subscription register(String telephone, String verifycode, String nickname, String pwd, final RequestCallback<LoginData> callback) {
        // Registration takes the verify code obtained through getRegisterVerifyCode, and returns
        // LoginData like a login.
        return subscribeWithCallback(service.register(telephone, verifycode, nickname, pwd).map(new HttpResultFunc()), callback);
    }

    public Subscription getRegisterVerifyCode(String phone_no, final RequestCallback<VerifyCodeData> callback) {
        return subscribeWithCallback(service.getRegisterVerifyCode(phone_no).map(new HttpResultFunc()), callback);
    }

    public Subscription getSign(RequestCallback<SignData> callback) {
        // Calls the signIn endpoint with an empty argument and delivers SignData.
        return subscribeWithCallback(service.signIn("").map(new HttpResultFunc()), callback);
    }

    public Subscription addFavorite(String val, final RequestCallback<BaseJson> callback) {
        // Adds one favourite identified by val.
        return subscribeWithCallback(service.addFavorite(val).map(new HttpResultFunc()), callback);
    }

    public Subscription uploadPicture(String base64, final RequestCallback<UploadPicBean> callback) {
        // The image goes to the uploadAvatar endpoint as a base64 string; encoding it is left to
        // the caller.
        return subscribeWithCallback(service.uploadAvatar(base64).map(new HttpResultFunc()), callback);
    }

    public Subscription addComment(String content, final String val, RequestCallback<BaseJson> callback) {
        // The order is swapped here: the service receives val first and content second, the
        // reverse of this method's parameters.
        return subscribeWithCallback(service.addComment(val, content).map(new HttpResultFunc()), callback);
    }

    public Subscription addBackComment(String indexed, String content, String nickname, RequestCallback<BaseJson> callback) {
        // A reply is addressed by the parent comment's indexed value and carries the replier's
        // nickname.
        return subscribeWithCallback(service.addBackComment(indexed, content, nickname).map(new HttpResultFunc()), callback);
    }

    public Subscription getComments(String articleid, int page, int size, RequestCallback<CommentsData> callback) {
        // Page and size are converted to decimal strings; articleid is forwarded unchanged.
        return subscribeWithCallback(service.getComments(articleid, String.valueOf(page), String.valueOf(size)).map(new HttpResultFunc()), callback);
    }

    public Subscription getCommentReplies(String commit_id, int page, int size, RequestCallback<CommentReplyData> callback) {
        // Uses the service's getBackComments endpoint, with page and size converted to decimal
        // strings.
        return subscribeWithCallback(service.getBackComments(commit_id, String.valueOf(page), String.valueOf(size)).map(new HttpResultFunc()), callback);
    }

    public Subscription getMessages(String page, String size, RequestCallback<MessageBean> callback) {
        // page and size are already strings and are passed through unchanged.
        return subscribeWithCallback(service.getMessages(page, size).map(new HttpResultFunc()), callback);
    }

    public Subscription getDailyTasks(RequestCallback<DailyTaskData> callback) {
        // Sends an empty string, like the other parameterless calls.
        return subscribeWithCallback(service.getDailyTasks("").map(new HttpResultFunc()), callback);
    }

    public Subscription finishDailyTask(String id, RequestCallback<FinishDailyTaskData> callback) {
        // The task id is forwarded unchanged; the reply is unwrapped to FinishDailyTaskData.
        return subscribeWithCallback(service.finishDailyTask(id).map(new HttpResultFunc()), callback);
    }
}
