/*
 * Base fragment with a fixed setup order in onCreateView: inflate getLayoutId, bind views with
 * Butter Knife, then initData, initListeners and loadNetData. Later steps can therefore use the
 * bound views and anything set up in initData. If the layout has a layout_no_net view and the
 * network is down, that view is shown, and its btn_re_connect button retries loadNetData once the
 * network is back. onDestroy unbinds the views.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;

public abstract class BaseFragment extends Fragment {
    public View mNoNetView;

    public FragmentActivity mActivity;

    public abstract int getLayoutId();

    public abstract void initData(Bundle arguments);
    public abstract void loadNetData();
    public abstract  void initListeners();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // Inflating with a null parent means the root's layout_ attributes do not produce
        // LayoutParams.
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // Receives savedInstanceState rather than getArguments(), so it is null on first creation.
        initData(savedInstanceState);
        initListeners();
        loadNetData();
        mNoNetView = view.findViewById(R.id.layout_no_net);
        if (!AppUtils.isNetworkAvailable(mActivity) && mNoNetView != null) {
            LoadingDialog.dismissLoading();
            mNoNetView.setVisibility(View.VISIBLE);
            Button btnRetry = (Button) view.findViewById(R.id.btn_re_connect);
            // Replaces any click listener a subclass set on btn_re_connect in initListeners,
            // because that ran earlier in this method.
            btnRetry.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (!AppUtils.isNetworkAvailable(mActivity)) {
                        ToastUtils.showCustomToast("网络没有连接");
                        return;
                    }else {
                        mNoNetView.setVisibility(View.GONE);
                        loadNetData();
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
