/*
 * Crop screen: loads the image at the headPath extra into a ClipImageView. The header's save
 * button crops it, encodes the result as JPEG and returns the bytes under the bitmap extra with
 * RESULT_OK.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.utils.BitmapUtils;
import com.tv.ciyuan.widget.HeaderView;
import com.tv.ciyuan.widget.clipview.ClipImageView;

import java.io.ByteArrayOutputStream;

public class ClipActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.clipiv_src_pic)ClipImageView clipImageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String headPath = intent.getStringExtra("headPath");
        clipImageView.setImageBitmap(BitmapUtils.loadBitmap(headPath));
    }

    @Override
    public void initView() {
        HeaderView headerView = (HeaderView)findViewById(R.id.headerview_clip);
        headerView.showRightView();
        headerView.setRightTextViewText("保存");
        headerView.setRightOnClickListener(this);
        // Same id as the bound field, so this reassigns the same view.
        clipImageView = (ClipImageView)findViewById(R.id.clipiv_src_pic);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right) {
            Bitmap bitmap = clipImageView.clip();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail at the cost of a larger array, which travels
            // inside the result Intent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos );
            byte[] bytes = baos.toByteArray();
            Intent intent = new Intent();
            // The caller must read the image back from this byte array rather than from a Bitmap
            // extra.
            intent.putExtra("bitmap", bytes);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
