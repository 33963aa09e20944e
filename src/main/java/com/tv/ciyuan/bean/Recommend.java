/*
 * Lists recommended books on top of BaseJson, each a Serializable RecommendBooks whose fields are
 * public and read directly. Books count as equal when their _id strings match, so collections of
 * them deduplicate and look up by id alone.
 */
package com.tv.ciyuan.bean;

import com.tv.ciyuan.bean.base.BaseJson;

import java.io.Serializable;
import java.util.List;

public class Recommend extends BaseJson{
    public List<RecommendBooks> books;

    public static class RecommendBooks implements Serializable {
        public String _id;           //书的ID
        public String title;         //书名
        public String author;        //作者
        public String cover;         //封面
        public int chaptersCount;   //章节数
        public double retentionRatio; //书籍的读者存留率
        public boolean hasCp;
        public String shortIntro;  //书的短简介
        public String lastChapter;      //最后一个章节信息
        public int latelyFollower;           //追读者人数
        public boolean isTop = false;//是否在列表上面显示
        public boolean isSeleted = false;//判断是否被选择 true为選擇 false為沒有
        public boolean showCheckBox = false;
        public boolean isFromSD = false;
        public String path = "";
        public String updated = "";
        public String recentReadingTime = "";

        @Override
        public boolean equals(Object o) {
            if (o instanceof RecommendBooks){
                RecommendBooks other = (RecommendBooks) o;
                // _id alone decides equality; title, path and the selection flags are ignored, so
                // a copy with a different state still matches.
                return this._id.equals(other._id);
            }
            // Any other type falls back to Object's identity check, which returns false here
            // because o cannot be this object.
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return _id.hashCode();
        }
    }
}
