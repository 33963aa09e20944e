/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.net), which is not served; this is not the real
 * SDK and it makes no network call. It answers, from the local identity kept on the device (see
 * com.sina.weibo.sdk.auth.LocalWeiboAccount), the one Weibo API the app uses:
 *   .../users/show.json  (params: access_token, and uid or screen_name)  -> the user JSON
 * A token that is not the local identity's current session, or another user, answers a
 * WeiboException (text: a Weibo-style error JSON); any other URL answers a WeiboException too.
 * Answers are posted to the main thread.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.LocalWeiboAccount;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {

    private final Context context;

    public AsyncWeiboRunner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void requestAsync(final String url, final WeiboParameters params, final String httpMethod,
                             final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onComplete(answer(url, params));
                } catch (WeiboException e) {
                    listener.onWeiboException(e);
                }
            }
        });
    }

    private String answer(String url, WeiboParameters params) {
        String path = url == null ? null : Uri.parse(url).getPath();
        if (path == null || !(path.endsWith("/users/show.json") || path.endsWith("/users/show"))) {
            throw new WeiboException(error(url, 10001, "not served by this stand-in"));
        }
        String uid = LocalWeiboAccount.signedInUid(context, params == null ? null : params.get("access_token"));
        if (uid == null) {
            throw new WeiboException(error(url, 21332, "invalid_access_token"));
        }
        try {
            JSONObject user = LocalWeiboAccount.profile(context);
            String askedUid = params.get("uid");
            String askedName = params.get("screen_name");
            if ((!TextUtils.isEmpty(askedUid) && !askedUid.equals(uid))
                    || (!TextUtils.isEmpty(askedName) && !askedName.equals(user.getString("screen_name")))) {
                throw new WeiboException(error(url, 20003, "User does not exists!"));
            }
            return user.toString();
        } catch (JSONException e) {
            throw new WeiboException("user JSON could not be built", e);
        }
    }

    private static String error(String url, int code, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("error", message);
            error.put("error_code", code);
            error.put("request", url == null ? "" : Uri.parse(url).getPath());
        } catch (JSONException e) {
            return message;
        }
        return error.toString();
    }
}
