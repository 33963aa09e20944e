/*
 * Declares the app's HTTP endpoints as a Retrofit interface: Retrofit generates the
 * implementation, and each method maps to one relative path resolved against the client's base
 * URL. Every call returns an RxJava Observable of HttpResult wrapping a typed payload. Methods
 * marked FormUrlEncoded send their Field arguments as a POST form body, and the others send Query
 * arguments in the URL. All parameters, including page numbers and counts, are strings, so callers
 * format numbers themselves.
 */
package com.tv.ciyuan.api;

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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    /**
     * Retrofit rejects a form-encoded method that has no Field, so the emptyParam field gives this
     * and the other parameterless POST calls the one field they need.
     */
    @POST("api/pay/urgePrices")
    @FormUrlEncoded
    Observable<HttpResult<IncludedPriceData>> getUrgePrices(@Field("emptyParam") String emptyParam);


    /**
     * Shares the IncludedPriceData payload with the urge, gift and included price calls, so one
     * bean parses all four price lists.
     */
    @POST("api/pay/mopedPrices")
    @FormUrlEncoded
    Observable<HttpResult<IncludedPriceData>> getMopedPrices(@Field("emptyParam") String emptyParam);


    /**
     * Same request shape as the urge and moped price calls; only the path differs.
     */
    @POST("api/pay/giftPrices")
    @FormUrlEncoded
    Observable<HttpResult<IncludedPriceData>> getGiftPrices(@Field("emptyParam") String emptyParam);


    //表情
    @GET("api/details/moods")
    Observable<HttpResult<MoodsData>> getMoods(@Query("val") String val);

    /**
     * Reuses LoginData as the payload, so a profile refresh and a login are parsed by the same
     * bean.
     */
    @POST("api/me")
    @FormUrlEncoded
    Observable<HttpResult<LoginData>> getProfile(@Field("param") String param);

    /**
     * VIP and coin prices use their own payload classes, unlike the IncludedPriceData lists above.
     */
    @POST("api/pay/vipPrices")
    @FormUrlEncoded
    Observable<HttpResult<VipPriceData>> getVipPrices(@Field("emptyParam") String emptyParam);


    @POST("api/pay/coinPrices")
    @FormUrlEncoded
    Observable<HttpResult<CoinPriceData>> getCoinPrices(@Field("emptyParam") String emptyParam);

    /**
     * Posts the work identifier val in the body; addFavorite sends the same field name to a
     * bookrack path.
     */
    @POST("api/details/collected")
    @FormUrlEncoded
    Observable<HttpResult<CollectedData>> getCollected(@Field("val") String val);

    /**
     * Unlike the consume and recharge record calls, this sends no page, size or month, so no
     * paging is requested.
     */
    @POST("api/me/records/sign")
    @FormUrlEncoded
    Observable<HttpResult<SignRecordData>> getSignRecords(@Field("emptyParam") String emptyParam);

    /**
     * Retrofit leaves a null Query value out of the URL, so a null id sends the request with no id
     * at all.
     */
    @GET("api/index/activeNewDetail")
    Observable<HttpResult<ActiveDetailData>> getActiveDetail(@Query("id") String id);

    /**
     * os goes in the query string as given, so one method serves whatever platform value the
     * caller passes.
     */
    @GET("api/index/latestVersion")
    Observable<HttpResult<AppVersionData>> getLatestVersion(@Query("os") String os);

    /**
     * finishDailyTask reports a single task back by its code.
     */
    @POST("api/me/dailyTasks")
    @FormUrlEncoded
    Observable<HttpResult<DailyTaskData>> getDailyTasks(@Field("emptyParam") String emptyParam);


    @POST("api/me/finishDailyTask")
    @FormUrlEncoded
    Observable<HttpResult<FinishDailyTaskData>> finishDailyTask(@Field("code") String code);


    /**
     * The whole image travels as base64 text in one form field, which is about a third larger than
     * the raw bytes: 300 KB of image becomes roughly 400 KB before form encoding.
     */
    @POST("api/me/avatar")
    @FormUrlEncoded
    Observable<HttpResult<UploadPicBean>> uploadAvatar(@Field("base64Image") String base64Image);


    /**
     * The payload is the empty BaseJson, so the outcome is known only through the HttpResult
     * wrapper or an error signalled by the Observable.
     */
    @POST("api/pay/notify")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> notifyPayment(@Field("orderNo") String orderNo);


    /**
     * Top-level comments are liked by indexed, while replies are liked by id, so the two like
     * calls take different keys.
     */
    @POST("api/details/comment/like")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> likeComment(@Field("indexed") String indexed);


    /**
     * id here is a reply's key, not the indexed key used for top-level comments.
     */
    @POST("api/details/backcomment/like")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> likeBackComment(@Field("id") String id);

    //活动
    @GET("api/index/activesNew")
    Observable<HttpResult<ActiveData>> getActives();

    /**
     * Banner sets are picked by the type query value alone.
     */
    @GET("api/index/banner")
    Observable<HttpResult<BannerData>> getBanners(@Query("type") String type);

    /**
     * The recommend, hot, popularity and updates sections share the type and more query pair, but
     * each returns its own payload class.
     */
    @GET("api/index/recommend")
    Observable<HttpResult<PictureWeekData>> getRecommend(@Query("type") String type, @Query("more") String more);

    /**
     * Shares the api/forgetPwd prefix with getResetVerifyCode; here the phone field is named
     * telephone, while the verify-code calls use cellphone.
     */
    @POST("api/forgetPwd")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> resetPassword(@Field("telephone") String telephone, @Field("verifycode") String verifycode, @Field("pwd") String pwd);


    /**
     * Returns LoginData like login, so a successful registration yields the same bean as logging
     * in.
     */
    @POST("api/register")
    @FormUrlEncoded
    Observable<HttpResult<LoginData>> register(@Field("telephone") String telephone, @Field("verifycode") String verifycode, @Field("nickname") String nickname, @Field("pwd") String pwd);


    /**
     * Page and size are strings: page 2 with size 20 goes out as page=2&size=20 next to the type,
     * label and order values.
     */
    @GET("api/index/classify")
    Observable<HttpResult<ClassifyData>> getClassify(@Query("type") String type,
                                                     @Query("classifyLabel") String classifyLabel,
                                                     @Query("orderBy") String orderBy,
                                                     @Query("page") String page,
                                                     @Query("size") String size);

    /**
     * Takes no parameters, so the request is the bare path.
     */
    @GET("api/search/hotKeywords")
    Observable<HttpResult<SearchHotKey>> getHotKeywords();

    /**
     * The params value is sent as one query string parameter.
     */
    @GET("api/openingAd")
    Observable<HttpResult<OpeningAdData>> getOpeningAd(@Query("params") String params);


    /**
     * Same type and more pair as getRecommend, parsed into PictureHotData.
     */
    @GET("api/index/hot")
    Observable<HttpResult<PictureHotData>> getHot(@Query("type") String type, @Query("more") String more);


    /**
     * Consume and recharge records share ConsumeRecordData and the page, size and month fields;
     * only the path differs.
     */
    @POST("api/me/records/consume")
    @FormUrlEncoded
    Observable<HttpResult<ConsumeRecordData>> getConsumeRecords(@Field("page") String page, @Field("size") String size, @Field("month") String month);


    /**
     * Posts content with color, val and authornumber; getBarrage reads by the same val and
     * authornumber pair.
     */
    @POST("api/details/spitslot")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> postSpitslot(@Field("content") String content,
                                                  @Field("color") String color,
                                                  @Field("val") String val,
                                                  @Field("authornumber") String authornumber);

    /**
     * Takes only type, with no more flag, unlike the other index sections.
     */
    @GET("api/index/top5")
    public Observable<HttpResult<PictureTodayFive>> getTopFive(@Query("type") String type);

    /**
     * Same type and more pair as the other index sections, parsed into PictureMoods.
     */
    @GET("api/index/popularity")
    public Observable<HttpResult<PictureMoods>> getPopularity(@Query("type") String type, @Query("more") String more);

    /**
     * Same fields and payload as getConsumeRecords, on the recharge path.
     */
    @POST("api/me/records/recharge")
    @FormUrlEncoded
    Observable<HttpResult<ConsumeRecordData>> getRechargeRecords(@Field("page") String page, @Field("size") String size, @Field("month") String month);


    //第三方登录
    @POST("api/login/porthree")
    @FormUrlEncoded
    public Observable<HttpResult<LoginData>> loginThirdParty(@Field("uniq") String uniq, @Field("nickName") String nickName, @Field("userHeadPhoto") String userHeadPhoto, @Field("type") String type);


    //排行榜
    @GET("api/rank/reward")
    public Observable<HttpResult<PictureWeekData>> getRewardRank(@Query("type") String type);

    /**
     * Same type and more pair as the other index sections, parsed into PictureUpdate.
     */
    @GET("api/index/update")
    public Observable<HttpResult<PictureUpdate>> getUpdates(@Query("type") String type, @Query("more") String more);

    /**
     * The urge, moped and gift orders all post code, val and count and return OrderData; a count
     * of three is sent as the string "3".
     */
    @POST("api/pay/urge")
    @FormUrlEncoded
    Observable<HttpResult<OrderData>> urgeOrder(@Field("code") String code, @Field("val") String val, @Field("count") String count);


    //最新热门
    @GET("api/rank/latesthot")
    public Observable<HttpResult<PictureWeekData>> getLatestHotRank(@Query("type") String type);

    /**
     * Retrofit URL-encodes Query values by default, so a keyword with spaces or non-ASCII text can
     * be passed as typed.
     */
    @GET("api/search")
    Observable<HttpResult<SearchData>> search(@Query("type") String type, @Query("keyword") String keyword);


    /**
     * Same fields and OrderData payload as urgeOrder, on the moped path.
     */
    @POST("api/pay/moped")
    @FormUrlEncoded
    Observable<HttpResult<OrderData>> mopedOrder(@Field("code") String code, @Field("val") String val, @Field("count") String count);


    /**
     * The rank lists take only type and share PictureWeekData with getRecommend.
     */
    @GET("api/rank/urge")
    public Observable<HttpResult<PictureWeekData>> getUrgeRank(@Query("type") String type);

    /**
     * Uses the type-free val plus more pair, unlike the index sections.
     */
    @GET("api/details/fans")
    Observable<HttpResult<FansData>> getFans(@Query("val") String val, @Query("more") String more);


    /**
     * Same fields and OrderData payload as urgeOrder, on the gift path.
     */
    @POST("api/pay/gift")
    @FormUrlEncoded
    Observable<HttpResult<OrderData>> giftOrder(@Field("code") String code, @Field("val") String val, @Field("count") String count);

    //销量排行
    @GET("api/rank/sales")
    public Observable<HttpResult<PictureWeekData>> getSalesRank(@Query("type") String type);

    /**
     * Telephone and password go in the form body rather than the URL.
     */
    @POST("api/login")
    @FormUrlEncoded
    Observable<HttpResult<LoginData>> login(@Field("telephone") String telephone, @Field("pwd") String pwd);

    //评论
    @GET("api/details/comments")
    Observable<HttpResult<CommentsData>> getComments(@Query("val") String val, @Query("page") String page, @Query("size") String size);

    /**
     * updateDate is passed through as the single query value.
     */
    @GET("api/index/appUpdate")
    Observable<HttpResult<UpdateData>> getAppUpdate(@Query("updateDate") String updateDate);

    /**
     * Like the other OrderData orders, but with no count field.
     */
    @POST("api/pay/included")
    @FormUrlEncoded
    Observable<HttpResult<OrderData>> includedOrder(@Field("code") String code, @Field("val") String val);

    /**
     * Replies are paged under a comment's indexed key, the same key used by likeComment and
     * addBackComment.
     */
    @GET("api/details/backcomments")
    Observable<HttpResult<CommentReplyData>> getBackComments(@Query("indexed") String indexed, @Query("page") String page, @Query("size") String size);

    //分类标签
    @GET("api/index/classifyLabels")
    Observable<HttpResult<ClassifyLabelData>> getClassifyLabels(@Query("type") String type);

    /**
     * Returns OrderInfo, the payload also used by vipOrder and coinOrder, rather than OrderData.
     */
    @POST("api/pay/orderInfo")
    @FormUrlEncoded
    Observable<HttpResult<OrderInfo>> getOrderInfo(@Field("orderNo") String orderNo, @Field("type") String type);



    //添加评论回复
    @POST("api/details/backcomment")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> addBackComment( @Field("indexed") String indexed, @Field("content") String content,@Field("nickname") String nickname);
    //获取作品详情
    @GET("api/details")
    Observable<HttpResult<DetailData>> getDetail(
            @Query("val") String val);
    /**
     * Sends index as a single value, whereas subscribe names its field indexs.
     */
    @GET("api/bookrack/addHistory")
    Observable<HttpResult<BaseJson>> addHistory(
            @Query("val") String val,
            @Query("index") String index);

    //获取礼物列表
    @GET("api/details/gifts")
    Observable<HttpResult<GiftData>> getGifts(
            @Query("val") String val);
    //添加评论
    @POST("api/details/comment")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> addComment(@Field("val") String val, @Field("content") String content);
    /**
     * The related list is looked up by val alone.
     */
    @GET("api/details/related")
    Observable<HttpResult<GuessLoveData>> getRelated(
            @Query("val") String val);
    /**
     * Contact and content are both plain form fields.
     */
    @POST("api/me/feedback")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> submitFeedback(@Field("contact") String contact, @Field("content") String content);

    //选集
    @GET("api/details/selections")
    Observable<HttpResult<SectionData>> getSelections(@Query("val") String val);
    //获取弹幕
    @GET("api/details/barrage")
    Observable<HttpResult<DanmuData>> getBarrage(@Query("val") String val, @Query("authornumber") String authornumber);

    //图片选集
    @GET("api/details/selection")
    Observable<HttpResult<PictureDetailData>> getSelection(@Query("numbers") String numbers);

    //我的消息
    @POST("api/me/message")
    @FormUrlEncoded
    Observable<HttpResult<MessageBean>> getMessages(@Field("page") String page, @Field("size") String size);

    /**
     * Chapters are listed by the work's val, while getChapter fetches one chapter by id.
     */
    @GET("api/details/chapters")
    Observable<HttpResult<NovelChaptersData>> getChapters(@Query("val") String val);

    //已购作品
    @POST("api/me/records/buy")
    @FormUrlEncoded
    Observable<HttpResult<BuyedWorksBean>> getBoughtRecords(@Field("page") String page, @Field("size") String size);

    /**
     * Takes an id, not the val used by the chapter list.
     */
    @GET("api/details/chapter")
    Observable<HttpResult<NovelDetailData>> getChapter(@Query("id") String id);

    //已收录作品
    @POST("api/me/records/included")
    @FormUrlEncoded
    Observable<HttpResult<BuyedWorksBean>> getIncludedRecords(@Field("page") String page, @Field("size") String size);

    /**
     * The registration and reset verify-code calls differ only in path; both send the number as
     * cellphone.
     */
    @POST("api/register/verifycode")
    @FormUrlEncoded
    Observable<HttpResult<VerifyCodeData>> getRegisterVerifyCode(@Field("cellphone") String cellphone);


    /**
     * vipOrder and coinOrder take code and type and return OrderInfo, unlike the OrderData orders.
     */
    @POST("api/pay/vip")
    @FormUrlEncoded
    Observable<HttpResult<OrderInfo>> vipOrder(@Field("code") String code, @Field("type") String type);

    /**
     * Same cellphone field as getRegisterVerifyCode, on the forgetPwd path.
     */
    @POST("api/forgetPwd/verifycode")
    @FormUrlEncoded
    Observable<HttpResult<VerifyCodeData>> getResetVerifyCode(@Field("cellphone") String cellphone);


    /**
     * Same fields and OrderInfo payload as vipOrder, on the coin path.
     */
    @POST("api/pay/coin")
    @FormUrlEncoded
    Observable<HttpResult<OrderInfo>> coinOrder(@Field("code") String code, @Field("type") String type);

    /**
     * Carries only the placeholder field, since the form-encoded request needs one.
     */
    @POST("api/exit")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> logout(@Field("emptyParam") String emptyParam);

    /**
     * indexs is one String, so several indexes must be joined into a single value by the caller.
     */
    @POST("api/pay/subscribe")
    @FormUrlEncoded
    Observable<HttpResult<OrderData>> subscribe(@Field("val") String val, @Field("indexs") String indexs);


    /**
     * Posts only the placeholder field and returns SignData.
     */
    @POST("api/me/sign")
    @FormUrlEncoded
    Observable<HttpResult<SignData>> signIn(@Field("emptyParam") String emptyParam);


    /**
     * Mixes both kinds of parameter: type goes in the form body, while val is appended to the URL
     * query string.
     */
    @POST("api/details/increasePopularity")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> increasePopularity(@Field("type") String type,@Query("val") String val);

    /**
     * Favorites and history are filtered by the same type query value.
     */
    @GET("api/bookrack/favorites")
    Observable<HttpResult<CollectionData>> getFavorites(@Query("type") String type);

    /**
     * Same type filter as getFavorites, parsed into HistoryData.
     */
    @GET("api/bookrack/history")
    Observable<HttpResult<HistoryData>> getHistory(@Query("type") String type);


    /**
     * Adds one work per call through a single val field.
     */
    @POST("api/bookrack/addFavorites")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> addFavorite(@Field("val") String val);


    /**
     * vals is one String, so removing several entries needs them combined into that single value.
     */
    @POST("api/bookrack/favorites/remove")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> removeFavorites(@Field("vals") String vals);

    /**
     * Same single vals field as removeFavorites, on the history path.
     */
    @POST("api/bookrack/history/remove")
    @FormUrlEncoded
    Observable<HttpResult<BaseJson>> removeHistory(@Field("vals") String vals);


    //收录
    @POST("api/pay/includedPrices")
    @FormUrlEncoded
    Observable<HttpResult<IncludedPriceData>> getIncludedPrices(@Field("emptyParam") String emptyParam);
}
