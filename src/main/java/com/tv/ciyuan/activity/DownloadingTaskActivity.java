/*
 * Shows the chapters of one downloaded book, keeps their progress current, and lets the user open,
 * pause, resume and delete them. initData loads the book's DownloadBean by the "bookId" extra and
 * copies its chapters into the list the adapter displays; initView then builds the header and list
 * from that bean. A broadcast receiver applies chapter progress and status updates from the
 * download side. The bulk start/pause button and the edit mode with select-all and delete write
 * status changes to DatabaseDao, the DownloadQueue and the chapter objects together. Bulk changes
 * are announced with a status broadcast, and deletions with an EventBus DownloadChangeEvent.
 */
package com.tv.ciyuan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.ChapterSelectListener;
import com.tv.ciyuan.adapter.DownloadingAdapter;
import com.tv.ciyuan.bean.Chapter;
import com.tv.ciyuan.bean.DownloadBean;
import com.tv.ciyuan.bean.DownloadChangeEvent;
import com.tv.ciyuan.bean.ReadRecordBean;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.dialog.HintDialogNoHeaderIcon;
import com.tv.ciyuan.download.DownLoadService;
import com.tv.ciyuan.download.DownloadQueue;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.FileUtils;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.HeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载管理页
 */
public class DownloadingTaskActivity extends BaseActivity implements View.OnClickListener ,ChapterSelectListener<Chapter>,
        DownloadingAdapter.ItemActionListener{


    @Bind(R.id.headerView_downloading_task)
    HeaderView mHeaderView;
    @Bind(R.id.recyclerView_downloading_task)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_downloading_task_all_start)
    TextView mTvAllStart;
    @Bind(R.id.layout_downloading_task_all_start)
    View mLayoutAllStart;
    @Bind(R.id.btn_history_all_select)
    TextView mBtnAllSelect;
    @Bind(R.id.btn_history_delete)
    TextView mBtnDelete;
    @Bind(R.id.tv_downloading_task_more)
    TextView mTvMore;
    @Bind(R.id.layout_history_allselect_button)
    LinearLayout mLayoutAllSelect;



    /**
     * True while the list is in selection mode. It is toggled by the header's right button, which
     * also resets every chapter's selection.
     */
    private boolean editMode;
    //所有的选中
    public int selectedCount;
    /**
     * Created in initView only when a download record exists, so the null checks before
     * notifyDataSetChanged cover the case where initView returned early.
     */
    private DownloadingAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading_task;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The receiver is registered before the record is looked up, so it is registered even when
        // the activity finishes straight away; onDestroy unregisters it.
        listenDownloadChanges();
        // When no record exists for the id this is null, and the screen closes.
        downloadBean = DatabaseDao.getDownloadBean(getIntent().getStringExtra("bookId"));
        if(downloadBean == null){
            finish();
        }else {
            // The list is filled in place because it is the same object later handed to the
            // adapter.
            chapters.clear();
            chapters.addAll(downloadBean.getChapters());
        }
    }

    /**
     * The book shown here. The bulk actions and deletes change its chapter list and status
     * directly, alongside the database rows.
     */
    private DownloadBean downloadBean;
    /**
     * Display list given to the adapter. It is rebuilt from downloadBean's chapters after each
     * bulk change, and receiver updates edit its Chapter objects in place.
     */
    private List<Chapter> chapters = new ArrayList<>();
    /**
     * 监听下载状态改变
     */
    private void listenDownloadChanges(){
        // Unregistering first keeps repeated calls from registering a second receiver. Since that
        // also nulls the field, a new receiver is always created below.
        unregisterChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tv.ciyuan.downloading_change.action");
        if(receiver == null){
            receiver = new DownloadingChangeReceiver();
        }
        registerReceiver(receiver,filter);
    }
    private void unregisterChangeReceiver(){
        if(receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
    private DownloadingChangeReceiver receiver;
    /**
     * Applies progress broadcasts to the matching chapter of this book, then refreshes the list.
     * Broadcasts carrying another book's id are ignored.
     */
    private class DownloadingChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(!"com.tv.ciyuan.downloading_change.action".equals(action)){
                return;
            }
            String bookId = intent.getStringExtra("bookId");
            if(downloadBean != null && downloadBean.bookId.equals(bookId)){
                String chapterId = intent.getStringExtra("chapterId");
                // Missing extras default to 1 for both values, so a broadcast without them reads
                // as image index 1 of a total of 1.
                long totalImgSize = intent.getLongExtra("totalSize",1),downloadImageIndex = intent.getLongExtra("downloadImageIndex",1);
                int status = intent.getIntExtra("status",0);
                // Only the first chapter with a matching id is updated. An unknown chapterId
                // changes no chapter, but the list is still refreshed.
                for (Chapter chapter:chapters){
                    if(chapter.chapterId.equals(chapterId)){
                        chapter.downloadImageIndex = downloadImageIndex;
                        chapter.totalImgSize = totalImgSize;
                        chapter.status = status;
                        break;
                    }
                }
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void initView() {
        // initData may have found no record and called finish(); without this return the adapter
        // would be built from a null bean.
        if(downloadBean == null){
            return;
        }
        mHeaderView.setTvMidText("下载管理");
        mHeaderView.setRightImageVisibleAndSrc(R.mipmap.icon_modify_white);
        mHeaderView.setRightOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadingAdapter(this,chapters,downloadBean);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // onClick compares this label to choose its branch: status 1 or 4 offers pausing, and
        // status 2 offers starting. Any other status keeps the layout's text.
        if(downloadBean.status == 1 ||
                downloadBean.status == 4){
            mTvAllStart.setText("全部暂停");
        }else if(downloadBean.status == 2){
            mTvAllStart.setText("全部开始");
        }

        mLayoutAllStart.setOnClickListener(this);

        mTvMore.setOnClickListener(this);
        mBtnAllSelect.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the receiver here stops broadcasts from reaching a destroyed activity.
        unregisterChangeReceiver();
    }

    /**
     * 点击事件
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        Log.i("tag","点击项："+position);
        //点击事件
        if(chapters.get(position).status == 3){
            Intent intent = null;
            // classX is compared as a string with the string form of ClassX.NOVEL's type. A match
            // opens the novel reader with a ReadRecordBean for the book and chapter; anything else
            // opens the picture reader.
            if (chapters.get(position).classX.equals(String.valueOf(ClassX.NOVEL
                    .getType()))) {
                intent = new Intent(this, ReadNovelActivity.class);
                intent.putExtra("whichFrom", 1);
                ReadRecordBean readRecord = new ReadRecordBean();
                readRecord.setBookId(chapters.get(position).bookId);
                readRecord.setChapterId(chapters.get(position).chapterId);
                intent.putExtra("readRecordBean", readRecord);
                intent.putExtra("photoPath", downloadBean.photoPath);
                intent.putExtra("val",chapters.get(position).bookId);
            } else {
                intent = new Intent(this, ReadPictureActivity.class);
                // The picture reader receives fixed "0" values for these two extras, and the
                // chapter id under "authorNumber".
                intent.putExtra("urged", "0");
                intent.putExtra("moped", "0");
                intent.putExtra("val",  chapters.get(position).bookId);
                intent.putExtra("authorNumber", chapters.get(position).chapterId);
                intent.putExtra("photoPath", downloadBean.photoPath);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onItemDelete(View view, int position) {
        Log.i("tag","删除项："+position);
        // Task keys are "bookId:chapterId", so book "12", chapter "7" gives "12:7". The key is
        // added to the skipped ids before the task is cancelled. removeChapter deletes the
        // database row; unlike the batch delete, this path leaves the local files in place.
        DownLoadService.getDownloadManager().getSkippedIds().add(chapters.get(position).bookId+":"+chapters.get(position).chapterId);
        DownLoadService.getDownloadManager().cancelTask(chapters.get(position).bookId+":"+chapters.get(position).chapterId);
        adapter.removeChapter(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.right:
                //切换编辑模式
                editMode = !editMode;
                if(editMode){
                    mHeaderView.setRightImageVisibleAndSrc(R.mipmap.close);
                    for (Chapter chapter: chapters){
                        chapter.setVisible(true);
                        chapter.setSelected(false);
                    }
                    ViewHelper.showViews(mLayoutAllSelect);
                    ViewHelper.hideViews(mTvAllStart);
                }else {
                    mHeaderView.setRightImageVisibleAndSrc(R.mipmap.icon_modify_white);
                    for (Chapter chapter: chapters){
                        chapter.setVisible(false);
                        chapter.setSelected(false);
                    }
                    ViewHelper.hideViews(mLayoutAllSelect);
                    ViewHelper.showViews(mTvAllStart);
                }
                // All selections were cleared above, so the counter restarts at 0 and the button
                // reads "删除(0)".
                selectedCount = 0;
                updateDeleteButtonText();
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_downloading_task_more:
                Intent intent = new Intent(this , DownloadActivity.class);
                intent.putExtra("title",downloadBean.bookName);
                intent.putExtra("val",downloadBean.bookId);
                intent.putExtra("photoPath",downloadBean.photoPath);
                // Integer.valueOf throws NumberFormatException if classX is not a decimal integer
                // string.
                intent.putExtra("which",Integer.valueOf(downloadBean.classX));
                startActivity(intent);
                break;
            case R.id.layout_downloading_task_all_start:
                // The current label decides the action. The label is switched first, and the rest
                // of the branch brings the queue, the database and the chapters in line with it.
                String btnStr = mTvAllStart.getText().toString();
                if("全部开始".equals(btnStr)){
                    mTvAllStart.setText("全部暂停");
                    // When DatabaseDao.hasDownloadingBooks() is true, this book is not resumed.
                    // The book and each chapter not at status 3 get status 4, both in memory and
                    // in the database. Status 4 is then broadcast, and the method returns before
                    // touching the queue.
                    if(DatabaseDao.hasDownloadingBooks()){
                        DatabaseDao.updateDownloadStatus(4,downloadBean.bookId);
                        downloadBean.status = 4;
                        for (Chapter c:downloadBean.getChapters()){
                            if(c.status != 3){
                                c.status = 4;
                                DatabaseDao.updateChapterStatus(4,downloadBean.bookId,c.chapterId);
                            }
                        }
                        // Rebuilds the display list from downloadBean's chapters, so the adapter
                        // redraws with the statuses just written.
                        chapters.clear();
                        chapters.addAll(downloadBean.getChapters());
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }

                        // Tells other receivers this book's new status. This action differs from
                        // the progress action this screen listens to, so the broadcast does not
                        // come back here.
                        Intent changeIntent = new Intent("com.tv.ciyuan.download_status_change.action");
                        changeIntent.putExtra("bookId",downloadBean.bookId);
                        changeIntent.putExtra("status",4);
                        sendBroadcast(changeIntent);
                        return;
                    }
                    //开启下载
                    DownloadQueue downloadQueue = DownLoadService.getDownloadManager();
                    // After resumeAll, each chapter whose "bookId:chapterId" task is running gets
                    // status 1. Every other chapter, except those at status 3, gets status 4.
                    downloadQueue.resumeAll();

                    DatabaseDao.updateDownloadStatus(1,downloadBean.bookId);
                    downloadBean.status = 1;
                    for (Chapter c:downloadBean.getChapters()){
                        if(downloadQueue.isTaskRunning(downloadBean.bookId+":"+c.chapterId)){
                            c.status = 1;
                            DatabaseDao.updateChapterStatus(1,downloadBean.bookId,c.chapterId);
                        }else if(c.status != 3){
                            c.status = 4;
                            DatabaseDao.updateChapterStatus(4,downloadBean.bookId,c.chapterId);
                        }
                    }
                    chapters.clear();
                    chapters.addAll(downloadBean.getChapters());
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }

                    Intent changeIntent = new Intent("com.tv.ciyuan.download_status_change.action");
                    changeIntent.putExtra("bookId",downloadBean.bookId);
                    changeIntent.putExtra("status",1);
                    sendBroadcast(changeIntent);

                }else if("全部暂停".equals(btnStr)){
                    mTvAllStart.setText("全部开始");
                    LogUtils.debug("tag","全部暂停");
                    //暂停下载
                    DownLoadService.getDownloadManager().stopAll();

                    // stopAll above takes no book id, while only this book's record and its
                    // chapters not at status 3 are set to status 2 here.
                    DatabaseDao.updateDownloadStatus(2,downloadBean.bookId);
                    downloadBean.status = 2;
                    for (Chapter c:downloadBean.getChapters()){
                        if(c.status != 3){
                            c.status = 2;
                            DatabaseDao.updateChapterStatus(2,downloadBean.bookId,c.chapterId);
                        }
                    }
                    chapters.clear();
                    chapters.addAll(downloadBean.getChapters());
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }

                    Intent changeIntent = new Intent("com.tv.ciyuan.download_status_change.action");
                    changeIntent.putExtra("bookId",downloadBean.bookId);
                    changeIntent.putExtra("status",2);
                    sendBroadcast(changeIntent);
                }
                break;
            case R.id.btn_history_all_select:
                //全选
                selectedCount = chapters.size();
                for (Chapter chapter: chapters){
                    chapter.setSelected(true);
                }
                updateDeleteButtonText();
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_history_delete:
                //删除
                if(selectedCount == 0){
                    ToastUtils.showCustomToast("请选中要删除的下载");
                    return;
                }
                // Deletion happens only in the confirm listener; cancel just dismisses the dialog.
                final HintDialogNoHeaderIcon dialog = new HintDialogNoHeaderIcon(this);
                dialog.setTitle("确定删除？");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        //删除选中的章节
                        int i = 0;
                        while (i < chapters.size()){
                            Chapter chapter = chapters.get(i);
                            if(chapter.isSelected()){
                                //删除
                                DownLoadService.getDownloadManager().getSkippedIds().add(downloadBean.bookId+":"+chapter.chapterId);
                                DownLoadService.getDownloadManager().cancelTask(downloadBean.bookId+":"+chapter.chapterId);
                                DatabaseDao.deleteChapter(downloadBean.bookId,chapter.chapterId);
                                //删除本地文件夹
                                String filePath = FileUtils.getChapterDir(downloadBean.bookId,chapter.chapterId,downloadBean.classX);
                                FileUtils.deleteFile(new File(filePath));
                                //移除当前
                                downloadBean.getChapters().remove(chapter);
                                chapters.remove(i);
                                continue;
                            }
                            i++;
                        }
                        selectedCount = 0;
                        updateDeleteButtonText();
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        // Other screens learn of the change through EventBus. When no chapters
                        // remain, the whole download record is deleted and the event carries
                        // isRemove = true.
                        DownloadChangeEvent changeEvent = new DownloadChangeEvent();
                        changeEvent.bookId = downloadBean.bookId;
                        if(chapters.size() == 0){
                            DatabaseDao.deleteDownloads(downloadBean.bookId);
                            changeEvent.isRemove = true;
                        }
                        EventBus.getDefault().post(changeEvent);
                    }
                });
                dialog.show();
                break;
        }
    }


    /**
     * 更新删除按钮文字
     */
    public void updateDeleteButtonText() {
        // For example, a selectedCount of 3 gives "删除(3)".
        mBtnDelete.setText(String.format("删除(%d)",selectedCount));
    }



    @Override
    public void onSelectChanged(Chapter reading) {
        // Relies on the chapter's selected flag already holding its new state: a selected chapter
        // adds one, and a deselected one subtracts one.
        if (reading.isSelected()) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        updateDeleteButtonText();
    }
}
