/*
 * Checks the history shelf against the test server. A signed-in user gets two history entries
 * through ApiClient, and the shelf lists them. Continue reading opens the reader at the saved
 * chapter. Deleting a selected row asks first and removes the entry on the server too. chapterId
 * supplies the chapter ids addHistory needs by reading each book's section list.
 */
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
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.bean.SectionData;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.dialog.HintDialogNoHeaderIcon;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.fragment.HistoryFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history shelf. */
@RunWith(RobolectricTestRunner.class)
public class HistoryShelfTest extends AppTest {

    /** Id of the book's chapter with that title. */
    static String chapterId(String val, String title) throws Exception {
        // Finds the section item whose title matches and answers its getAuthornumber value, the id
        // addHistory takes. An unknown title fails the test, with the title as the message.
        SectionData section = Shelf.<SectionData>await(cb -> ApiClient.getInstance().getSection(val, cb));
        for (PictureChapterItem item : section.getList()) {
            if (title.equals(item.getSection())) {
                return item.getAuthornumber();
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void listsHistoryContinuesReadingAtTheChapterAndDeletesAfterAsking() throws Exception {
        // The phone is used by no other test, so no other history mixes in. Book 101 is recorded
        // at its second chapter and book 102 at its first.
        TestServer.signIn("13900000021");
        String second = chapterId("101", "第二章 茶馆");
        Shelf.<BaseJson>await(cb -> ApiClient.getInstance().addHistory("101", second, cb));
        String other = chapterId("102", "第一章 借宿");
        Shelf.<BaseJson>await(cb -> ApiClient.getInstance().addHistory("102", other, cb));

        MainActivity main = Shelf.open().get();
        // The switch stores the novel choice in preferences before the history tab opens.
        main.findViewById(R.id.switch_main).performClick();
        assertEquals(ClassX.NOVEL.getType(), PreferenceHelper.getInstance().getPictureOrNovel());
        HistoryFragment history = Shelf.tab(main, 1);
        View root = history.getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView_collection);
        // The history list loads from the server, so the test waits up to 10 seconds for both
        // rows.
        assertTrue(TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10));
        // Row 1 is book 101 (剑与山河), and its progress text is built from the saved chapter title.
        View row = Shelf.row(list, 1);
        assertEquals("剑与山河", text(row, R.id.tv_history_itemname));
        assertEquals("看至第二章 茶馆", text(row, R.id.tv_history_read_progress));

        row.findViewById(R.id.tv_history_continue_read).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadNovelActivity.class.getName(), read.getComponent().getClassName());
        // The reader is built from the intent the tap produced, and its title view shows the saved
        // chapter once loaded.
        ReadNovelActivity reader = Robolectric.buildActivity(ReadNovelActivity.class, read).setup().get();
        TextView chapter = (TextView) reader.findViewById(R.id.tv_read_catalog);
        assertTrue(TestServer.idleUntil(() -> "第二章 茶馆".equals(chapter.getText().toString()), 10));

        main.findViewById(R.id.layout_btns).performClick();
        // With nothing selected there is only a toast and no confirm dialog.
        root.findViewById(R.id.btn_history_delete).performClick();
        assertEquals("请选中要删除的历史", AppTest.toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof HintDialogNoHeaderIcon);
        Shelf.row(list, 1).performClick();
        assertEquals("删除(1)", text(root, R.id.btn_history_delete));
        root.findViewById(R.id.btn_history_delete).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除？", text(dialog.getWindow().getDecorView(), R.id.tv_hint_noheader_dialog_title));
        dialog.findViewById(R.id.btn_hint_noheader_confirm).performClick();
        // After confirming, both the shown list and the server's history drop to one entry, book
        // 102 (月下书生).
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10));
        List left = Shelf.<List>await(cb -> ApiClient.getInstance().getHistory(cb));
        assertEquals(1, left.size());
        assertEquals("月下书生", text(Shelf.row(list, 0), R.id.tv_history_itemname));
    }
}
