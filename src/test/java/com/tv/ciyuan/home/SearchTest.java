/*
 * Tests SearchActivity through its keyboard search action. A keyword fills the result pager with
 * comic and novel pages and is stored as a RecentSearchBean through LitePal. A blank keyword is
 * refused. Recent searches are listed newest first and can be cleared, and hot keywords load,
 * refresh and start a search when tapped. open() starts the screen and measures its pager once;
 * type() sets the text, fires IME_ACTION_SEARCH and lets queued work run.
 */
package com.tv.ciyuan.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.*;
import com.tv.ciyuan.bean.RecentSearchBean;

import java.util.Arrays;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Search from the home screen: hot keywords, recent searches, comic and novel results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class SearchTest extends AppTest {

    @Test
    public void keywordFindsComicsAndNovelsAndARowOpensTheWork() throws Exception {
        MainActivity main = AppTest.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), Ui.name(intent));
        SearchActivity search = open(intent);
        ViewGroup hot = search.findViewById(R.id.myViewGroup_search);
        // Hot keywords come from the server, so the test waits for them before searching.
        assertTrue(AppTest.waitFor(() -> hot.getChildCount() > 0));

        type(search, "剑");
        ViewPager pager = search.findViewById(R.id.pager_search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_search_result).getVisibility());
        assertTrue(Ui.shows(pager, "校园剑道部"));
        // Only one search has been stored, so index 0 is the keyword just typed.
        assertEquals("剑", DataSupport.findAll(RecentSearchBean.class).get(0).getContent());
        // Page 1 of the result pager holds the novel results; the comic was found on page 0.
        pager.setCurrentItem(1);
        assertTrue(Ui.shows(pager, "剑与山河"));
        // Only the row titled with the novel's name is tapped.
        for (View title : Ui.all(pager, R.id.tv_search_title)) {
            if ("剑与山河".contentEquals(((TextView) title).getText())) {
                Ui.tapRow(title);
            }
        }
        Intent work = shadowOf(search).getNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), Ui.name(work));
        assertEquals("101", work.getStringExtra("val"));
        // val 101 with which 1 marks the novel detail.
        assertEquals(1, work.getIntExtra("which", 0));
    }

    @Test
    public void emptyKeywordIsRefusedRecentSearchesAreKeptAndClearedAndHotKeywordsSearch() throws Exception {
        SearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // A keyword of spaces only must be refused like an empty one: a toast, no result panel and
        // nothing stored.
        type(search, "   ");
        assertEquals("请输入搜索关键字", AppTest.toast());
        assertTrue(search.findViewById(R.id.layout_search_result).getVisibility() != View.VISIBLE);
        assertEquals(0, DataSupport.findAll(RecentSearchBean.class).size());
        type(search, "星海");
        Ui.pass(5);
        type(search, "剑");

        // The reopened screen reads recent searches back from the database, with the later search
        // "剑" first.
        search = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ViewGroup recent = search.findViewById(R.id.myViewGroup_search_recent);
        assertEquals(Arrays.asList("剑", "星海"), Ui.texts(recent));
        search.findViewById(R.id.iv_search_delete_recent_search).performClick();
        // Clearing empties both the view and the stored table.
        assertEquals(0, recent.getChildCount());
        assertEquals(0, DataSupport.findAll(RecentSearchBean.class).size());

        final ViewGroup hot = search.findViewById(R.id.myViewGroup_search);
        assertTrue(AppTest.waitFor(() -> hot.getChildCount() > 0));
        // The views are removed first, so the next wait passes only once the refresh button has
        // reloaded them.
        hot.removeAllViews();
        search.findViewById(R.id.iv_search_refresh_hot_search).performClick();
        assertTrue(AppTest.waitFor(() -> hot.getChildCount() > 0));
        List<String> keys = Ui.texts(hot);
        // The refreshed set may hold at most ten keywords and must include the one tapped next.
        assertTrue(keys.toString(), keys.size() <= 10 && keys.contains("星海"));
        // Keywords are looked up with View.NO_ID, which matches views that carry no id.
        for (View key : Ui.all(hot, View.NO_ID)) {
            if ("星海".contentEquals(((TextView) key).getText())) {
                key.performClick();
            }
        }
        // Tapping a hot keyword runs the search directly, with no need to type it.
        assertTrue(Ui.shows(search.findViewById(R.id.pager_search), "星海漂流记"));
    }

    /**
     * Starts the screen and lays its result pager out once, as a device does before the hot keywords'
     * answer arrives (Robolectric delivers that answer first, which hides the result panel unlaid).
     */
    private static SearchActivity open(Intent intent) {
        SearchActivity search = AppTest.start(SearchActivity.class, intent);
        View pager = search.findViewById(R.id.pager_search);
        // A fixed 320 by 400 exact size gives the pager a measured size before any results are
        // added.
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        return search;
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void type(SearchActivity search, String keyword) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.pass(0);
    }
}
