/*
 * Inflates the field layout and nothing more; it loads no data and sets no listeners.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;

import com.tv.ciyuan.R;

public class FieldFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_field;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadNetData() {

    }
}
