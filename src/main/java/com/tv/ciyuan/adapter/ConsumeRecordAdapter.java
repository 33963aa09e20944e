/*
 * Binds consume or recharge record rows into item_record through the base adapter's convert
 * callback. One layout serves both kinds, and the viewType field decides which text convert
 * writes. A change to it only reaches rows bound afterwards.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ConsumeRecordData;

import java.util.List;

/**
 * 消费记录列表的Adapter
 */
public class ConsumeRecordAdapter extends BaseRecyclerAdapter<ConsumeRecordData.PageBean.ContentBean> {
    /**
     * Defaults to 0. Any value other than 0 or 1 leaves the title and detail untouched, so a
     * recycled row keeps its old text.
     */
    private int viewType; //0：表示消费纪录，1：表示充值记录

    public ConsumeRecordAdapter(Context context, List<ConsumeRecordData.PageBean.ContentBean> datas) {
        super(context, R.layout.item_record, datas);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void convert(CommonViewHolder holder, ConsumeRecordData.PageBean.ContentBean contentBean, int position) {
        TextView tv_title = holder.findView(R.id.tv_record_item_title);
        TextView tv_time = holder.findView(R.id.tv_record_item_time);
        TextView tv_detail = holder.findView(R.id.tv_record_item_detail);
        tv_time.setText(contentBean.getTime());
        if (viewType == 0) {
            // The format joins pathroad and num with "x", e.g. "A" and 3 give "Ax3". The detail
            // becomes "-" + money + the coin unit.
            tv_title.setText(String.format("%1$sx%2$s", contentBean.getPathroad(), contentBean.getNum()));
            tv_detail.setText("-" + contentBean.getMoney() + "次元币");
        } else if (viewType == 1) {
            tv_title.setText("充值");
            tv_detail.setText(contentBean.getMoney());
        }
    }

}
