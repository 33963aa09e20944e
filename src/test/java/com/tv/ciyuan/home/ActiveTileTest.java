/*
 * Drives the recommend tab's activity tiles on a started MainActivity, reading each click back as
 * the next started Intent and checking its target screen and extras. setUp starts the activity and
 * asserts that the list shows the TOP5 header, so both tests find the server's sections already
 * laid out. The first test uses the two tiles the server sends. The second replaces the adapter's
 * items with three parsed tiles, then follows the type 3 tile into its list screen and on to
 * feedback.
 */
package com.tv.ciyuan.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.*;
import com.tv.ciyuan.adapter.RecommendHomeAdapter;
import com.tv.ciyuan.bean.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The activity tiles of the recommend tab open what their type names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ActiveTileTest extends AppTest {
    /**
     * Started afresh in setUp for each test; its shadow yields the intents that the tiles start.
     */
    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        main = AppTest.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        list = main.findViewById(R.id.listView_recommend);
        // Both tests look up tile views right after this, so the list must already show the
        // server's sections.
        assertTrue(Ui.shows(list, "今日TOP5"));
    }

    @Test
    public void theServersTwoTilesOpenTheComicAndTheArticle() throws Exception {
        List<View> tiles = Ui.all(list, R.id.iv_item_recommend_image);
        // The server's data gives exactly two tiles: index 0 is the comic and index 1 is the
        // article.
        assertEquals(2, tiles.size());
        tiles.get(0).performClick();
        Intent work = shadowOf(main).getNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), Ui.name(work));
        assertEquals("201", work.getStringExtra("val"));
        // which 2 goes with a comic id here, while the novel id 101 goes with which 1 in the
        // second test.
        assertEquals(2, work.getIntExtra("which", 0));

        tiles.get(1).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageContentActivity.class.getName(), Ui.name(article));
        // The captured intent is started as a real screen, so the header and WebView content it
        // produces can be checked.
        ImageContentActivity screen = AppTest.start(ImageContentActivity.class, article);
        assertTrue(Ui.texts(screen.findViewById(R.id.headerView_imagecontent)).contains("作者招募"));
        WebView web = screen.findViewById(R.id.webView_imagecontent);
        // The body is compared as the exact HTML passed to loadDataWithBaseURL, so any wrapping
        // added around it would fail this check.
        assertEquals("<h2>作者招募</h2><p>欢迎投稿你的原创作品。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void novelActivityListAndWebTilesOpenTheirScreens() throws Exception {
        Gson gson = new Gson();
        List<Basic> items = new ArrayList<>();
        // Each JSON fragment below is closed with this image field, so every tile's image is
        // requested from the test server.
        String img = ",img:'" + TestServer.start().baseUrl() + "img/750x300/808080.png'}";
        for (String json : new String[]{"{type:3,val:'4',title:'作者福利社'", "{type:1,val:'101'",
                "{type:5,url:'http://127.0.0.1:1/active'"}) {
            // Gson's fromJson(String) reads leniently, which is why the unquoted keys and
            // single-quoted values parse.
            ActiveItem item = gson.fromJson(json + img, ActiveItem.class);
            // itype is not in the JSON and is set after parsing: the first item (type 3) gets 3
            // and the other two get 5.
            item.itype = items.isEmpty() ? 3 : 5;
            items.add(item);
        }
        RecommendHomeAdapter adapter = (RecommendHomeAdapter) list.getAdapter();
        // Replacing the items and notifying the adapter redraws the list with three tiles in this
        // order: type 3, type 1, type 5.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Clicks go by index, so the test waits until all three tile images exist.
        assertTrue(AppTest.waitFor(() -> Ui.all(list, R.id.iv_item_recommend_image).size() == 3));
        List<View> tiles = Ui.all(list, R.id.iv_item_recommend_image);

        // Tile 1 is the type 1 item and opens the work detail with its val and which 1.
        tiles.get(1).performClick();
        Intent novel = shadowOf(main).getNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), Ui.name(novel));
        assertEquals("101", novel.getStringExtra("val"));
        assertEquals(1, novel.getIntExtra("which", 0));
        // Tile 2 is the type 5 item and opens WebActivity with the item's url as jumpUrl.
        tiles.get(2).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), Ui.name(web));
        assertEquals("http://127.0.0.1:1/active", web.getStringExtra("jumpUrl"));

        // Type 3: the activity list loads the activity's images from the server; the last gets the join button.
        tiles.get(0).performClick();
        Intent welfare = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthorWelfareActivity.class.getName(), Ui.name(welfare));
        final AuthorWelfareActivity screen = AppTest.start(AuthorWelfareActivity.class, welfare);
        assertTrue(Ui.texts(screen.findViewById(R.id.headerView_author_welfare)).contains("作者福利社"));
        final RecyclerView images = screen.findViewById(R.id.recyclerView_author_welfare);
        // The activity's images come from the server, so the test waits until at least one join
        // button exists before pressing it.
        assertTrue(AppTest.waitFor(() -> !Ui.all(images, R.id.btn_join).isEmpty()));
        Ui.all(images, R.id.btn_join).get(0).performClick();
        // The feedback screen is started by the welfare screen, so its shadow is read here rather
        // than main's.
        assertEquals(FeedbackActivity.class.getName(), Ui.name(shadowOf(screen).getNextStartedActivity()));
    }
}
