/*
 * Lets the user collect up to nine images in a grid. imageItems is shared with ImageGridAdapter
 * and starts with a single null entry that acts as the add cell at the end. Tapping the add cell
 * opens ChoosePicDialog for the camera (request 21) or the picture picker (request 2); tapping
 * another cell opens the big-image view (request 12). onActivityResult merges each result into
 * imageItems and notifies the adapter. The header's right button is wired to onClick, which
 * handles no view ids.
 */
package com.tv.ciyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.ImageGridAdapter;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.dialog.ChoosePicDialog;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.BitmapUtils;
import com.tv.ciyuan.utils.FileUtils;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;
import com.tv.ciyuan.widget.NoScrollGridView;

import java.util.ArrayList;

public class HideAreaActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.gridView_choose_pic)
    NoScrollGridView noScrollGridView;
    @Bind(R.id.headerView_hide_area)
    HeaderView headerView;

    private ArrayList<ImageItem> imageItems;
    private ImageGridAdapter imageAdapter;
    /**
     * Path returned by takePhoto; read when the request-21 result arrives to build the new item.
     */
    private String cameraImagePath = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_hide_area;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        imageItems = new ArrayList<>();
        // Null placeholder that the grid shows as the add cell; adds go in front of it so it stays
        // last.
        imageItems.add(null);
    }


    @Override
    public void initView() {
        headerView.setTvMidText("隐藏区域");
        headerView.init();
        headerView.setRightTextViewText("完成");
        headerView.setRightOnClickListener(this);

        imageAdapter = new ImageGridAdapter(this, imageItems);
        noScrollGridView.setAdapter(imageAdapter);
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The last position is the add cell; any other position is a real image.
                if (position == imageItems.size() - 1) {

                    // size minus one counts the real images; with nine images the size is 10, so 9
                    // >= 9 and the limit toast shows instead of the dialog.
                    if (imageItems.size() - 1 >= 9) {
                        ToastUtils.show(String.format("最多可上传%1$d张图片", 9));
                    } else {
                        final ChoosePicDialog dialog = new ChoosePicDialog(HideAreaActivity.this);

                        dialog.setCameraListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                                // Request code 21 is the one onActivityResult matches for camera
                                // results.
                                cameraImagePath = BitmapUtils.takePhoto(HideAreaActivity.this, 21);
                            }
                        });

                        dialog.setPhotoListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                                Intent intent = new Intent(HideAreaActivity.this, TakePictureActivity.class);
                                // Passes a count of 0 to the picker; picked images come back under
                                // "mSelectList" with request 2.
                                intent.putExtra("count", 0);

                                startActivityForResult(intent, 2);
                            }
                        });

                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                } else {
                    // Request code 12 brings back the edited list under "images", which then
                    // replaces imageItems.
                    ActivityNavigator.openBigImage(HideAreaActivity.this, 12, position, imageItems);
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                ArrayList<ImageItem> tempMSelectList = (ArrayList<ImageItem>) data
                        .getSerializableExtra("mSelectList");

                // Inserting at index 0 keeps the null placeholder last, in front of which new
                // images go.
                imageItems.addAll(0, tempMSelectList);

                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            // 拍照的结果返回来,添加到列表中去
            MediaScannerConnection.scanFile(HideAreaActivity.this, new String[]
                    {
                            FileUtils.getCameraImagePath(
                                    HideAreaActivity.this)
                    }, null, null);

            // The item's path comes from cameraImagePath, set when the photo was started; the
            // media scan uses the path from FileUtils.
            ImageItem item = new ImageItem();
            item.imagePath = cameraImagePath;
            imageItems.add(0, item);
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {

            ArrayList<ImageItem> tempList = (ArrayList<ImageItem>) data.getSerializableExtra("images");
            // The list returned by the big-image screen replaces the whole grid content,
            // placeholder included.
            imageItems.clear();
            imageItems.addAll(tempList);

            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // No case is listed, so clicks on the header's right button take no action here.
        switch (v.getId()) {

        }
    }
}
