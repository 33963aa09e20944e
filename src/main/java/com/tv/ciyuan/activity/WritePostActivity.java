/*
 * Screen for composing a post with up to nine pictures. Chosen pictures live in selectedImages,
 * which starts with a single null entry that the grid shows as the add cell; the camera and picker
 * results insert at the front so that entry stays last. Pictures from the camera, the
 * multi-picture picker and the big-image viewer come back through onActivityResult, which edits
 * that list and tells the grid adapter to redraw. Tapping the add cell opens a dialog offering
 * camera or picker, tapping any other cell opens the big-image viewer, and the area row opens
 * HideAreaActivity.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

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

public class WritePostActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The binder assigns these fields directly from the same package, so they cannot be private.
     */
    @Bind(R.id.headerView_write_post)
    HeaderView headerView;
    @Bind(R.id.gridView_choose_pic)
    NoScrollGridView noScrollGridView;
    private ImageGridAdapter pictureAdapter;
    /**
     * The grid adapter is built over this list, with real pictures first and the null add-cell
     * entry last, so the picture count is size() minus one.
     */
    private ArrayList<ImageItem> selectedImages;
    @Bind(R.id.layout_add_hide_area)
    RelativeLayout layoutAddHideArea;
    /**
     * Holds the path returned when the camera is launched, and is read back when result code 21
     * arrives; it stays empty until a photo is taken.
     */
    private String cameraPhotoPath="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_post;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initView, which hands this list to the adapter; the single null entry
        // makes the grid show just the add cell.
        selectedImages=new ArrayList<>();
        selectedImages.add(null);
    }

    @Override
    public void initView() {
        headerView.setTvMidText("发表帖子");
        headerView.showRightTextView();
        headerView.setRightTextViewText("发帖");

        layoutAddHideArea.setOnClickListener(this);

        pictureAdapter=new ImageGridAdapter(this,selectedImages);
        noScrollGridView.setAdapter(pictureAdapter);
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //加号
                if(position==(selectedImages.size()-1)){
                    // Only the last cell is the add cell. Example: with three pictures the list
                    // has four entries, so position 3 opens the chooser and positions 0 to 2 open
                    // the viewer.
                    int size=selectedImages.size()-1;
                    // size counts real pictures only, so the chooser opens for 0 to 8 pictures and
                    // the limit message shows at 9.
                    if(size<9){
                        final ChoosePicDialog dialog=new ChoosePicDialog(WritePostActivity.this);
                        dialog.setCameraListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Request code 21 ties the camera result to its branch in
                                // onActivityResult.
                                cameraPhotoPath = BitmapUtils.takePhoto(WritePostActivity.this, 21);
                            }
                        });
                        dialog.setPhotoListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent=new Intent(WritePostActivity.this,TakePictureActivity.class);
                                // Passes how many pictures are already chosen, excluding the null
                                // add entry, with request code 2.
                                intent.putExtra("count",selectedImages.size()-1);
                                startActivityForResult(intent,2);
                            }
                        });
                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else{
                        ToastUtils.show(String.format("最多可上传%1$d张图片",9));
                    }
                }else {
                    //查看大图逻辑
                    ActivityNavigator.openBigImage(WritePostActivity.this, 12, position, selectedImages);
                }
            }
        });
    }

    @Override
    public void afterInitView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_add_hide_area:
                startActivity(new Intent(this,HideAreaActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择多张图片返回
        if(requestCode==2&&resultCode==RESULT_OK){
            if (data!=null){
                // Returned pictures go in at index 0 so the null add entry stays last; the adapter
                // is only notified if initView has already built it.
                ArrayList<ImageItem> list=(ArrayList<ImageItem>) data.getSerializableExtra("mSelectList");
                selectedImages.addAll(0, list);
                if(pictureAdapter!=null){
                    pictureAdapter.notifyDataSetChanged();
                }
            }
            //拍照返回
        }else if(requestCode==21&&resultCode==RESULT_OK){
            // Asks the media scanner to index the camera image file before the photo is added to
            // the front of the list.
            MediaScannerConnection.scanFile(this, new String[] { FileUtils.getCameraImagePath(this) }, null, null);
            ImageItem image=new ImageItem();
            image.imagePath=cameraPhotoPath;
            selectedImages.add(0,image);
            if(pictureAdapter!=null){
                pictureAdapter.notifyDataSetChanged();
            }
        }else if(requestCode==12&&resultCode==RESULT_OK){
            // Results from the viewer (request 12) replace the whole list with the one it returns
            // instead of merging.
            ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("images");
            selectedImages.clear();
            selectedImages.addAll(list);
            if(pictureAdapter!=null){
                pictureAdapter.notifyDataSetChanged();
            }
        }

    }
}
