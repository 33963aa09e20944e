/*
 * Sends one-off ApiClient requests for a detail screen and forwards each outcome to the view, with
 * one view method per result. Every method builds an HttpCallback, hands the request to
 * addSubscription and returns at once. Values such as position, bookIds or experience survive only
 * by being captured in the callback. Some callbacks leave onStart empty and so run without a
 * loading indicator, and a few leave onError empty so failures are silent. Several methods share
 * an error method, so the view cannot always tell which request failed.
 */
package com.tv.ciyuan.presenter;

/**
 * Presenter for ProfileContract.ProfileView. Each method starts its own ApiClient request and
 * forwards the result to the view. addFavorite is the exception and starts two. Nothing is
 * cached or combined here, so results can reach the view in any order. Apart from sendComment, no
 * success path calls hideLoading. onStart runs after a success (HttpCallback.onComplete); its
 * showLoading closes the view's loading dialog, and the view's error methods close it on failure.
 */
public class ContentPresenter extends BasePresenter<ProfileContract.ProfileView> {
    /**
     * userId is passed on unchanged. Failure goes to showDetailError.
     */
    public void loadDetail(String userId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getDetail(userId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.DetailData>() {
                    // Loading is shown here, but the fans, gifts, guess-love, sections,
                    // novel-chapter and moods loads leave onStart empty and never call
                    // showLoading.
                    @Override
                    public void onStart() {
                        ContentPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showDetailError(errorCode, message);
                    }

                    // showDetail gets the DetailData as received; nothing here checks it for null.
                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.DetailData data) {
                        ContentPresenter.this.view.showDetail(data);
                    }
                }));
    }

    /**
     * uid and page go to getFans as strings in that order. FansPresenter.loadFanList sends the
     * same getFans request but shows loading first; here the load is silent.
     */
    public void loadFans(String uid, String page) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getFans(uid, page, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.FansData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showFansError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.FansData data) {
                        ContentPresenter.this.view.showFans(data);
                    }
                }));
    }

    /**
     * contentId is the only argument sent, and like loadFans this load shows no loading.
     */
    public void loadGifts(String contentId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getGifts(contentId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.GiftData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showGiftsError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.GiftData data) {
                        ContentPresenter.this.view.showGifts(data);
                    }
                }));
    }

    /**
     * Failure reports through showGiftsError, the same method loadGifts uses, so a view running
     * both cannot tell from that callback alone which request failed.
     */
    public void loadGuessLove(String uid) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getGuessLove(uid, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.GuessLoveData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showGiftsError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.GuessLoveData data) {
                        ContentPresenter.this.view.showGuessLove(data);
                    }
                }));
    }

    /**
     * Calls getSection with userId and reports failure through showMoodsError, which
     * loadNovelChapters also uses. SectionPresenter.loadSection makes the same getSection call but
     * shows loading and uses showLoadSectionError.
     */
    public void loadSections(String userId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getSection(userId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.SectionData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showMoodsError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.SectionData data) {
                        ContentPresenter.this.view.showSections(data);
                    }
                }));
    }

    /**
     * Shares showMoodsError with loadSections. The whole NovelChaptersData goes to the view, while
     * SectionPresenter.loadNovelChapterList forwards only getList().
     */
    public void loadNovelChapters(String userId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getNovelChapters(userId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.NovelChaptersData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showMoodsError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.NovelChaptersData data) {
                        ContentPresenter.this.view.showNovelChapters(data);
                    }
                }));
    }

    /**
     * Starts two independent requests at once, and neither waits for the other. Loading, error and
     * collect success come only from the first request. The second request calls showNoData on
     * success whatever the first request's outcome.
     */
    public void addFavorite(String userId) {
        // The same userId goes to addFavorite here and, as the second argument, to
        // increasePopularity below.
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .addFavorite(userId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                    @Override
                    public void onStart() {
                        ContentPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showCollectError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                        ContentPresenter.this.view.showCollectSuccess();
                    }
                }));
        // The "3" is passed to increasePopularity as given. Both onStart and onError are empty, so if
        // this request fails the view hears nothing about it.
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .increasePopularity("3", userId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                    }

                    // When both requests succeed the view receives showNoData as well as
                    // showCollectSuccess, in whichever order the two responses arrive.
                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                        ContentPresenter.this.view.showNoData();
                    }
                }));
    }

    /**
     * detailId and page go to getComments followed by the fixed 20; page is an int here, while
     * loadFans takes its page as a string.
     */
    public void loadComments(String detailId, int page) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getComments(detailId, page, 20,
                        new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.CommentsData>() {
                            @Override
                            public void onStart() {
                                ContentPresenter.this.view.showLoading();
                            }

                            @Override
                            public void onError(String errorCode, String message) {
                                ContentPresenter.this.view.showCommentsError(errorCode, message);
                            }

                            // Each call delivers one separate CommentsData; nothing here merges it
                            // with pages loaded earlier.
                            @Override
                            public void onSuccess(com.tv.ciyuan.bean.CommentsData data) {
                                ContentPresenter.this.view.showComments(data);
                            }
                        }));
    }

    /**
     * addComment receives content first and detailId second, so swapping them changes the
     * request. Success only hides loading, failure goes to showSectionsErrorComment. The new
     * comment is not handed to the view, so the list must be reloaded to show it.
     */
    public void sendComment(String content, String detailId) {
        // content and detailId are forwarded as given; an empty content string is not rejected
        // here.
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .addComment(content, detailId,
                        new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                            @Override
                            public void onStart() {
                                ContentPresenter.this.view.showLoading();
                            }

                            // A failed send reports through showSectionsErrorComment, not
                            // showCommentsError, so send and load failures reach different
                            // methods.
                            @Override
                            public void onError(String errorCode, String message) {
                                ContentPresenter.this.view.showSectionsErrorComment(errorCode, message);
                            }

                            @Override
                            public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                                ContentPresenter.this.view.hideLoading();
                            }
                        }));
    }

    /**
     * Calls includedOrder with orderId and extra. position is not sent; it comes back with the
     * order, so loadOrder(id, x, 2) ends in showBuyOrder(data, 2), and failure goes to
     * showOrderError without the position.
     */
    public void loadOrder(String orderId, String extra, int position) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .includedOrder(orderId, extra, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.OrderData>() {
                    @Override
                    public void onStart() {
                        ContentPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showOrderError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.OrderData data) {
                        ContentPresenter.this.view.showBuyOrder(data, position);
                    }
                }));
    }

    /**
     * Calls urgeOrder. amount is turned into text with String.valueOf before sending, so 3 becomes
     * "3" and -1 is sent as "-1" with no range check. Failure goes to showOrderPriceError and
     * success to showOrder with the captured position.
     */
    public void placeOrder(String orderId, String extra, int amount, int position) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .urgeOrder(orderId, extra, String.valueOf(amount),
                        new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.OrderData>() {
                            @Override
                            public void onStart() {
                                ContentPresenter.this.view.showLoading();
                            }

                            @Override
                            public void onError(String errorCode, String message) {
                                ContentPresenter.this.view.showOrderPriceError(errorCode, message);
                            }

                            @Override
                            public void onSuccess(com.tv.ciyuan.bean.OrderData data) {
                                ContentPresenter.this.view.showOrder(data, position);
                            }
                        }));
    }

    /**
     * Same shape as placeOrder but through mopedOrder; success reaches showPayOrder with the
     * caller's position and failure reaches showCreateError.
     */
    public void createOrder(String orderId, String extra, int amount, int position) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .mopedOrder(orderId, extra, String.valueOf(amount),
                        new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.OrderData>() {
                            @Override
                            public void onStart() {
                                ContentPresenter.this.view.showLoading();
                            }

                            @Override
                            public void onError(String errorCode, String message) {
                                ContentPresenter.this.view.showCreateError(errorCode, message);
                            }

                            @Override
                            public void onSuccess(com.tv.ciyuan.bean.OrderData data) {
                                ContentPresenter.this.view.showPayOrder(data, position);
                            }
                        }));
    }

    /**
     * Goes through giftOrder with amount converted the same way; success reaches showNewOrder and
     * failure showPayError.
     */
    public void payOrder(String orderId, String extra, int amount, int position) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .giftOrder(orderId, extra, String.valueOf(amount),
                        new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.OrderData>() {
                            @Override
                            public void onStart() {
                                ContentPresenter.this.view.showLoading();
                            }

                            @Override
                            public void onError(String errorCode, String message) {
                                ContentPresenter.this.view.showPayError(errorCode, message);
                            }

                            @Override
                            public void onSuccess(com.tv.ciyuan.bean.OrderData data) {
                                ContentPresenter.this.view.showNewOrder(data, position);
                            }
                        }));
    }

    /**
     * Only itemCode is sent to finishDailyTask. bookIds, itemValue, experience and gold stay in the
     * callback and are passed back unchanged together with the response.
     */
    public void finishDailyTask(String bookIds, String itemCode, String itemValue,
                                int experience, int gold) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .finishDailyTask(itemCode,
                        new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.FinishDailyTaskData>() {
                            @Override
                            public void onStart() {
                                ContentPresenter.this.view.showLoading();
                            }

                            // Failure reports only errorCode and message; the captured bookIds,
                            // itemValue, experience and gold are dropped, so a retry must call
                            // finishDailyTask again with all five arguments.
                            @Override
                            public void onError(String errorCode, String message) {
                                ContentPresenter.this.view.showTaskError(errorCode, message);
                            }

                            // bookIds and itemValue are both Strings, and experience and gold are
                            // both ints, so swapping either pair in the call below would still
                            // compile and send the wrong values to the view.
                            @Override
                            public void onSuccess(com.tv.ciyuan.bean.FinishDailyTaskData data) {
                                ContentPresenter.this.view.showTaskFinished(bookIds, itemValue, experience, gold, data);
                            }
                        }));
    }

    /**
     * bookId is the only value sent. Success carries no data to the view, just
     * showUncollectSuccess.
     */
    public void removeFavorite(String bookId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .removeFavorites(bookId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                    @Override
                    public void onStart() {
                        ContentPresenter.this.view.showLoading();
                    }

                    // Failure uses showUncollectError, separate from addFavorite's
                    // showCollectError. ChannelPresenter.removeFavorites makes the same
                    // removeFavorites request but reports to showActionSuccess and
                    // showActionError.
                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showUncollectError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                        ContentPresenter.this.view.showUncollectSuccess();
                    }
                }));
    }

    /**
     * The "1" is passed to increasePopularity as given. Errors are dropped, and success calls
     * showNoData.
     */
    public void recordDetailView(String bookId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .increasePopularity("1", bookId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                    // Unlike addFavorite's popularity request, which sends "3" with a userId, this
                    // one sends "1" with a bookId; both call showNoData on success.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                        ContentPresenter.this.view.showNoData();
                    }
                }));
    }

    /**
     * Only onSuccess does anything: no loading is shown, and a failure produces no call to the
     * view at all.
     */
    public void loadMoods(String moodId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getMoods(moodId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.MoodsData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.MoodsData data) {
                        ContentPresenter.this.view.showMoods(data);
                    }
                }));
    }

    /**
     * Only data.getList() reaches the view, and the other fields of the response are dropped here.
     * The three methods below follow the same pattern with getUrgePrices, C and D.
     */
    public void loadIncludedPrices() {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getIncludedPrices(new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.IncludedPriceData>() {
                    @Override
                    public void onStart() {
                        ContentPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showIncludedPricesError(errorCode, message);
                    }

                    // data must be non-null, because getList is called on it before the view is
                    // reached; an empty list is forwarded as is.
                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.IncludedPriceData data) {
                        ContentPresenter.this.view.showIncludedPrices(data.getList());
                    }
                }));
    }

    /**
     * Uses getUrgePrices and has its own error method. The response type is the same as for
     * loadIncludedPrices.
     */
    public void loadUrgePrices() {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getUrgePrices(new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.IncludedPriceData>() {
                    @Override
                    public void onStart() {
                        ContentPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showUrgePricesError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.IncludedPriceData data) {
                        ContentPresenter.this.view.showUrgePrices(data.getList());
                    }
                }));
    }

    /**
     * Uses getMopedPrices. Only the list part of the response is forwarded.
     */
    public void loadMopedPrices() {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getMopedPrices(new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.IncludedPriceData>() {
                    @Override
                    public void onStart() {
                        ContentPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showMopedPricesError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.IncludedPriceData data) {
                        ContentPresenter.this.view.showMopedPrices(data.getList());
                    }
                }));
    }

    /**
     * Uses getGiftPrices. Failure goes to showGiftPricesError, which is separate from the other
     * item loaders.
     */
    public void loadGiftPrices() {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getGiftPrices(new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.IncludedPriceData>() {
                    @Override
                    public void onStart() {
                        ContentPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ContentPresenter.this.view.showGiftPricesError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.IncludedPriceData data) {
                        ContentPresenter.this.view.showGiftPrices(data.getList());
                    }
                }));
    }
}
