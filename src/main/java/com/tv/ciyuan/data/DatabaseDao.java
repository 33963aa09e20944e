/*
 * Keeps the app's local database in step through static LitePal calls on chapters, downloads,
 * download progress, daily tasks, reading records, comment likes and cached chapter responses.
 * Most methods turn a key (book id, chapter id, url) into a where clause and update, delete or
 * query every matching row. The daily-task methods also read the logged-in user from UserSession
 * and match rows by telephone, or by uniq when the telephone is empty. Several save methods act as
 * upserts: they query by key first, then insert a new row or overwrite only some columns of the
 * existing ones.
 */
package com.tv.ciyuan.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tv.ciyuan.bean.Chapter;
import com.tv.ciyuan.bean.ChapterDetail;
import com.tv.ciyuan.bean.CommentZanRecord;
import com.tv.ciyuan.bean.DailyTaskItem;
import com.tv.ciyuan.bean.DownloadBean;
import com.tv.ciyuan.bean.ReadRecordBean;
import com.tv.ciyuan.download.SQLDownLoadInfo;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DatabaseDao {
	/**
	 * Records how far image downloading has got for one chapter; every Chapter row matching both
	 * bookId and chapterId is updated.
	 */
	public static void updateChapterImageIndex(long downloadImageIndex,String bookId,String chapterId)
	{
		ContentValues values=new ContentValues();
		values.put("downloadImageIndex",downloadImageIndex);
		DataSupport.updateAll(Chapter.class,values,"bookId=? and chapterId=?",bookId,chapterId);
	}
	public static void updateChapterStatus(int status,String bookId,String chapterId)
	{
		ContentValues values=new ContentValues();
		values.put("status",status);
		DataSupport.updateAll(Chapter.class,values,"bookId=? and chapterId=?",bookId,chapterId);
	}
	/**
	 * Sets the status of every DownloadBean row for the book, not of its single chapters.
	 */
	public static void updateDownloadStatus(int status,String bookId)
	{
		ContentValues values=new ContentValues();
		values.put("status",status);
		DataSupport.updateAll(DownloadBean.class,values,"bookId=?",bookId);
	}
	/**
	 * The caller chooses the columns through values; only rows matching both bookId and chapterId
	 * change.
	 */
	public static void updateChapter(ContentValues values,String bookId,String chapterId)
	{
		DataSupport.updateAll(Chapter.class,values,"bookId=? and chapterId=?",bookId,chapterId);
	}
	public static void deleteChapter(String bookId,String chapterId)
	{
		DataSupport.deleteAll(Chapter.class,"bookId=? and chapterId=?",bookId,chapterId);
	}
	public static void deleteDownloads(String bookId)
	{
		DataSupport.deleteAll(DownloadBean.class,"bookId=?",bookId);
	}
	public static void deleteDownloadInfo(String url)
	{
		DataSupport.deleteAll(SQLDownLoadInfo.class,"url=?",url);
	}
	public static void saveDownloadInfo(SQLDownLoadInfo sqlDownLoadInfo)
	{
		sqlDownLoadInfo.save();
	}
	/**
	 * Upserts by url. When a row already exists, only fileSize and downloadSize are written, so
	 * other fields of the passed object are not stored on that path.
	 */
	public static void saveOrUpdateDownloadInfo(SQLDownLoadInfo sqlDownLoadInfo)
	{
		List<SQLDownLoadInfo> sqlDownLoadInfos= DataSupport.where("url=?",sqlDownLoadInfo.getUrl()).find(SQLDownLoadInfo.class);
		if(sqlDownLoadInfos==null||sqlDownLoadInfos.size()==0)
		{
			saveDownloadInfo(sqlDownLoadInfo);
		}else
		{
			ContentValues values=new ContentValues();
			values.put("fileSize",sqlDownLoadInfo.getFileSize());
			values.put("downloadSize",sqlDownLoadInfo.getDownloadSize());
			DataSupport.updateAll(SQLDownLoadInfo.class,values,"url=?",sqlDownLoadInfo.getUrl());
		}
	}
	/**
	 * Loads rows with status 1 eagerly, so their associated models are fetched as well; true as
	 * soon as at least one such row exists.
	 */
	public static boolean hasDownloadingBooks()
	{
		List<DownloadBean> downloadBeans=DataSupport.where("status=?",String.valueOf(1)).find(DownloadBean.class,true);
		return downloadBeans!=null&&downloadBeans.size()!=0;
	}
	public static List<DownloadBean> getCompletedDownloads()
	{
		// Same eager query as above, but for rows with status 4.
		return DataSupport.where("status=?",String.valueOf(4)).find(DownloadBean.class,true);
	}
	/**
	 * Returns null when nobody is logged in, when no item matches, or when classx is neither the
	 * picture type nor the novel type.
	 */
	public static DailyTaskItem findDailyTaskItem(String classx,String classxx)
	{
		if(UserSession.getInstance().isLoggedIn())
		{
			// classxx is passed straight into LIKE, so callers supply any % wildcards themselves;
			// the user id is the telephone, or uniq when the telephone is empty.
			List<DailyTaskItem>dailyTaskItems=DataSupport.where("userId=? and itemVlaue like ?",
					TextUtils.isEmpty(UserSession.getInstance().getLoginInfo().getTelephone())?UserSession.getInstance().getLoginInfo().getUniq()
							:UserSession.getInstance().getLoginInfo().getTelephone(),classxx).find(DailyTaskItem.class);
			if(dailyTaskItems.size()>0)
			{
				// Among the LIKE matches, the first item whose value contains 漫画 wins for the
				// picture type, and the first containing 小说 for the novel type.
				if(classx.equals(String.valueOf(ClassX.PICTURE.getType())))
				{
					for(DailyTaskItem dailyTaskItem:dailyTaskItems)
					{
						if(dailyTaskItem.getItemVlaue().contains("漫画"))
						{
							return  dailyTaskItem;
						}
					}
				}else if(classx.equals(String.valueOf(ClassX.NOVEL.getType())))
				{
					for(DailyTaskItem dailyTaskItem:dailyTaskItems)
					{
						if(dailyTaskItem.getItemVlaue().contains("小说"))
						{
							return  dailyTaskItem;
						}
					}
				}
			}
		}
		return null;
	}
	/**
	 * Same user and LIKE query as findDailyTaskItem, but returns the first match without filtering
	 * by content type.
	 */
	public static DailyTaskItem findDailyTaskItemByValue(String value)
	{
		if(UserSession.getInstance().isLoggedIn())
		{
			List<DailyTaskItem>dailyTaskItems=DataSupport.where("userId=? and itemVlaue like ?",
					TextUtils.isEmpty(UserSession.getInstance().getLoginInfo().getTelephone())?UserSession.getInstance().getLoginInfo().getUniq()
							:UserSession.getInstance().getLoginInfo().getTelephone(),value).find(DailyTaskItem.class);
			if(dailyTaskItems.size()>0)
			{
				return  dailyTaskItems.get(0);
			}
		}
		return null;
	}
	public static List<ReadRecordBean> getReadRecords(String bookId)
	{
		return DataSupport.where("bookId=?",bookId).find(ReadRecordBean.class);
	}
	/**
	 * Collects only the comment ids from the like records; the result is an empty list, not null,
	 * when the book has none.
	 */
	public static List<String> getCommentZanIds(String bookId)
	{
		List<String> commentZanIds=new ArrayList<>();
		List<CommentZanRecord>commentZanRecords=DataSupport.where("bookId=?",bookId).find(CommentZanRecord.class);
		if(commentZanRecords.size()!=0)
		{
			for (CommentZanRecord c:commentZanRecords)
			{
				commentZanIds.add(c.commentId);
			}
		}
		return commentZanIds;
	}
	public static List<CommentZanRecord> getCommentZanRecords(String bookId,String commentId)
	{
		return DataSupport.where("bookId=? and commentId=?",bookId,commentId).find(CommentZanRecord.class);
	}
	/**
	 * Eager load; only the first of any duplicate rows for the book is returned, and null when
	 * there are none.
	 */
	public static DownloadBean getDownloadBean(String bookId)
	{

		List<DownloadBean>downloadBeans=DataSupport.where("bookId=?", bookId).find(DownloadBean.class,true);
		return downloadBeans.size()==0?null:downloadBeans.get(0);
	}
	public static Chapter getChapter(String bookId,String chapterId)
	{
		List<Chapter>chapters=DataSupport.where("bookId=? and chapterId=?", bookId, chapterId).find(Chapter.class);
		return chapters.size()==0?null:chapters.get(0);
	}
	/**
	 * Caches a raw response per book and chapter, matched on the number column, overwriting the
	 * response when a row already exists.
	 */
	public static void saveChapterDetail(String bookId,String chapterId,String response)
	{
		List<ChapterDetail> chapterDetails=DataSupport.where("bookId=? and number=?", bookId, chapterId).find(ChapterDetail.class);
		if(chapterDetails.size()==0)//说明未缓存过
		{
			ChapterDetail chapterDetail=new ChapterDetail();
			chapterDetail.setBookId(bookId);
			chapterDetail.setNumbers(chapterId);
			chapterDetail.setResponse(response);
			chapterDetail.save();
		}else
		{
			ContentValues values=new ContentValues();
			values.put("response",response);
			DataSupport.updateAll(ChapterDetail.class,values,"bookId=? and number=?",bookId,chapterId);
		}
	}
	/**
	 * Matches on bookId alone, so an update rewrites the response of every cached row for that
	 * book, chapter rows included.
	 */
	public static void saveChapterDetailByBook(String bookId,String response)
	{
		List<ChapterDetail> chapterDetails=DataSupport.where("bookId=?",bookId).find(ChapterDetail.class);
		if(chapterDetails.size()==0)//说明未缓存过
		{
			ChapterDetail chapterDetail=new ChapterDetail();
			chapterDetail.setBookId(bookId);
			chapterDetail.setResponse(response);
			chapterDetail.save();
		}else
		{
			ContentValues values=new ContentValues();
			values.put("response",response);
			DataSupport.updateAll(ChapterDetail.class,values,"bookId=?",bookId);
		}
	}
	/**
	 * Flags today's task item for the user as rewarded, optionally saving keyBookId in bookIds. It
	 * reads the login info directly, so it must only be called while a user is logged in.
	 */
	public static void markAwardReceived(String itemValue,String keyBookId)
	{
		ContentValues values = new ContentValues();
		values.put("isGetAward", true);
		if(!TextUtils.isEmpty(keyBookId))
		{
			values.put("bookIds",keyBookId);
		}
		String userId=TextUtils.isEmpty(UserSession.getInstance().getLoginInfo().getTelephone()) ? UserSession.getInstance().getLoginInfo().getUniq()
				: UserSession.getInstance().getLoginInfo().getTelephone();
		// formatTime must equal today's date from AppUtils, so items from earlier days stay
		// unchanged.
		DataSupport.updateAll(DailyTaskItem.class, values, "itemVlaue=? and formatTime=? and userId=?",
				itemValue, AppUtils.getCurrentDate(),userId);
	}
	
}
