package com.tv.ciyuan.shelf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.activity.ReadNovelActivity;
import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.NovelChaptersData;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Leaving a reader while logged in records the chapter on the server, and the history shelf refreshes. */
@RunWith(RobolectricTestRunner.class)
public class ReadingHistoryTest extends AppTest {

    @Test
    public void leavingTheReaderSendsTheChapterAndTheHistoryShelfRefreshes() throws Exception {
        TestServer.signIn("13900000031");
        NovelChaptersData chapters = Shelf.<NovelChaptersData>await(cb -> ApiClient.getInstance().getNovelChapters("101", cb));
        ArrayList<PictureChapterItem> reversed = new ArrayList<>(chapters.getList());
        Collections.reverse(reversed);
        MainActivity main = Shelf.open().get();
        main.findViewById(R.id.switch_main).performClick();
        HistoryFragment history = Shelf.tab(main, 1);
        View root = history.getView();
        assertTrue(TestServer.idleUntil(() -> "什么都没找到啊 T T".equals(text(root, R.id.tv_no_net)), 10));

        // as the detail page's "start reading" builds it for a first reading
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadNovelActivity.class);
        intent.putExtra("whichFrom", 0);
        intent.putExtra("chapterList", reversed);
        intent.putExtra("urged", "3");
        intent.putExtra("moped", "1");
        intent.putExtra("photoPath", "");
        intent.putExtra("val", "101");
        ActivityController<ReadNovelActivity> reader = Robolectric.buildActivity(ReadNovelActivity.class, intent).setup();
        TextView chapter = (TextView) reader.get().findViewById(R.id.tv_read_catalog);
        assertTrue(TestServer.idleUntil(() -> "第一章 下山".equals(chapter.getText().toString()), 10));
        reader.pause().stop().destroy();

        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView_collection);
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10));
        assertEquals("看至第一章 下山", text(Shelf.row(list, 0), R.id.tv_history_read_progress));
    }
}
