/*
 * Lists the day's task records, each showing its reward and its progress on a button that is
 * disabled once the required count is reached. Tapping an open task's button marks the matching
 * database rows as started and closes the hosting activity with RESULT_OK, so the context passed
 * in must be a DayTaskActivity.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.DayTaskActivity;
import com.tv.ciyuan.bean.DayTaskRecord;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DayTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<DayTaskRecord> records;
    private Context context;

    public DayTaskAdapter(Context context, List<DayTaskRecord> records) {
        this.records = records;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_day_task, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        DayTaskRecord record = records.get(position);
        myHolder.icon.setImageResource(record.getImageResId());
        myHolder.tvTitle.setText(record.getTitle());
        // Experience and gold are inserted as text, e.g. experience 10 and gold 5 give 经验值+10
        // 金币+5.
        myHolder.tvSubtitle.setText(String.format("经验值+%1$s 金币+%2$s", record.getExperience(), record.getGold()));
        // The position tag lets the click listener find this row's record after the holder is
        // recycled.
        myHolder.btnTask.setTag(position);
        // A count above the target still shows as complete, and the label repeats the target on
        // both sides, e.g. count 5 of 3 reads 已完成 3/3.
        if (record.getCount() >= record.getNeedCompleteCount()) {
            myHolder.btnTask.setText(String.format("已完成 %1$d/%2$d", record.getNeedCompleteCount(), record.getNeedCompleteCount()));
            myHolder.btnTask.setBackgroundResource(R.drawable.shape_solid_gray_stroke_trans_25radius);
            myHolder.btnTask.setEnabled(false);
        } else {
            myHolder.btnTask.setText(String.format("去完成 %1$d/%2$d", record.getCount(), record.getNeedCompleteCount()));
            myHolder.btnTask.setBackgroundResource(R.drawable.shape_login_button);
            // Background and enabled state are reset in both branches because a recycled button
            // may still carry the completed look.
            myHolder.btnTask.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return records == null ? 0 : records.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_daytask_icon)
        ImageView icon;
        @Bind(R.id.tv_task_title)
        TextView tvTitle;
        @Bind(R.id.tv_task_subtitle)
        TextView tvSubtitle;
        @Bind(R.id.btn_task)
        Button btnTask;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击按钮记录当前的任务已经开始
                    int position = (int) v.getTag();
                    DayTaskRecord record = records.get(position);
                    ContentValues values = new ContentValues();
                    values.put("isStart", true);
                    // The row is matched by title plus formatTime rather than by id, so every
                    // stored row with that pair is updated.
                    DataSupport.updateAll(DayTaskRecord.class, values, "title=? and formatTime=?", record.getTitle(), record.getFormatTime());
                    ((DayTaskActivity) context).setResult(Activity.RESULT_OK);
                    ((DayTaskActivity) context).finish();
                }
            });
        }
    }
}
