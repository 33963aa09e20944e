/*
 * Starts WebActivity with a jumpUrl page on TestServer and checks that the page loaded with
 * JavaScript on. The tests then call the activity's WebViewClient directly. A tel: link returns
 * true and shows a hint dialog: confirming starts ACTION_CALL, and cancelling starts nothing.
 * Another app's scheme opens through ACTION_VIEW. An http address returns false, so the WebView
 * loads it in place. The class does not extend AppTest but uses its static helpers.
 */
package com.tv.ciyuan.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.WebActivity;
import com.tv.ciyuan.dialog.HintDialogNoHeaderIcon;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen loads its address; a tel: link asks before dialling. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The screen is rebuilt for each test in setUp.
     */
    private WebActivity screen;
    /**
     * The WebView the screen loaded its page into.
     */
    private WebView web;

    @Before
    public void setUp() throws Exception {
        // A fresh server is started for each test, and its base URL builds the share page address.
        String page = TestServer.start().baseUrl() + "share/201";
        screen = AppTest.start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("jumpUrl", page));
        web = screen.findViewById(R.id.webview_web);
        // The screen loads exactly the address passed in the extra.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void telLinkAsksThenDials() throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the app handles the link itself instead of the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"));
        Dialog ask = AppTest.dialog(HintDialogNoHeaderIcon.class);
        assertTrue(ask.isShowing());
        assertEquals("当前号码：\r\n4001234567",
                ((TextView) ask.findViewById(R.id.tv_hint_noheader_dialog_title)).getText().toString());
        // Nothing is dialled until the dialog is confirmed.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ask.findViewById(R.id.btn_hint_noheader_confirm).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4001234567"), call.getData());
    }

    @Test
    public void cancelledTelDoesNotDialOtherAppLinksOpenOutsideAndPagesLoadInPlace() throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The return value is not checked here; only what the cancel leads to matters.
        client.shouldOverrideUrlLoading(web, "tel:4001234567");
        Dialog ask = AppTest.dialog(HintDialogNoHeaderIcon.class);
        ask.findViewById(R.id.btn_hint_noheader_cancel).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A link for another app is handled by starting a view intent for it.
        assertTrue(client.shouldOverrideUrlLoading(web, "mqqwpa://im/chat?uin=1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        // An http address is left to the WebView, and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:1/next"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
