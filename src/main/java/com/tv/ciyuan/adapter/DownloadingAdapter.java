/*
 * A RecyclerView adapter that lists the chapters of one book's download, showing each row's name,
 * size, progress, a status icon, an optional select icon and a delete button revealed by sliding
 * the row. The constructor casts the context to both ItemActionListener and ChapterSelectListener,
 * so the hosting context must implement both. Tapping the status icon switches a chapter between
 * downloading (1) and paused (2). It stops or starts the task in DownLoadService's manager, writes
 * the new status through DatabaseDao and broadcasts a status-change intent carrying the bookId.
 * Only one sliding menu is tracked as open, in openMenu, and a tap on a row's content closes that
 * menu instead of reporting a click.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.ChapterSelectListener;
import com.tv.ciyuan.bean.Chapter;
import com.tv.ciyuan.bean.DownloadBean;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.download.DownLoadService;
import com.tv.ciyuan.download.DownloadHelper;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.ScreenUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.SlidingButtonView;

import java.util.ArrayList;
import java.util.List;

public class DownloadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SlidingButtonView.SlidingButtonListener {


    /**
     * The row whose slide menu is open, set through setOpenMenu and cleared by closeMenu; null
     * means no menu is open.
     */
    private SlidingButtonView openMenu = null;
    /**
     * Adapter positions index straight into this list; the constructor keeps the caller's list, so
     * removals in removeChapter change the caller's list too.
     */
    private List<Chapter> chapters = new ArrayList<>();
    /**
     * Chapter ids for the current book from DownloadHelper.getReadChapterIds, refreshed by
     * loadDownloadedIds.
     */
    private List<String> downloadedIds = new ArrayList<>();
    private ItemActionListener listener;
    /**
     * The book being downloaded; its bookId keys every database update, the chapter delete and the
     * broadcasts.
     */
    private DownloadBean downloadBean;
    private ChapterSelectListener chapterCallback;
    private Context context;

    /**
     * Implemented by the hosting context; each position passed is the row's layout position at the
     * moment of the click.
     */
    public interface ItemActionListener {
        void onItemClick(View v, int position);

        void onItemDelete(View v, int position);
    }

    /**
     * downloadBean must be non-null because loadDownloadedIds reads its bookId here, and a context
     * missing either listener interface fails with a ClassCastException.
     */
    public DownloadingAdapter(Context context, List<Chapter> chapters, DownloadBean downloadBean) {
        listener = ((ItemActionListener) context);
        this.chapters = chapters;
        this.downloadBean = downloadBean;
        this.context = context;
        this.chapterCallback = (ChapterSelectListener) context;
        loadDownloadedIds();
    }

    /**
     * Replaces downloadedIds with the list for downloadBean.bookId; it runs from the constructor
     * and can be called again to refresh.
     */
    public void loadDownloadedIds() {
        downloadedIds = DownloadHelper.getReadChapterIds(downloadBean.bookId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // MyViewHolder casts the inflated root to SlidingButtonView, so item_downloading_task must
        // have that widget as its root.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading_task, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        // Sets the content area to the full screen width on every bind, so each row's content
        // spans the screen whatever width the layout inflated with.
        holder.mLayoutContent.getLayoutParams().width = ScreenUtils.getScreenWidth();
        holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果有菜单被打开，先关闭菜单
                if (hasOpenMenu()) {
                    closeMenu();
                } else {
                    //RecyclerView的getLayoutPosition()方法会得到你当前点击的位置，然后传接口出去，就可以做出相对应的操作
                    int n = holder.getLayoutPosition();
                    listener.onItemClick(v, n);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it stays
                // correct after earlier rows have been removed.
                int n = holder.getLayoutPosition();
                listener.onItemDelete(v, n);
            }
        });
        // Novels show passageTitle and every other type shows section; classX is held as a string,
        // so the enum's numeric type is compared through String.valueOf.
        if (chapters.get(position).classX.equals(String.valueOf(ClassX.NOVEL.getType()))) {
            holder.tvName.setText(chapters.get(position).passageTitle);
        } else {
            holder.tvName.setText(chapters.get(position).section);
        }
        // The bind-time position is stored as a tag that the click handlers in MyViewHolder read
        // back; each rebind overwrites it, so a recycled holder points at the chapter it now
        // shows.
        holder.ivStatus.setTag(position);
        holder.tvSize.setText(AppUtils.formatFileSize(chapters.get(position).size));

        holder.mIvSelect.setTag(position);
        // The select icon appears only for chapters flagged visible, and its image follows
        // isSelected; otherwise it is hidden.
        if (chapters.get(position).isVisible()) {
            ViewHelper.showViews(holder.mIvSelect);
            if (chapters.get(position).isSelected()) {
                holder.mIvSelect.setImageResource(R.mipmap.icon_all_select);
            } else {
                holder.mIvSelect.setImageResource(R.mipmap.icon_all_unselect);
            }
        } else {
            ViewHelper.hideViews(holder.mIvSelect);
        }

        // 1:下载中 2:已暂停 3:已完成 4:等待中
        switch (chapters.get(position).status) {
            case 2:
                holder.tvStatus.setText("已暂停");
                // Progress is downloadImageIndex*100/totalImgSize in long arithmetic, so 7 of 20
                // images gives 35; a zero total shows 0 rather than dividing by zero.
                long allSize1 = chapters.get(position).totalImgSize;
                long index1 = chapters.get(position).downloadImageIndex;
                if (allSize1 != 0) {
                    holder.progressBar.setProgress((int) (index1 * 100 / allSize1));
                } else {
                    holder.progressBar.setProgress(0);
                }
                holder.ivStatus.setImageResource(R.mipmap.icon_play);
                break;
            // Uses the same percentage as the paused case, but shows the pause icon so the next
            // tap can pause the download.
            case 1:
                holder.tvStatus.setText("下载中");
                long allSize = chapters.get(position).totalImgSize;
                long index = chapters.get(position).downloadImageIndex;
                if (allSize != 0) {
                    holder.progressBar.setProgress((int) (index * 100 / allSize));
                } else {
                    holder.progressBar.setProgress(0);
                }
                holder.ivStatus.setImageResource(R.mipmap.icon_pause);
                break;
            // A finished chapter always shows 100 whatever its image counts are.
            case 3:
                holder.progressBar.setProgress(100);
                holder.tvStatus.setText("已完成");
                holder.ivStatus.setImageResource(R.mipmap.icon_downloading_complete);
                break;
            // A waiting chapter shows zero progress and the same pause icon as a running one.
            case 4:
                holder.tvStatus.setText("等待中");
                holder.progressBar.setProgress(0);
                holder.ivStatus.setImageResource(R.mipmap.icon_pause);
                break;
            // Any other status leaves the text, progress and icon as they were last bound on this
            // holder.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null chapter list counts as empty.
        return chapters == null ? 0 : chapters.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_downloading_item_name)
        TextView tvName;
        @Bind(R.id.tv_downloading_item_size)
        TextView tvSize;
        @Bind(R.id.tv_downloading_item__status)
        TextView tvStatus;
        @Bind(R.id.iv_downloading_status)
        ImageView ivStatus;

        @Bind(R.id.progressbar_downloading)
        ProgressBar progressBar;

        @Bind(R.id.layout_content)
        ViewGroup mLayoutContent;
        @Bind(R.id.tv_delete)
        TextView tvDelete;

        @Bind(R.id.iv_select)
        ImageView mIvSelect;

        public MyViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row, then registers the adapter as the row's
            // sliding listener so that menu open and close events reach setOpenMenu and
            // closeOtherMenu.
            ButterKnife.bind(this, view);
            ((SlidingButtonView) view).setSlidingButtonListener(DownloadingAdapter.this);
            mIvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in onBindViewHolder gives the chapter; flipping its selection is
                    // followed by a full redraw so the icon updates, and then the listener is told
                    // which chapter changed.
                    int position = (int) v.getTag();
                    // 改变选中状态
                    Chapter chapter = chapters.get(position);
                    chapter.setSelected(!chapter.isSelected());
                    notifyDataSetChanged();
                    if (chapterCallback != null)
                        chapterCallback.onSelectChanged(chapter);
                }
            });
            ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    Chapter chapter = chapters.get(position);
                    LogUtils.debug("tag", "status:" + chapter.status);
                    // Only statuses 1 and 2 toggle; a tap on a finished or waiting chapter changes
                    // nothing but still redraws and broadcasts. Tasks are keyed as
                    // "bookId:chapterId".
                    if (chapter.status == 1) {
                        chapter.status = 2;
                        // Stops the running task first, then saves status 2 for both the chapter
                        // and the whole book.
                        DownLoadService.getDownloadManager().stopTask(chapter.bookId + ":" + chapter.chapterId);
                        DatabaseDao.updateChapterStatus(2, downloadBean.bookId, chapter.chapterId);
                        DatabaseDao.updateDownloadStatus(2, downloadBean.bookId);
                    } else if (chapter.status == 2) {
                        chapter.status = 1;
                        // A download starts only when no task under this key is still running, so
                        // resuming a chapter whose task is still active does not start it twice.
                        if (!DownLoadService.getDownloadManager().isTaskRunning(chapter.bookId + ":" + chapter.chapterId)) {
                            DownLoadService.getDownloadManager().downloadChapter(downloadBean, chapter);
                        }
                        DatabaseDao.updateChapterStatus(1, downloadBean.bookId, chapter.chapterId);
                        DatabaseDao.updateDownloadStatus(1, downloadBean.bookId);
                    }
                    notifyDataSetChanged();
                    // Tells other receivers that this book's download state changed, using the
                    // chapter's bookId.
                    Intent intent = new Intent("com.tv.ciyuan.download_status_change.action");
                    intent.putExtra("bookId", chapter.bookId);
                    MyApplication.getInstance().sendBroadcast(intent);
                }
            });
        }
    }

    public void removeChapter(int position) {
        // The database row is deleted before the list removal, while chapters.get(position) still
        // returns the chapter being removed.
        DatabaseDao.deleteChapter(downloadBean.bookId, chapters.get(position).chapterId);

        chapters.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row after the removed one so their position tags shift down; for example,
        // removing position 2 of 5 leaves 4 rows and rebinds positions 2 and 3.
        notifyItemRangeChanged(position, chapters.size() - position);
        Intent intent = new Intent("com.tv.ciyuan.download_status_change.action");
        intent.putExtra("bookId", downloadBean.bookId);
        MyApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 删除菜单打开信息接收
     */
    @Override
    public void setOpenMenu(View openMenu) {
        // Called from SlidingButtonView when a row's menu opens; the view is assumed to be a
        // SlidingButtonView.
        this.openMenu = (SlidingButtonView) openMenu;
    }

    /**
     * 滑动或者点击了Item监听
     */
    @Override
    public void closeOtherMenu(SlidingButtonView slidingButtonView) {
        // Keeps at most one menu open: when another row slides or is touched, the open menu
        // closes, and the same row's menu is left as it is.
        if (hasOpenMenu()) {
            if (openMenu != slidingButtonView) {
                //关闭菜单打开的菜单
                closeMenu();
            }
        }
    }


    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // openMenu is dereferenced directly, so callers check hasOpenMenu first, as the click
        // handler and closeOtherMenu do.
        openMenu.closeMenu();
        openMenu = null;
    }


    /**
     * 判断是否有菜单打开
     */
    public Boolean hasOpenMenu() {
        // Returns a boxed Boolean and logs a message when no menu is open.
        if (openMenu != null) {
            return true;
        }
        Log.i("asd", "mMenu为null");
        return false;
    }
}
