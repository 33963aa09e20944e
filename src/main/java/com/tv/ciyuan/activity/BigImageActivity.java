/*
 * Full-screen pager over a list of images handed in through the Intent, starting at a given index,
 * with a counter label and a delete button in the header. Page changes keep position in step with
 * the shown page, and delete removes that item from the list. The left header button and the back
 * key both return the edited list as the activity result.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.BigImagePagerAdapter;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;

public class BigImageActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.viewPager_show_bigPic)
    ViewPager viewPager;
    @Bind(R.id.tv_big_image_count)
    TextView tvCount;
    @Bind(R.id.headerView_big_image)
    HeaderView headerView;
    private BigImagePagerAdapter adapter;
    /**
     * Index of the shown page; delete reads it, so it must follow onPageSelected.
     */
    private int position = 0;
    private ArrayList<ImageItem> images;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra falls back to page 0.
        position = intent.getIntExtra("position", 0);
        images = (ArrayList<ImageItem>) intent.getSerializableExtra("images");
    }

    @Override
    public void initView() {
        headerView.showRightView();
        headerView.setRightImage(R.mipmap.icon_delete);
        headerView.setRightOnClickListener(this);
        headerView.setLeftOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager_show_bigPic);
        adapter = new BigImagePagerAdapter(this, images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // The label divides by one less than the list size: with 4 images opened at index 0 it
        // reads 1/3.
        tvCount.setText(String.format("%1$d/%2$d", position + 1, images.size() - 1));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int p) {
                BigImageActivity.this.position = p;
                tvCount.setText(String.format("%1$d/%2$d", p + 1, images.size() - 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                Intent intent = new Intent();
                intent.putExtra("images", images);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.right:
                // Removes the item at the page last reported by onPageSelected; position itself is
                // not changed, so the label below keeps the same first number.
                images.remove(position);
                // When one item is left, the screen closes and returns that list instead of
                // showing it.
                if (images.size() == 1) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("images", images);
                    setResult(RESULT_OK, intent2);
                    finish();
                } else {
                    adapter.notifyDataSetChanged();
                    tvCount.setText(String.format("%1$d/%2$d", position + 1, images.size() - 1));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed here, so the caller gets RESULT_OK with the current list rather than a
        // cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("images", images);
            setResult(RESULT_OK, intent);
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
