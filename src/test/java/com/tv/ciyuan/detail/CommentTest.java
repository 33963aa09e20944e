/*
 * Covers comments on a work page and replies to one comment: paging by twenty, posting, the login
 * and session checks made before sending, liking, and a user with no phone. Comments are seeded
 * through ApiClient with Screen.api, which waits for each request's success before going on. Likes
 * are checked both on screen and as CommentZanRecord rows keyed by the work's id. The very tall
 * screen qualifier gives room for long comment lists to lay out, which Screen.shown and
 * Screen.view need because they match only laid-out views.
 */
package com.tv.ciyuan.detail;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.activity.CommentReplyActivity;
import com.tv.ciyuan.activity.LoginActivity;
import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.CommentZanRecord;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.callback.HttpCallback;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Comments of a work, replies to a comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class CommentTest extends AppTest {

    @Test
    public void commentsPageByTwentyPostAndLike() throws Exception {
        TestServer.signIn("13700001001");
        // Twenty-one comments, one more than a page holds, so a second page is there to load.
        for (int i = 1; i <= 21; i++) {
            String content = "早前的评论" + i;
            Screen.api(done -> ApiClient.getInstance().addComment(content, "203", done));
        }
        CartoonDetailActivity a = AppTest.detail("203", "2");
        View page = a.findViewById(R.id.viewpager_cartoon_detail);
        String tab = ((TabLayout) a.findViewById(R.id.tab_layout_detail_normal)).getTabAt(2).getText().toString();
        // The tab text is "评论" followed by the count, so substring(2) leaves the number; "评论23"
        // gives 23.
        int total = Integer.parseInt(tab.substring(2));
        assertTrue(tab, total >= 21);
        assertEquals(20, Screen.shown(page, R.id.tv_comments_item_content).size());
        ((View) Screen.view(a, "点击加载更多").getParent()).performClick();
        // Loading more adds up to one further page: with 23 comments it waits for 23 rows, with 45
        // for 40.
        assertTrue(AppTest.waitFor(() -> Screen.shown(page, R.id.tv_comments_item_content).size() == Math.min(40, total)));

        // Surrounding spaces are sent, and the exact-match lookup below expects the comment shown
        // without them.
        Screen.send(Screen.shown(page, R.id.et_comment).get(0), "  灯塔那一话真好看  ");
        assertTrue(AppTest.waitFor(() -> "评论成功".equals(AppTest.toast()) && Screen.view(a, "灯塔那一话真好看") != null));
        assertTrue(Screen.has(a, "评论" + (total + 1)));

        TextView like = (TextView) Screen.inRow(a, "灯塔那一话真好看", R.id.tv_comments_item_praise);
        like.performClick();
        assertTrue(AppTest.waitFor(() -> "1".equals(like.getText().toString())));
        assertEquals(1, DataSupport.where("bookId=?", "203").find(CommentZanRecord.class).size());
        // A second like on the same comment must change nothing: after idling briefly the count is
        // still 1 and no new toast replaced the last one.
        like.performClick();
        TestServer.idleUntil(() -> false, 1);
        assertEquals("1", like.getText().toString());
        assertEquals("评论成功", AppTest.toast());
    }

    @Test
    public void commentNeedsLoginTextAndALiveSession() throws Exception {
        CartoonDetailActivity a = AppTest.detail("202", "2");
        View box = Screen.shown(a.findViewById(R.id.viewpager_cartoon_detail), R.id.et_comment).get(0);
        // Not signed in, so sending opens LoginActivity.
        Screen.send(box, "热血");
        assertEquals(LoginActivity.class.getName(), Screen.opened(a));

        TestServer.signIn("13700001002");
        // A text of only spaces counts as empty and is refused with a prompt toast.
        Screen.send(box, "   ");
        assertEquals("请输入评论内容", AppTest.toast());

        // Ending the session on the server while the app still holds a local user makes the next
        // send report a timeout and close its dialog.
        Screen.api(done -> ApiClient.getInstance().logout(done));
        Screen.send(box, "热血");
        assertTrue(AppTest.waitFor(() -> "会话超时，正在重新登录".equals(AppTest.toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void userWithoutPhoneLikesThroughTheCommentMenu() throws Exception {
        // A one-slot array lets the callback hand the result back out of the anonymous class.
        LoginData[] user = new LoginData[1];
        ApiClient.getInstance().loginThirdParty("qq-openid-7a", "QQ读者", "", "qq", new HttpCallback<LoginData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginData data) {
                user[0] = data;
            }
        });
        assertTrue(AppTest.waitFor(() -> user[0] != null));
        // The session id and the user are stored the way a login does, for a user with an empty
        // phone.
        PreferenceHelper.getInstance().putString("JSESSIONID", user[0].getSESSIONID());
        UserSession.getInstance().saveLoginInfo(user[0].getInfo());
        CartoonDetailActivity a = AppTest.detail("202", "2");
        TextView like = (TextView) Screen.inRow(a, "热血！", R.id.tv_comments_item_praise);
        int zan = Integer.parseInt(like.getText().toString());
        // The item with the delete id in this comment's menu is the one expected to like it,
        // raising the count by one.
        Screen.inRow(a, "热血！", R.id.iv_detail_comment_other).performClick();
        Screen.click(ShadowDialog.getLatestDialog(), R.id.tv_comment_dialog_delete);
        assertTrue(AppTest.waitFor(() -> like.getText().toString().equals("" + (zan + 1))));
        assertEquals(1, DataSupport.where("bookId=?", "202").find(CommentZanRecord.class).size());
    }

    @Test
    public void repliesToTheCommentAndToAReply() throws Exception {
        TestServer.signIn("13700001003");
        CartoonDetailActivity a = AppTest.detail("202", "2");
        // The reply screen opens on the comment that was tapped, showing its author's name.
        Screen.inRow(a, "热血！", R.id.tv_comments_item_reply).performClick();
        CommentReplyActivity r = Screen.next(a, CommentReplyActivity.class);
        assertEquals("阿竹", AppTest.text(r, R.id.tv_comments_item_name));

        Screen.send(r.findViewById(R.id.et_comment), "一起去比赛");
        assertTrue(AppTest.waitFor(() -> Screen.has(r, "读者1003 回复 阿竹")));
        assertEquals("评论提交成功", AppTest.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Replying to a reply sets the hint to "回复" plus that reply's author and a colon, and the
        // new reply shows both names.
        Screen.inRow(r, "一起去比赛", R.id.tv_comments_item_reply).performClick();
        assertEquals("回复读者1003：", ((TextView) r.findViewById(R.id.et_comment)).getHint().toString());
        Screen.send(r.findViewById(R.id.et_comment), "好的");
        assertTrue(AppTest.waitFor(() -> Screen.has(r, "读者1003 回复 读者1003")));

        // A like on a reply is also stored as a CommentZanRecord under the work's id.
        TextView like = (TextView) Screen.inRow(r, "一起去比赛", R.id.tv_comments_item_praise);
        like.performClick();
        assertTrue(AppTest.waitFor(() -> "1".equals(like.getText().toString())));
        assertEquals(1, DataSupport.where("bookId=?", "202").find(CommentZanRecord.class).size());
    }
}
