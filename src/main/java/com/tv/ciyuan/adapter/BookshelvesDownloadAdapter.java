/*
 * Shows downloaded and downloading books in a RecyclerView, one row per DownloadBean, with the
 * row's icons, counts and texts chosen by the bean's status code: 1 downloading, 2 paused, 3
 * finished, 4 waiting. Row positions are stored as view tags during binding so the click
 * listeners, attached once per holder, can find the current bean. Toggling a row's selection
 * reports to the fragment, which must implement ChapterSelectListener. The start/pause icon
 * rewrites book and chapter statuses in memory and in DatabaseDao and starts or stops tasks in the
 * download manager, while finished books get their cache size from a background SizeLoadTask.
 */
package com.tv.ciyuan.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.DownloadingTaskActivity;
import com.tv.ciyuan.activity.ReadNovelActivity;
import com.tv.ciyuan.activity.ReadPictureActivity;
import com.tv.ciyuan.bean.Chapter;
import com.tv.ciyuan.bean.DownloadBean;
import com.tv.ciyuan.bean.ReadRecordBean;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.download.DownLoadService;
import com.tv.ciyuan.download.DownloadHelper;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.listener.ChapterSelectListener;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.HashMap;
import java.util.List;

public class BookshelvesDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to the list are seen on the next
     * rebind; the click listeners below also mutate these beans.
     */
    private List<DownloadBean> downloadBeans;
    /**
     * Used as the image-loading context and to start activities. The constructor casts it to
     * ChapterSelectListener, so a fragment without that interface fails there with
     * ClassCastException.
     */
    private Fragment fragment;
    private ChapterSelectListener selectListener;
    /**
     * Read records keyed by bookId, used for the progress text and the continue-reading button;
     * the constructor replaces the initial empty map.
     */
    private HashMap<String,ReadRecordBean> readRecordMap=new HashMap<>();

    public BookshelvesDownloadAdapter(Fragment fragment, List<DownloadBean> downloadBeans) {
        this.downloadBeans = downloadBeans;
        this.fragment = fragment;
        selectListener = (ChapterSelectListener) fragment;
        readRecordMap=DownloadHelper.getReadRecordMap();
    }

    /**
     * Reloads the records but does not notify, so rows show the new progress only after the caller
     * triggers a rebind such as notifyDataSetChanged.
     */
    public void refreshReadRecords(){
        readRecordMap=DownloadHelper.getReadRecordMap();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_booksheleves_download, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.tvTitle.setText(downloadBeans.get(position).bookName);
        // The position is stored under the itemView_tag key because the row's click listener reads
        // it with that key; the other views carry it as their plain tag.
        viewHolder.rootView.setTag(R.id.itemView_tag, position);
        ImageLoader.loadDefaultRounded(fragment, downloadBeans.get(position).photoPath, viewHolder.ivIcon);

        viewHolder.ivDownloadIcon.setTag(position);

        // Hidden on every bind because a recycled holder may still show it from a finished book;
        // only case 3 shows it again.
        ViewHelper.hideViews(viewHolder.tvContinue);

        viewHolder.ivSelected.setTag(position);
        //选择状态
        if (downloadBeans.get(position).isVisible()) {
            // The selection icon appears only while the bean is flagged visible, and its image
            // reflects the selected flag.
            ViewHelper.showViews(viewHolder.ivSelected);
            if (downloadBeans.get(position).isSelected()) {
                viewHolder.ivSelected.setImageResource(R.mipmap.icon_all_select);
            } else {
                viewHolder.ivSelected.setImageResource(R.mipmap.icon_all_unselect);
            }
        } else {
            ViewHelper.hideViews(viewHolder.ivSelected);
        }

        // A status outside 1 to 4 matches no case and leaves the rest of the row as the recycled
        // holder last showed it.
        switch (downloadBeans.get(position).status) {
            //下载中
            case 1:

                // The size views are used only for finished books. The icon shows pause because
                // tapping it pauses this download.
                ViewHelper.hideViews(viewHolder.viewLine, viewHolder.tvDownloadSize, viewHolder.tv1);
                ViewHelper.showViews(viewHolder.ivDownloadIcon);
                viewHolder.ivDownloadIcon.setImageResource(R.mipmap.icon_pause);

                //已下载集数/总集数
                viewHolder.tvDownloadCount.setTag(downloadBeans.get(position).bookId);
                // Counts chapters whose status is 3 (finished). Example: chapter statuses 3, 3, 1,
                // 2 give the text 2/4.
                int downloadCount = 0;
                for (Chapter chapter : downloadBeans.get(position).getChapters()) {
                    if (chapter.status==3){
                        downloadCount++;
                    }
                }
                viewHolder.tvDownloadCount.setText(String.format("%1$d/%2$d",downloadCount,downloadBeans.get(position).getChapters().size()));

                //状态
                viewHolder.tvStatus.setText("下载中");
                //阅读进度
                if (readRecordMap.containsKey(downloadBeans.get(position).bookId)){
                    // The progress text comes from this book's read record; books with no record
                    // show the unread text instead.
                    ReadRecordBean record=readRecordMap.get(downloadBeans.get(position).bookId);
                    viewHolder.tvReadProgress.setText("看至" + record.getReadProgress());
                }else {
                    viewHolder.tvReadProgress.setText("未看");
                }
                break;
            //暂停
            case 2:
                ViewHelper.hideViews(viewHolder.viewLine, viewHolder.tvDownloadSize, viewHolder.tv1);
                ViewHelper.showViews(viewHolder.ivDownloadIcon);
                // A paused book shows the play icon, since tapping it resumes the download.
                viewHolder.ivDownloadIcon.setImageResource(R.mipmap.icon_play);

                //已下载/总集数
                viewHolder.tvDownloadCount.setTag(downloadBeans.get(position).bookId);
                int downloadCount1 = 0;
                for (Chapter chapter : downloadBeans.get(position).getChapters()) {
                    if (chapter.status==3){
                        downloadCount1++;
                    }
                }
                viewHolder.tvDownloadCount.setText(String.format("%1$d/%2$d",downloadCount1,downloadBeans.get(position).getChapters().size()));

                //状态
                viewHolder.tvStatus.setText("已暂停");
                //阅读进度
                if (readRecordMap.containsKey(downloadBeans.get(position).bookId)){
                    ReadRecordBean record=readRecordMap.get(downloadBeans.get(position).bookId);
                    viewHolder.tvReadProgress.setText("看至" + record.getReadProgress());
                }else {
                    viewHolder.tvReadProgress.setText("未看");
                }
                break;
            //完成
            case 3:
                //阅读进度
                if (readRecordMap.containsKey(downloadBeans.get(position).bookId)) {
                    ReadRecordBean record = readRecordMap.get(downloadBeans.get(position).bookId);
                    // tvContinue gets its position only in this case, which is also the only case
                    // that shows it, so a visible button carries the position of the bean it was
                    // bound for.
                    viewHolder.tvContinue.setTag(position);
                    //已缓存且有阅读记录时,显示继续阅读按钮
                    ViewHelper.showViews(viewHolder.tvContinue);
                    viewHolder.tvReadProgress.setText("看至" + record.getReadProgress());
                } else {
                    viewHolder.tvReadProgress.setText("未看");
                }

                ViewHelper.showViews(viewHolder.viewLine, viewHolder.tvDownloadSize, viewHolder.tv1);
                ViewHelper.hideViews(viewHolder.ivDownloadIcon);

                //集数
                List<Chapter> chapters= downloadBeans.get(position).getChapters();
                // Finished books show the chapter total followed by a unit suffix rather than a
                // downloaded/total pair.
                viewHolder.tvDownloadCount.setText(chapters.size() + "话");
                //状态
                viewHolder.tvStatus.setText("已下载");

                //大小
                viewHolder.tvDownloadSize.setTag(downloadBeans.get(position).bookId);
                // The bookId tag set just above lets SizeLoadTask discard its result if the holder
                // has since been rebound to another book.
                new SizeLoadTask(viewHolder.tvDownloadSize, downloadBeans.get(position), true).execute();

                break;
            //等待中
            case 4:
                ViewHelper.hideViews(viewHolder.viewLine, viewHolder.tvDownloadSize, viewHolder.tv1);
                ViewHelper.showViews(viewHolder.ivDownloadIcon);
                // Waiting books also show the pause icon, because the click listener treats status
                // 4 like status 1 and pauses it.
                viewHolder.ivDownloadIcon.setImageResource(R.mipmap.icon_pause);

                //已下载/总集数
                int downloadCount3 = 0;
                for (Chapter chapter : downloadBeans.get(position).getChapters()) {
                    if (chapter.status==3){
                        downloadCount3++;
                    }
                }
                viewHolder.tvDownloadCount.setText(String.format("%1$d/%2$d",downloadCount3,downloadBeans.get(position).getChapters().size()));

                //状态
                viewHolder.tvStatus.setText("等待中");
                //阅读进度
                if (readRecordMap.containsKey(downloadBeans.get(position).bookId)){
                    ReadRecordBean record=readRecordMap.get(downloadBeans.get(position).bookId);
                    viewHolder.tvReadProgress.setText("看至" + record.getReadProgress());
                }else {
                    viewHolder.tvReadProgress.setText("未看");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return downloadBeans == null ? 0 : downloadBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_download_all_select)
        ImageView ivSelected;
        @Bind(R.id.tv_download_itemname)
        TextView tvTitle;
        @Bind(R.id.tv_download_read_progress)
        TextView tvReadProgress;
        @Bind(R.id.tv_download_status)
        TextView tvStatus;
        @Bind(R.id.iv_history_item)
        ImageView ivIcon;
        @Bind(R.id.tv_download_continue_read)
        TextView tvContinue;
        @Bind(R.id.view_download_item)
        View viewLine;
        @Bind(R.id.tv_download_item_1)
        TextView tv1;
        @Bind(R.id.tv_download_item_size)
        TextView tvDownloadSize;
        @Bind(R.id.tv_download_count)
        TextView tvDownloadCount;
        @Bind(R.id.iv_download_icon)
        ImageView ivDownloadIcon;

        /**
         * Kept so onBindViewHolder can tag the row view whose click listener reads the position.
         */
        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding must happen before the listeners below, because it fills the view fields
            // they are attached to.
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
            ivSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position from the last bind, so the listener acts on
                    // whichever bean the holder currently shows.
                    int position = (int) v.getTag();
                    DownloadBean downloadBean = downloadBeans.get(position);
                    downloadBean.setSelected(!downloadBean.isSelected());
                    // Rebinds every row so the icon switches image before the fragment is told of
                    // the change.
                    notifyDataSetChanged();
                    //将选择项回调给selectListener
                    if (selectListener != null) {
                        selectListener.onSelectChanged(downloadBean);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.itemView_tag);
                    DownloadBean downloadBean = downloadBeans.get(position);

                    // Opens the task screen for this book, passing its bookId.
                    Intent intent = new Intent(fragment.getActivity(), DownloadingTaskActivity.class);
                    intent.putExtra("bookId", downloadBean.bookId);
                    fragment.startActivity(intent);
                }
            });

            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int  position = (int) v.getTag();
                    DownloadBean downloadBean = downloadBeans.get(position);

                    ReadRecordBean readRecordBean=null;
                    // Takes the first stored record whose bookId matches; readRecordBean stays
                    // null when none does.
                    for (ReadRecordBean record:DownloadHelper.getAllReadRecords()){
                        if (record.getBookId().equals(downloadBean.bookId)){
                            readRecordBean=record;
                            break;
                        }
                    }

                    Intent intent;

                    // The book type is stored as a string, so it is compared with the string form
                    // of the novel type code; every other type opens the picture reader.
                    if(downloadBean.classX.equals(String.valueOf(ClassX.NOVEL.getType()))){
                        intent=new Intent(fragment.getActivity(),ReadNovelActivity.class);
                        intent.putExtra("whichFrom",1);
                        if (readRecordBean!=null){
                            intent.putExtra("readRecordBean",readRecordBean);
                        }
                        intent.putExtra("photoPath",downloadBean.photoPath);
                        intent.putExtra("val",downloadBean.bookId);
                    }else {
                        intent = new Intent(fragment.getActivity(), ReadPictureActivity.class);
                        intent.putExtra("urged", "0");
                        intent.putExtra("moped", "0");
                        intent.putExtra("val", downloadBean.bookId);
                        if (readRecordBean!=null){
                            intent.putExtra("authorNumber", readRecordBean.getChapterId());
                        }else {
                            // Without a record the picture reader starts at the first chapter, so
                            // this path needs a non-empty chapter list.
                            intent.putExtra("authorNumber", downloadBean.getChapters().get(0).chapterId);
                        }
                        intent.putExtra("photoPath", downloadBean.photoPath);
                    }

                    fragment.startActivity(intent);

                }
            });

            //开始/暂停下载
            ivDownloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int  position = (int) v.getTag();
                    DownloadBean downloadBean = downloadBeans.get(position);
                    LogUtils.debug("tag","downloadBean.status:"+downloadBean.status);

                    // Downloading and waiting books are paused and paused books are resumed; for a
                    // finished book (status 3) neither branch runs, so nothing happens.
                    if (downloadBean.status==1
                            ||downloadBean.status==4){
                        //暂停下载

                        downloadBean.status=2;
                        DatabaseDao.updateDownloadStatus(2,downloadBean.bookId);

                        // Finished chapters keep status 3; every other chapter becomes paused both
                        // in memory and in the database.
                        for (Chapter chapter:downloadBean.getChapters()){
                            if (chapter.status==3) {
                                continue;
                            }
                            if (chapter.status==1||chapter.status==4){
                                // Only running or waiting chapters have a task to stop; tasks are
                                // keyed as bookId, a colon, then chapterId.
                                DownLoadService.getDownloadManager().stopTask(downloadBean.bookId+":"+chapter.chapterId);
                            }

                            chapter.status=2;

                            DatabaseDao.updateChapterStatus(2,downloadBean.bookId,chapter.chapterId);
                        }
                        notifyDataSetChanged();
                    }else if (downloadBean.status==2){
                        downloadBean.status=1;
                        DatabaseDao.updateDownloadStatus(1,downloadBean.bookId);

                        // Becomes true once the first paused chapter has been handed to the
                        // download manager; from then on, the remaining unfinished chapters are
                        // queued as waiting.
                        boolean isDownloading=false;
                        for(Chapter chapter:downloadBean.getChapters()){
                            if (chapter.status==3) {
                                continue;
                            }
                            // Example: chapter statuses 3, 2, 2, 2 become 3, 1, 4, 4, with only
                            // the second chapter started.
                            if (isDownloading){
                                chapter.status=4;
                                DatabaseDao.updateChapterStatus(4,downloadBean.bookId,chapter.chapterId);
                                continue;
                            }

                            if(chapter.status==2){
                                // Avoids starting a second task for a chapter whose task is still
                                // running.
                                if(!DownLoadService.getDownloadManager().isTaskRunning(downloadBean.bookId+":"+chapter.chapterId)){
                                    DownLoadService.getDownloadManager().downloadChapter(downloadBean,chapter);
                                }
                                isDownloading=true;
                            }
                            // Unfinished chapters reached before any paused one, such as ones
                            // already at 1 or 4, are set to 1 without a task being started.
                            chapter.status=1;
                            DatabaseDao.updateChapterStatus(1,downloadBean.bookId,chapter.chapterId);
                        }

                        notifyDataSetChanged();
                    }

                }
            });
        }
    }

    /**
     * Computes a book's cache size on a background thread and writes it into the row on the main
     * thread.
     */
    class SizeLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return computeSize(params);
        }

        @Override
        protected void onPostExecute(String s) {
            displaySize(s);
        }

        private TextView sizeView;
        /**
         * The only construction in this adapter passes true, so the text is just the formatted
         * size.
         */
        private boolean showSizeOnly;
        private DownloadBean downloadBean;

        public SizeLoadTask(TextView sizeView,DownloadBean downloadBean, boolean totalSizeOnly) {
            this.sizeView = sizeView;
            this.showSizeOnly = totalSizeOnly;
            this.downloadBean=downloadBean;
        }

        protected String computeSize(Void... params) {
            // Runs on the worker thread via doInBackground; the size is turned into display text
            // before it is returned.
            long size = (long) DownloadHelper.getBookCacheSize(downloadBean);
            return AppUtils.formatFileSize(size);
        }

        protected void displaySize(String totalSize) {
            // The holder may have been recycled for another book while the size was computed, so
            // the result is written only if the view's tag still holds this book's id.
            String bookId= (String) sizeView.getTag();
            if (downloadBean.bookId.equals(bookId)) {
                if (showSizeOnly) {
                    sizeView.setText(String.format("%1$s", totalSize));
                } else {
                    sizeView.setText(String.format("%1$s/%2$s", totalSize, totalSize));
                }
            }
        }
    }
}
