package com.tv.ciyuan.shelf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.BigImageActivity;
import com.tv.ciyuan.activity.BindPhoneActivity;
import com.tv.ciyuan.activity.CreateFieldActivity;
import com.tv.ciyuan.activity.GameActivity;
import com.tv.ciyuan.activity.HideAreaActivity;
import com.tv.ciyuan.activity.PostActivity;
import com.tv.ciyuan.activity.ReportActivity;
import com.tv.ciyuan.activity.StrongeRecommendActivity;
import com.tv.ciyuan.activity.TakePictureActivity;
import com.tv.ciyuan.activity.TestActivity;
import com.tv.ciyuan.activity.WritePostActivity;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.dialog.ChoosePicDialog;
import com.tv.ciyuan.dialog.CommonDialog;
import com.tv.ciyuan.dialog.CreateFieldSuccessDialog;
import com.tv.ciyuan.fragment.CommunityFragment;
import com.tv.ciyuan.fragment.FieldFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens no menu opens, started from the intent a host would send. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest extends AppTest {

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The intent as the receiving activity gets it from the system: its extras copied through a Parcel. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static View host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void demoScreensOpenWithTheirLocalContent() {
        RecyclerView games = (RecyclerView) start(GameActivity.class).findViewById(R.id.recyclerView_game);
        assertEquals(10, games.getAdapter().getItemCount());
        assertEquals("游戏名0", ((TextView) Shelf.row(games, 0).findViewById(R.id.tv_game_name)).getText().toString());
        assertNotNull(start(StrongeRecommendActivity.class).findViewById(R.id.recyclerView_stronge_recommend));
        assertEquals(30, ((ProgressBar) start(TestActivity.class).findViewById(R.id.progressbar_downloading)).getProgress());
        ReportActivity report = start(ReportActivity.class);
        report.findViewById(R.id.iv_report_ad).performClick();
        report.findViewById(R.id.btn_report_confirm).performClick();
        assertFalse(report.isFinishing());

        RecyclerView community = (RecyclerView) host(new CommunityFragment()).findViewById(R.id.recyclerView_common);
        assertEquals(21, community.getAdapter().getItemCount());
        assertEquals("标题0", ((TextView) Shelf.row(community, 1).findViewById(R.id.tv_community_title)).getText().toString());
        assertNotNull(host(new FieldFragment()));
    }

    @Test
    public void postMenuBlockOpensTheCommonDialog() {
        PostActivity post = start(PostActivity.class);
        post.findViewById(R.id.right).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView_more_item);
        assertEquals(3, menu.getAdapter().getCount());
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    @Test
    public void writePostChoosesAtMostNineImagesViewsThemAndOpensTheHiddenArea() {
        WritePostActivity write = start(WritePostActivity.class);
        GridView grid = (GridView) write.findViewById(R.id.gridView_choose_pic);
        grid.performItemClick(null, 0, 0);
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof ChoosePicDialog);
        choose.findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(write).getNextStartedActivity();
        assertEquals(TakePictureActivity.class.getName(), pick.getComponent().getClassName());

        ArrayList<ImageItem> chosen = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            ImageItem item = new ImageItem();
            item.imagePath = "/sdcard/DCIM/" + i + ".jpg";
            chosen.add(item);
        }
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("mSelectList", chosen));
        assertEquals(10, grid.getAdapter().getCount());
        grid.performItemClick(null, 9, 9);
        assertEquals("最多可上传9张图片", AppTest.toast());
        assertFalse(shadowOf(write).getNextStartedActivity() != null);

        grid.performItemClick(null, 1, 1);
        Intent big = shadowOf(write).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        BigImageActivity viewer = Robolectric.buildActivity(BigImageActivity.class, delivered(big)).setup().get();
        assertEquals("2/9", ((TextView) viewer.findViewById(R.id.tv_big_image_count)).getText().toString());
        viewer.findViewById(R.id.right).performClick();
        viewer.findViewById(R.id.left).performClick();
        assertTrue(viewer.isFinishing());
        shadowOf(write).receiveResult(big, Activity.RESULT_OK, delivered(shadowOf(viewer).getResultIntent()));
        assertEquals(9, grid.getAdapter().getCount());

        write.findViewById(R.id.layout_add_hide_area).performClick();
        Intent hide = shadowOf(write).getNextStartedActivity();
        assertEquals(HideAreaActivity.class.getName(), hide.getComponent().getClassName());
        HideAreaActivity area = Robolectric.buildActivity(HideAreaActivity.class, hide).setup().get();
        ((GridView) area.findViewById(R.id.gridView_choose_pic)).performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChoosePicDialog);
    }

    @Test
    public void createFieldShowsThePickedIconAndTheSuccessDialog() {
        CreateFieldActivity create = start(CreateFieldActivity.class);
        create.findViewById(R.id.layout_create_field_choose_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(1, pick.getIntExtra("from", 0));
        ImageItem item = new ImageItem();
        item.imagePath = "/sdcard/DCIM/1.jpg";
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imageItem", item));
        assertEquals(View.VISIBLE, create.findViewById(R.id.iv_create_field_icon).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.iv_create_field_1).getVisibility());
        create.findViewById(R.id.btn_create_field).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CreateFieldSuccessDialog);
    }

    @Test
    public void bindPhoneChecksThePhoneAndTheCode() {
        BindPhoneActivity bind = start(BindPhoneActivity.class);
        EditText phone = (EditText) bind.findViewById(R.id.et_phone);
        Button getCode = (Button) bind.findViewById(R.id.btn_get_code);
        getCode.performClick();
        assertEquals("请输入手机号", AppTest.toast());
        phone.setText("1390000004");
        bind.findViewById(R.id.btn_bind_phone).performClick();
        assertEquals("请输入正确的手机号", AppTest.toast());
        phone.setText(" 13900000041 ");
        getCode.performClick();
        AppTest.idle();
        assertFalse(getCode.isEnabled());
        assertEquals("59秒", getCode.getText().toString());
        bind.findViewById(R.id.btn_bind_phone).performClick();
        assertEquals("请输入验证码", AppTest.toast());
    }
}
