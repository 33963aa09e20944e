/*
 * Collects feedback text, plus a contact for users who are not logged in, and submits them through
 * FeedbackPresenter. The send button validates the inputs, shows a loading dialog and calls
 * submitFeedback. The presenter reports back through onSuccess, which closes the screen, or
 * through showError, which dismisses the dialog and shows a toast. The presenter lives from
 * initData until onDestroy.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.presenter.FeedbackContract;
import com.tv.ciyuan.presenter.FeedbackPresenter;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.HeaderView;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, FeedbackContract.FeedbackView {


    @Bind(R.id.headerView_feedback)
    HeaderView mHeaderView;
    @Bind(R.id.et_feedback_content)
    EditText mEtContent;
    @Bind(R.id.et_feedback_contact)
    EditText mEtContact;
    @Bind(R.id.btn_feedback_send)
    Button mBtnSend;

    private FeedbackPresenter presenter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new FeedbackPresenter();
        presenter.attachView(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void initView() {
        mHeaderView.setTvMidText("问题反馈");
        mBtnSend.setOnClickListener(this);
        //判断是否登录
        if(UserSession.getInstance().isLoggedIn()){
            ViewHelper.hideViews(mEtContact);
        }else {
            ViewHelper.showViews(mEtContact);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onSuccess() {
        ToastUtils.showCustomToast("发送成功");
        finish();
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialog.dismissLoading();
        // Code "-1" shows the server's message; anything else shows "发送失败".
        ToastUtils.showCustomToast(("-1".equals(code)?msg:"发送失败"));
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_feedback_send:
                //发送数据
                String content = mEtContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showCustomToast("请输入您的意见或建议");
                    return;
                }
                // Logged-in users send an empty contact string; others must fill in the field.
                String contact = "";
                if(!UserSession.getInstance().isLoggedIn()){
                    contact = mEtContact.getText().toString().trim();
                    if(TextUtils.isEmpty(contact)){
                        ToastUtils.showCustomToast("请输入您的联系方式");
                        return;
                    }
                }
                // Both inputs passed their checks, so the request goes out with the loading dialog
                // shown.
                LoadingDialog.showLoading(this);
                presenter.submitFeedback(contact,content);
                break;
        }
    }
}
