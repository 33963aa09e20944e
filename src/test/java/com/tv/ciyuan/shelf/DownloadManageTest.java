/*
 * Drives the download shelf tab of MainActivity and DownloadingTaskActivity against records and
 * chapter files that saveBook writes straight into the LitePal database and into the chapter
 * folders, so no real download runs. Each test builds its book, opens a screen, then taps through
 * start, pause, open and delete. After each step it checks the screen texts, the records
 * DatabaseDao returns, and whether folders still exist on disk. Every delete passes through the
 * shared confirm dialog, which confirmDelete answers. setUp creates the download service before
 * each test, as the app would on start.
 */
package com.tv.ciyuan.shelf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.DownloadActivity;
import com.tv.ciyuan.activity.DownloadingTaskActivity;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.activity.ReadNovelActivity;
import com.tv.ciyuan.bean.Chapter;
import com.tv.ciyuan.bean.DownloadBean;
import com.tv.ciyuan.bean.ReadRecordBean;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.dialog.HintDialogNoHeaderIcon;
import com.tv.ciyuan.download.DownLoadService;
import com.tv.ciyuan.fragment.DownloadFragment;
import com.tv.ciyuan.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download shelf and a book's download task page. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManageTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // MyApplication starts the service; under Robolectric the system part, creating it, is done here
        Robolectric.buildService(DownLoadService.class).create();
    }

    /** Saves a book as DownloadActivity does (chapters first, then the book), each chapter with a 2 KB file. */
    private static void saveBook(String bookId, String classX, int status, int... chapterStatus) throws Exception {
        // Status codes are those the screens read back. In these tests 3 shows as done (已下载 on the
        // shelf, 已完成 on the task page), 2 as paused (已暂停), and 1 is the book's state after start
        // all.
        DownloadBean book = new DownloadBean();
        book.bookId = bookId;
        book.bookName = "书" + bookId;
        book.classX = classX;
        book.status = status;
        book.photoPath = "";
        for (int i = 0; i < chapterStatus.length; i++) {
            Chapter chapter = new Chapter();
            chapter.bookId = bookId;
            // Chapter ids join the book id, a 0 and the index, so book 102 gets 10200, 10201 and
            // 10202; the tests look chapters and folders up by these ids.
            chapter.chapterId = bookId + "0" + i;
            chapter.classX = classX;
            chapter.status = chapterStatus[i];
            chapter.section = "第" + (i + 1) + "话";
            // The task page shows passageTitle as the row name, for example 第1章 for index 0.
            chapter.passageTitle = "第" + (i + 1) + "章";
            chapter.ordered = String.valueOf(i);
            // The size equals the 2048 zero bytes written to the chapter's file below.
            chapter.size = 2048;
            chapter.save();
            book.getChapters().add(chapter);
            // The folder comes from FileUtils.getChapterDir, the same call the tests use to check
            // that a delete removed it.
            File dir = new File(FileUtils.getChapterDir(bookId, chapter.chapterId, classX));
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".txt"))) {
                out.write(new byte[2048]);
            }
        }
        book.save();
    }

    /** What opens a book's download task page. */
    private static Intent taskPage(String bookId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DownloadingTaskActivity.class);
        intent.putExtra("bookId", bookId);
        return intent;
    }

    /**
     * Checks that the latest dialog is the delete question and presses its confirm button. Then
     * AppTest.idle() runs, so the caller's checks of records and files come after the confirm's
     * work.
     */
    private static void confirmDelete() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除？", text(dialog.getWindow().getDecorView(), R.id.tv_hint_noheader_dialog_title));
        dialog.findViewById(R.id.btn_hint_noheader_confirm).performClick();
        AppTest.idle();
    }

    @Test
    public void shelfShowsBooksAndStorageAndDeletesSelectedBooksWithTheirFiles() throws Exception {
        // Book 201 is complete (both chapters 3), so it shows 2话. Book 101 is paused with one of
        // two chapters done, so it shows 1/2. Four 2 KB files give 已下载8K.
        saveBook("201", "2", 3, 3, 3);
        saveBook("101", "1", 2, 3, 2);
        MainActivity main = Shelf.open().get();
        DownloadFragment downloads = Shelf.tab(main, 2);
        View root = downloads.getView();
        assertTrue(text(root, R.id.tv_download_sdcard_size).startsWith("已下载8K，手机剩余空间"));
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView_download);
        assertEquals("已下载", text(Shelf.row(list, 0), R.id.tv_download_status));
        assertEquals("2话", text(Shelf.row(list, 0), R.id.tv_download_count));
        assertEquals("已暂停", text(Shelf.row(list, 1), R.id.tv_download_status));
        assertEquals("1/2", text(Shelf.row(list, 1), R.id.tv_download_count));

        // With no row selected, the delete button only toasts and opens no confirm dialog.
        main.findViewById(R.id.layout_btns).performClick();
        root.findViewById(R.id.btn_history_delete).performClick();
        assertEquals("请选中要删除的下载", AppTest.toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof HintDialogNoHeaderIcon);
        // Selecting the first row, book 201, turns the button label into 删除(1).
        Shelf.row(list, 0).findViewById(R.id.iv_download_all_select).performClick();
        assertEquals("删除(1)", text(root, R.id.btn_history_delete));
        root.findViewById(R.id.btn_history_delete).performClick();
        confirmDelete();

        // The delete reaches the book record, its chapter records and its chapter folders. With
        // two 2 KB files fewer, the line reads 4K.
        assertNull(DatabaseDao.getDownloadBean("201"));
        assertEquals(0, DataSupport.where("bookId=?", "201").find(Chapter.class).size());
        assertFalse(new File(FileUtils.getChapterDir("201", "20100", "2")).exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(text(root, R.id.tv_download_sdcard_size).startsWith("已下载4K，"));

        // layout_btns is tapped a second time before the row tap. After that, a row tap opens the
        // task page for book 101, the one book left.
        main.findViewById(R.id.layout_btns).performClick();
        Shelf.row(list, 0).performClick();
        Intent task = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadingTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("101", task.getStringExtra("bookId"));
    }

    @Test
    public void taskPageListsChaptersStartsPausesOpensAndDeletesChapters() throws Exception {
        // Book 102 has chapter 10200 done (3), while 10201 and 10202 are paused (2).
        saveBook("102", "1", 2, 3, 2, 2);
        Intent intent = taskPage("102");
        DownloadingTaskActivity page = Robolectric.buildActivity(DownloadingTaskActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView_downloading_task);
        assertEquals("已完成", text(Shelf.row(list, 0), R.id.tv_downloading_item__status));
        assertEquals("已暂停", text(Shelf.row(list, 1), R.id.tv_downloading_item__status));
        assertEquals("第1章", text(Shelf.row(list, 0), R.id.tv_downloading_item_name));

        // Start all sets the book to 1, sets a paused chapter to 4 and relabels the button. A
        // second tap sets that chapter back to 2, and the finished chapter 10200 keeps 3
        // throughout.
        page.findViewById(R.id.layout_downloading_task_all_start).performClick();
        assertEquals("全部暂停", text(page.getWindow().getDecorView(), R.id.tv_downloading_task_all_start));
        assertEquals(1, DatabaseDao.getDownloadBean("102").status);
        assertEquals(4, DatabaseDao.getChapter("102", "10201").status);
        page.findViewById(R.id.layout_downloading_task_all_start).performClick();
        assertEquals("全部开始", text(page.getWindow().getDecorView(), R.id.tv_downloading_task_all_start));
        assertEquals(2, DatabaseDao.getChapter("102", "10201").status);
        assertEquals(3, DatabaseDao.getChapter("102", "10200").status);

        // Tapping a row's content opens the reader at that row's chapter, passed as a
        // ReadRecordBean.
        Shelf.row(list, 0).findViewById(R.id.layout_content).performClick();
        Intent reader = shadowOf(page).getNextStartedActivity();
        assertEquals(ReadNovelActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("10200", ((ReadRecordBean) reader.getSerializableExtra("readRecordBean")).getChapterId());
        // More opens DownloadActivity for book 102 with which set to 1. Its list fills
        // asynchronously, hence idleUntil waiting up to 10 seconds for four rows.
        page.findViewById(R.id.tv_downloading_task_more).performClick();
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("102", more.getStringExtra("val"));
        assertEquals(1, more.getIntExtra("which", 0));
        DownloadActivity choose = Robolectric.buildActivity(DownloadActivity.class, more).setup().get();
        RecyclerView offered = (RecyclerView) choose.findViewById(R.id.recyclerView_download);
        assertTrue(TestServer.idleUntil(() -> offered.getAdapter() != null && offered.getAdapter().getItemCount() == 4, 10));

        // After the tap on right, delete with nothing picked only toasts. Rows 1 and 2 (10201,
        // 10202) are then picked and deleted, leaving 10200 with its folder.
        page.findViewById(R.id.right).performClick();
        page.findViewById(R.id.btn_history_delete).performClick();
        assertEquals("请选中要删除的下载", AppTest.toast());
        Shelf.row(list, 1).findViewById(R.id.iv_select).performClick();
        Shelf.row(list, 2).findViewById(R.id.iv_select).performClick();
        page.findViewById(R.id.btn_history_delete).performClick();
        confirmDelete();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(DatabaseDao.getChapter("102", "10201"));
        assertFalse(new File(FileUtils.getChapterDir("102", "10202", "1")).exists());
        assertTrue(new File(FileUtils.getChapterDir("102", "10200", "1")).exists());
        page.findViewById(R.id.layout_downloading_task_all_start).performClick(); // deleted chapters stay deleted
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(DatabaseDao.getChapter("102", "10201"));

        // Selecting all and deleting removes the book record itself, so a task page built again
        // for 102 finishes at once.
        page.findViewById(R.id.btn_history_all_select).performClick();
        page.findViewById(R.id.btn_history_delete).performClick();
        confirmDelete();
        assertNull(DatabaseDao.getDownloadBean("102"));
        DownloadingTaskActivity gone = Robolectric.buildActivity(DownloadingTaskActivity.class, intent).setup().get();
        assertTrue(gone.isFinishing()); // no record left: the page closes
    }

    /** After a row is slid away and deleted, a tap on a row below acts on that row's own chapter. */
    @Test
    public void aTapBelowASlidAwayRowActsOnItsOwnChapter() throws Exception {
        // All three chapters start paused. Once row 0 (10300) is deleted through its tv_delete,
        // row 0 holds 10301. Its status tap must then start 10301 (status 1) and leave 10302 at 2.
        saveBook("103", "1", 2, 2, 2, 2);
        Intent intent = taskPage("103");
        DownloadingTaskActivity page = Robolectric.buildActivity(DownloadingTaskActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView_downloading_task);
        Shelf.row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertNull(DatabaseDao.getChapter("103", "10300"));
        Shelf.row(list, 0).findViewById(R.id.iv_downloading_status).performClick();
        assertEquals(1, DatabaseDao.getChapter("103", "10301").status);
        assertEquals(2, DatabaseDao.getChapter("103", "10302").status);
    }
}
