/*
 * Wraps the WeChat open SDK. The constructor creates and registers the IWXAPI that sends the share
 * and authorization requests. loginWithCode turns the authorization code returned to the app into
 * a ThirdLoginData. It chains two Retrofit calls through RxJava: first the code is exchanged for
 * an access token and openid, then those fetch the user info, which handleUserInfo maps and hands
 * to the callback on the main thread. initRetrofit must run before loginWithCode, because api is
 * only assigned there. release detaches the SDK and cancels any login still in flight.
 */
package com.tv.ciyuan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tv.ciyuan.R;
import com.tv.ciyuan.api.WeChatApi;
import com.tv.ciyuan.bean.ShareContent;
import com.tv.ciyuan.bean.ThirdLoginData;
import com.tv.ciyuan.listener.GenericCallback;
import com.tv.ciyuan.callback.LoginCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

public class WeChatLoginHelper
{
	public static GenericCallback loginCallback;
	public static boolean loginInProgress = false;

	/**
	 * The default can be replaced through a system property. Retrofit only accepts base URLs that
	 * end in "/".
	 */
	private String baseUrl = System.getProperty("ciyuan.wechat.base", "https://api.weixin.qq.com/sns/");
	private WeChatApi api;
	private IWXAPI wxApi;
	/**
	 * Holds the running login chain so that a new loginWithCode call or release can cancel it.
	 */
	private rx.Subscription subscription;
	private Context appContext;

	public WeChatLoginHelper(Context appContext)
	{
		this.appContext = appContext;

		// The third argument turns on the SDK's signature check. Registration happens here, before
		// any sendReq call.
		wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");
	}

	public void release()
	{
		if (wxApi != null)
		{
			wxApi.detach();
		}

		unsubscribe();
	}

	public void initRetrofit()
	{
		okhttp3.OkHttpClient.Builder okBuilder = new okhttp3.OkHttpClient.Builder();
		// Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
		okBuilder.connectTimeout(30L, TimeUnit.SECONDS);
		okhttp3.OkHttpClient okHttpClient = okBuilder.build();

		// RxJavaCallAdapterFactory lets WeChatApi methods return Observables, which loginWithCode
		// chains with flatMap.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.client(okHttpClient)
				.build();

		api = retrofit.create(WeChatApi.class);
	}

	public IWXAPI getWxApi()
	{
		// Returns the constructor's instance. A new one is created only when the field is null,
		// and registerApp is not called on it.
		if (wxApi == null)
		{
			wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WX_APP_ID", true);
		}

		return wxApi;
	}

	/**
	 * 分享图片
	 *
	 */
	public void shareImage(ShareContent shareContent)
	{
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction string identifies this request when the SDK reports its outcome.
		req.transaction = buildTransaction("img");
		// buildMediaMessage wraps the content in a webpage object for both share methods. Type 1
		// takes the title from getSubTitle.
		req.message = buildMediaMessage(shareContent, 1);
		req.scene = SendMessageToWX.Req.WXSceneSession;// 设置分享类型 微信好友
		wxApi.sendReq(req);
	}

	/**
	 * 分享网页
	 *
	 */
	public void shareWebpage(ShareContent shareContent)
	{
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		// Type 2 uses getContent as both title and description.
		req.message = buildMediaMessage(shareContent, 2);
		req.scene = SendMessageToWX.Req.WXSceneTimeline;// 设置分享类型 微信朋友圈
		wxApi.sendReq(req);
	}

	/**
	 * 登录到微信
	 */
	public void sendLoginRequest()
	{
		final SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo asks for the profile access that getUserInfo needs later. state is
		// echoed back in the authorization response so it can be matched.
		req.scope = "snsapi_userinfo";
		req.state = "wtm_wx_login";
		wxApi.sendReq(req);
	}

