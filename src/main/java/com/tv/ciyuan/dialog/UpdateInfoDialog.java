/*
 * Presents an available app update and decides whether it can be skipped. showIfNeeded stores the
 * version data and compares the installed version code with versionCodeStart and versionCodeNow.
 * It then shows the dialog either as a forced update or as an optional one. The update button, the
 * close icon and cancelling all report through UpdateListener, passing forceExit true only on the
 * forced paths.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.AppVersionData;
import com.tv.ciyuan.utils.AppUtils;

public class UpdateInfoDialog extends BaseDialog implements View.OnClickListener{
    @Bind(R.id.tv_version_name)
    TextView mTvVersionName;

    @Bind(R.id.tv_version_size)
    TextView mTvVersionSize;

    @Bind(R.id.tv_new_version_description)
    TextView mTvContent;

    @Bind(R.id.btn_update)
    Button mBtnUpdate;

    private UpdateListener updateListener;

    private AppVersionData.VersionBean versionBean;

    public UpdateInfoDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_version_dialog;
    }

    @Override
    public void initViews() {
        mBtnUpdate.setOnClickListener(this);
        // The close icon is looked up directly and may be absent from the layout, hence the null
        // check.
        ImageView close = (ImageView)findViewById(R.id.iv_dialog_close);
        if(close != null){
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int versionCode = AppUtils.getVersionCode(MyApplication.getInstance());
                    // On a forced update, closing does not dismiss; it only asks the listener to
                    // handle a forced exit.
                    if(versionBean != null && versionCode < Integer.valueOf(versionBean.getVersionCodeStart())){//强制更新
                        if(updateListener != null){
                            updateListener.onUpdate(versionBean, true);
                        }
                    }else{
                        dismiss();
                    }
                }
            });
        }
        setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling, such as with the back key, can still close a forced dialog, so the
                // listener is told to force an exit; an optional update just closes.
                if(versionBean != null){
                    int versionCode = AppUtils.getVersionCode(MyApplication.getInstance());
                    if(versionCode < Integer.valueOf(versionBean.getVersionCodeStart())){
                        if(updateListener != null){
                            updateListener.onUpdate(versionBean,true);//强制更新
                        }
                    }
                }
            }
        });
    }

    public void showVersionInfo(AppVersionData.VersionBean versionBean){
        mTvVersionName.setText("V" + versionBean.getVersionName());
        mTvVersionSize.setText("大小:" + versionBean.getApkSize());
        // Turns literal backslash-n sequences in the description into real line breaks.
        mTvContent.setText(versionBean.getDescription().replace("\\n","\n"));
    }

    public void showIfNeeded(AppVersionData.VersionBean versionBean){
        this.versionBean = versionBean;
        int versionCode = AppUtils.getVersionCode(MyApplication.getInstance());
        // Example: installed code 5 with start 6 and now 8 is forced, installed 7 is optional, and
        // installed 8 or more shows nothing. Non-numeric codes make Integer.valueOf throw.
        if(versionCode < Integer.valueOf(versionBean.getVersionCodeStart())){//强制更新
            // Touching outside must not close a forced update dialog.
            setCanceledOnTouchOutside(false);
            showVersionInfo(versionBean);
            show();
        }else if(versionCode < Integer.valueOf(versionBean.getVersionCodeNow())){
            showVersionInfo(versionBean);
            show();
        }
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                dismiss();
                if(updateListener != null){
                    updateListener.onUpdate(this.versionBean,false);
                }
                break;
            default:
                break;
        }
    }

    public interface UpdateListener{
        void onUpdate(AppVersionData.VersionBean versionBean, boolean forceExit);
    }
}
