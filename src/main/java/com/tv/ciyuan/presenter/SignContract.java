package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.bean.SignData;
import com.tv.ciyuan.bean.SignRecordData;
import com.tv.ciyuan.bean.UploadPicBean;

public interface SignContract {
    /**
     * Sign-in, upload, user-info and record callbacks. Upload and user-info failures have their
     * own handlers; the rest use showError.
     */
    interface SignView extends BaseContract.BaseView {
        void showSignData(SignData data);
        void showUploadResult(UploadPicBean data);
        void showUserInfo(LoginData data);
        void showSignRecords(SignRecordData data);
        void onUploadFailed(String errorCode, String errorMessage);
        void onUserInfoFailed(String errorCode, String errorMessage);
    }
}
