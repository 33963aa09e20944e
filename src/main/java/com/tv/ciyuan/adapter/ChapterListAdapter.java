/*
 * Renders a work's table of contents in a ListView, with one of two row layouts picked by
 * classType: picture works show a cover, title, time and lock icon, while novel works show either
 * a volume heading or a chapter row. The constructor looks up the book's read history so the
 * last-read chapter is coloured differently, and setLastReadChapterId replaces that id later. Rows
 * whose vipe is "1" show a lock icon whose image depends on whether the chapter can be downloaded.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.bean.ReadRecordBean;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录适配器
 */

public class ChapterListAdapter extends BaseAdapter {
    private ArrayList<PictureChapterItem> chapters;
    private LayoutInflater inflater;
    private Context context;
    private int pageFlag;
    /**
     * Fixed for the adapter's lifetime, so every row uses the same layout and a recycled
     * convertView always carries the holder type expected here.
     */
    private int classType;
    /**
     * Null when the book has no read record, in which case no row gets the read colour.
     */
    private String lastReadChapterId;

    public ChapterListAdapter(Context context, ArrayList<PictureChapterItem> chapters,int pageFlag,int classType,String bookId) {
        this.chapters = chapters;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.pageFlag = pageFlag;
        this.classType = classType;
        //获取最后阅览的章节id
        List<ReadRecordBean> readRec = DatabaseDao.getReadRecords(bookId);
        // Only the first returned record is taken; an empty list leaves lastReadChapterId null.
        if (readRec.size() > 0) {
            this.lastReadChapterId = readRec.get(0).getChapterId();
        }
    }

    public void setLastReadChapterId(String lastReadChapterId) {
        // The new id only affects rows drawn by later getView calls; rows already on screen keep
        // their colour until redrawn.
        this.lastReadChapterId = lastReadChapterId;
    }

    @Override
    public int getCount() {
        // A null chapter list counts as empty here, while getItem and getView index the list
        // directly.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogViewHolder viewHolder = null;
        // A fresh row inflates the layout for the work type and caches its child views in a
        // CatalogViewHolder stored as the view's tag; a recycled row reuses that holder instead of
        // searching its views again.
        if (classType == ClassX.PICTURE.getType()) {
            if (convertView == null) {
                viewHolder = new CatalogViewHolder();
                convertView = inflater.inflate(R.layout.item_catalog, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_detail_catalog_item_title);
                viewHolder.time = (TextView) convertView.findViewById(R.id.tv_detail_catalog_item_time);
                viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.iv_detail_catalog_item);
                viewHolder.lockIcon = (ImageView) convertView.findViewById(R.id.iv_catalog_lock);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CatalogViewHolder) convertView.getTag();
            }
        }else if(classType == ClassX.NOVEL.getType()){
            if (convertView == null) {
                viewHolder = new CatalogViewHolder();
                convertView = inflater.inflate(R.layout.item_catalog_novel,null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_detail_catalog_item_novel_title);
                viewHolder.time = (TextView) convertView.findViewById(R.id.tv_detail_catalog_item_novel_time);
                viewHolder.bigChapterTitle = (TextView) convertView.findViewById(R.id.tv_detail_catalog_item_novel_big_chapter);
                viewHolder.updateText = (TextView) convertView.findViewById(R.id.tv_detail_catalog_item_novel_update);
                viewHolder.dividerLine = convertView.findViewById(R.id.view_line);
                viewHolder.lockIcon = (ImageView) convertView.findViewById(R.id.iv_catalog_lock);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CatalogViewHolder) convertView.getTag();
            }
        }

        if (classType == ClassX.PICTURE.getType()) {
            viewHolder.title.setText(chapters.get(position).getSection());
            viewHolder.time.setText(chapters.get(position).getTime());

            //显示该章是否阅览过
            if (!TextUtils.isEmpty(lastReadChapterId) && lastReadChapterId.equals(chapters.get(position).getAuthornumber())) {
                // Both branches set the colour because a recycled row may still carry the colour
                // of the row it showed before.
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.c_detail_catalog_title_looked));
            } else {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.c_detail_catalog_title_un_look));
            }
            //显示是否是会员章节
            ImageLoader.loadRoundedSkipCache(context, chapters.get(position).getSectionphoto(), viewHolder.coverImage, AppUtils.dipToPx(5.0F));
            // Only vipe "1" marks a member chapter; those show icon_unlock_orange when canDownload
            // is true and icon_lock_gray otherwise, and any other vipe hides the icon.
            if ("1".equals(chapters.get(position).getVipe())) {
                ViewHelper.showViews(viewHolder.lockIcon);
                if (chapters.get(position).canDownload()) {
                    viewHolder.lockIcon.setImageResource(R.mipmap.icon_unlock_orange);
                }else{
                    viewHolder.lockIcon.setImageResource(R.mipmap.icon_lock_gray);
                }
            }else{
                ViewHelper.hideViews(viewHolder.lockIcon);
            }
        }else if(classType == ClassX.NOVEL.getType()){
            PictureChapterItem pictureChapterItem = chapters.get(position);
            // A volume heading hides the title, update text and lock, shows the heading text,
            // makes the time view invisible rather than gone so it still takes space, and runs the
            // divider edge to edge with zero margins.
            if (pictureChapterItem.isBigChapter()) {
                ViewHelper.hideViews(viewHolder.title, viewHolder.updateText);
                ViewHelper.hideViews(viewHolder.lockIcon);
                ViewHelper.showViews(viewHolder.bigChapterTitle);
                ViewHelper.setViewsInvisible(viewHolder.time);

                viewHolder.bigChapterTitle.setText(pictureChapterItem.getPassagetitle());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.dividerLine.getLayoutParams();
                layoutParams.leftMargin=0;
                layoutParams.rightMargin = 0;
                viewHolder.dividerLine.setLayoutParams(layoutParams);
            }else{
                // Chapter rows restore the title, time and 14 dp divider margins that a recycled
                // heading row may have hidden or cleared.
                ViewHelper.showViews(viewHolder.title, viewHolder.time);
                ViewHelper.hideViews(viewHolder.bigChapterTitle);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.dividerLine.getLayoutParams();
                layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.d_14dp);
                layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.d_14dp);
                viewHolder.dividerLine.setLayoutParams(layoutParams);
                viewHolder.title.setText(pictureChapterItem.getPassagetitle());
                viewHolder.time.setText(pictureChapterItem.getTime());

                //显示该章是否阅览过
                if (!TextUtils.isEmpty(lastReadChapterId) && lastReadChapterId.equals(chapters.get(position).getId())) {
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.c_detail_catalog_novel_looked));
                } else {
                    viewHolder.title.setTextColor(context.getResources().getColor(R.color.c_detail_catalog_novel_un_looked));
                }

                //显示是否是会员章节
                if ("1".equals(chapters.get(position).getVipe())) {
                    ViewHelper.showViews(viewHolder.lockIcon);
                    if (chapters.get(position).canDownload()) {
                        viewHolder.lockIcon.setImageResource(R.mipmap.icon_unlock_orange);
                    } else {
                        viewHolder.lockIcon.setImageResource(R.mipmap.icon_lock_gray);
                    }
                } else {
                    ViewHelper.hideViews(viewHolder.lockIcon);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the child views of one row; picture rows fill coverImage, novel rows fill
     * bigChapterTitle, updateText and dividerLine, and the other layout's fields stay null.
     */
    static class CatalogViewHolder {
        TextView title;
        TextView time;
        ImageView coverImage;
        ImageView lockIcon;
        TextView bigChapterTitle;
        TextView updateText;
        View dividerLine;
    }

}
