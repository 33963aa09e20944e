/*
 * Opens SellWellActivity from the recommend tab's four ranking headers and from the four section
 * "more" links, and checks that each list screen loads rows and shows its title. Each test first
 * starts MainActivity and waits for the TOP5 header, so the header and section views exist before
 * they are looked up. The intent from each tap is then started as its own screen.
 */
package com.tv.ciyuan.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.*;

import java.util.ArrayList;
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

/** The rankings and "more" lists of the recommend tab open SellWellActivity with the server's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class RankListTest extends AppTest {

    @Test
    public void salesRankingListsTheServersWorksAndARowOpensTheWork() throws Exception {
        MainActivity main = AppTest.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(Ui.shows(main.findViewById(R.id.listView_recommend), "今日TOP5"));
        // The sales ranking header is a fixed view found on the activity, not a list row.
        main.findViewById(R.id.layout_recommend_sale_rank).performClick();
        Intent rank = shadowOf(main).getNextStartedActivity();
        assertEquals(SellWellActivity.class.getName(), Ui.name(rank));

        SellWellActivity screen = AppTest.start(SellWellActivity.class, rank);
        final RecyclerView rows = screen.findViewById(R.id.recyclerView_sell_well);
        // The sales ranking holds the four works the server knows, so the wait is for exactly four
        // rows.
        assertTrue(AppTest.waitFor(() -> rows.getChildCount() == 4));
        assertTrue(Ui.texts(screen.findViewById(R.id.headerView_sell_well)).contains("畅销排行"));
        assertTrue(Ui.texts(rows).contains("星海漂流记"));
        // Row 0 is tapped without fixing which work is first, so the val check below accepts any
        // of the four ids.
        rows.getChildAt(0).performClick();
        Intent work = shadowOf(screen).getNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), Ui.name(work));
        assertTrue(Arrays.asList("201", "202", "203", "204").contains(work.getStringExtra("val")));
        assertEquals(2, work.getIntExtra("which", 0));
    }

    @Test
    public void everyHeaderAndMoreOpensItsOwnList() throws Exception {
        MainActivity main = AppTest.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View list = main.findViewById(R.id.listView_recommend);
        assertTrue(Ui.shows(list, "今日TOP5"));
        // Headers come first and the four more links follow in list order, so taps, titles and
        // which line up by index.
        int[] headers = {R.id.layout_recommend_sale_rank, R.id.layout_recommend_help_rank, R.id.layout_newest_rank,
                R.id.layout_update_rank};
        List<View> taps = new ArrayList<>();
        for (int id : headers) {
            taps.add(main.findViewById(id));
        }
        taps.addAll(Ui.all(list, R.id.tv_more)); // 强烈推荐, 热门连载, 人气新作, 最新更新 (TOP5 has none)
        String[] titles = {"畅销排行", "助力排行", "最热新作", "催更排行", "强烈推荐", "热门连载", "人气新作", "最新更新"};
        // For example, index 3, the update-rank header, must send which 2, and index 4, the first
        // more link, must send 6.
        int[] which = {1, 3, 4, 2, 6, 7, 9, 8};
        // Four headers plus one more link for each of four sections make eight taps.
        assertEquals(8, taps.size());
        for (int i = 0; i < 8; i++) {
            taps.get(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(which[i], intent.getIntExtra("which", 0));
            SellWellActivity screen = AppTest.start(SellWellActivity.class, intent);
            final RecyclerView rows = screen.findViewById(R.id.recyclerView_sell_well);
            // titles[i] is passed as the message so that a failure names the list that broke.
            assertTrue(titles[i], AppTest.waitFor(() -> rows.getChildCount() > 0));
            assertTrue(titles[i], Ui.texts(screen.findViewById(R.id.headerView_sell_well)).contains(titles[i]));
        }
    }
}
