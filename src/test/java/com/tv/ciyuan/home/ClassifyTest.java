/*
 * Checks the classify tab inside the home fragment, covering label filtering, both sort orders,
 * paging and refresh against the test server's four comics. setUp moves the home pager to page 2,
 * lets queued work run, finds the ClassifyFragment among the home fragment's children and waits
 * for its rows. names() reads row names in screen order, so every assertion compares the list as
 * it is shown.
 */
package com.tv.ciyuan.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.*;
import com.tv.ciyuan.fragment.ClassifyFragment;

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

/** The classify tab's labels, sorting and paging from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ClassifyTest extends AppTest {
    private MainActivity main;
    private ClassifyFragment classify;
    private View root;
    private IRecyclerView rows;

    @Before
    public void setUp() throws Exception {
        main = AppTest.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // This runs between switching the page and the lookup below, so the classify fragment
        // exists among the child fragments.
        Ui.pass(100);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_container);
        // The loop keeps the last ClassifyFragment it finds; if there is none, classify stays null
        // and getView() below throws.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            classify = f instanceof ClassifyFragment ? (ClassifyFragment) f : classify;
        }
        root = classify.getView();
        rows = root.findViewById(R.id.i_recyclerView);
        assertTrue(Ui.shows(rows, "深海图书馆"));
    }

    @Test
    public void labelFiltersTheListAndARowOpensTheWork() throws Exception {
        View labels = root.findViewById(R.id.recyclerView_classify_header);
        assertTrue(Ui.texts(labels).containsAll(Arrays.asList("全部", "冒险", "科幻", "校园", "热血", "奇幻", "日常", "搞笑")));
        assertEquals(Arrays.asList("星海漂流记", "便利店的夜班", "校园剑道部", "深海图书馆"), names()); // newest first
        // Only the label whose text matches is clicked; the other labels are left as they are.
        for (View label : Ui.all(labels, R.id.tv_header_item)) {
            if ("校园".contentEquals(((TextView) label).getText())) {
                label.performClick();
            }
        }
        // Only one of the four comics carries this label, so the filtered list has exactly one
        // row.
        assertTrue(AppTest.waitFor(() -> names().equals(Arrays.asList("校园剑道部"))));
        Ui.tapRow(Ui.all(rows, R.id.tv_name).get(0));
        Intent work = shadowOf(main).getNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), Ui.name(work));
        // That single row is the comic with val 202.
        assertEquals("202", work.getStringExtra("val"));
    }

    @Test
    public void sortsByPopularityPagesByTwentyAndRefreshStartsOver() throws Exception {
        // Popularity order puts a different comic first than update-time order does, which the two
        // waits tell apart.
        root.findViewById(R.id.tv_sort_mope).performClick();
        assertTrue(AppTest.waitFor(() -> names().equals(Arrays.asList("深海图书馆", "星海漂流记", "校园剑道部", "便利店的夜班"))));
        root.findViewById(R.id.tv_sort_updatetime).performClick();
        assertTrue(AppTest.waitFor(() -> names().get(0).equals("星海漂流记")));

        // The four comics fit on the first page of 20; the next page is empty and ends loading more.
        classify.onLoadMore();
        // The wait is needed because the extra page arrives from the server; the toast shows only
        // once it comes back empty.
        assertTrue(AppTest.waitFor(() -> "没有更多数据了".equals(AppTest.toast())));
        // page reads 1 after one load-more call from the first page, and no rows were added.
        assertEquals(1, classify.page);
        assertEquals(4, names().size());
        // A new sort after loading more starts a new list rather than adding to the old one.
        root.findViewById(R.id.tv_sort_mope).performClick();
        assertTrue(AppTest.waitFor(() -> names().get(0).equals("深海图书馆")));
        // Still four rows, so the popularity sort replaced the list rather than appending to it.
        assertEquals(4, names().size());
        rows.setRefreshing(true);
        // The test expects a refresh to reset page to 0 and clear isLoadingMore while keeping the
        // same four comics.
        assertTrue(AppTest.waitFor(() -> classify.page == 0 && !classify.isLoadingMore));
        assertEquals(4, names().size());
    }

    /**
     * Returns each row's name text in view order, for comparing with the expected order.
     */
    private List<String> names() {
        List<String> out = new java.util.ArrayList<>();
        for (View v : Ui.all(rows, R.id.tv_name)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }
}
