/*
 * Lists the books whose downloads are stored in the LitePal database, lets the user select rows in
 * edit mode and delete them with their chapter files, and keeps the rows current while downloads
 * run. downloadList is the list handed to the adapter, so every path edits it in place and then
 * calls notifyDataSetChanged. Updates arrive from a status broadcast and from EventBus events for
 * read history and for added or removed downloads; both subscriptions start in initData and end in
 * onDestroy. Loading, deleting and both update paths recompute the size line at the bottom.
 */
package com.tv.ciyuan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.BookshelvesDownloadAdapter;
import com.tv.ciyuan.bean.Chapter;
import com.tv.ciyuan.bean.DownloadBean;
import com.tv.ciyuan.bean.DownloadChangeEvent;
import com.tv.ciyuan.bean.HistoryItem;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.data.StorageUtil;
import com.tv.ciyuan.dialog.HintDialogNoHeaderIcon;
import com.tv.ciyuan.download.DownLoadService;
import com.tv.ciyuan.download.DownloadHelper;
import com.tv.ciyuan.listener.ChapterSelectListener;
import com.tv.ciyuan.utils.FileUtils;
import com.tv.ciyuan.utils.GlideCacheManager;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class DownloadFragment extends BaseFragment implements View.OnClickListener, ChapterSelectListener<DownloadBean> {
    /**
     * Number of rows currently selected, shown on the delete button. It changes one step at a time
     * in onSelectChanged, so any bulk change to isSelected must also set or reset this count.
     */
    public int selectedCount;
    @Bind(R.id.recyclerView_download)
    RecyclerView mRecyclerView;
    @Bind(R.id.layout_no_data)
    View mLayoutNoData;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    @Bind(R.id.tv_download_sdcard_size)
    TextView mTvSize;
    @Bind(R.id.layout_history_allselect_button)
    LinearLayout mLayoutAllSelect;
    @Bind(R.id.btn_history_all_select)
    TextView mBtnAllSelect;
    @Bind(R.id.btn_history_delete)
    TextView mBtnDelete;
    @Bind(R.id.view_history_line)
    View mViewLine;
    private boolean editMode;
    /**
     * Cleared and refilled rather than replaced, so the adapter keeps working on the same instance
     * it was built with.
     */
    private List<DownloadBean> downloadList = new ArrayList<>();
    private BookshelvesDownloadAdapter downloadAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        registerStatusReceiver();
    }

    /**
     * Drops any earlier receiver first, so the activity does not hold two copies of it. It then
     * listens for the download status action and subscribes this fragment to EventBus for the two
     * refresh methods.
     */
    private void registerStatusReceiver() {
        unregisterStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tv.ciyuan.download_status_change.action");
        if (statusReceiver == null)
            statusReceiver = new DownloadStatusReceiver();
        mActivity.registerReceiver(statusReceiver, filter);
        EventBus.getDefault().register(this);
    }

    private void unregisterStatusReceiver() {
        if (statusReceiver != null) {
            mActivity.unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    @Override
    public void initListeners() {
        loadDownloads();
    }

    private void loadDownloads() {
        // The true flag makes LitePal load each bean's associated rows as well, so getChapters has
        // data for the delete and status code below.
        List<DownloadBean> downloads = DataSupport.findAll(DownloadBean.class, true);
        // With no rows, the list and adapter are left as they were and only the empty view is
        // shown. The select-all and delete buttons get their listeners only when there is
        // something to act on.
        if (downloads == null || downloads.size() == 0) {
            ViewHelper.hideViews(mRecyclerView);
            ViewHelper.showViews(mLayoutNoData);
            mTvNoData.setText("什么都没找到啊 T T");
        } else {
            ViewHelper.showViews(mRecyclerView);
            ViewHelper.hideViews(mLayoutNoData);
            this.downloadList.clear();
            this.downloadList.addAll(downloads);
            // The adapter and layout manager are created once; later loads only refresh that same
            // adapter.
            if (downloadAdapter == null) {
                downloadAdapter = new BookshelvesDownloadAdapter(this, downloadList);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecyclerView.setAdapter(downloadAdapter);
            } else
                downloadAdapter.notifyDataSetChanged();
            mBtnAllSelect.setOnClickListener(this);
            mBtnDelete.setOnClickListener(this);
        }
        // The first value is the cached size of all listed downloads and the second is the free
        // external storage, both formatted into the s_download_sdcard string.
        mTvSize.setText(String.format(getString(R.string.s_download_sdcard),
                com.tv.ciyuan.utils.AppUtils.formatFileSize((long) DownloadHelper.getTotalCacheSize(downloadList)),
                com.tv.ciyuan.utils.AppUtils.formatFileSize(StorageUtil.getInstance().getAvailableExternalStorageSize())));
    }

    @Override
    public void loadNetData() {

    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only flips the flag. Rows and the select bar change when updateEditMode runs after it.
     */
    public void toggleEditMode() {
        editMode = !editMode;
    }

    /**
     * Sets each row's visible flag and shows or hides the select-all bar and line to match
     * editMode. Both branches clear every selection, so the count resets to zero and the delete
     * button reads 0 either way.
     */
    public void updateEditMode() {
        if (editMode) {
            for (DownloadBean downloadBean : downloadList) {
                downloadBean.setVisible(true);
                downloadBean.setSelected(false);
            }
            if (downloadAdapter != null)
                downloadAdapter.notifyDataSetChanged();
            ViewHelper.showViews(mLayoutAllSelect, mViewLine);
        } else {
            for (DownloadBean downloadBean : downloadList) {
                downloadBean.setVisible(false);
                downloadBean.setSelected(false);
            }
            if (downloadAdapter != null)
                downloadAdapter.notifyDataSetChanged();
            ViewHelper.hideViews(mLayoutAllSelect, mViewLine);
        }
        selectedCount = 0;
        updateDeleteCount();
    }

    @Override
    public void onDestroy() {
        unregisterStatusReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private DownloadStatusReceiver statusReceiver;

    @Override
    public void onSelectChanged(DownloadBean record) {
        if (record.isSelected())
            selectedCount++;
        else
            selectedCount--;
        updateDeleteCount();
    }

    public void updateDeleteCount() {
        // For example, a selectedCount of 3 gives a button text ending in (3).
        mBtnDelete.setText(String.format("删除(%d)", selectedCount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_history_all_select:
                // Select all sets the count straight to the list size instead of going through
                // onSelectChanged, so rows that were already selected are not counted twice.
                selectedCount = downloadList.size();
                for (DownloadBean downloadBean : downloadList) {
                    downloadBean.setSelected(true);
                }
                updateDeleteCount();
                if (downloadAdapter != null)
                    downloadAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_history_delete:
                // With nothing selected, only a hint is shown and no dialog opens.
                if (selectedCount == 0) {
                    ToastUtils.showCustomToast("请选中要删除的下载");
                    return;
                }
                final HintDialogNoHeaderIcon dialog = new HintDialogNoHeaderIcon(mActivity);
                dialog.setTitle("确定删除？");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The index advances only when a row is kept, because remove(i) shifts the
                        // next row into slot i. For example, [A selected, B, C selected] removes A
                        // at 0, keeps B and moves to 1, then removes C, leaving [B].
                        for (int i = 0; i < downloadList.size(); ) {
                            DownloadBean bean = downloadList.get(i);
                            if (bean.isSelected()) {
                                // For each chapter of a selected book, this stops its task, keyed
                                // as bookId:chapterId (book 12, chapter 5 gives 12:5), deletes its
                                // database row and deletes its folder on disk. The book's download
                                // record is removed only after all its chapters.
                                for (Chapter chapter : bean.getChapters()) {
                                    DownLoadService.getDownloadManager().cancelTask(bean.bookId + ":" + chapter.chapterId);
                                    DatabaseDao.deleteChapter(bean.bookId, chapter.chapterId);
                                    String chapterPath = FileUtils.getChapterDir(bean.bookId, chapter.chapterId, bean.classX);
                                    FileUtils.deleteFile(new File(chapterPath));
                                }
                                DatabaseDao.deleteDownloads(bean.bookId);
                                downloadList.remove(i);
                            } else
                                i++;
                        }
                        // All selected rows are gone, so the count restarts at zero.
                        selectedCount = 0;
                        updateDeleteCount();
                        mTvSize.setText(String.format(getString(R.string.s_download_sdcard),
                                com.tv.ciyuan.utils.AppUtils.formatFileSize((long) DownloadHelper.getTotalCacheSize(downloadList)),
                                com.tv.ciyuan.utils.AppUtils.formatFileSize(StorageUtil.getInstance().getAvailableExternalStorageSize())));
                        if (downloadAdapter != null)
                            downloadAdapter.notifyDataSetChanged();
                        // An emptied list swaps in the empty view; otherwise the download manager
                        // is told to resume all remaining tasks.
                        if (downloadList.size() == 0) {
                            ViewHelper.hideViews(mRecyclerView);
                            ViewHelper.showViews(mLayoutNoData);
                            mTvNoData.setText("什么都没找到啊 T T");
                        } else
                            DownLoadService.getDownloadManager().resumeAll();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HistoryItem item) {
        if (downloadAdapter != null) {
            downloadAdapter.refreshReadRecords();
            downloadAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(DownloadChangeEvent event) {
        for (DownloadBean bean : downloadList) {
            if (bean.bookId.equals(event.bookId)) {
                if (event.isRemove)
                    downloadList.remove(bean);
                else {
                    DownloadBean dbBean = DatabaseDao.getDownloadBean(event.bookId);
                    // If the database has no record for the book, the row keeps its old data.
                    if (dbBean != null) {
                        bean.status = dbBean.status;
                        bean.getChapters().clear();
                        bean.getChapters().addAll(dbBean.getChapters());
                    }
                }
                break;
            }
        }
        if (downloadAdapter != null) {
            downloadAdapter.notifyDataSetChanged();
        }
        // A removal that empties the list swaps in the empty view here.
        if (downloadList.size() == 0) {
            ViewHelper.hideViews(mRecyclerView);
            ViewHelper.showViews(mLayoutNoData);
            mTvNoData.setText("什么都没找到啊 T T");
        }
        mTvSize.setText(String.format(getString(R.string.s_download_sdcard),
                com.tv.ciyuan.utils.AppUtils.formatFileSize((long) DownloadHelper.getTotalCacheSize(downloadList)),
                com.tv.ciyuan.utils.AppUtils.formatFileSize(StorageUtil.getInstance().getAvailableExternalStorageSize())));
    }

    // Copies the stored download state of a book or chapter into the shown list when a status broadcast arrives
    private class DownloadStatusReceiver extends BroadcastReceiver {

        /**
         * A null or empty chapterId reloads the whole book from the database. Otherwise only the
         * matching chapter's image progress index, status and total image size are copied over. A
         * book not in the list, or a null database result, leaves the rows as they are, but the
         * adapter and size line are refreshed anyway.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tv.ciyuan.download_status_change.action".equals(intent.getAction())) {
                String bookId = intent.getStringExtra("bookId");
                String chapterId = intent.getStringExtra("chapterId");
                for (DownloadBean bean : downloadList) {
                    if (bean.bookId.equals(bookId)) {
                        if (TextUtils.isEmpty(chapterId)) {
                            DownloadBean dbBean = DatabaseDao.getDownloadBean(bookId);
                            if (dbBean != null) {
                                bean.status = dbBean.status;
                                bean.getChapters().clear();
                                bean.getChapters().addAll(dbBean.getChapters());
                            }
                        } else {
                            Chapter dbChapter = DatabaseDao.getChapter(bookId, chapterId);
                            if (dbChapter != null) {
                                for (Chapter chapter : bean.getChapters()) {
                                    if (chapter.chapterId.equals(dbChapter.chapterId)) {
                                        chapter.downloadImageIndex = dbChapter.downloadImageIndex;
                                        chapter.status = dbChapter.status;
                                        chapter.totalImgSize = dbChapter.totalImgSize;
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
                if (downloadAdapter != null)
                    downloadAdapter.notifyDataSetChanged();
                mTvSize.setText(String.format(getString(R.string.s_download_sdcard),
                        com.tv.ciyuan.utils.AppUtils.formatFileSize((long) DownloadHelper.getTotalCacheSize(downloadList)),
                        com.tv.ciyuan.utils.AppUtils.formatFileSize(StorageUtil.getInstance().getAvailableExternalStorageSize())));
            }
        }
    }
}
