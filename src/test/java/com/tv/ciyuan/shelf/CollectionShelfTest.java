/*
 * Exercises the collection tab of the main screen: the logged-out prompt, loading favourites from
 * TestServer, pull to refresh, and deleting selected entries after confirmation. Favourites are
 * added straight through ApiClient with collect, using the session that TestServer.signIn gives,
 * and the fragment's list is then polled with TestServer.idleUntil. The refresh listener is
 * fetched by reflection and called directly, since no swipe gesture is driven. The last test
 * replaces the stored session id to make the server refuse a delete, then logs out to check that a
 * pull ends on its own.
 */
package com.tv.ciyuan.shelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.LoginActivity;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.dialog.HintDialogNoHeaderIcon;
import com.tv.ciyuan.fragment.CollectionFragment;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collection shelf. */
@RunWith(RobolectricTestRunner.class)
public class CollectionShelfTest extends AppTest {

    private static void collect(String val) throws Exception {
        // Adds the work to the signed-in user's favourites through the API and blocks until its
        // callback, so the server has it before the screen loads.
        Shelf.<BaseJson>await(cb -> ApiClient.getInstance().addFavorite(val, cb));
    }

    @Test
    public void loggedOutOffersLoginThenShowsTheFavouritesFromTheServer() throws Exception {
        // Tab 0 of the main screen is the collection fragment.
        MainActivity main = Shelf.open().get();
        CollectionFragment collection = Shelf.tab(main, 0);
        View root = collection.getView();
        assertEquals("不登录，怎么愉快的收藏~", text(root, R.id.tv_no_net));
        // The retry button doubles as the login button while logged out.
        root.findViewById(R.id.btn_re_connect).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The user signs in and collects two works before the login result is delivered, so the
        // reload that follows sees both.
        TestServer.signIn("13900000011");
        collect("201");
        collect("202");
        // Handing RESULT_OK back for the login intent is what makes the fragment reload its list.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView_collection);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10);
        assertEquals(View.GONE, root.findViewById(R.id.layout_no_net).getVisibility());
        assertEquals("星海漂流记", text(Shelf.row(list, 1), R.id.tv_collection_title));
    }

    @Test
    public void refreshesAndDeletesTheSelectedFavouritesAfterAsking() throws Exception {
        TestServer.signIn("13900000012");
        collect("201");
        MainActivity main = Shelf.open().get();
        CollectionFragment collection = Shelf.tab(main, 0);
        View root = collection.getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView_collection);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10);

        // Work 203 is added after the first load, so only the refresh below can bring it into the
        // list.
        collect("203");
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly stands in for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10));

        // The edit button on the main screen switches the tab into select mode, revealing select
        // all and delete.
        main.findViewById(R.id.layout_btns).performClick();
        // With nothing selected, delete only toasts and opens no confirmation dialog.
        root.findViewById(R.id.btn_history_delete).performClick();
        assertEquals("请选中要删除的收藏", AppTest.toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof HintDialogNoHeaderIcon);
        root.findViewById(R.id.btn_history_all_select).performClick();
        // Select all marks both rows, and the delete label shows the count in brackets.
        assertEquals("删除(2)", text(root, R.id.btn_history_delete));
        root.findViewById(R.id.btn_history_delete).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除？", text(dialog.getWindow().getDecorView(), R.id.tv_hint_noheader_dialog_title));
        dialog.findViewById(R.id.btn_hint_noheader_confirm).performClick();
        // After confirming, the list empties and the empty message replaces the list.
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 0, 10));
        assertEquals("什么都没找到啊 T T", text(root, R.id.tv_no_net));
        // The server-side list is checked too, so the delete reached the server and did not only
        // clear the screen.
        List left = Shelf.<List>await(cb -> ApiClient.getInstance().getCollections(cb));
        assertEquals(0, left.size());
    }

    /** A delete refused for a session the server forgot closes its loading; logged out, a pull only turns the spinner. */
    @Test
    public void aRefusedDeleteClosesItsLoadingAndALoggedOutPullEndsByItself() throws Exception {
        TestServer.signIn("13900000013");
        collect("201");
        MainActivity main = Shelf.open().get();
        View root = Shelf.tab(main, 0).getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView_collection);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10);
        main.findViewById(R.id.layout_btns).performClick();
        root.findViewById(R.id.btn_history_all_select).performClick();
        // The stored session id is replaced with one the server does not know, so the next request
        // is refused.
        PreferenceHelper.getInstance().putString("JSESSIONID", "forgotten-by-the-server");
        root.findViewById(R.id.btn_history_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_hint_noheader_confirm).performClick();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The refused delete shows the session-timeout toast and closes the loading dialog instead
        // of leaving it up.
        assertTrue(TestServer.idleUntil(() -> "会话超时，正在重新登录".equals(AppTest.toast()), 10));
        assertFalse(loading.isShowing());
        // The selected row stays in the list, since nothing was deleted.
        assertEquals(1, list.getAdapter().getItemCount());

        UserSession.getInstance().logout();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Logged out, the refresh loads nothing, so the spinner stays on at first.
        assertTrue(swipe.isRefreshing());
        // The spinner turns off only after the main looper runs for a second, with no server reply
        // involved.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(swipe.isRefreshing());
    }
}
