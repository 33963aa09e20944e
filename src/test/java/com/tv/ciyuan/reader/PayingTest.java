/*
 * Drives the paid actions of the two readers and the detail page under Robolectric against
 * TestServer. A tap opens a dialog filled with server prices, a choice sets the total, and confirm
 * sends a signed-in user's order to the pay screen. The helpers run in a fixed order: reader opens
 * a novel or comic reader from a detail page, dialog opens one price dialog, and confirm checks
 * the pay intent and its unpaid order before returning the total. The last two tests cover a paid
 * chapter's buy dialog: the VIP and recharge links, a logged-out buyer, and closing it.
 */
package com.tv.ciyuan.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.activity.ConfirmPayActivity;
import com.tv.ciyuan.activity.LoginActivity;
import com.tv.ciyuan.activity.MyVipActivity;
import com.tv.ciyuan.activity.ReadNovelActivity;
import com.tv.ciyuan.activity.ReadPictureActivity;
import com.tv.ciyuan.activity.RechargeActivity;
import com.tv.ciyuan.data.FileCache;
import com.tv.ciyuan.dialog.BuyDialog;
import com.tv.ciyuan.dialog.GiftDialog;
import com.tv.ciyuan.dialog.IncludedDialog;
import com.tv.ciyuan.dialog.MopedDialog;
import com.tv.ciyuan.dialog.UrgeDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A paid chapter; urge, boost, gift, sponsor: price lists from the server, a choice. Orders stay unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayingTest extends AppTest {
    /** The dialog a tap brings up once its price list has arrived. */
    private static View dialog(Activity a, int id, final Class<? extends Dialog> type) throws Exception {
        // The click alone does not show the dialog; AppTest.dialog is relied on to find the
        // showing dialog of that class once it exists.
        a.findViewById(id).performClick();
        // The decor view is returned so that findViewById and Screens.tapText can reach every view
        // inside the dialog.
        return AppTest.dialog(type).getWindow().getDecorView();
    }

    /** Confirms; the new user's order goes to the payment screen and stays unpaid. Returns the total. */
    private static String confirm(final Activity a, View dialog, int id) throws Exception {
        dialog.findViewById(id).performClick();
        // The pay screen starts asynchronously after the order is placed, so the test polls with
        // peek, which leaves the intent queued for the next line.
        assertTrue("order to pay", AppTest.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        // getNextStartedActivity consumes the intent, so a later Screens.next on the same activity
        // sees only what starts after this order.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order number handed to the pay screen must be known to the server as unpaid; nothing
        // in these tests pays it.
        assertFalse(TestServer.start().orderPaid(pay.getStringExtra("orderNo")));
        return pay.getStringExtra("totalPrice");
    }

    /**
     * which "1" opens the novel reader from its start button; any other value opens the comic
     * (picture) reader from the picture button.
     */
    private static Activity reader(String val, String which) throws Exception {
        boolean novel = "1".equals(which);
        Intent open = Screens.tapForNext(AppTest.detail(val, which), novel ? R.id.btn_detail_start_read_novel : R.id.btn_detail_start_read_picture);
        return novel ? AppTest.start(ReadNovelActivity.class, open) : AppTest.start(ReadPictureActivity.class, open);
    }

    @Test
    public void urgeWithAPackageOrACustomCount() throws Exception {
        // No user is signed in yet, so the first tap must go to login instead of opening the
        // dialog.
        Activity r = reader("201", "2");
        r.findViewById(R.id.tv_read_urge).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.next(r));

        TestServer.signIn("13700002005");
        View urge = dialog(r, R.id.tv_read_urge, UrgeDialog.class);
        // Before any choice the total shows the default price of 10.
        assertEquals("10", AppTest.text(urge, R.id.tv_urge_total_money));
        // tapText clicks the first view in the dialog whose text is exactly this label, here the
        // package option.
        Screens.tapText(urge, "催更礼包");
        assertEquals("50", confirm(r, urge, R.id.btn_urge_confirm));

        // A fresh dialog is opened for the custom count; the previous one was used up by the first
        // order.
        urge = dialog(r, R.id.tv_read_urge, UrgeDialog.class);
        Screens.tapText(urge, "自定义");
        EditText custom = urge.findViewById(R.id.et_urge_custom);
        // Choosing the custom option reveals the count field.
        assertEquals(View.VISIBLE, custom.getVisibility());
        custom.setText("3");
        // The total is recomputed per unit: a count of 3 at the default price of 10 shows 30.
        assertEquals("30", AppTest.text(urge, R.id.tv_urge_total_money));
        custom.setText(" ");
        // A blank count does not make the order fail; the pay screen receives 10, the same total
        // as the default choice.
        assertEquals("10", confirm(r, urge, R.id.btn_urge_confirm));
        // The server's urge counter for work 201 is expected at 12 after these two orders, even
        // though confirm asserted both unpaid.
        assertEquals(12, TestServer.start().counter("201", "urge"));
    }

    /**
     * The same boost dialog is reached from the novel reader (work 101) and the comic reader (work
     * 204), so both readers' wiring is covered.
     */
    @Test
    public void boostFromBothReaders() throws Exception {
        TestServer.signIn("13700002006");
        Activity novel = reader("101", "1");
        View moped = dialog(novel, R.id.tv_read_moped, MopedDialog.class);
        assertEquals("20", AppTest.text(moped, R.id.tv_moped_totalprice));
        // With no option tapped, the total ordered equals the default total the dialog showed.
        assertEquals("20", confirm(novel, moped, R.id.btn_moped_confirm));

        Activity comic = reader("204", "2");
        moped = dialog(comic, R.id.tv_read_moped, MopedDialog.class);
        Screens.tapText(moped, "助力喇叭");
        assertEquals("50", confirm(comic, moped, R.id.btn_moped_confirm));
    }

    @Test
    public void giftFromTheComicReader() throws Exception {
        TestServer.signIn("13700002007");
        Activity r = reader("202", "2");
        View gift = dialog(r, R.id.tv_read_gift, GiftDialog.class);
        assertEquals("5", AppTest.text(gift, R.id.tv_gift_totalprice));
        Screens.tapText(gift, "蛋糕");
        assertEquals("50", confirm(r, gift, R.id.btn_gift_confirm));
    }

    /**
     * The sponsor dialog opens from the detail page's included layout, not from a reader, so
     * confirm checks intents started by the detail activity.
     */
    @Test
    public void sponsorFromTheDetailPage() throws Exception {
        TestServer.signIn("13700002008");
        CartoonDetailActivity d = AppTest.detail("203", "2");
        View included = dialog(d, R.id.layout_detail_included, IncludedDialog.class);
        Screens.tapText(included, "包养3个月");
        // Picking the three-month option replaces the total with 800 before confirming.
        assertEquals("800", AppTest.text(included, R.id.tv_included_totalprice));
        assertEquals("800", confirm(d, included, R.id.btn_included_confirm));
    }

    @Test
    public void novelPaidChapterAsksToBuyWithVipOfferedAndTooFewCoinsRecharge() throws Exception {
        TestServer.signIn("13700002004");
        // open waits until the first chapter's first page shows the given text.
        final ReadNovelActivity r = ReadNovelTest.open(
                Screens.tapForNext(AppTest.detail("103", "1"), R.id.btn_detail_start_read_novel), "收音机");
        // Chapters 2 and 3 must be cached before turning, so each tap turns onto a loaded page
        // rather than waiting on the network.
        assertTrue("chapters preloaded", AppTest.waitFor(() -> FileCache.getInstance().getCacheFile("103", 2) != null
                && FileCache.getInstance().getCacheFile("103", 3) != null));
        for (int i = 0; i < 3; i++) {
            // A tap at 90% of the width is the forward page turn; three turns reach the paid
            // fourth chapter, which raises the buy dialog.
            Screens.tap(ReadNovelTest.page(r), 0.9f, 0.5f);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the page turn ends before the next tap
        }
        View buy = AppTest.dialog(BuyDialog.class).getWindow().getDecorView();
        assertEquals("【购买】第四章 招牌", AppTest.text(buy, R.id.tv_buy_title));
        assertEquals("39", AppTest.text(buy, R.id.tv_buy_price));
        // The new user's balance shows 0 against a price of 39.
        assertEquals("0", AppTest.text(buy, R.id.tv_buy_yue));
        buy.findViewById(R.id.tv_buy_open_vip).performClick();
        // The VIP link opens the VIP screen while the buy dialog stays up.
        assertEquals(MyVipActivity.class.getName(), Screens.next(r));
        // The order count is taken here so the next step can prove that a refused purchase creates
        // no order.
        int orders = TestServer.start().orderCount();
        buy.findViewById(R.id.btn_buy_confirm).performClick(); // 0 coins don't cover 39
        assertEquals(RechargeActivity.class.getName(), Screens.next(r));
        // After sending the user to recharge, the buy dialog is still showing, so the user can buy
        // once topped up.
        assertTrue(AppTest.dialog(BuyDialog.class).isShowing());
        assertEquals(orders, TestServer.start().orderCount());
    }

    @Test
    public void comicPaidChapterNeedsLoginAndClosingLeavesTheReader() throws Exception {
        // Catalogue position 2 is the newest row, here chapter 4 of work 204, which is paid; no
        // user is signed in.
        Activity r = AppTest.start(ReadPictureActivity.class, Screens.catalogue(AppTest.detail("204", "2"), 2));
        View buy = AppTest.dialog(BuyDialog.class).getWindow().getDecorView();
        assertEquals("【购买】第4话 早班", AppTest.text(buy, R.id.tv_buy_title));
        // No image rows are loaded behind the buy dialog while the chapter is unpaid.
        assertEquals(0, ReadPictureTest.rows((ReadPictureActivity) r));
        buy.findViewById(R.id.btn_buy_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.next(r));
        // Closing the buy dialog without buying finishes the reader itself.
        buy.findViewById(R.id.iv_dialog_close).performClick();
        assertTrue(r.isFinishing());
    }
}
