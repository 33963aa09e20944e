/*
 * Shows a strip of category labels whose highlight comes from each ClassifyHeaderData's isSelect
 * flag. Binding colours a label from that flag. A click on an unselected label sets it, clears
 * every other entry, redraws the list and passes the label to the ClassifyCallback. The position
 * reaches the click listener through the TextView's tag, which is set during binding.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ClassifyHeaderData;
import com.tv.ciyuan.callback.ClassifyCallback;

import java.util.List;

public class ClassifyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<ClassifyHeaderData> items;
    private Context context;
    private ClassifyCallback listener;


    /**
     * The listener may be null; clicks still update the selection but then report nothing.
     */
    public ClassifyHeaderAdapter(Context context, List<ClassifyHeaderData> items, ClassifyCallback listener) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item XML's root layout parameters are not applied.
        return new MyViewHolder(inflater.inflate(R.layout.item_classify_header_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ClassifyHeaderData data = items.get(position);

        myViewHolder.textView.setText(data.label);

        // The tag carries the adapter position to the click listener in MyViewHolder.
        myViewHolder.textView.setTag(position);
        // Both branches set both text colour and background, so a recycled label never keeps the
        // look of its previous item.
        if (data.isSelect) {
            myViewHolder.textView.setTextColor(context.getResources().getColor(R.color.c_titlebar));
            myViewHolder.textView.setBackgroundResource(R.drawable.shape_classify_header_item_selected);
        } else {
            myViewHolder.textView.setTextColor(context.getResources().getColor(R.color.c_classify_item_author));
            myViewHolder.textView.setBackgroundResource(R.color.c_transparent);
        }

        myViewHolder.textView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_header_item)
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an already selected label does nothing, so the callback fires only
                    // when the selection changes.
                    int position = (int) v.getTag();
                    ClassifyHeaderData data = items.get(position);
                    if (!data.isSelect) {
                        // isSelect is known to be false here, so this always sets it to true.
                        data.isSelect = !data.isSelect;
                        // Clears every other entry so only the tapped one stays selected, e.g.
                        // with three labels and index 1 selected, tapping index 2 leaves only
                        // index 2 true.
                        for (int i = 0; i < items.size(); i++) {
                            if (i != position) {
                                items.get(i).isSelect = false;
                            }
                        }
                        // The whole list is redrawn because the previously selected position is
                        // not tracked.
                        notifyDataSetChanged();
                        if (null != listener) {
                            listener.selectCategory(data.label);
                        }
                    }
                }


            });
        }
    }
}
