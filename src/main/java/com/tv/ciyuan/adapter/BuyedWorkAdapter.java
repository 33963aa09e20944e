/*
 * Shows a fragment's list of paid works as RecyclerView rows in one of two modes chosen at
 * construction: type 0 describes a 包养 period (time left and months covered), and type 1 describes
 * a purchase (chapters or episodes bought and the latest passage). onBindViewHolder fills a row
 * from the item at its position and stores that position as a tag on the cover image. The holder's
 * click listener reads the tag back and opens the matching work through JumpUtils. The items list
 * is shared with the caller and read on every bind and click.
 */
package com.tv.ciyuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.WorkListener;
import com.tv.ciyuan.bean.PayedWorkBean;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.DisplayUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.JumpUtils;
import com.tv.ciyuan.utils.ViewVisibility;

import java.util.List;

public class BuyedWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PayedWorkBean> items;
    private Fragment fragment;
    private LayoutInflater inflater;
    private WorkListener listener;
    /**
     * Selects the bind branch; only 0 and 1 are handled.
     */
    private int type;

    //type(0, 包养作品, 1, 购买作品)
    public BuyedWorkAdapter(Fragment fragment, List<PayedWorkBean> items, int type) {
        this.items = items;
        this.fragment = fragment;
        // the hosting fragment has to implement WorkListener
        listener = (WorkListener) this.fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyBuyedViewHolder(inflater.inflate(R.layout.item_payed_work, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyBuyedViewHolder myBuyedViewHolder = (MyBuyedViewHolder) holder;
        myBuyedViewHolder.tvTitle.setText(items.get(position).getTitle());
        // The tag is rewritten on each bind, so a click on a recycled holder opens the item now
        // shown, not the one the holder was created for.
        myBuyedViewHolder.ivIcon.setTag(R.id.itemView_tag, position);
        ImageLoader.loadImage(fragment, items.get(position).getPhotopath(), myBuyedViewHolder.ivIcon);
        if (type == 0) {
            long endTime = DisplayUtils.parseEndTime(items.get(position).getEndtime());
            // Multiplying by the long literal keeps the 30-day month of 2,592,000,000 ms from
            // overflowing int. Integer division truncates, so 45 days left gives 1 month, while 20
            // days gives 0 and falls through to the day count below.
            long leftMonth = (endTime - System.currentTimeMillis()) / (30 * 24 * 60 * 60 * 1000l);
            if (leftMonth > 0) {
                myBuyedViewHolder.tvHint.setText(String.format("剩%1$s个月包养过期", String.valueOf(leftMonth)));
            } else if (endTime < System.currentTimeMillis()) {
                myBuyedViewHolder.tvHint.setText("包养已过期");
            } else {
                long leftDay = (endTime - System.currentTimeMillis()) / (24 * 60 * 60 * 1000l);
                myBuyedViewHolder.tvHint.setText(String.format("剩%1$s天包养过期", String.valueOf(leftDay)));
            }

            // Counts whole 30-day months between start and end, e.g. 90 days apart gives 3.
            long month = (endTime - DisplayUtils.parseStartTime(items.get(position).getStarttime())) / (30 * 24 * 60 * 60 * 1000l);//已包养的月数
            myBuyedViewHolder.tvSubTitle.setText(String.format("包养了%1$s个月", String.valueOf(month)));
            // Every branch sets ivStatus visibility explicitly because holders are reused and
            // would otherwise keep the icon of an earlier row.
            if (TextUtils.isEmpty(items.get(position).getStatus())) {
                ViewVisibility.hide(myBuyedViewHolder.ivStatus);
            } else {
                if (items.get(position).getStatus().contains("连载")) {
                    ViewVisibility.show(myBuyedViewHolder.ivStatus);
                    myBuyedViewHolder.ivStatus.setImageResource(R.mipmap.icon_lianzai);
                } else if (items.get(position).getStatus().contains("完结")) {
                    ViewVisibility.show(myBuyedViewHolder.ivStatus);
                    myBuyedViewHolder.ivStatus.setImageResource(R.mipmap.icon_wanjie);
                } else {
                    ViewVisibility.hide(myBuyedViewHolder.ivStatus);
                }
            }
        } else if (type == 1) {
            // Novels are counted in chapters (章), everything else in episodes (话).
            if (items.get(position).getClassX().equals(String.valueOf(ClassX.NOVEL.getType()))) {
                myBuyedViewHolder.tvSubTitle.setText(String.format("购买了%1$s章", items.get(position).getCount()));
            } else {
                myBuyedViewHolder.tvSubTitle.setText(String.format("购买了%1$s话", items.get(position).getCount()));
            }
            myBuyedViewHolder.tvHint.setText("更新至" + items.get(position).getNowpassage());
            if (TextUtils.isEmpty(items.get(position).getStatus())) {
                ViewVisibility.hide(myBuyedViewHolder.ivStatus);
            } else {
                if (items.get(position).getStatus().contains("连载")) {
                    ViewVisibility.show(myBuyedViewHolder.ivStatus);
                    myBuyedViewHolder.ivStatus.setImageResource(R.mipmap.icon_lianzai);
                } else if (items.get(position).getStatus().contains("完结")) {
                    ViewVisibility.show(myBuyedViewHolder.ivStatus);
                    myBuyedViewHolder.ivStatus.setImageResource(R.mipmap.icon_wanjie);
                } else {
                    ViewVisibility.hide(myBuyedViewHolder.ivStatus);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class MyBuyedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_buyed_title)
        TextView tvTitle;
        @Bind(R.id.tv_buyed_subtitle)
        TextView tvSubTitle;
        @Bind(R.id.iv_buyed_work_icon)
        ImageView ivIcon;
        @Bind(R.id.iv_buyed_work_status)
        ImageView ivStatus;
        @Bind(R.id.tv_buyed_work_hint)
        TextView tvHint;

        public MyBuyedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set in onBindViewHolder, not from this
                    // holder's adapter position.
                    int position = (int) v.getTag(R.id.itemView_tag);
                    JumpUtils.openWork(fragment.getActivity(), items.get(position).getVal(), items.get(position).getClassX());
                }
            });
        }
    }

}
