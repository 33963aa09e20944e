/*
 * Drives the account tab: it renders the user's name, avatar, grade, VIP state, coin and gold from
 * UserSession, and routes taps on its rows to other screens, with a login prompt for rows that
 * need a session. A SignPresenter does the network work (user info, signing, sign history, avatar
 * upload) and answers through the SignContract.SignView callbacks below, which write results back
 * into UserSession and the views. Changing the avatar is a chain of activity results: camera or
 * picker, then ClipActivity, then decode, save, Base64 and upload, with headPath carrying the
 * image path between steps. Signed days are also stored locally as SignEntity rows through
 * LitePal.
 */
package com.tv.ciyuan.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.ClipActivity;
import com.tv.ciyuan.activity.DayTaskActivity;
import com.tv.ciyuan.activity.FeedbackActivity;
import com.tv.ciyuan.activity.MyAccountActivity;
import com.tv.ciyuan.activity.MyMessageActivity;
import com.tv.ciyuan.activity.MyVipActivity;
import com.tv.ciyuan.activity.SettingActivity;
import com.tv.ciyuan.activity.TakePictureActivity;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.bean.LoginInfo;
import com.tv.ciyuan.bean.SignData;
import com.tv.ciyuan.bean.SignRecordData;
import com.tv.ciyuan.bean.UploadPicBean;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.dialog.ChoosePicDialog;
import com.tv.ciyuan.dialog.SignDialog;
import com.tv.ciyuan.dialog.SignSuccessDialog;
import com.tv.ciyuan.presenter.SignContract;
import com.tv.ciyuan.presenter.SignPresenter;
import com.tv.ciyuan.sign.SignEntity;
import com.tv.ciyuan.sign.SignView;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.Base64;
import com.tv.ciyuan.utils.BitmapUtils;
import com.tv.ciyuan.utils.FileUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.ResourceUtils;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.BadgeView;
import com.tv.ciyuan.widget.HeaderView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * Acts as the single click listener for every row and as the presenter's view, so all results come
 * back through the overridden contract methods.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener,SignContract.SignView{
    /**
     * The annotated fields are filled by MyFragment$$ViewBinder in the same package, which assigns
     * them directly; they therefore must stay non-private.
     */
    @Bind(R.id.headerView_my)
    HeaderView mHeaderView;
    @Bind(R.id.layout_myvip)
    RelativeLayout mLayoutMyVIP;
    @Bind(R.id.layout_myaccount)
    RelativeLayout mLayoutMyAccount;
    @Bind(R.id.layout_gold_mall)
    RelativeLayout mLayoutGoldMall;
    @Bind(R.id.layout_my_message)
    RelativeLayout mLayoutMyMessage;
    @Bind(R.id.layout_worksmanage)
    RelativeLayout mLayoutWorksManage;
    @Bind(R.id.layout_day_task)
    RelativeLayout mLayoutDayTask;
    @Bind(R.id.layout_score)
    RelativeLayout mLayoutScore;
    @Bind(R.id.layout_feedback)
    RelativeLayout mLayoutFeedback;
    @Bind(R.id.layout_setting)
    RelativeLayout mLayoutSetting;
    @Bind(R.id.layout_sign)  View mLayoutSign;

    @Bind(R.id.tv_username)  TextView mTvUsername;
    @Bind(R.id.tv_my_ciyuan_coin)  TextView mTvCoin;
    @Bind(R.id.tv_my_ciyuan_gold)  TextView mTvGold;
    @Bind(R.id.tv_my_vip_valid)  TextView mTvVipValid;
    @Bind(R.id.layout)  RelativeLayout mLayoutCount;
    @Bind(R.id.iv_headicon)  ImageView mIvHead;
    @Bind(R.id.iv_my_isvip)  ImageView mIvIsVip;
    @Bind(R.id.iv_my_grade)  ImageView mIvGrade;
    @Bind(R.id.layout_grade_show)  View mLayoutGrade;
    @Bind(R.id.layout_my_login) View mLayoutLogin;
    @Bind(R.id.iv_my_crown)  ImageView mIvCrown;
    @Bind(R.id.swipeRefreshLayout)  SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created lazily by updateBadge; stays null until logged-in info is first shown, so hideBadge
     * must tolerate null.
     */
    private BadgeView badgeView;

    /**
     * Created and attached in initData, detached in onDestroy; every call to it in between relies
     * on initData having run.
     */
    private SignPresenter presenter;
    /**
     * Holds the last bitmap decoded from ClipActivity's result; the previous one is recycled
     * before a new decode to free its pixel memory.
     */
    private Bitmap headBitmap;
    /**
     * Kept as a field so the anonymous dialog listeners and onActivityResult can dismiss the same
     * instance.
     */
    private ChoosePicDialog photoDialog;
    /**
     * Carries the image path across the camera or picker step, the clip step and the upload;
     * takePhoto, the picker result and saveBitmap each overwrite it.
     */
    private String headPath = "";

    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter keeps a reference to this fragment so it can call back showUserInfo,
        // showSignData and the other contract methods.
        presenter = new SignPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.c_titlebar, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Logged out there is nothing to fetch and no callback will come, so the spinner
                // is stopped after 1000 ms; logged in, it is stopped by showUserInfo or
                // onUserInfoFailed.
                if(!UserSession.getInstance().isLoggedIn()) {
                    mSwipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                    return;
                }
                presenter.loadUserInfo();
            }
        });
        mHeaderView.setTvMidText("我的");
        mHeaderView.hideLeftButton();

        // First render uses the cached session so the screen is filled before any network reply.
        if(UserSession.getInstance().isLoggedIn()) {
            showLoginInfo(UserSession.getInstance().getLoginInfo());
        }else {
            ViewHelper.hideViews(mLayoutGrade, mTvVipValid);

            // The logged-out avatar is sized 50dp, while showLoginInfo uses 55dp; both paths set
            // the size explicitly so switching between states resizes it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvHead.getLayoutParams();
            layoutParams.width = AppUtils.dipToPx(50.0f);
            layoutParams.height = AppUtils.dipToPx(50.0f);
            mIvHead.setLayoutParams(layoutParams);
            ImageLoader.loadCenterCrop(mActivity,"android.resource://com.tv.ciyuan/mipmap/icon_un_login_icon",mIvHead);
            // On a first run the badge does not exist yet, so this is a no-op; it matters when the
            // views are rebuilt after a badge was created.
            hideBadge();
        }

        mLayoutMyVIP.setOnClickListener(this);
        mLayoutMyAccount.setOnClickListener(this);
        mLayoutGoldMall.setOnClickListener(this);
        mLayoutMyMessage.setOnClickListener(this);
        mLayoutWorksManage.setOnClickListener(this);
        mLayoutDayTask.setOnClickListener(this);
        mLayoutScore.setOnClickListener(this);
        mLayoutFeedback.setOnClickListener(this);
        mLayoutSetting.setOnClickListener(this);
        mLayoutSign.setOnClickListener(this);
        mLayoutLogin.setOnClickListener(this);
        mIvHead.setOnClickListener(this);

        // After the cached render, asks for fresh info; the reply replaces the cached values via
        // showUserInfo.
        if(UserSession.getInstance().isLoggedIn()) {
            presenter.loadUserInfo();
        }
    }

    /**
     * Creates the badge on first use, placing it at the bottom left of mLayoutCount; later calls
     * only make it visible again and change the count, so the target view is set once.
     */
    private void updateBadge(int num) {
        if(badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBadgeCount(num);
        }else {
            badgeView = new BadgeView(mActivity);
            badgeView.setBadgeGravity(Gravity.BOTTOM | Gravity.LEFT);
            badgeView.setBadgeCount(num);
            badgeView.setTargetView(mLayoutCount);
        }
    }

    /**
     * Fills the logged-in look: name, avatar, grade icon, VIP state, coin, gold and unread badge.
     * VIP state, coin and gold are read from the session rather than from the parameter; every
     * caller here passes the session's info or saves it there first, so both agree.
     */
    private void showLoginInfo(LoginInfo loginInfo) {
        LogUtils.debug("MyFragment","refreshLoginInfo name:" + loginInfo.getName());
        mLayoutGrade.setVisibility(View.VISIBLE);
        mTvUsername.setText(loginInfo.getName());
        ImageLoader.loadCenterCrop(mActivity,loginInfo.getPersonphoto(),mIvHead);
        // The grade selects a drawable by name, e.g. grade 3 resolves icon_grade_3 through
        // ResourceUtils.
        mIvGrade.setImageResource(ResourceUtils.getDrawableIdByName(mActivity,"icon_grade_" + loginInfo.getGrade()));

        // Both branches size the avatar to 55dp; they differ only in whether the crown and VIP
        // icon show and in which validity text and color are used.
        if(!UserSession.getInstance().getLoginInfo().isVip()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvHead.getLayoutParams();
            layoutParams.width = AppUtils.dipToPx(55.0f);
            layoutParams.height = AppUtils.dipToPx(55.0f);
            mIvHead.setLayoutParams(layoutParams);
            ViewHelper.hideViews(mIvCrown, mIvIsVip);
            ViewHelper.showViews(mTvVipValid);
            setVipValid("已过期", getResources().getColor(R.color.c_my_textcolor));
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvHead.getLayoutParams();
            layoutParams.width = AppUtils.dipToPx(55.0f);
            layoutParams.height = AppUtils.dipToPx(55.0f);
            mIvHead.setLayoutParams(layoutParams);

            ViewHelper.showViews(mIvCrown,mIvIsVip,mTvVipValid);
            setVipValid("VIP有效期：" + UserSession.getInstance().getLoginInfo().getVipe(),
                    getResources().getColor(R.color.c_my_vip_valid));
        }

        mTvCoin.setText(UserSession.getInstance().getLoginInfo().getCoin() + "次元币");
        mTvGold.setText(UserSession.getInstance().getLoginInfo().getGold() + "金币");

        // Passes the unread count to the badge, creating it on the first logged-in render.
        updateBadge(loginInfo.getUnreadMessageNum());
    }

    private void setVipValid(String content,int color) {
        mTvVipValid.setTextColor(color);
        mTvVipValid.setText(content);
    }

    @Override
    public void loadNetData() {

    }

    /**
     * Refreshes VIP text, coin and gold from the session each time the tab resumes, so changes
     * made on other screens show up; it leaves avatar size and crown alone.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(UserSession.getInstance().isLoggedIn()) {
            if(!UserSession.getInstance().getLoginInfo().isVip()) {
                ViewHelper.hideViews(mIvIsVip);
                ViewHelper.showViews(mTvVipValid);
                setVipValid("已过期", getResources().getColor(R.color.c_my_textcolor));
            }else {
                ViewHelper.showViews(mIvIsVip,mTvVipValid);
                setVipValid("VIP有效期：" + UserSession.getInstance().getLoginInfo().getVipe(),
                        getResources().getColor(R.color.c_my_vip_valid));
            }

            mTvCoin.setText(UserSession.getInstance().getLoginInfo().getCoin() + "次元币");
            mTvGold.setText(UserSession.getInstance().getLoginInfo().getGold() + "金币");

            // findAll reads the whole SignEntity table with no filter, so history is fetched from
            // the server only when no rows exist for any account.
            if(DataSupport.findAll(SignEntity.class).size() == 0) {
                presenter.loadSignRecords();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Rows other than score, feedback and settings need a session: without one, each opens
        // login for a result instead of its screen.
        switch (view.getId()) {
            case R.id.layout_my_login:
                if(!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResultFromFragment(this);
                }
                break;
            case R.id.iv_headicon:
                if(!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResultFromFragment(this);
                }else {
                    // A new dialog is built on every tap, and its three listeners each dismiss it
                    // before acting.
                    photoDialog = new ChoosePicDialog(mActivity);
                    photoDialog.setCameraListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            photoDialog.dismiss();
                            // takePhoto is given request code 21, so its result returns to the 21
                            // branch of onActivityResult; the returned path is kept in headPath
                            // for the clip step.
                            headPath = BitmapUtils.takePhoto(MyFragment.this,21);
                        }
                    });
                    photoDialog.setPhotoListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            photoDialog.dismiss();
                            // The picker is opened with request code 2; its result supplies an
                            // ImageItem whose path goes to the clip step.
                            Intent intent = new Intent(mActivity,TakePictureActivity.class);
                            intent.putExtra("count",0);
                            intent.putExtra("from",1);
                            startActivityForResult(intent,2);
                        }
                    });
                    photoDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            photoDialog.dismiss();
                        }
                    });
                    photoDialog.show();
                }
                break;
            case R.id.layout_sign:
                if(!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResultFromFragment(this);
                }else {
                    final SignDialog signDialog = new SignDialog(mActivity);
                    signDialog.setSignListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog's button label decides the action: if it contains the
                            // already-signed text, the tap does nothing and the dialog stays open.
                            String text = ((Button)view).getText().toString().trim();
                            if(!text.contains("已签到")) {
                                signDialog.dismiss();
                                // The loading dialog stays up until a presenter callback dismisses
                                // it; sign success arrives in showSignData.
                                LoadingDialog.showLoadingMessage(mActivity,"签到中，请稍候...",true);
                                presenter.sign();
                            }
                        }
                    });
                    signDialog.show();
                }
                break;
            case R.id.layout_myvip:
                if(!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResultFromFragment(this);
                }else {
                    Intent intent = new Intent(mActivity,MyVipActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_myaccount:
                if(!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResultFromFragment(this);
                }else {
                    Intent intent = new Intent(mActivity,MyAccountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_my_message:
                if(!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResultFromFragment(this);
                }else {
                    // The badge is hidden before opening messages; it reappears on the next
                    // showLoginInfo if the server still reports unread messages.
                    hideBadge();
                    startActivity(new Intent(mActivity, MyMessageActivity.class));
                }
                break;
            case R.id.layout_day_task:
                if(!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResultFromFragment(this);
                }else {
                    Intent intent = new Intent(mActivity,DayTaskActivity.class);
                    // Started through the hosting activity with code 12, so the result goes to the
                    // activity; this fragment has no branch for 12.
                    mActivity.startActivityForResult(intent,12);
                }
                break;
            // Opens the store page for this app's package id with a market: URI; this needs no
            // login.
            case R.id.layout_score:
                try {
                    Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showCustomToast("没有找到应用市场");
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_feedback:
                Intent feedbackIntent = new Intent(mActivity,FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.layout_setting:
                Intent intent = new Intent(mActivity,SettingActivity.class);
                // Request 101 is the settings screen; an OK result there resets the screen to the
                // logged-out look below.
                startActivityForResult(intent,101);
                break;
            default:
                break;
        }
    }

    /**
     * Safe to call before the badge exists; it only hides, so updateBadge can show it again.
     */
    private void hideBadge() {
        if(badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // A successful login for request 110 redraws from the session at once; with the isBind
            // extra set, fresh user info is also requested behind a loading dialog.
            showLoginInfo(UserSession.getInstance().getLoginInfo());
             if(null != data && data.getBooleanExtra("isBind",false)) {
                 LoadingDialog.showLoading(mActivity);
                 presenter.loadUserInfo();
             }
        }else if(requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Clears every logged-in detail and shows zero coin and gold, matching the logged-out
            // state built in initListeners.
            mTvUsername.setText("主人，戳我登录");
            ViewHelper.hideViews(mLayoutGrade,mIvCrown,mLayoutGrade,mTvVipValid,mIvIsVip);
            mTvCoin.setText("0次元币");
            mTvGold.setText("0金币");

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvHead.getLayoutParams();
            layoutParams.width = AppUtils.dipToPx(50.0f);
            layoutParams.height = AppUtils.dipToPx(50.0f);
            mIvHead.setLayoutParams(layoutParams);
            hideBadge();
            ImageLoader.loadCenterCrop(mActivity,"android.resource://com.tv.ciyuan/mipmap/icon_un_login_icon",mIvHead);
        } else if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The picker result's ImageItem path replaces headPath before cropping.
            if(data != null) {
                ImageItem imageItem = (ImageItem) data.getSerializableExtra("imageItem");
                headPath = imageItem.imagePath;
                startClip();
            }
        } else if(requestCode == 21 && resultCode == Activity.RESULT_OK) {
            // The camera photo is passed to the media scanner so it becomes visible to other apps,
            // then cropped using the headPath stored by takePhoto.
            MediaScannerConnection.scanFile(mActivity,new String[] {FileUtils.getCameraImagePath(mActivity)},null,null);
            startClip();
        } else if(requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // The clip result arrives as encoded image bytes in the bitmap extra.
            if(data == null)
                return;
            byte[] bis = data.getByteArrayExtra("bitmap");
            // 若图片已存在，则回收
            if (headBitmap != null && headBitmap.isRecycled() == false) {
                headBitmap.recycle();
                headBitmap = null;
            }
            headBitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            // decodeByteArray returns null for bytes it cannot decode; in that case nothing is
            // uploaded and no loading dialog is shown.
            if (headBitmap != null) {
                LoadingDialog.showLoading(mActivity);
                //将资源转换成base64的形式
                headPath = BitmapUtils.saveBitmap(mActivity,headPath,headBitmap);
                String base64Image = Base64.encodeFile(headPath);
                presenter.uploadAvatar(base64Image);
            }
            if(photoDialog !=null && photoDialog.isShowing()){
                photoDialog.dismiss();
            }
        }
    }

    /**
     * Hands the current headPath to ClipActivity under request code 20, so headPath must already
     * be set by the camera or picker step.
     */
    private void startClip() {
        Intent intent = new Intent(mActivity,ClipActivity.class);
        intent.putExtra("headPath",headPath);
        startActivityForResult(intent,20);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this fragment after it is
        // destroyed.
        presenter.detachView();
    }

    @Override
    public void showSignData(SignData signData) {
        SignSuccessDialog signSuccessDialog = new SignSuccessDialog(mActivity);
        signSuccessDialog.setSuccessText(signData.getSign().getMsg());
        signSuccessDialog.show();

        //保存新的签到记录
        SignEntity signEntity = new SignEntity();
        // The local record takes today's day of month and the current date string, and is tied to
        // the session's telephone with the SIGNED day type.
        int dayOfMonthToday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String dateStr = AppUtils.getCurrentDate();
        signEntity.setDateStr(dateStr);
        signEntity.setDayOfMonth(dayOfMonthToday);
        signEntity.setTelephone(UserSession.getInstance().getLoginInfo().getTelephone());
        signEntity.setDayType(SignView.DayType.SIGNED.getValue());
        signEntity.save();

        //更新经验值和金币
        LoginInfo info = UserSession.getInstance().getLoginInfo();
        // The stored strings are parsed, raised by the reward and written back; e.g. gold "120"
        // plus a reward of 10 gives 130, shown as "130金币". Integer.valueOf throws
        // NumberFormatException if a stored value is not numeric.
        int coin = Integer.valueOf(info.getComon()) + signData.getSign().getExperience();
        int gold = Integer.valueOf(info.getGold()) + signData.getSign().getGold();
        info.setComon(String.valueOf(coin));
        info.setGold(String.valueOf(gold));

        // The same totals are written to the stored session row so they survive beyond this
        // in-memory LoginInfo.
        ContentValues values = new ContentValues();
        values.put("comon",coin);
        values.put("gold",gold);

        UserSession.getInstance().updateStoredRow(values);
        mTvGold.setText(gold + "金币");
    }

    @Override
    public void showUploadResult(UploadPicBean data) {
        LogUtils.debug("MyFragment","uploadimage url:" + data.getImgPath());
        UserSession.getInstance().updatePersonPhoto(data.getImgPath());
        ImageLoader.loadCenterCrop(mActivity,data.getImgPath(),mIvHead);
    }

    @Override
    public void onUploadFailed(String errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();
        if("-1".equals(errorCode)) {
            ToastUtils.showCustomToast(errorMsg);
        }else {
            ToastUtils.showCustomToast("头像上传失败");
        }
    }

    @Override
    public void showUserInfo(LoginData loginInfo) {
        // Stops the pull-to-refresh spinner first, guarded because the bound view may already have
        // been cleared by unbind.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        UserSession.getInstance().saveLoginInfo(loginInfo.getInfo());
        //更新信息
        if(!UserSession.getInstance().isLoggedIn()) {
            ViewHelper.hideViews(mLayoutGrade, mTvVipValid);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvHead.getLayoutParams();
            layoutParams.width = AppUtils.dipToPx(50.0f);
            layoutParams.height = AppUtils.dipToPx(50.0f);
            mIvHead.setLayoutParams(layoutParams);
            ImageLoader.loadCenterCrop(mActivity,"android.resource://com.tv.ciyuan/mipmap/icon_un_login_icon",mIvHead);
        }else {
            showLoginInfo(loginInfo.getInfo());
        }
    }

    @Override
    public void onUserInfoFailed(String errorCode, String msg) {
        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if("-1".equals(errorCode)) {
            ToastUtils.showCustomToast(msg);
        }else {
            ToastUtils.showCustomToast("刷新失败");
        }
    }

    @Override
    public void showSignRecords(SignRecordData signInfo) {
        // Server dates use a two-digit year; the day of month is taken from the parsed Date.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
        for(String date : signInfo.getList()) {
            try {
                Date dateT = format.parse(date);

                SignEntity signEntity = new SignEntity();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateT);
                int dayOfMonthToday = calendar.get(Calendar.DAY_OF_MONTH);
                LogUtils.debug("MyFragment","dayOfMonthToday:" + dayOfMonthToday);
                // Prefixing "20" turns the yy-MM-dd string into the four-digit-year form that new
                // records get.
                signEntity.setDateStr("20" + date);
                signEntity.setDayOfMonth(dayOfMonthToday);
                signEntity.setTelephone(UserSession.getInstance().getLoginInfo().getTelephone());
                signEntity.setDayType(SignView.DayType.SIGNED.getValue());
                signEntity.save();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialog.dismissLoading();
    }
    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }
}
