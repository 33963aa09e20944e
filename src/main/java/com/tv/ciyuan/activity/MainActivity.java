/*
 * Hosts the three bottom tabs, showing one fragment at a time in a container, and also starts the
 * push service, checks for an app update and opens screens named in a launchBundle extra. Tab
 * clicks set currentIndex and switchFragment swaps the fragment, with oldIndex remembering which
 * one is shown; both indices survive recreation through the saved state, while saved fragments are
 * discarded. History items posted on the event bus go to the version presenter, whose
 * onHistoryAdded reply posts a HistoryEvent so the bookshelf refreshes.
 */
package com.tv.ciyuan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;

import com.baidu.android.pushservice.PushManager;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.AppVersionData;
import com.tv.ciyuan.bean.HistoryEvent;
import com.tv.ciyuan.bean.HistoryItem;
import com.tv.ciyuan.dialog.UpdateInfoDialog;
import com.tv.ciyuan.dialog.UpdateProgressDialog;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.enums.FragmentType;
import com.tv.ciyuan.fragment.BaseFragment;
import com.tv.ciyuan.fragment.BookShelvesFragment;
import com.tv.ciyuan.fragment.HomeFragment;
import com.tv.ciyuan.fragment.MyFragment;
import com.tv.ciyuan.presenter.VersionContract;
import com.tv.ciyuan.presenter.VersionPresenter;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.GlideCacheManager;
import com.tv.ciyuan.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener,
    VersionContract.VersionView {

  @Bind(R.id.guide_home) RadioButton mGuide_Home;
  @Bind(R.id.guide_bookshelves) RadioButton mGuide_BookShelves;
  @Bind(R.id.guide_my) RadioButton mGuide_My;
  // 记录上次按返回键的时间
  private long lastBackPressTime;
  private VersionPresenter versionPresenter;
  /**
   * Indexed by FragmentType values; only the slot of the shown tab holds an instance, because
   * switching removes and nulls the old one.
   */
  private BaseFragment[] fragments = { null, null, null };// Fragment的数组，保存每个Fragment的实例
  private int currentIndex = FragmentType.HOME.getValue();// 当前选中的Fragment
  private int oldIndex = FragmentType.HOME.getValue();

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public void initView() {
    mGuide_Home.setOnClickListener(this);
    mGuide_BookShelves.setOnClickListener(this);
    mGuide_My.setOnClickListener(this);

    switchFragment();//显示指定fragment
    try {
      //初始化推送服务
      String api_key = AppUtils.getMetaData(MainActivity.this, "api_key");
      PushManager.startWork(getApplicationContext(), 0, api_key);
    } catch (Exception e) {
      e.printStackTrace();
    }
    EventBus.getDefault().register(this);
    handleLaunchIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleLaunchIntent(intent);
  }

  // 切换Fragment
  private void switchFragment() {
    //获取管理器,开启事务
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // 移除旧的Fragment
    removeCurrentFragment(transaction);

    // oldIndex changes only after the removal, which looks it up, and before the add; each switch
    // creates a fresh fragment, so a tab's state is not kept once the user leaves it.
    oldIndex = currentIndex;

    //添加fragment
    addFragment(transaction, currentIndex);
    //提交事务
    transaction.commit();
  }

  /**
   * Maps launchBundle type "1" to novel detail and "2" to picture detail, both with the id from
   * "val", "3" to a web page at "jumpUrl", and "0" to system messages; a missing bundle or any
   * other type does nothing. It also runs from onNewIntent, so a launch reaching the existing
   * activity is routed too.
   */
  private void handleLaunchIntent(Intent intent) {
    Bundle launchBundle = intent.getBundleExtra("launchBundle");
    //若返回bundle
    if (null != launchBundle) {
      String type = launchBundle.getString("type");
      if ("1".equals(type)) {
        String novelNum = launchBundle.getString("val");
        Intent intent2 = new Intent(this, CartoonDetailActivity.class);
        intent2.putExtra("val", novelNum);
        intent2.putExtra("which", ClassX.NOVEL.getType());
        startActivity(intent2);
      } else if ("2".equals(type)) {
        String comicNum = launchBundle.getString("val");
        Intent intent2 = new Intent(this, CartoonDetailActivity.class);
        intent2.putExtra("val", comicNum);
        intent2.putExtra("which", ClassX.PICTURE.getType());
        startActivity(intent2);
      } else if ("3".equals(type)) {
        String url = launchBundle.getString("jumpUrl");
        Intent intent2 = new Intent(this, WebActivity.class);
        intent2.putExtra("jumpUrl", url);
        startActivity(intent2);
      } else if ("0".equals(type)) {
        Intent intent2 = new Intent(this, SystemMessageActivity.class);
        startActivity(intent2);
      }
    }
  }

  @Override
  public void initListener() {

  }

  @Override
  public void clearSavedFragments(Bundle savedInstanceState) {
    if (null != savedInstanceState) {
      savedInstanceState.putParcelable("android:support:fragments", null);
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Restores the tab indices written by onSaveInstanceState; the version check result arrives
    // later through showVersion.
    if (savedInstanceState != null) {
      currentIndex = savedInstanceState.getInt("currentIndex");
      oldIndex = savedInstanceState.getInt("oldIndex");
    }
    versionPresenter = new VersionPresenter();
    versionPresenter.attachView(this);
    versionPresenter.checkVersion();
    WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.app-host.example/Book/Home/add",
        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The first back press, or one more than 2000 ms after the last, is consumed with a toast
      // and records its time; a second press within 2000 ms goes to the default handler. E.g.
      // presses at 10000 ms and 11500 ms: the gap of 1500 is not over 2000, so the second goes
      // through.
      if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
        ToastUtils.showCustomToast("再按一次退出程序");
            /* 更新 back事件产生的时间 */
        lastBackPressTime = System.currentTimeMillis();
        return true;
      } else {
        return super.onKeyDown(keyCode, event);
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  private void exitApp() {
    // Detaches the presenter and then kills this process, ending the app without the normal
    // lifecycle.
    int pid = android.os.Process.myPid();
    if (pid != 0) {
      if (versionPresenter != null) {
        versionPresenter.detachView();
      }
      android.os.Process.killProcess(pid);
    }
  }

  private void removeCurrentFragment(FragmentTransaction transaction) {
    if (fragments[oldIndex] != null) {
      transaction.remove(fragments[oldIndex]);
      fragments[oldIndex] = null;
    }
  }

  /**
   * Always builds a new instance for the index; home, bookshelves and my are the handled values.
   */
  private void addFragment(FragmentTransaction transaction, int index) {
    if (index == FragmentType.HOME.getValue()) {
      fragments[index] = new HomeFragment();
      transaction.add(R.id.frameLayout_main_container, fragments[index]);
    } else {
      if (index == FragmentType.BOOKSHELVES.getValue()) {
        fragments[index] = new BookShelvesFragment();
      } else if (index == FragmentType.MY.getValue()) {
        fragments[index] = new MyFragment();
      }
      transaction.add(R.id.frameLayout_main_container, fragments[index]);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putInt("currentIndex", currentIndex);
    outState.putInt("oldIndex", oldIndex);
    super.onSaveInstanceState(outState);
  }

  /**
   * Clicking the tab already shown changes nothing, since switchFragment runs only when the index
   * differs from oldIndex.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.guide_home:
        currentIndex = FragmentType.HOME.getValue();// 首页
        if (oldIndex != currentIndex) {
          switchFragment();
        }
        break;
      case R.id.guide_bookshelves:// 书架
        currentIndex = FragmentType.BOOKSHELVES.getValue();
        if (oldIndex != currentIndex) {
          switchFragment();
        }
        break;
      case R.id.guide_my:// 我的
        currentIndex = FragmentType.MY.getValue();
        if (oldIndex != currentIndex) {
          switchFragment();
        }
        break;
    }
  }

  @Override public void showVersion(AppVersionData data) {
    // A null version means there is no update info, so no dialog is built.
    if (data.getVersion() != null) {
      final AppVersionData.VersionBean versionBean = data.getVersion();
      UpdateInfoDialog dialog = new UpdateInfoDialog(MainActivity.this);
      dialog.setUpdateListener(new UpdateInfoDialog.UpdateListener() {
        @Override public void onUpdate(AppVersionData.VersionBean bean, boolean cancle) {
          // Declining the update prompt exits the app outright.
          if (cancle) {
            exitApp();
            return;
          }
          // When the installed version code is below versionCodeStart, the download dialog may be
          // cancelled but cancelling kills the app; otherwise it cannot be cancelled at all. E.g.
          // installed 5 with start 7 takes the first branch. A non-numeric versionCodeStart throws
          // NumberFormatException from Integer.valueOf.
          UpdateProgressDialog loadingAlert = new UpdateProgressDialog(MainActivity.this);

          // 低于最低版本时，取消下载即退出程序
          if (AppUtils.getVersionCode(MyApplication.getInstance()) < Integer.valueOf(
              versionBean.getVersionCodeStart())) {
            loadingAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
              @Override public void onCancel(DialogInterface dialog) {
                exitApp();
              }
            });
          } else {
            loadingAlert.setCancelable(false);
          }
          loadingAlert.setCanceledOnTouchOutside(false);
          loadingAlert.download(MainActivity.this, versionBean);
          loadingAlert.show();
        }
      });
      dialog.showIfNeeded(versionBean);
    }
  }

  @Override public void onHistoryAdded() {
    EventBus.getDefault().post(new HistoryEvent());//提示书架刷新
  }

  @Override
  public void showError(String code, String msg) {

  }

  @Override
  public void showLoading() {

  }

  /**
   * Runs on the main thread for each posted HistoryItem; it relies on versionPresenter from
   * initData and the registration made in initView.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void addHistory(final HistoryItem item) {
    versionPresenter.addHistory(item.getVal(), item.getAuthornumber());
  }

  /**
   * Unregisters from the event bus to match the registration in initView, so later posts do not
   * reach a destroyed activity.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (versionPresenter != null) {
      versionPresenter.detachView();
    }
    EventBus.getDefault().unregister(this);
    GlideCacheManager.getInstance().clearMemory2(this);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 12 returns here after logout; the home button is checked by hand and the home
    // tab shown, since setting currentIndex alone would not switch.
    if (requestCode == 12 && resultCode == RESULT_OK) {
      //退出登录后返回首页
      mGuide_Home.setChecked(true);
      mGuide_BookShelves.setChecked(false);
      mGuide_My.setChecked(false);
      currentIndex = FragmentType.HOME.getValue();// 首页
      if (oldIndex != currentIndex) {
        switchFragment();
      }
    }
  }
}
