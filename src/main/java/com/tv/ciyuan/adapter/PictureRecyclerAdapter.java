/*
 * Binds page images for a picture reader into a RecyclerView, and prefers a file already
 * downloaded to disk over the network. A path may carry parameters after its last ";", separated
 * by ":". With exactly four of them, the adapter reports the first three to the listener, builds
 * the download folder from the second and third, and toggles a divider from the fourth. Images
 * load into ImageTarget, which draws only while the view's tag still equals its own path. It then
 * sizes the view to screen width with a height derived from the bitmap. The hosting Activity must
 * implement OnPictureActionListener.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.IViewHolder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tv.ciyuan.AppConfig;
import com.tv.ciyuan.R;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.ScreenUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.io.File;
import java.util.List;

/**
 * The RecyclerView adapter for picture pages.
 */
public class PictureRecyclerAdapter extends RecyclerView.Adapter<IViewHolder> {

    /**
     * Callbacks the hosting activity supplies. onPathSelected fires on each bind of a path with
     * four parameters, and onMoreClicked fires on any image tap.
     */
    public interface OnPictureActionListener{
        void onPathSelected(String key, String diffcultyPath, String group);
        void onMoreClicked();
    }

    private List<String> paths;
    private Activity activity;
    private LayoutInflater inflater;
    private OnPictureActionListener listener;

    public PictureRecyclerAdapter(Activity activity, List<String> paths) {
        this.paths = paths;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // This is a direct cast, so an activity that does not implement the interface fails here
        // with a ClassCastException.
        listener = (OnPictureActionListener)activity;
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureViewHolder(inflater.inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        PictureViewHolder viewHolder = (PictureViewHolder) holder;
        String path = paths.get(position);
        ImageView iv = viewHolder.imageView;
        String newUrl = null;
        // Only the last ";" splits the path, so any earlier ";" stays in the URL.
        int index = path.lastIndexOf(";");
        String[] params = null;
        // 路径末尾 ";" 之后是以 ":" 分隔的参数
        if(index != -1){
            newUrl = path.substring(0, index);
            params = path.substring(index + 1).split(":");
        }else{
            newUrl = path;
        }

        // Example: "a/b/01.jpg;k:d:g:1" gives the URL "a/b/01.jpg" and the params k, d, g and 1.
        if(params != null && params.length == 4){
            if(listener != null){
                listener.onPathSelected(params[0], params[1], params[2]);
            }
            // The local copy lives at DOWNLOAD_DIR/params[1]/params[2]/name, where name is the
            // part after the last "/". Example: DOWNLOAD_DIR/d/g/01.jpg.
            String folder = AppConfig.DOWNLOAD_DIR + File.separator + params[1] + File.separator + params[2];
            String fileName = newUrl.substring(newUrl.lastIndexOf("/")+1);
            File file = new File(folder, fileName);
            if(file.exists()){
                LogUtils.debug("path", "path:" + file.getAbsolutePath());
                // The tag is set before loading, because ImageTarget compares against it when the
                // load starts and when it finishes.
                iv.setTag(R.id.itemView_tag, file.getAbsolutePath());
                ImageLoader.loadFileBitmap(this.activity, file.getAbsolutePath(), new ImageTarget(iv, file.getAbsolutePath()));
            }else{
                iv.setTag(R.id.itemView_tag, newUrl);
                ImageLoader.loadBitmapSkipCache(this.activity, newUrl, new ImageTarget(iv, newUrl));
            }

            // The divider shows only for "1". Any other value hides it, which also resets a
            // recycled row.
            if("1".equals(params[3])){
                ViewHelper.showViews(viewHolder.divider);
            }else{
                ViewHelper.hideViews(viewHolder.divider);
            }
        }else{
            // Paths without exactly four params load from the URL and leave the divider as it was.
            iv.setTag(R.id.itemView_tag, newUrl);
            ImageLoader.loadBitmapSkipCache(this.activity, newUrl, new ImageTarget(iv, newUrl));
        }
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    /**
     * A raw SimpleTarget. onResourceReady casts the resource to Bitmap, so the loader must deliver
     * bitmaps.
     */
    class ImageTarget extends SimpleTarget{
        private String path;
        private ImageView imageView;

        @Override
        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
            Bitmap bitmap = (Bitmap) resource;
            showBitmap(bitmap, glideAnimation);
        }

        public ImageTarget(ImageView imageView, String path){
            this.imageView = imageView;
            this.path = path;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // Sets the placeholder only while the view still belongs to this target's path.
            String path = (String) imageView.getTag(R.id.itemView_tag);
            if(path.equals(this.path)){
                imageView.setImageResource(R.mipmap.icon_read_picture_default);
            }
        }

        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation){
            String path = (String) imageView.getTag(R.id.itemView_tag);
            if(path.equals(this.path)){
                // The cast assumes the image sits in a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // The height comes from the bitmap's width and height via AppUtils. Layout params
                // are rewritten only when that height differs from the current one.
                int height = AppUtils.computeScaledWidth(bitmap.getWidth(), bitmap.getHeight());
                if(params.height == height){
                    imageView.setImageBitmap(bitmap);
                }else{
                    params.width = ScreenUtils.getScreenWidth();
                    params.height = height;
                    imageView.setLayoutParams(params);
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    private class PictureViewHolder extends IViewHolder {
        private ImageView imageView;
        private View divider;

        public PictureViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.view_picture_divider);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // Any tap on a page image raises onMoreClicked, whatever its position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onMoreClicked();
                    }
                }
            });
        }
    }
}
