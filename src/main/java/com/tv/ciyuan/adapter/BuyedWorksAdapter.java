/*
 * Binds one purchased or subscribed work into a recycler row, with the row text chosen by
 * displayMode: 0 shows a subscription countdown and its length, 1 shows how many units were bought
 * and the latest update. Both modes show a serialising or finished badge taken from the status
 * text. Tapping the cover opens the work's detail page using the id and class stored on the item.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.BuyedWorksBean;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.List;

public class BuyedWorksAdapter extends BaseRecyclerAdapter<BuyedWorksBean.PageBean.ContentBean> {
    /**
     * Defaults to 0, the subscription layout, until setDisplayMode is called; values other than 0
     * and 1 leave the subtitle, hint and badge as they were.
     */
    private int displayMode;

    public BuyedWorksAdapter(Context context, int layoutResId, List<BuyedWorksBean.PageBean.ContentBean> data) {
        super(context, layoutResId, data);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void convert(CommonViewHolder holder, BuyedWorksBean.PageBean.ContentBean item, int position) {
        TextView tv_buyed_title = (TextView) holder.findView(R.id.tv_buyed_title);
        TextView tv_buyed_subtitle = (TextView) holder.findView(R.id.tv_buyed_subtitle);
        ImageView iv_buyed_work_icon = (ImageView) holder.findView(R.id.iv_buyed_work_icon);
        ImageView iv_buyed_work_status = (ImageView) holder.findView(R.id.iv_buyed_work_status);
        TextView tv_buyed_work_hint = (TextView) holder.findView(R.id.tv_buyed_work_hint);
        tv_buyed_title.setText(item.getTitle());
        // The item is stored on the cover view so the click handler reads the work from the view
        // it receives.
        iv_buyed_work_icon.setTag(R.id.itemView_tag, item);
        iv_buyed_work_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyedWorksBean.PageBean.ContentBean bean = (BuyedWorksBean.PageBean.ContentBean) view.getTag(R.id.itemView_tag);
                ActivityNavigator.openCartoonDetail(context, String.valueOf(bean.getVal()), bean.getClassX());
            }
        });
        ImageLoader.loadDefaultRounded(context, item.getPhotopath(), iv_buyed_work_icon);
        if (displayMode ==0) {
            //已包养
            long endTime = AppUtils.parseDateTime(item.getEndtime());
            // Months are counted as 30-day blocks and integer division truncates toward zero: an
            // end 45 days ahead gives 1, 20 days ahead gives 0 and falls through to the day count,
            // and one 10 days past also gives 0 but is caught as expired by the next test.
            long monthSpace = (endTime - System.currentTimeMillis()) / (30L * 24 * 60 * 60 * 1000);
            if (monthSpace > 0) {
                tv_buyed_work_hint.setText(String.format("剩%1$s个月包养过期", String.valueOf(monthSpace)));
            }else if(endTime<System.currentTimeMillis()){
                tv_buyed_work_hint.setText("包养已过期");
            }else {
                // Only reached when the end lies within the next 30 days; less than a full day
                // left shows 0 days.
                long daySpace = (endTime - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
                tv_buyed_work_hint.setText(String.format("剩%1$s天包养过期", String.valueOf(daySpace)));
            }
            // Subscription length is end minus start in truncated 30-day months; the end is parsed
            // as a date-time and the start as a date only.
            long keepTime = (endTime- AppUtils.parseDate(item.getStartime()))/(30L*24*60*60*1000);
            tv_buyed_subtitle.setText(String.format("包养了%1$s个月", String.valueOf(keepTime)));
            // Each path sets the badge visibility, so a recycled row never keeps the previous
            // work's badge.
            if (TextUtils.isEmpty(item.getStatus())) {
                ViewHelper.hideViews(iv_buyed_work_status);
            }else{
                if (item.getStatus().contains("连载")) {
                    ViewHelper.showViews(iv_buyed_work_status);
                    iv_buyed_work_status.setImageResource(R.mipmap.icon_lianzai);
                }else if(item.getStatus().contains("完结")){
                    ViewHelper.showViews(iv_buyed_work_status);
                    iv_buyed_work_status.setImageResource(R.mipmap.icon_wanjie);
                }else{
                    ViewHelper.hideViews(iv_buyed_work_status);
                }
            }
        }else if(displayMode ==1){
            //已购买
            if (String.valueOf(ClassX.NOVEL.getType()).equals(item.getClassX())) {
                tv_buyed_subtitle.setText(String.format("购买了%1$s章", item.getCount()));
            }else{
                tv_buyed_subtitle.setText(String.format("购买了%1$s话", item.getCount()));
            }
            tv_buyed_work_hint.setText("更新至"+item.getNowpassage());
            if (TextUtils.isEmpty(item.getStatus())) {
                ViewHelper.hideViews(iv_buyed_work_status);
            }else{
                if (item.getStatus().contains("连载")) {
                    ViewHelper.showViews(iv_buyed_work_status);
                    iv_buyed_work_status.setImageResource(R.mipmap.icon_lianzai);
                }else if(item.getStatus().contains("完结")){
                    ViewHelper.showViews(iv_buyed_work_status);
                    iv_buyed_work_status.setImageResource(R.mipmap.icon_wanjie);
                }else{
                    ViewHelper.hideViews(iv_buyed_work_status);
                }
            }
        }
    }
}
