/*
 * Backs a RecyclerView in which the user picks chapters to download, drawing novel chapters as
 * rows and picture chapters as numbered cells depending on the type passed in. Chapters are keyed
 * by getId() in novel mode and by getAuthornumber() otherwise. Each key is looked up in three
 * lists, selected, completed and paused, which decide how an item is drawn and whether a click on
 * it counts. Clicks, selectAll and clearSelection update the selection, its byte total and the
 * price of locked VIP chapters, then report count, price and size to the SelectionListener and
 * redraw.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.download.DownloadHelper;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadChapterSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<PictureChapterItem> chapters;
    /**
     * chapterType picks the mode for the whole adapter. totalSize sums getSize() of the selected
     * chapters and is turned into megabytes by dividing by 1024 twice.
     */
    private int chapterType, totalSize;
    /**
     * Sum of getPrice() over lockedChapters only; selected chapters that are free or already
     * downloadable add nothing.
     */
    private double totalPrice;
    /**
     * Holds chapter keys, getId() in novel mode and getAuthornumber() in picture mode, never the
     * items themselves.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> completedIds = new ArrayList<>();
    /**
     * Filled from DownloadHelper.getPausedChapterIds, so chapters with paused downloads are drawn
     * as taken and cannot be selected.
     */
    private List<String> downloadingIds = new ArrayList<>();
    /**
     * Selected chapters that are VIP ("1") and cannot yet be downloaded; getLockedChapters returns
     * this same list object.
     */
    public List<PictureChapterItem> lockedChapters = new ArrayList<>();// 锁定的章节
    private String novelId;
    private SelectionListener listener;

    /**
     * Both status lists are loaded here, before the first bind, so items already downloaded or
     * paused are drawn correctly from the start.
     */
    public DownloadChapterSelectAdapter(Context context, String novelId, List<PictureChapterItem> chapters, int type, SelectionListener listener) {
        this.chapters = chapters;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.chapterType = type;
        this.novelId = novelId;
        this.listener = listener;
        loadCompletedIds();
        loadDownloadingIds();
    }

    /**
     * Swaps the list without notifying the view and without clearing the selection or totals,
     * which stay keyed by chapter key.
     */
    public void setChapters(List<PictureChapterItem> chapters) {
        this.chapters = chapters;
    }

    /**
     * viewType is ignored and every holder follows chapterType. Inflating with a null parent means
     * the row root's layout attributes are not applied against the RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return chapterType == ClassX.NOVEL.getType() ? new MyNovelViewHolder(inflater.inflate(R.layout.item_download_novel, null)) :
                new MyPictureViewHolder(inflater.inflate(R.layout.item_download_chapter, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureChapterItem item = chapters.get(position);
        if (chapterType == ClassX.NOVEL.getType()) {
            MyNovelViewHolder novelViewHolder = (MyNovelViewHolder) holder;
            novelViewHolder.tvNum.setText(item.getPassagetitle() + "");
            // The click listener reads this tag back to find the chapter, since a recycled holder
            // is reused for different positions.
            novelViewHolder.ivCheck.setTag(position);
            int des1 = context.getResources().getDimensionPixelSize(R.dimen.d_50dp);
            int des2 = context.getResources().getDimensionPixelSize(R.dimen.d_60dp);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) novelViewHolder.mLayoutItem.getLayoutParams();
            RelativeLayout.LayoutParams lineLp = (RelativeLayout.LayoutParams) novelViewHolder.line.getLayoutParams();
            // Big chapters get the 50dp row and a full-width divider; normal chapters get a 60dp
            // row and a divider inset by 18dp on each side. Both branches set every value, so a
            // recycled holder never keeps the previous item's sizes.
            if (item.isBigChapter()) {
                layoutParams.height = des1;
                lineLp.leftMargin = 0;
                lineLp.rightMargin = 0;
            } else {
                layoutParams.height = des2;
                lineLp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.d_18dp);
                lineLp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.d_18dp);
            }
            novelViewHolder.mLayoutItem.setLayoutParams(layoutParams);
            novelViewHolder.line.setLayoutParams(lineLp);

            // Only VIP chapters show the lock icon: an orange open lock when canDownload() is
            // true, a gray closed lock otherwise.
            if ("1".equals(item.getVipe())) {
                ViewHelper.showViews(novelViewHolder.ivLock);
                if (item.canDownload()) {
                    novelViewHolder.ivLock.setImageResource(R.mipmap.icon_unlock_orange);
                } else {
                    novelViewHolder.ivLock.setImageResource(R.mipmap.icon_lock_gray);
                }
            } else {
                ViewHelper.hideViews(novelViewHolder.ivLock);
            }
            // Checked in the order selected, completed, paused. Any of the three shows the checked
            // icon; completed and paused chapters also switch the text to the completed colour,
            // while selected ones keep the normal colour.
            if (selectedIds.contains(item.getId())) {
                novelViewHolder.ivCheck.setImageResource(R.mipmap.icon_all_select);
                novelViewHolder.tvNum.setTextColor(context.getResources().getColor(R.color.c_detail_catalog_novel_1));
            } else if (completedIds.contains(item.getId())) {
                novelViewHolder.ivCheck.setImageResource(R.mipmap.icon_all_select);
                novelViewHolder.tvNum.setTextColor(context.getResources().getColor(R.color.c_download_chapter_item_text_complete));
            } else if (downloadingIds.contains(item.getId())) {
                novelViewHolder.ivCheck.setImageResource(R.mipmap.icon_all_select);
                novelViewHolder.tvNum.setTextColor(context.getResources().getColor(R.color.c_download_chapter_item_text_complete));
            } else {
                novelViewHolder.ivCheck.setImageResource(R.mipmap.icon_all_unselect);
                novelViewHolder.tvNum.setTextColor(context.getResources().getColor(R.color.c_detail_catalog_novel_1));
            }
        } else {
            MyPictureViewHolder pictureViewHolder = (MyPictureViewHolder) holder;
            // Cells are labelled by their 1-based list position rather than by a chapter field, so
            // position 0 shows "1".
            pictureViewHolder.tvChapterNum.setText(String.valueOf(position + 1));
            pictureViewHolder.tvChapterNum.setTag(position);
            // A selected cell uses the green background with white text and white lock icons; the
            // same VIP and canDownload() test as the novel row picks which icon.
            if (selectedIds.contains(item.getAuthornumber())) {
                pictureViewHolder.tvChapterNum.setBackgroundResource(R.drawable.bg_download_select_green);
                pictureViewHolder.tvChapterNum.setTextColor(context.getResources().getColor(R.color.white_color));
                if ("1".equals(item.getVipe())) {
                    ViewHelper.showViews(pictureViewHolder.ivLock);
                    if (item.canDownload()) {
                        pictureViewHolder.ivLock.setImageResource(R.mipmap.icon_unlock_white);
                    } else {
                        pictureViewHolder.ivLock.setImageResource(R.mipmap.icon_lock_white);
                    }
                } else {
                    ViewHelper.hideViews(pictureViewHolder.ivLock);
                }
            } else {
                // Completed and paused cells share the gray look and always hide the lock,
                // whatever the VIP flag.
                if (completedIds.contains(item.getAuthornumber())) {
                    pictureViewHolder.tvChapterNum.setBackgroundResource(R.drawable.bg_download_complete_gray);
                    pictureViewHolder.tvChapterNum.setTextColor(context.getResources().getColor(R.color.c_download_chapter_item_text_complete));
                    ViewHelper.hideViews(pictureViewHolder.ivLock);
                } else if (downloadingIds.contains(item.getAuthornumber())) {
                    pictureViewHolder.tvChapterNum.setBackgroundResource(R.drawable.bg_download_complete_gray);
                    pictureViewHolder.tvChapterNum.setTextColor(context.getResources().getColor(R.color.c_download_chapter_item_text_complete));
                    ViewHelper.hideViews(pictureViewHolder.ivLock);
                } else {
                    pictureViewHolder.tvChapterNum.setBackgroundResource(R.drawable.bg_download_un_start);
                    pictureViewHolder.tvChapterNum.setTextColor(context.getResources().getColor(R.color.c_download_chapter_item_text_going));
                    if ("1".equals(item.getVipe())) {
                        ViewHelper.showViews(pictureViewHolder.ivLock);
                        if (item.canDownload()) {
                            pictureViewHolder.ivLock.setImageResource(R.mipmap.icon_unlock_orange);
                        } else {
                            pictureViewHolder.ivLock.setImageResource(R.mipmap.icon_lock_gray);
                        }
                    } else {
                        ViewHelper.hideViews(pictureViewHolder.ivLock);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return chapters == null ? 0 : chapters.size();
    }

    class MyNovelViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_download_novel_item_check)
        ImageView ivCheck;
        @Bind(R.id.tv_download_novel_item_chapter_num)
        TextView tvNum;
        @Bind(R.id.view_line)
        View line;
        @Bind(R.id.layout_download_item_novel)
        RelativeLayout mLayoutItem;
        @Bind(R.id.iv_lock_novel)
        ImageView ivLock;
        View itemView;

        public MyNovelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.itemView = view;
            // Each check click toggles one chapter and adjusts the running totals in place instead
            // of rebuilding them from the whole list.
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    PictureChapterItem item = chapters.get(position);
                    // Chapters already completed or paused cannot be toggled; the click is ignored
                    // and the listener is not called.
                    if (completedIds.contains(item.getId()) || downloadingIds.contains(item.getId())) {
                        return;
                    }
                    if (selectedIds.contains(item.getId())) {
                        selectedIds.remove(item.getId());
                        totalSize -= item.getSize();
                        // The price is taken back only if the chapter is in lockedChapters, which
                        // mirrors the condition used when it was added.
                        if ("1".equals(item.getVipe()) && lockedChapters.contains(item)) {
                            lockedChapters.remove(item);
                            totalPrice -= item.getPrice();
                        }
                    } else {
                        selectedIds.add(item.getId());
                        totalSize += item.getSize();
                        if ("1".equals(item.getVipe()) && !item.canDownload()) {
                            lockedChapters.add(item);
                            totalPrice += item.getPrice();
                        }
                    }
                    if (listener != null) {
                        // Size is reported in megabytes rounded to one decimal. For example,
                        // 1,300,000 bytes gives 1.2398; times 10 plus 0.5 is 12.898, floored to
                        // 12, so the result is 1.2.
                        listener.onSelectionChanged(selectedIds.size(), totalPrice, Math.floor(totalSize / 1024d / 1024d * 10 + 0.5) / 10.0);
                    }
                    // The whole list is redrawn, not just this item, so the check icon and colours
                    // follow the new state.
                    notifyDataSetChanged();
                }
            });
        }
    }

    class MyPictureViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_download_item)
        TextView tvChapterNum;
        @Bind(R.id.iv_download_lock)
        ImageView ivLock;


        public MyPictureViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Same toggle logic as the novel row, but keyed by getAuthornumber() and triggered by
            // tapping the number cell.
            tvChapterNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    PictureChapterItem item = chapters.get(position);
                    if (completedIds.contains(item.getAuthornumber()) || downloadingIds.contains(item.getAuthornumber())) {
                        return;
                    }
                    if (selectedIds.contains(item.getAuthornumber())) {
                        selectedIds.remove(item.getAuthornumber());
                        totalSize -= item.getSize();
                        if ("1".equals(item.getVipe()) && lockedChapters.contains(item)) {
                            lockedChapters.remove(item);
                            totalPrice -= item.getPrice();
                        }
                    } else {
                        selectedIds.add(item.getAuthornumber());
                        totalSize += item.getSize();
                        if ("1".equals(item.getVipe()) && !item.canDownload()) {
                            lockedChapters.add(item);
                            totalPrice += item.getPrice();
                        }
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selectedIds.size(), totalPrice, Math.floor(totalSize / 1024d / 1024d * 10 + 0.5) / 10.0);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Rounds the byte total to one decimal of a megabyte with the same floor(x * 10 + 0.5) / 10
     * step the listener calls use; 1,572,864 bytes gives exactly 1.5.
     */
    public double getTotalSizeMb() {
        double res = totalSize / 1024d / 1024d;
        return Math.floor(res * 10 + 0.5) / 10.0;
    }

    public interface SelectionListener {
        /**
         * size is the count of selected keys, price is the total for locked VIP chapters, and
         * totalSize is the selection size in megabytes.
         */
        void onSelectionChanged(int size, double price, double totalSize);
    }

    /**
     * Replaces the list object rather than filling it, so the list returned by DownloadHelper
     * becomes the adapter's own.
     */
    public void loadCompletedIds() {
        completedIds = DownloadHelper.getCompletedChapterIds(novelId);
    }

    public void loadDownloadingIds() {
        downloadingIds = DownloadHelper.getPausedChapterIds(novelId);
    }

    /**
     * Reloads both status lists and clears the locked chapters and their price; selectedIds and
     * totalSize are left as they are.
     */
    public void refresh() {
        loadCompletedIds();
        loadDownloadingIds();
        notifyDataSetChanged();
        totalPrice = 0;
        lockedChapters.clear();
    }

    /**
     * Resets every selection total and tells the listener 0 chapters, 0 price and 0 size. The size
     * is passed unrounded, which makes no difference at 0.
     */
    public void clearSelection() {
        selectedIds.clear();
        lockedChapters.clear();
        totalPrice = 0;
        totalSize = 0;
        if (listener != null) {
            listener.onSelectionChanged(selectedIds.size(), totalPrice, totalSize);
        }
        super.notifyDataSetChanged();
    }

    public void selectAll() {
        // Without a network it only shows a toast and returns, leaving the current selection
        // untouched.
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.showCustomToast("无可用网络，请联网后再下载");
            return;
        }
        this.selectedIds.clear();
        this.lockedChapters.clear();
        this.totalPrice = 0;
        this.totalSize = 0;
        // Rebuilds the selection from scratch, skipping paused and completed chapters. Every other
        // chapter is selected, and VIP ones that cannot be downloaded also go into lockedChapters
        // with their price.
        if (chapterType == ClassX.NOVEL.getType()) {
            for (PictureChapterItem chapter : chapters) {
                if (downloadingIds.contains(chapter.getId())) {
                    continue;
                }
                if (completedIds.contains(chapter.getId())) {
                    continue;
                }
                if ("1".equals(chapter.getVipe()) && !chapter.canDownload()) {
                    lockedChapters.add(chapter);
                    totalPrice += chapter.getPrice();
                }
                selectedIds.add(chapter.getId());
                totalSize += chapter.getSize();
            }
        } else {
            for (PictureChapterItem chapter : chapters) {
                if (downloadingIds.contains(chapter.getAuthornumber())) {
                    continue;
                }
                if (completedIds.contains(chapter.getAuthornumber())) {
                    continue;
                }
                if ("1".equals(chapter.getVipe()) && !chapter.canDownload()) {
                    lockedChapters.add(chapter);
                    totalPrice += chapter.getPrice();
                }
                selectedIds.add(chapter.getAuthornumber());
                totalSize += chapter.getSize();
            }
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedIds.size(), totalPrice, Math.floor(totalSize / 1024d / 1024d * 10 + 0.5) / 10.0);
        }
        // An empty result, for example when every chapter is already downloaded or paused, shows a
        // toast after the listener has been told about zero chapters.
        if (selectedIds.size() == 0) {
            ToastUtils.showCustomToast("无可用章节可选");
        }
        super.notifyDataSetChanged();
    }

    public List<PictureChapterItem> getSelectedChapters() {
        List<PictureChapterItem> res = new ArrayList<>();
        // Results follow list order, not click order. In novel mode each selected chapter is also
        // given its 1-based list index through setPosition, which changes the shared item; picture
        // chapters are returned unchanged.
        if (chapterType == ClassX.NOVEL.getType()) {
            for (int i = 0; i < chapters.size(); i++) {
                PictureChapterItem chapter = chapters.get(i);
                if (selectedIds.contains(chapter.getId())) {
                    chapter.setPosition(i + 1);
                    res.add(chapter);
                }
            }
        } else {
            for (PictureChapterItem chapter : chapters) {
                if (selectedIds.contains(chapter.getAuthornumber())) {
                    res.add(chapter);
                }
            }
        }
        return res;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller alter the adapter's state.
     */
    public List<PictureChapterItem> getLockedChapters() {
        return lockedChapters;
    }

    /**
     * Covers only the locked chapters in the current selection, and is 0 after clearSelection or
     * refresh.
     */
    public double getTotalPrice() {
        return totalPrice;
    }
}
