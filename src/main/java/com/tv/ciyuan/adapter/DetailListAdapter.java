package com.tv.ciyuan.adapter;

import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Base for list adapters whose rows carry their own pull-to-refresh tip and last-update views.
 * CustomListView updates these two views together with its header while it is pulled; a subclass
 * assigns them when it builds that row.
 */
public abstract class DetailListAdapter extends BaseAdapter {
    public TextView tipsTextView;
    public TextView lastUpdatedTextView;
}
