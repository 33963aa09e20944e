/*
 * Shows a vertical list of ten sample game entries under a header. initView builds the GameBean
 * list, gives the RecyclerView a LinearLayoutManager and sets an anonymous BaseRecyclerAdapter.
 * For each row the adapter copies the title and subtitle into item_game and loads the image
 * through ImageLoader. initData and initListener are empty, so all setup happens in initView.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.BaseRecyclerAdapter;
import com.tv.ciyuan.adapter.CommonViewHolder;
import com.tv.ciyuan.bean.GameBean;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseActivity {

    @Bind(R.id.headerView_game)
    HeaderView mHeaderView;

    @Bind(R.id.recyclerView_game)
    RecyclerView mRecyclerView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        mHeaderView.setTvMidText("游戏中心");

        List<GameBean> gameBeans = new ArrayList<>();

        // Entries are labelled with the loop index 0 to 9, so the fourth entry's title and
        // subtitle end in 3; every entry gets the same image address.
        for (int i = 0; i < 10; i++) {
            GameBean gameBean = new GameBean();
            gameBean.title = "游戏名" + i;
            gameBean.subTitle = "游戏描述" + i;
            gameBean.imgUrl = "http://www.media-host.example/crop/upload/time/5666636.jpg";

            gameBeans.add(gameBean);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The RecyclerView needs a layout manager to lay out any rows; this one stacks them
        // vertically.
        mRecyclerView.setLayoutManager(linearLayoutManager);

        BaseRecyclerAdapter<GameBean> gameAdapter = new BaseRecyclerAdapter<GameBean>(this, R.layout.item_game, gameBeans) {
            // Called for each visible row; looks up the row's three views by id and fills them
            // from the GameBean at that position.
            @Override
            public void convert(CommonViewHolder helper, GameBean item, int position) {
                TextView tvGameName = (TextView) helper.findView(R.id.tv_game_name);
                TextView tvGameSubTitle = (TextView) helper.findView(R.id.tv_game_subtitle);
                ImageView ivGameImg = (ImageView) helper.findView(R.id.iv_game);

                tvGameName.setText(item.title);
                tvGameSubTitle.setText(item.subTitle);
                ImageLoader.loadPlain(GameActivity.this, item.imgUrl, ivGameImg);

            }
        };

        mRecyclerView.setAdapter(gameAdapter);
    }

    @Override
    public void initListener() {

    }
}
