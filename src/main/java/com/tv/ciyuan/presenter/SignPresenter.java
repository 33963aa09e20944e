/*
 * Handles the sign-in screen: the daily sign-in, the avatar upload, the logged-in user's info and
 * the sign-in records. Each method starts one independent request and routes its result to its own
 * view callback, with no state kept between calls. Sign-in and upload show loading on start, while
 * user info and records load quietly. Upload and user-info failures have dedicated callbacks, and
 * the rest go to showError.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.bean.SignData;
import com.tv.ciyuan.bean.SignRecordData;
import com.tv.ciyuan.bean.UploadPicBean;
import com.tv.ciyuan.callback.HttpCallback;

public class SignPresenter extends BasePresenter<SignContract.SignView> {
    /**
     * Sign-in shows loading and reports errors through showError.
     */
    public void sign() {
        addSubscription(ApiClient.getInstance().getSign(new HttpCallback<SignData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(SignData data) {
                // The whole SignData is forwarded unchanged.
                view.showSignData(data);
            }
        }));
    }

    /**
     * Uploads the Base64 image as the avatar. Failures go to onUploadFailed rather than showError, so the
     * view can handle upload errors separately.
     */
    public void uploadAvatar(String base64Image) {
        // base64Image is passed to uploadPicture as given, with no size or format check here.
        addSubscription(ApiClient.getInstance().uploadPicture(base64Image, new HttpCallback<UploadPicBean>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.onUploadFailed(code, msg);
            }

            @Override
            public void onSuccess(UploadPicBean data) {
                view.showUploadResult(data);
            }
        }));
    }

    /**
     * Loads quietly with an empty onStart. Failures go to onUserInfoFailed, so the view can handle
     * a failed info load apart from other errors.
     */
    public void loadUserInfo() {
        addSubscription(ApiClient.getInstance().getLoginInfo(new HttpCallback<LoginData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String msg) {
                view.onUserInfoFailed(code, msg);
            }

            @Override
            public void onSuccess(LoginData data) {
                // The LoginData is passed on as returned, with no fields set here, unlike the
                // login presenter.
                view.showUserInfo(data);
            }
        }));
    }

    /**
     * The record list also loads without a loading indicator, but its failures still reach
     * showError.
     */
    public void loadSignRecords() {
        addSubscription(ApiClient.getInstance().getSignRecords(new HttpCallback<SignRecordData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(SignRecordData data) {
                // The full record response goes to the view.
                view.showSignRecords(data);
            }
        }));
    }
}
