/*
 * Checks the Me tab's profile display, its pull to refresh and the avatar change against the test
 * server. Server-side changes are made with direct ApiClient requests through the call helper; the
 * tab is then refreshed and its labels compared. The avatar test registers Gallery as the media
 * store so the camera and album paths have files to return. It drives ChoosePicDialog,
 * TakePictureActivity and ClipActivity in turn, then reads the uploaded picture back over HTTP.
 */
package com.tv.ciyuan.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.ClipActivity;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.activity.TakePictureActivity;
import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.callback.HttpCallback;
import com.tv.ciyuan.callback.RequestCallback;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.dialog.ChoosePicDialog;
import com.tv.ciyuan.utils.ImageBucketHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTest {

    @After
    public void tearDown() {
        AppTest.close();
    }

    /** The Me tab shows the server's profile, and shows it again, changed, on pull to refresh; logged out, a pull only turns the spinner. */
    @Test
    public void profileAndRefresh() throws Exception {
        // Registers 13800001201, so the name shown is 读者 plus 1201.
        TestServer.signIn("13800001201");
        call(ApiClient.getInstance()::getSign); // the profile changes on the server (another device)
        MainActivity main = AppTest.meTab();
        // The profile loads asynchronously; the 10 gold are the sign reward made on the server
        // just above.
        assertTrue(TestServer.idleUntil(() -> "10金币".equals(AppTest.text(main, R.id.tv_my_ciyuan_gold)), 10));
        // The badge has no id: it is the second child of the layout's parent view.
        TextView badge = (TextView) ((ViewGroup) main.findViewById(R.id.layout).getParent()).getChildAt(1);
        assertEquals("3", badge.getText().toString()); // welcome + the two notices
        assertEquals("读者1201", AppTest.text(main, R.id.tv_username));
        assertEquals("已过期", AppTest.text(main, R.id.tv_my_vip_valid));
        assertEquals("0次元币", AppTest.text(main, R.id.tv_my_ciyuan_coin));
        ImageView grade = main.findViewById(R.id.iv_my_grade);
        // The grade icon must be built from the level-1 mipmap.
        assertEquals(R.mipmap.icon_grade_1, shadowOf(grade.getDrawable()).getCreatedFromResId());

        call(c -> ApiClient.getInstance().finishDailyTask("read_comic", c)); // gold +5 on the server
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Calling it
        // directly, after setRefreshing(true) as a pull would do, runs the refresh without a touch
        // gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh reloads the profile and turns the spinner off when the answer has arrived.
        assertTrue(TestServer.idleUntil(() -> !swipe.isRefreshing(), 10));
        // 10 gold from signing plus 5 from the task.
        assertEquals("15金币", AppTest.text(main, R.id.tv_my_ciyuan_gold));

        UserSession.getInstance().logout(); // logged out there is nothing to load: the spinner turns a second, the page stays live
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Right after the call the spinner is still on; only advancing the main looper's clock by
        // one second turns it off.
        assertTrue(swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(swipe.isRefreshing());
    }

    /** Runs a request of ApiClient to its answer. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void call(Consumer<RequestCallback> request) throws Exception {
        // Set only by onSuccess: a request that never succeeds leaves it false, and the assertion
        // fails after 10 s.
        boolean[] done = new boolean[1];
        // A raw HttpCallback, because the Consumer takes RequestCallback; the same callback serves
        // requests of any answer type.
        request.accept(new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }
        });
        assertTrue(TestServer.idleUntil(() -> done[0], 10));
    }

    /** A photo from the camera or the album is cropped, uploaded as Base64 and becomes the avatar. */
    @Test
    public void avatar() throws Exception {
        TestServer.signIn("13800001301");
        // PATHS is static and lives as long as the JVM, so files left by an earlier test are
        // dropped first.
        Gallery.PATHS.clear();
        // Registers Gallery under the media authority that MediaStore's content URIs use, so the
        // picker's query and the camera's file scan reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Field helper = ImageBucketHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null); // its albums are read once per process
        MainActivity main = AppTest.meTab();

        main.findViewById(R.id.iv_headicon).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChoosePicDialog);
        // Choosing the camera starts an ACTION_IMAGE_CAPTURE intent whose EXTRA_OUTPUT is a
        // content URI answered by Gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Gallery numbers URIs by list position plus one, so the first file, at index 0, gets id
        // 1, and path maps that id back to it.
        String photo = Gallery.path((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        write(photo, Color.RED); // the camera app takes the picture
        // -1 is Activity.RESULT_OK; there is no data intent, because the camera wrote the file
        // named in EXTRA_OUTPUT.
        shadowOf(main).receiveResult(camera, -1, null);
        assertEquals(photo, Ui.next(main, ClipActivity.class).getStringExtra("headPath"));

        String picture = main.getFilesDir() + "/album.jpg";
        write(picture, Color.BLUE);
        // Inserted at index 0, so the album picture becomes the first row of Gallery's query and
        // the first cell of the picker's grid.
        Gallery.PATHS.add(0, picture);
        main.findViewById(R.id.iv_headicon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        Intent pick = Ui.next(main, TakePictureActivity.class);
        TakePictureActivity picker = Robolectric.buildActivity(TakePictureActivity.class, pick).setup().get();
        ((GridView) picker.findViewById(R.id.gridView_take_pic)).performItemClick(null, 0, 0);
        Ui.result(main, pick, picker);
        Intent clip = Ui.next(main, ClipActivity.class);
        assertEquals(picture, clip.getStringExtra("headPath"));

        ClipActivity clipper = Robolectric.buildActivity(ClipActivity.class, clip).setup().get();
        View screen = clipper.getWindow().getDecorView(); // drawn once, as on the device: places the frame
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // The click on right, followed by the result handed to MainActivity, leads to the upload
        // that the next wait observes.
        clipper.findViewById(R.id.right).performClick();
        Ui.result(main, clip, clipper);
        // Polls until the cached user's photo URL points into the server's /files/avatar/ path.
        assertTrue(TestServer.idleUntil(() -> UserSession.getInstance().getLoginInfo().getPersonphoto().contains("/files/avatar/"), 10));
        try (InputStream in = new URL(UserSession.getInstance().getLoginInfo().getPersonphoto()).openStream()) {
            // 0xFF followed by 0xD8 is the start-of-image marker every JPEG file begins with.
            assertEquals(0xFF, in.read()); // the server keeps the cropped JPEG
            assertEquals(0xD8, in.read());
        }
    }

    /**
     * Writes a 400 by 400 picture of one color as a JPEG at quality 90, replacing any file already
     * at path.
     */
    private static void write(String path, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
