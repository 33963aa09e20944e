/*
 * Shows community entries in a vertical RecyclerView. initData builds twenty entries locally and
 * initListeners attaches them through a CommunityAdapter. loadNetData is empty, so these entries
 * are the only content.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.CommunityAdapter;
import com.tv.ciyuan.bean.CommunityData;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment {

    @Bind(R.id.recyclerView_common)
    RecyclerView recyclerViewCommunity;
    private List<CommunityData> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.layout_common_recyclerview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each entry is numbered from i. For example, entry 0 gets 20 labels and 30 comments, and
        // entry 19 gets 39 labels and 49 comments.
        for (int i = 0; i < 20; i++) {
            CommunityData data = new CommunityData();
            data.title = "标题" + i;
            data.subtitle = "子标题" + i;
            data.labels = i + 20;
            data.comments = i + 30;
            items.add(data);
        }
    }

    @Override
    public void initListeners() {
        // The adapter receives the items list built in initData, so initData must run before this
        // method.
        CommunityAdapter adapter = new CommunityAdapter(this, items);
        recyclerViewCommunity.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerViewCommunity.setAdapter(adapter);
    }

    @Override
    public void loadNetData() {

    }
}
