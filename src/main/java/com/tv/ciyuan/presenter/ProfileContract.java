/*
 * Declares the profile view on top of the content view. Each kind of profile data has its own show
 * callback, and most have an error callback carrying code and message. Guess-love has no error
 * callback. hideLoading and showNoData are also declared here.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.CommentsData;
import com.tv.ciyuan.bean.DetailData;
import com.tv.ciyuan.bean.FansData;
import com.tv.ciyuan.bean.GiftData;
import com.tv.ciyuan.bean.GuessLoveData;
import com.tv.ciyuan.bean.MoodsData;
import com.tv.ciyuan.bean.NovelChaptersData;
import com.tv.ciyuan.bean.SectionData;

/**
 * 我的主页Contract
 */
public interface ProfileContract {

    interface ProfileView extends ContentContract.ContentView {
        void showDetail(DetailData detail);

        void showComments(CommentsData comments);

        void showSections(SectionData sections);

        void showNovelChapters(NovelChaptersData chapters);

        void showGuessLove(GuessLoveData guessLove);

        void showFans(FansData fansData);

        void showMoods(MoodsData moodsData);

        void showGifts(GiftData giftsData);

        void showDetailError(String code, String msg);
        void showCommentsError(String code, String msg);
        void showSectionsError(String code, String msg);
        void showChaptersError(String code, String msg);
        void showFansError(String code, String msg);
        void showGiftsError(String code, String msg);
        void showMoodsError(String code, String msg);
        /**
         * A second sections error callback, separate from showSectionsError, taking the same code
         * and message arguments.
         */
        void showSectionsErrorComment(String code, String msg);
        void hideLoading();
        void showNoData();
    }

}
