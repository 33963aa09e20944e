/*
 * Screen activity that gives BaseActivity its layout id and declares the recycler and header views
 * that StrongeRecommendActivity$$ViewBinder fills by id; the view, data and loading hooks have
 * empty bodies here.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ClassifyData;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class StrongeRecommendActivity extends BaseActivity {

    /**
     * Null until the binder runs, and null again after its unbind, so it must only be used in
     * between.
     */
    @Bind(R.id.recyclerView_stronge_recommend)
    RecyclerView recyclerView;
    @Bind(R.id.headerView_stronge_recommend)
    HeaderView headerView;

    private List<ClassifyData> classifyList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_stronge_recommend;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }


}
