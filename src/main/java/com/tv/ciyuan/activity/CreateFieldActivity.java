/*
 * Screen for creating a field from a name, an introduction and a cover picture, which the user
 * takes with the camera or picks in another screen. Tapping the picture row opens a
 * ChoosePicDialog. Its camera option keeps the photo path in picturePath and uses request code 21,
 * and its photo option starts TakePictureActivity with request code 2. onActivityResult then hides
 * the four placeholder images, shows iv_create_field and loads the picture into it with rounded
 * corners. The create button only shows a success dialog, and the two text fields are not read
 * here.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.dialog.ChoosePicDialog;
import com.tv.ciyuan.dialog.CreateFieldSuccessDialog;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.BitmapUtils;
import com.tv.ciyuan.utils.FileUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ViewHelper;

public class CreateFieldActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_create_field)
    Button btnCreate;
    @Bind(R.id.et_create_field_name)
    EditText etFieldName;
    @Bind(R.id.et_create_field_introduce)
    EditText etFieldIntroduce;
    @Bind(R.id.layout_create_field_choose_picture)
    View mLayoutChoosePic;
    @Bind(R.id.iv_create_field_1)
    ImageView iv1;
    @Bind(R.id.iv_create_field_2)
    ImageView iv2;
    @Bind(R.id.iv_create_field_3)
    ImageView iv3;
    @Bind(R.id.iv_create_field_4)
    ImageView iv4;
    @Bind(R.id.iv_create_field_icon)
    ImageView iv_create_field;

    /**
     * Starts empty and is set when the camera option is chosen; it is kept in the saved instance
     * state. The request 21 branch of onActivityResult reads it.
     */
    private String picturePath = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app runs in front of this screen, and the activity may be recreated
        // meanwhile, so the path is saved to let the request 21 result still find the photo.
        outState.putString("picturePath", picturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to an empty path when the bundle has no saved value.
        picturePath = savedInstanceState.getString("picturePath", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_field;
    }

    @Override
    public void initView() {
        // Only these two views get this activity as their listener, and onClick tells them apart
        // by view id.
        mLayoutChoosePic.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_create_field_choose_picture:

                final ChoosePicDialog dialog = new ChoosePicDialog(this);
                dialog.setCameraListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // takePhoto returns the file path it uses, and request code 21 sends the
                        // camera result to the second branch of onActivityResult.
                        picturePath = BitmapUtils.takePhoto(CreateFieldActivity.this, 21);
                    }
                });
                dialog.setPhotoListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(CreateFieldActivity.this, TakePictureActivity.class);
                        // TakePictureActivity reads the count and from extras, and request code 2
                        // sends its result to the first branch of onActivityResult.
                        intent.putExtra("count", 0);
                        intent.putExtra("from", 1);
                        startActivityForResult(intent, 2);
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
            case R.id.btn_create_field:

                // Shows the success dialog without checking or sending the name, introduction or
                // picture.
                CreateFieldSuccessDialog dialog1 = new CreateFieldSuccessDialog(this);
                dialog1.show();

                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing result intent leaves the current image unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                // The picked picture arrives as a serialized ImageItem under the "imageItem"
                // extra, and its imagePath is loaded below.
                ImageItem imageItem = (ImageItem) data.getSerializableExtra("imageItem");
                // Both result branches make the same swap: the four placeholder images are hidden
                // and the single cover image is shown in their place.
                ViewHelper.hideViews(iv1, iv2, iv3, iv4);
                ViewHelper.showViews(iv_create_field);
                // The corner radius is 30 dp, converted to pixels for the current screen density.
                ImageLoader.loadCenterCropRounded(this, imageItem.imagePath, iv_create_field, AppUtils.dipToPx(30f));
            }
        }
        else if (requestCode == 21 && resultCode == RESULT_OK) {
            // Asks the media scanner to index the camera image file, with no MIME types and no
            // completion callback, so the new photo becomes visible to other apps.
            MediaScannerConnection.scanFile(this,
                    new String[]{FileUtils.getCameraImagePath(this)}, null, null);
            ViewHelper.hideViews(iv1, iv2, iv3, iv4);
            ViewHelper.showViews(iv_create_field);
            // The image is loaded from picturePath, the path that was stored when the camera was
            // started.
            ImageLoader.loadCenterCropRounded(this, picturePath, iv_create_field, AppUtils.dipToPx(30f));
        }
    }
}
