/*
 * Lets the user pick photos from the first camera-roll bucket, shown as a grid. When the extra
 * "from" is 1, a tap returns that one ImageItem as "imageItem". Otherwise taps toggle selection,
 * capped at 9 as counted by ThumbAdapter, and the complete button returns selectedItems as
 * "mSelectList". initData loads the buckets and fills imageItems before initView builds the
 * adapter over that same list. updateSelection keeps selectedItems and the count label in step
 * with each item's isSelected flag, and onDestroy resets those flags and frees Glide memory.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.ThumbAdapter;
import com.tv.ciyuan.bean.ImageBucket;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.utils.GlideCacheManager;
import com.tv.ciyuan.utils.ImageBucketHelper;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;

public class TakePictureActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.headerView_take_pic)
    HeaderView headerView;
    @Bind(R.id.gridView_take_pic)
    GridView mGridView;
    @Bind(R.id.view_line)
    View mLine;
    @Bind(R.id.btn_take_a_pic_complete)
    Button btnSelectComplete;
    @Bind(R.id.tv_select_count)
    TextView tvSelectCount;
    @Bind(R.id.activity_take_a_picture_bottom)
    View mLayoutBottom;

    private int selectedCount;
    private ThumbAdapter imageAdapter;
    //用户选择的图片
    private ArrayList<ImageItem> selectedItems = new ArrayList<>();
    private String currentBucketName;
    //相册列表
    private ArrayList<ImageBucket> buckets;
    //相册图片列表
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    //图片来源
    private int sourceMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_picture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //单张返回模式或者多选模式
        sourceMode = getIntent().getIntExtra("from", 0);
        // The number of pictures the caller already holds, 0 when the "count" extra is missing. The value
        // is passed to ThumbAdapter, which counts the selection on from it.
        selectedCount = getIntent().getIntExtra("count", 0);

        //初始化相机胶卷
        ImageBucketHelper.getInstance().init(this);
        //相机胶卷相册列表,默认获取第一个相册里的图片
        buckets = ImageBucketHelper.getInstance().getBuckets(false);
        // Relies on getBuckets returning at least one bucket. imageAdapter is still null at this
        // point, so showBucket only fills imageItems and skips the notify step.
        showBucket(buckets.get(0));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Single-pick mode hides the bottom bar and divider, because a tap there returns at once
        // and nothing needs confirming.
        if (sourceMode == 1) {
            ViewHelper.hideViews(mLayoutBottom, mLine);
        }
        headerView.setTvMidText("相机胶卷");
        headerView.setRightTextViewText("取消");
        headerView.setRightOnClickListener(this);
        headerView.showRightTextView();
        btnSelectComplete.setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.gridView_take_pic);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem imageItem = (ImageItem) parent.getAdapter().getItem(position);
                if(sourceMode==1){
                    //直接返回点击的图片
                    Intent intent = new Intent();
                    intent.putExtra("imageItem", imageItem);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    //选择图片模式
                    if (imageItem.isSelected) {
                        //已选中，取消选择
                        imageAdapter.decrementSelectedCount();
                        imageItem.isSelected = !imageItem.isSelected;
                        imageAdapter.toggleSelect(parent, position, imageItem);
                    } else {
                        //未到最大选取数
                        if (imageAdapter.getSelectedCount() >= 9) {
                            ToastUtils.show(String.format("最多选择%1$d张图片", 9));
                            return;
                        } else {
                            imageAdapter.incrementSelectedCount();
                            imageItem.isSelected = !imageItem.isSelected;
                            imageAdapter.toggleSelect(parent, position, imageItem);
                        }
                    }
                }
            }
        });

        imageAdapter = new ThumbAdapter(this, imageItems, selectedCount);
        mGridView.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_a_pic_complete:
                //返回选择的图片
                if (selectedItems.size() == 0) {
                    ToastUtils.show("请选择图片");
                    return;
                }

                Intent intent=new Intent();
                intent.putExtra("mSelectList", selectedItems);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The only other registered target is the header's right "cancel" text; it finishes
            // without calling setResult, so the caller gets RESULT_CANCELED.
            default:
                //取消
                finish();
                break;
        }
    }

    /**
     * 显示相册里的所有图片
     */
    public void showBucket(ImageBucket imageBucket) {
        // A null bucket is ignored and the grid keeps its current images.
        if (imageBucket != null) {
            imageBucket.isSelected = true;
            currentBucketName = imageBucket.bucketName;
            // imageItems is the list handed to ThumbAdapter in initView, so it is refilled in
            // place rather than replaced.
            if (imageItems != null) {
                imageItems.clear();
                imageItems.addAll(imageBucket.imageList);
            }
            if (imageAdapter != null) {
                // Scrolls the grid back to the top before redrawing it for the new bucket.
                mGridView.setSelection(0);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        GlideCacheManager.getInstance().clearMemory2(this);
        // Sets the flag back to false on every item picked here, so those ImageItem objects do not
        // stay marked as selected after the screen closes.
        for (ImageItem item : selectedItems) {
            item.isSelected = false;
        }
        super.onDestroy();
    }

    /**
     * 更新选择状态
     *
     * @param mImageItem 图片
     */
    public void updateSelection(ImageItem mImageItem) {
        // Adds or removes according to the item's current flag, so it must be called after
        // isSelected has flipped. The label shows only picks made here, for example 3 after three
        // picks.
        if (mImageItem.isSelected) {
            selectedItems.add(mImageItem);
        } else {
            selectedItems.remove(mImageItem);
        }
        tvSelectCount.setText(String.valueOf(selectedItems.size()));
    }
}
