/*
 * Merges the results of the many requests that ApiClient.buildHomeRequests starts into one sorted
 * list for the view. Every callback, success or failure, counts toward a target of 6 or 7,
 * depending on the stored picture/novel mode. Cached results are kept whole, while fresh
 * ActiveData results add only their first two items, tagged with itype. When the count hits the
 * target, the list is sorted by itype and a copy goes to showActiveList. All shared state changes
 * under the presenter's lock.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.ActiveData;
import com.tv.ciyuan.bean.ActiveItem;
import com.tv.ciyuan.bean.Basic;
import com.tv.ciyuan.callback.HomeDataCallback;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActiveListPresenter extends BasePresenter<BasicContract.BasicView> {


    /**
     * Callbacks counted so far for the current load, failures included.
     */
    private int requestCount = 0;
    /**
     * Items gathered for the current load, in arrival order until the final sort.
     */
    private List<Basic> basicList = new ArrayList<>();
    /**
     * Incremented on each load. Callbacks that belong to an earlier load are ignored.
     */
    private int loadGeneration = 0;


    public void loadActiveList() {
        final int generation;
        // The clear, the reset and the generation bump happen together under the lock, so no
        // callback sees a cleared list paired with the old generation.
        synchronized (this) {
            basicList.clear();
            requestCount = 0;
            generation = ++loadGeneration;
        }
        List<rx.Subscription> list = ApiClient.getInstance().buildHomeRequests(new HomeDataCallback() {
            @Override
            public void onLoaded(Basic basic, boolean isCache) {
                synchronized (ActiveListPresenter.this) {
                    // A stale callback returns before counting, so it cannot push the newer load
                    // toward its target.
                    if (generation != loadGeneration) {
                        return;
                    }
                    if (isCache) {
                        basicList.add(basic);
                    } else {
                        // A fresh non-ActiveData response adds nothing but still counts. A
                        // one-item list yields only the itype 3 entry, and an empty list yields
                        // none.
                        if (basic instanceof ActiveData) {
                            ActiveData activeData = (ActiveData) basic;
                            // itype sets where the item lands after sorting
                            if (activeData.getList().size() > 0) {
                                ActiveItem item = activeData.getList().get(0);
                                item.itype = 3;
                                basicList.add(item);
                            }
                            if (activeData.getList().size() > 1) {
                                ActiveItem item = activeData.getList().get(1);
                                item.itype = 5;
                                basicList.add(item);
                            }
                        }
                    }
                    // A request that calls back both from cache and fresh counts twice.
                    requestCount++;
                    LogUtils.debug("tag", "onSuccess requestCount:" + requestCount);
                    // number of responses to wait for depends on novel or picture mode
                    int num = PreferenceHelper.getInstance().getPictureOrNovel() == ClassX.NOVEL.getType() ? 6 : 7;
                    // Equality means the view is called at most once per load; later callbacks
                    // still count but never reach the view.
                    if (requestCount == num) {
                        // Ascending itype: comparing 3 with 5 gives -2, so 3 comes first.
                        // Collections.sort is stable, so equal itypes keep arrival order.
                        Collections.sort(basicList, new Comparator<Basic>() {
                            @Override
                            public int compare(Basic o1, Basic o2) {
                                return compareItems(o1, o2);
                            }

                            public int compareItems(Basic basic1, Basic basic2) {
                                return basic1.itype - basic2.itype;
                            }
                        });
                        // A copy, so the next load's clear() does not empty the list the view
                        // holds.
                        List<Basic> list = new ArrayList<Basic>();
                        list.addAll(basicList);
                        view.showActiveList(list);
                    }
                }
            }

            @Override
            public void onFailed(String url, String msg) {
                synchronized (ActiveListPresenter.this) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    // Failures count too; in novel mode, five successes and one failure still
                    // reach 6 and show the list.
                    requestCount++;
                    LogUtils.debug("tag", "onFailed url:" + url);
                    LogUtils.debug("tag", "onFailed requestCount:" + requestCount);
                    int num = PreferenceHelper.getInstance().getPictureOrNovel() == ClassX.NOVEL.getType() ? 6 : 7;
                    if (requestCount == num) {
                        Collections.sort(basicList, new Comparator<Basic>() {
                            @Override
                            public int compare(Basic o1, Basic o2) {
                                return compareItems(o1, o2);
                            }

                            public int compareItems(Basic basic1, Basic basic2) {
                                return basic1.itype - basic2.itype;
                            }
                        });
                        List<Basic> list = new ArrayList<Basic>();
                        list.addAll(basicList);
                        view.showActiveList(list);
                    }
                }
            }
        });

        for (rx.Subscription sub : list) {
            addSubscription(sub);
        }
    }
}
