/*
 * Checks the recommend tab of a freshly started MainActivity: the server's sections, titles,
 * banners and tiles, plus the offline flow. With no active network the no-net layout shows and the
 * reconnect button only toasts. Once network info is restored, the same button loads the list and
 * hides that layout. Pull to refresh is driven by calling the SwipeRefreshLayout listener, read by
 * reflection.
 */
package com.tv.ciyuan.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The recommend tab's sections from the server, pull to refresh, and the offline reconnect button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class RecommendTest extends AppTest {

    @Test
    public void recommendTabShowsEverySectionFromTheServer() throws Exception {
        View list = main().findViewById(R.id.listView_recommend);
        assertTrue(Ui.shows(list, "今日TOP5"));
        List<String> texts = Ui.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("强烈推荐", "热门连载", "人气新作", "最新更新",
                "星海漂流记", "校园剑道部", "深海图书馆", "便利店的夜班")));
        assertEquals(4, ((ViewPager) list.findViewById(R.id.viewPager_recommend)).getAdapter().getCount()); // banners first, up to 5
        // The server sends two activity tiles.
        assertEquals(2, Ui.all(list, R.id.iv_item_recommend_image).size());
    }

    @Test
    public void offlineShowsReconnectWhichWaitsForTheNetworkAndPullRefreshesAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored after simulating no network.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // This is set before main() starts the activity, so the tab's first load already sees no
        // network.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = main();
        View noNet = main.findViewById(R.id.layout_recommend_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        noNet.findViewById(R.id.btn_re_connect).performClick();
        assertEquals("网络没有连接", AppTest.toast());
        // Pressing reconnect while offline leaves the layout in place.
        assertEquals(View.VISIBLE, noNet.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Network info is back, so the same button now loads the sections.
        noNet.findViewById(R.id.btn_re_connect).performClick();
        final View list = main.findViewById(R.id.listView_recommend);
        assertTrue(Ui.shows(list, "今日TOP5"));
        assertEquals(View.GONE, noNet.getVisibility());

        // Pull to refresh: the layout's refresh listener asks the server again.
        final SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        // Calling setRefreshing(true) from code shows the spinner but does not call the listener,
        // so onRefresh is invoked by hand below.
        swipe.setRefreshing(true);
        // mListener is a private field of the support library's SwipeRefreshLayout, so reflection
        // is needed to reach the registered listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The reload ends by stopping the spinner, which is what the wait observes.
        assertTrue(AppTest.waitFor(() -> !swipe.isRefreshing()));
        assertTrue(Ui.texts(list).contains("强烈推荐"));
    }

    private static MainActivity main() {
        return AppTest.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }
}
