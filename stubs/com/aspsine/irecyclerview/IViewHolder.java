/*
 * Stand-in for the IRecyclerView library (com.aspsine.irecyclerview), which is not served; this is
 * not the real library. Base class of the view holders of adapters shown in an IRecyclerView.
 */
package com.aspsine.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(View itemView) {
        super(itemView);
    }
}
