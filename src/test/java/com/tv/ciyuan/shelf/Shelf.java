package com.tv.ciyuan.shelf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.callback.HttpCallback;
import com.tv.ciyuan.callback.RequestCallback;
import com.tv.ciyuan.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper of this package: the bookshelf tab of MainActivity, as the user reaches it. */
final class Shelf {
    private Shelf() {
    }

    /** Starts MainActivity as GuideActivity does and taps the bookshelf tab. */
    static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main.get().findViewById(R.id.guide_bookshelves).performClick();
        AppTest.idle();
        return main;
    }

    /** Swipes the shelf's pager to tab index (0 collection, 1 history, 2 download) and returns its fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity main, int index) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(index);
        AppTest.idle();
        Fragment shelf = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_container);
        String title = main.getResources().getStringArray(R.array.s_array_bookshelves_tab)[index];
        return (T) shelf.getChildFragmentManager().findFragmentByTag(title);
    }

    /** Row at position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** One call of the app's ApiClient. */
    interface Call<T> {
        void send(RequestCallback<T> callback);
    }

    /** Sends the call and waits for its answer; a failure answer fails the test with the server's msg. */
    @SuppressWarnings("unchecked")
    static <T> T await(Call<T> call) throws Exception {
        final Object[] answer = new Object[2];
        call.send(new HttpCallback<T>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(T data) {
                answer[0] = data == null ? "" : data;
            }

            @Override
            public void onError(String code, String message) {
                answer[1] = message;
            }
        });
        TestServer.idleUntil(() -> answer[0] != null || answer[1] != null, 10);
        if (answer[0] == null) {
            throw new AssertionError("no answer: " + answer[1]);
        }
        return (T) answer[0];
    }

}
