// Stand-in for WeChat's sign-in server, which can't be had: the two paths the app asks under its
// setting ciyuan.wechat.base (this server's sns/). One local WeChat identity, from the data file's
// "wechat"; each code the WeChat app hands back gives one access token for it.
package server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class WeChat {
    private final Data d;
    private final Map<String, String> tokens = new HashMap<>(); // access token -> openid
    private final Set<String> usedCodes = new HashSet<>();

    WeChat(Data d) {
        this.d = d;
    }

    /** The JSON answer to a GET of sns/PATH: a token for a code, the identity for a token, else an error. */
    synchronized Map<String, Object> call(String path, Map<String, String> q) {
        Data.SWeChat me = d.seed.wechat;
        if (path.equals("sns/oauth2/access_token")) {
            String code = q.getOrDefault("code", "");
            if (code.isEmpty() || !usedCodes.add(code)) return error(1, "invalid code");
            String token = d.token(16);
            tokens.put(token, me.openid);
            return Api.map("access_token", token, "openid", me.openid);
        }
        if (path.equals("sns/userinfo")) {
            String openid = tokens.get(q.getOrDefault("access_token", ""));
            if (openid == null || !openid.equals(q.get("openid"))) return error(2, "invalid access_token");
            return Api.map("openid", me.openid, "nickname", me.nickname, "sex", me.sex,
                    "headimgurl", d.base + "img/132x132/" + me.color + ".png");
        }
        return error(3, "invalid path");
    }

    private static Map<String, Object> error(int code, String msg) {
        return Api.map("errcode", code, "errmsg", msg);
    }
}