	/**
	 * 构造消息
	 *
	 * @param type 1: 图片, 2: 网页
	 * @return
	 */
	@SuppressLint("NewApi")
	private WXMediaMessage buildMediaMessage(ShareContent shareContent, int type)
	{
		// null content is replaced by a default built from the app name and the launcher icon.
		if (shareContent == null)
		{
			shareContent = defaultShareContent();
		}
		Bitmap bmp = shareContent.getBitmap();
		// A resource is decoded only when no bitmap was supplied and the image id is nonzero.
		if (bmp == null && shareContent.getImg() != 0)
		{
			bmp = BitmapFactory.decodeResource(appContext.getResources(), shareContent.getImg());
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareContent.getShareUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if (type == 2)
		{
			msg.title = shareContent.getContent();
		}
		else
		{
			msg.title = shareContent.getSubTitle();
		}
		msg.description = shareContent.getContent();
		if (bmp != null)
		{
			// Thumbnail bytes come from getBmpByte and are attached only when a bitmap exists from
			// either source.
			msg.thumbData = shareContent.getBmpByte();
		}

		return msg;
	}

	private String buildTransaction(final String type)
	{
		// The result is the type followed by the current milliseconds, such as "img" plus the
		// timestamp; a null type gives the timestamp alone. Two calls with the same type in the
		// same millisecond produce the same id.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	/**
	 * 描述: 默认的分享内容<br>
	 *
	 * @return ShareContent<br>
	 */
	private ShareContent defaultShareContent()
	{
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(appContext.getResources().getString(R.string.app_name));
		shareContent.setContent("欢迎使用");
		shareContent.setImg(R.mipmap.ic_launcher);
		return shareContent;
	}

	private void unsubscribe()
	{
		// 如果正在进行获取数据
		if (subscription != null && !subscription.isUnsubscribed())
		{
			LogUtils.error("mSubscription.isUnsubscribed():" + subscription.isUnsubscribed());
			// After cancellation the old chain delivers no further callbacks, and clearing the
			// field lets the next login start fresh.
			subscription.unsubscribe();
			subscription = null;
		}
	}

	/**
	 * step1: use the code to get an access_token, openid
	 * <p/>
	 * step2: use the access_token and openid to get userinfo
	 */
	public void loginWithCode(final String code, final LoginCallback callback)
	{
		// The previous chain is cancelled first, so only the newest callback can receive a result;
		// the earlier callback hears nothing.
		unsubscribe();

		// Both requests run on the io scheduler and results arrive on the main thread. grant_type
		// authorization_code exchanges the one-time code for the token.
		subscription = api.getAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET",
				code, "authorization_code").flatMap(new rx.functions.Func1<okhttp3.ResponseBody, Observable<okhttp3.ResponseBody>>()
		{
			@Override
			public Observable<okhttp3.ResponseBody> call(okhttp3.ResponseBody response)
			{
				String openid = null;
				String access_token = null;
				try
				{
					String result = response.string();
					JSONObject wxMsg = new JSONObject(result);
					// A missing openid or access_token stays null and is passed to getUserInfo as
					// is.
					if (!wxMsg.isNull("openid"))
					{
						openid = wxMsg.getString("openid");
					}
					if (!wxMsg.isNull("access_token"))
					{
						access_token = wxMsg.getString("access_token");
					}
				}
				catch (JSONException e)
				{

					e.printStackTrace();
					// Wrapping read and parse errors in Observable.error sends them to the
					// subscriber's onError instead of the user-info request.
					return Observable.<okhttp3.ResponseBody>error(e);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return Observable.<okhttp3.ResponseBody>error(e);
				}
				return api.getUserInfo(access_token, openid);
			}
		}).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new rx.Subscriber<okhttp3.ResponseBody>()
				{

					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{
						if (callback != null)
						{
							// The callback receives only the throwable's message, which may be
							// null.
							callback.onError(e.getMessage());
						}
					}

					@Override
					public void onNext(okhttp3.ResponseBody response)
					{
						handleResponse(response);
					}

					public void handleResponse(okhttp3.ResponseBody response)
					{
						try
						{
							String result = response.string();
							handleUserInfo(result, callback);
						}
						catch (IOException e)
						{
							e.printStackTrace();
							// A failure reading the body is passed to onError so the callback
							// still learns of it.
							onError(e);
						}
					}
				});
	}

	public void handleUserInfo(String result, LoginCallback callback)
	{
		try
		{
			LogUtils.error("wx login result:" + result);
			// If openid, nickname, headimgurl or sex is missing, a JSONException is thrown and
			// only onError is called, never a partial ThirdLoginData.
			JSONObject weChatObj = new JSONObject(result);
			ThirdLoginData data = new ThirdLoginData();
			// 第三方登录帐号
			data.setOpenid(weChatObj.getString("openid"));
			// 第三方登录帐号昵称
			data.setNickname(weChatObj.getString("nickname"));
			// 第三方登录的头像
			data.setHeadimgurl(weChatObj.getString("headimgurl"));
			// sex 1 maps to "1", sex 2 maps to "0", and any other value, including 0, maps to
			// "-1".
			int sex = weChatObj.getInt("sex");
			String gender = "-1";
			if (sex == 1)
			{
				gender = "1";
			}
			else if (sex == 2)
			{
				gender = "0";
			}
			data.setGender(gender);// 性别
			if (callback != null)
			{
				callback.onSuccess(data);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			if (callback != null)
			{
				callback.onError(e.getMessage());
			}
		}

	}

}
