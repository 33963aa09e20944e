/*
 * Drives the sign-in calendar and the daily task list of a signed-in user through real activities
 * and dialogs against the test server. Each test first calls TestServer.signIn with its own phone
 * and opens the Me tab through AppTest.meTab. It then taps views and waits with
 * TestServer.idleUntil, because server answers reach the main looper from other threads. Results
 * are checked on screen, in UserSession's cached login info and, for the task, in the LitePal
 * DailyTaskItem table.
 */
package com.tv.ciyuan.account;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.activity.DayTaskActivity;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.activity.ReadPictureActivity;
import com.tv.ciyuan.bean.DailyTaskItem;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.dialog.HandleSuccessDialog;
import com.tv.ciyuan.dialog.SignDialog;
import com.tv.ciyuan.dialog.SignSuccessDialog;
import com.tv.ciyuan.fragment.HomeFragment;
import com.tv.ciyuan.sign.DayTypeSource;
import com.tv.ciyuan.sign.SignView;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyTest extends AppTest {
    /**
     * Title of the task both tests look for: the button helper matches it against each row's
     * tv_task_title, and dailyTask queries it in the itemVlaue column.
     */
    private static final String TASK = "阅读1部漫画";

    @After
    public void tearDown() {
        // JUnit runs this after each test, even one that failed.
        AppTest.close();
    }

    /** Sign from the calendar; the reward shows, today is marked, a second sign is refused. */
    @Test
    public void signOnceADay() throws Exception {
        // Each test uses its own phone, since signIn registers a new account with it.
        TestServer.signIn("13800001401");
        MainActivity main = AppTest.meTab();
        main.findViewById(R.id.layout_sign).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign instanceof SignDialog);
        // Before signing, today's cell in the calendar must still be unsigned; today reads it from
        // the calendar's adapter.
        assertEquals(SignView.DayType.UNSIGNED, today(sign));
        sign.findViewById(R.id.btn_sign).performClick();
        // The success dialog appears only after the server answers, so this polls for up to 10 s.
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SignSuccessDialog, 10));
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_success);
        assertEquals("签到成功，已连续签到1天", text.getText().toString());
        assertEquals("10金币", AppTest.text(main, R.id.tv_my_ciyuan_gold));
        // The reward reaches both the Me tab's text and the cached user in UserSession.
        assertEquals("10", UserSession.getInstance().getLoginInfo().getComon());

        main.findViewById(R.id.layout_sign).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(SignView.DayType.SIGNED, today(again));
        Button button = again.findViewById(R.id.btn_sign);
        assertEquals("已签到，明天继续呗", button.getText().toString());
        button.performClick();
        // The condition is always false, so this only runs the main looper for about one second
        // and ignores the result. That gives any request the tap might have sent time to answer
        // and show a dialog before the next checks.
        TestServer.idleUntil(() -> false, 1);
        assertTrue(again.isShowing());
        assertSame(again, ShadowDialog.getLatestDialog()); // no request, no second reward
    }

    /** The tasks with their progress; "go" starts one and returns Home; reading a comic completes it. */
    @Test
    public void dailyTask() throws Exception {
        TestServer.signIn("13800001501");
        MainActivity main = AppTest.meTab();
        main.findViewById(R.id.layout_day_task).performClick();
        // The intent MainActivity started is reused, so DayTaskActivity gets the same extras and
        // its result can be handed back to MainActivity later.
        Intent intent = Ui.next(main, DayTaskActivity.class);
        DayTaskActivity tasks = Robolectric.buildActivity(DayTaskActivity.class, intent).setup().get();
        Button go = button(tasks);
        assertEquals("去完成 0/1", go.getText().toString());
        go.performClick();
        // Tapping go marks the task as started in its local LitePal row.
        assertTrue(DataSupport.where("itemVlaue=?", TASK).find(DailyTaskItem.class).get(0).isStart());
        Ui.result(main, intent, tasks);
        AppTest.idle();
        // Returning from the task list switches MainActivity to the Home tab and its HomeFragment.
        assertTrue(((RadioButton) main.findViewById(R.id.guide_home)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_container) instanceof HomeFragment);

        Intent open = new Intent(main, CartoonDetailActivity.class).putExtra("val", "201").putExtra("which", 2);
        CartoonDetailActivity detail = Robolectric.buildActivity(CartoonDetailActivity.class, open).setup().get();
        // The click is repeated on each poll because the detail loads asynchronously; the loop
        // ends once a click has started ReadPictureActivity. getNextStartedActivity removes the
        // intent it returns, so each poll sees only new starts.
        assertTrue(TestServer.idleUntil(() -> { // "start reading" once the detail has come
            detail.findViewById(R.id.btn_detail_start_read_picture).performClick();
            Intent next = shadowOf(detail).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ReadPictureActivity.class.getName());
        }, 10));
        // Opening the reader is expected to complete the started task, which the app reports in a
        // HandleSuccessDialog.
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HandleSuccessDialog, 10));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("任务完成！成功阅读漫画！", ((TextView) done.findViewById(R.id.tv_success_dialog_title)).getText().toString());
        assertEquals("经验值+10 金币+5", ((TextView) done.findViewById(R.id.tv_success_dialog_subtitle)).getText().toString());
        // The task's 5 gold are read through getGold, a different getter from the getComon value
        // checked after signing.
        assertEquals("5", UserSession.getInstance().getLoginInfo().getGold());

        // A new DayTaskActivity built from the same intent loads the list again, so 1/1 and the
        // disabled button reflect the server's record rather than state kept by the first screen.
        Button finished = button(Robolectric.buildActivity(DayTaskActivity.class, intent).setup().get());
        assertEquals("已完成 1/1", finished.getText().toString()); // progress from the server
        assertFalse(finished.isEnabled());
    }

    /**
     * Waits for the task list to fill, then measures and lays out the RecyclerView at 1080 by 5000
     * pixels so it creates child views for the rows. The tall height lets every row of a short
     * list be laid out. Returns the btn_task of the row whose title equals TASK, or fails the test
     * with an AssertionError.
     */
    private static Button button(DayTaskActivity tasks) throws Exception {
        RecyclerView list = tasks.findViewById(R.id.recyclerView);
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0, 10));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TASK.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_task_title)).getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.btn_task);
            }
        }
        throw new AssertionError("no task " + TASK);
    }

    /**
     * Reads SignView's private adapter by reflection and asks it, as a DayTypeSource, for the type
     * of today's day of the month; on the 15th this calls getDayType2(15).
     */
    private static SignView.DayType today(Dialog dialog) throws Exception {
        Field adapter = SignView.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        DayTypeSource days = (DayTypeSource) adapter.get(dialog.findViewById(R.id.signView));
        return days.getDayType2(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
