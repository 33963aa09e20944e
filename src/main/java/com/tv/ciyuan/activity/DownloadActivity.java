/*
 * Lists a book's chapters for selection, takes payment for locked chapters, then queues the chosen
 * chapters for download. initData reads the intent extras and attaches a SectionPresenter.
 * initView builds the adapter and asks that presenter for chapters, and the list comes back
 * through the SectionView callbacks. The download button checks the network first. It then either
 * opens the buy dialog or calls startDownload. A purchase ends in showSectionOrder, or in
 * onActivityResult for request code 11, and both reach refreshAfterPayment. startDownload checks
 * storage, confirms with a dialog and writes DownloadBean and Chapter rows through LitePal before
 * starting the download manager.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.DownloadChapterSelectAdapter;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.data.NetworkMonitor;
import com.tv.ciyuan.data.StorageUtil;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.bean.Chapter;
import com.tv.ciyuan.bean.DownloadBean;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.bean.SectionData;
import com.tv.ciyuan.presenter.SectionContract;
import com.tv.ciyuan.presenter.SectionPresenter;
import com.tv.ciyuan.dialog.BuyDialog;
import com.tv.ciyuan.dialog.HintDialog;
import com.tv.ciyuan.download.DownLoadService;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 下载页
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener, DownloadChapterSelectAdapter.SelectionListener, SectionContract.SectionView {

    /**
     * The bound views are assigned by the generated ViewBinder's bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.headerView_download)
    HeaderView mHeaderView;
    @Bind(R.id.recyclerView_download)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_download_hint)
    TextView mTvDownloadHint;
    @Bind(R.id.btn_download_all_select)
    TextView mBtnAllSelect;
    @Bind(R.id.btn_download_download)
    TextView mBtnDownload;

    /**
     * bookId comes from the "val" extra; it keys every presenter call and the DownloadBean lookup
     * in startDownload.
     */
    private String bookId;
    private String bookTitle;
    private String photoPath;
    /**
     * 所选择的章节列表
     */
    private List<PictureChapterItem> selectedChapters = new ArrayList<>();
    private DownloadChapterSelectAdapter mChapterAdapter;
    /**
     * This is the toggle state of the select-all button; it is changed only in onClick and after a
     * download has been queued.
     */
    private boolean mAllSelected;
    private SectionPresenter chapterPresenter;
    /**
     * chapterType is compared against ClassX.PICTURE and ClassX.NOVEL types; initData falls back
     * to PICTURE when the "which" extra is absent.
     */
    private int chapterType;
    /**
     * initData replaces this list with the intent extra, which may be null; showPictureChapters
     * recreates it in that case.
     */
    private List<PictureChapterItem> chapterList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initData(Bundle bundle) {
        bookTitle = getIntent().getStringExtra("title");
        bookId = getIntent().getStringExtra("val");
        photoPath = getIntent().getStringExtra("photoPath");
        //根据作品类型设置章节类型
        chapterType = getIntent().getIntExtra("which", ClassX.PICTURE.getType());

        // The cast is unchecked and yields null when the "chapterList" extra was not sent.
        chapterList = (List<PictureChapterItem>) getIntent().getSerializableExtra("chapterList");
        if (chapterList != null && chapterList.size() > 0) {

            // Each chapter gets (i + 1) MB as its size: index 0 gets 1,048,576 bytes and index 2
            // gets 3,145,728. Items loaded later through showPictureChapters do not pass through
            // this loop.
            for (int i = 0; i < chapterList.size(); i++) {
                chapterList.get(i).setSize(1024 * 1024 * (i + 1));
            }
        }
        // The presenter is created and attached here, before initView calls it; onDestroy detaches
        // it.
        chapterPresenter = new SectionPresenter();
        chapterPresenter.attachView(this);
    }

    @Override
    public void initView() {
        mHeaderView.setTvMidText(bookTitle);
        mBtnAllSelect.setOnClickListener(this);
        mBtnDownload.setOnClickListener(this);
        // The adapter receives the intent list, which may be null, and reports selection changes
        // back through onSelectionChanged.
        mChapterAdapter = new DownloadChapterSelectAdapter(this, bookId, chapterList, chapterType, this);
        // PICTURE chapters use a four-column grid and NOVEL chapters a vertical list; any other
        // type gets no layout manager here.
        if (chapterType == ClassX.PICTURE.getType()) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        } else if (chapterType == ClassX.NOVEL.getType()) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        mRecyclerView.setAdapter(mChapterAdapter);
        if (chapterPresenter != null) {
            // Novels load their chapter list and every other type loads sections; the results
            // return through callbacks such as showSection.
            if (chapterType == ClassX.NOVEL.getType()) {
                chapterPresenter.loadNovelChapterList(bookId);
            } else {
                chapterPresenter.loadSection(bookId);
            }
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //全选
            case R.id.btn_download_all_select:
                if (mChapterAdapter != null) {
                    // Each click flips between clearing and selecting every chapter, based only on
                    // mAllSelected.
                    if (mAllSelected) {
                        mAllSelected = false;
                        mChapterAdapter.clearSelection();
                    } else {
                        mAllSelected = true;
                        mChapterAdapter.selectAll();
                    }
                }
                break;
            //下载
            case R.id.btn_download_download:
                /* network connection available */
                if (!AppUtils.isNetworkAvailable(this)) {
                    ToastUtils.showCustomToast("当前网络不可用");
                } else {
                    /* check if user allowed to download using mobile data */
                    if (!AppUtils.isWifi() && !PreferenceHelper.getInstance().getBoolean("allowMobileDownload", false)) {
                        ToastUtils.showCustomToast("请在设置中开启允许移动网络下载");
                    } else {
                        // Any locked chapter reported by the adapter sends the user through the
                        // buy dialog instead of downloading.
                        int lockedNums = mChapterAdapter.getLockedChapters().size();

                        if (lockedNums > 0) {
                            final BuyDialog buyDialog = new BuyDialog(this);
                            // With bookTitle "X" and 3 locked chapters, the title reads "【购买】X
                            // （共3话）".
                            buyDialog.setBuyTitle(String.format("【购买】%1$s （共%2$d话）", bookTitle, lockedNums));
                            buyDialog.setPrice(String.valueOf(mChapterAdapter.getTotalPrice()));
                            buyDialog.setBuyActionListener(new BuyDialog.BuyActionListener() {
                                @Override
                                public void onOpenVip() {
                                    startActivity(new Intent(DownloadActivity.this, MyVipActivity.class));
                                }

                                @Override
                                public void onBuy(String buyPrice, boolean needRecharge) {
                                    // The checks run in order: login first, then recharge, and
                                    // only after that does the order go out.
                                    if (!UserSession.getInstance().isLoggedIn()) {
                                        ActivityNavigator.openLogin(DownloadActivity.this);
                                    } else if (needRecharge) {
                                        startActivity(new Intent(DownloadActivity.this, RechargeActivity.class));
                                    } else {
                                        buyDialog.dismiss();
                                        LoadingDialog.showLoadingMessage(DownloadActivity.this, "付款中，请稍候...", true);
                                        // This builds a comma-separated id list, using
                                        // authornumber for pictures and id for novels. Ids 12 and
                                        // 15 give "12,15," and the trailing comma is then stripped
                                        // to "12,15". Other types append nothing, which leaves an
                                        // empty string.
                                        StringBuilder sb = new StringBuilder();
                                        for (PictureChapterItem chapterItem : mChapterAdapter.getLockedChapters()) {
                                            if (chapterType == ClassX.PICTURE.getType()) {
                                                sb.append(chapterItem.getAuthornumber()).append(",");
                                            } else if (chapterType == ClassX.NOVEL.getType()) {
                                                sb.append(chapterItem.getId()).append(",");
                                            }
                                        }
                                        String str = sb.toString();
                                        if (str.endsWith(",")) {
                                            str = str.substring(0, str.length() - 1);
                                        }
                                        // The (int) cast drops any fraction of the total price, so
                                        // 9.9 becomes 9. The reply arrives in showSectionOrder or
                                        // showBuyError.
                                        chapterPresenter.buySection(bookId, str, (int) mChapterAdapter.getTotalPrice());
                                    }
                                }
                            });
                            buyDialog.show();

                        } else {
                            // Reached only when nothing is locked; the paid path reaches the same
                            // method through refreshAfterPayment.
                            startDownload();
                        }
                    }
                }

                break;
        }
    }

    /**
     * 章节下载
     */
    private void startDownload() {

        /* network connection available */
        if (AppUtils.isNetworkAvailable(this)) {

            // The current selection is copied here because the confirm listener below reads
            // selectedChapters later, when the user confirms.
            selectedChapters.clear();
            selectedChapters.addAll(mChapterAdapter.getSelectedChapters());
            if (selectedChapters.isEmpty()) {
                ToastUtils.showResMessage(R.string.downlaod_empty_warning);
            } else {
                /* storage available check */
                double requiredStorage = mChapterAdapter.getTotalSizeMb();
                // Free space (bytes) needs more than a 10 MB floor (in kilobytes) and more megabytes
                // than the selection. Equality counts as too little: 50 MB free against a 50.0 MB
                // selection is refused.
                if (!StorageUtil.getInstance().isExternalStorageMounted()
                        || StorageUtil.getInstance().getAvailableExternalStorageSize() / 1024 <= 10 * 1024
                        || StorageUtil.getInstance().getAvailableExternalStorageSize() / 1024 / 1024 <= requiredStorage) {
                    // Both buttons only dismiss the dialog, so nothing is queued when space is
                    // short.
                    final HintDialog dialog = new HintDialog(DownloadActivity.this);
                    dialog.setTitle(getString(R.string.low_on_space));
                    dialog.setSubtitle(getString(R.string.low_on_space_msg));
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    /* network connectivity mobile data gsm/gprs/lte warning */
                    String subtitleText = !AppUtils.isWifi() ? "您在使用移动网络，确定下载？" : getString(R.string.downloadsizedialog, "" + requiredStorage);
                    // The subtitle above is the mobile-network prompt when not on wifi, and
                    // otherwise the size prompt with requiredStorage.
                    final HintDialog dialog = new HintDialog(DownloadActivity.this);
                    dialog.setTitle(bookTitle);
                    dialog.setSubtitle(subtitleText);
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The second argument of find loads associated rows eagerly, so
                            // getChapters holds the book's saved chapters.
                            List<DownloadBean> downloadBeen = DataSupport.where("bookId=?", bookId).find(DownloadBean.class, true);
                            if (downloadBeen == null || downloadBeen.size() == 0) {
                                // A first download of this book creates its record. Status 4 is
                                // set on the book and on each chapter.
                                DownloadBean downloadBean = new DownloadBean();
                                downloadBean.bookId = bookId;
                                downloadBean.bookName = bookTitle;
                                downloadBean.status = 4;
                                downloadBean.classX = String.valueOf(chapterType);
                                downloadBean.photoPath = photoPath;
                                for (PictureChapterItem chapterItem : selectedChapters) {
                                    final Chapter chapterItem_ = new Chapter();
                                    chapterItem_.bookId = bookId;
                                    chapterItem_.status = 4;
                                    chapterItem_.size = chapterItem.getSize();
                                    chapterItem_.classX = String.valueOf(chapterType);
                                    // Comparing the two numbers as strings gives the same result
                                    // as comparing the ints. Novel chapters keep their title,
                                    // their position as ordered, their id and their section path.
                                    // Picture chapters use authornumber as chapterId.
                                    if (String.valueOf(chapterType).equals(String.valueOf(ClassX.NOVEL.getType()))) {
                                        chapterItem_.passageTitle = chapterItem.getPassagetitle();
                                        chapterItem_.ordered = String.valueOf(chapterItem.getPosition());
                                        chapterItem_.chapterId = chapterItem.getId();
                                        chapterItem_.setSectionpath(chapterItem.getSectionpath());

                                    } else {
                                        chapterItem_.chapterId = chapterItem.getAuthornumber();
                                    }
                                    chapterItem_.section = chapterItem.getSection();
                                    // Each Chapter row is saved before the bean, and the bean's
                                    // save then stores its link to the chapters in its list.
                                    chapterItem_.save();
                                    downloadBean.getChapters().add(chapterItem_);
                                }
                                downloadBean.save();
                                // The download manager is asked to start only after the rows have
                                // been saved.
                                DownLoadService.getDownloadManager().startNextDownload();
                            } else {
                                // Only the first matching record is used. Its status is written
                                // through DatabaseDao, and clearing empties the loaded list before
                                // the new chapters are added.
                                DownloadBean downloadBean = downloadBeen.get(0);
                                downloadBean.status = 4;
                                DatabaseDao.updateDownloadStatus(4, downloadBean.bookId);
                                downloadBean.getChapters().clear();
                                for (PictureChapterItem chapterItem : selectedChapters) {
                                    Chapter chapterItem_ = new Chapter();
                                    chapterItem_.bookId = bookId;
                                    chapterItem_.status = 4;
                                    chapterItem_.size = chapterItem.getSize();
                                    chapterItem_.classX = String.valueOf(chapterType);
                                    if (String.valueOf(chapterType).equals(String.valueOf(ClassX.NOVEL.getType()))) {
                                        chapterItem_.passageTitle = chapterItem.getPassagetitle();
                                        chapterItem_.ordered = String.valueOf(chapterItem.getPosition());
                                        chapterItem_.chapterId = chapterItem.getId();
                                        chapterItem_.setSectionpath(chapterItem.getSectionpath());
                                    } else {
                                        chapterItem_.chapterId = chapterItem.getAuthornumber();
                                    }
                                    chapterItem_.section = chapterItem.getSection();
                                    // Here each new chapter is linked to the existing bean before
                                    // it is saved, because the bean itself is not saved again on
                                    // this path.
                                    chapterItem_.setDownloadBean(downloadBean);
                                    chapterItem_.save();
                                    downloadBean.getChapters().add(chapterItem_);
                                }
                                DownLoadService.getDownloadManager().startNextDownload();
                            }
                            // After queueing, the selection, the select-all toggle and the
                            // snapshot are reset so the next download starts empty.
                            mAllSelected = false;
                            mChapterAdapter.clearSelection();
                            selectedChapters.clear();
                            if (mChapterAdapter != null) {
                                mChapterAdapter.refresh();
                            }
                            ToastUtils.showCustomToast("添加下载成功");
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        } else {
            // This covers the network dropping between the click check and this call.
            ToastUtils.showResMessage(R.string.net_error);
        }
    }

    /**
     * For 3 chapters and totalSize 6.0 the hint reads "已选择3话，6.0M"; totalPrice is not shown.
     */
    @Override
    public void onSelectionChanged(int selectedNum, double totalPrice, double totalSize) {
        mTvDownloadHint.setText(String.format("已选择%1$d话，%2$sM", selectedNum, String.valueOf(totalSize)));
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showPictureChapters(List<PictureChapterItem> chapterListResult) {
        // The null guard covers an intent that carried no chapter list.
        if (chapterList == null) {
            chapterList = new ArrayList<>();
        }
        chapterList.clear();
        chapterList.addAll(chapterListResult);
        // Server order is reversed for display, so [1, 2, 3] shows as [3, 2, 1].
        Collections.reverse(chapterList);
        if (mChapterAdapter != null) {
            // The adapter is handed the same list instance this activity keeps.
            mChapterAdapter.setChapters(chapterList);
            mChapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSection(SectionData sectionData) {
        // The section list goes through the same reverse-and-display path as the other chapter
        // results.
        List<PictureChapterItem> chapterListResult = sectionData.getList();
        showPictureChapters(chapterListResult);
    }

    @Override
    public void showLoadSectionError(String code, String msg) {
        LoadingDialog.dismissLoading();
        // Code "-1" shows the server's message; every other code gets a generic failure toast.
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("加载章节信息失败");
        }
    }

    /**
     * This runs after a purchase that needs no further payment or that ConfirmPayActivity
     * completed. It empties the locked list returned by the adapter. startDownload then repeats
     * the network, storage and confirm checks.
     */
    private void refreshAfterPayment() {
        mChapterAdapter.getLockedChapters().clear();
        mChapterAdapter.notifyDataSetChanged();
        //付款成功，开始下载
        startDownload();
    }

    @Override
    public void showSectionOrder(OrderData data, int totalPrice) {
        LoadingDialog.dismissLoading();
        // A missing order or empty order number is treated as already paid. Otherwise
        // ConfirmPayActivity opens with request code 11, which onActivityResult matches.
        if (data == null || data.getOrder() == null || TextUtils.isEmpty(data.getOrder().getOrderNo())) {
            refreshAfterPayment();
            //已付款，刷新列表
        } else {
            //未付款，跳到付款页
            Intent intent = new Intent(DownloadActivity.this, ConfirmPayActivity.class);
            intent.putExtra("orderNo", data.getOrder().getOrderNo());
            intent.putExtra("totalPrice", String.valueOf(totalPrice));
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public void showBuyError(String code, String msg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("付款失败");
        }
    }

    @Override
    public void showError(String code, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with attachView in initData.
        if (chapterPresenter != null) {
            chapterPresenter.detachView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11 with RESULT_OK continues to the download. A cancelled payment leaves the
        // selection and the locked chapters as they were.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            refreshAfterPayment();
        }
    }
}
