// Stand-in for the app's server, which can't be had: the 78 endpoints of
// com.tv.ciyuan.api.ApiService as a route table, answering {success, msg, data} from the state in
// Data. Nothing here ever marks an order paid: coin spends work only while the balance covers
// them, everything else is answered with an order number that stays unpaid.
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import server.Data.Book;
import server.Data.Chapter;
import server.Data.Comment;
import server.Data.Order;
import server.Data.Price;
import server.Data.Reply;
import server.Data.User;

/**
 * Registers every endpoint in the constructor through get or post, which store the handler in
 * routes and its HTTP verb in methods. call looks the path up and answers 404 for an unknown path
 * and 405 for the wrong verb. Otherwise it runs the handler while holding the lock on Data, so
 * handlers read and change the shared state one call at a time. A Fail thrown in a handler becomes
 * a 200 answer with success false and its message; other exceptions pass out of call. When a coin
 * spend finds the balance short, it only records a new Order and returns that order's number and
 * amount.
 */
final class Api {
    static final String RELOGIN = "登录已过期，请重新登录";

    /** A request's merged query and form parameters plus its session. */
    static final class Req {
        final Map<String, String> p;
        final String sid;
        final User user;
        Req(Map<String, String> p, String sid, User user) { this.p = p; this.sid = sid; this.user = user; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) {
            String v = s(k);
            if (v.isEmpty()) return def;
            try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new Fail("参数" + k + "不正确"); }
        }
        User need() { if (user == null) throw new Fail(RELOGIN); return user; }
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Fail(String msg) { super(msg, null, false, false); }
    }

    interface Handler { Object run(Req r); }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> methods = new HashMap<>();
    final Data d;

    Api(Data d) {
        this.d = d;
        // ---- start-up, home, rankings ----
        get("api/openingAd", r -> d.seed.openingAd == null ? map() : map("list", Collections.singletonList(map(
                "img", d.img(1080, 1920, d.seed.openingAd.color), "type", d.seed.openingAd.type,
                "val", d.seed.openingAd.val, "url", abs(d.seed.openingAd.url)))));
        get("api/index/latestVersion", r -> {
            if (d.seed.version == null || !(r.s("os").isEmpty() || "android".equalsIgnoreCase(r.s("os")))) return map();
            Map<String, String> v = d.seed.version;
            return map("version", map("versionName", v.get("versionName"), "versionCodeStart", v.get("versionCodeStart"),
                    "versionCodeNow", v.get("versionCodeNow"), "apkSize", String.format("%.1fKB", d.apk.length / 1024.0),
                    "description", v.get("description"), "md5", d.apkMd5, "downloadUrl", d.apkUrl()));
        });
        get("api/index/banner", r -> list(top(type(r), b -> b.banner ? 1 : 0, b -> b.moods).stream().limit(5)
                .map(this::homeItem).collect(Collectors.toList())));
        get("api/index/recommend", r -> more(r, top(type(r), b -> b.recommend ? 1 : 0, b -> b.collection * 10 + b.moods)));
        get("api/index/hot", r -> more(r, filter(top(type(r), b -> b.status.contains("连载") ? 1 : 0, b -> b.moods), b -> b.status.contains("连载"))));
        get("api/index/popularity", r -> more(r, top(type(r), b -> b.moods, b -> b.collection)));
        get("api/index/update", r -> more(r, sortedBy(type(r), (a, b) -> Long.compare(b.time(), a.time()))));
        get("api/index/top5", r -> { String today = Data.day(System.currentTimeMillis());
            return list(top(type(r), b -> b.dayMoods.getOrDefault(today, 0), b -> b.moods).stream().limit(5)
                    .map(this::homeItem).collect(Collectors.toList())); });
        get("api/index/activesNew", r -> list(d.seed.actives.stream().map(this::active).collect(Collectors.toList())));
        get("api/index/activeNewDetail", r -> map("detail", active(d.seed.actives.stream()
                .filter(a -> a.id.equals(r.s("id"))).findFirst().orElseThrow(() -> new Fail("活动不存在")))));
        get("api/rank/sales", r -> rank(top(type(r), b -> b.sales, b -> b.moods)));
        get("api/rank/urge", r -> rank(top(type(r), b -> b.urge, b -> b.moods)));
        get("api/rank/reward", r -> rank(top(type(r), b -> b.moped + b.gift, b -> b.moods)));
        get("api/rank/latesthot", r -> rank(filter(top(type(r), b -> b.moods, b -> b.collection),
                b -> b.created >= System.currentTimeMillis() - 60 * Data.DAY)));
        get("api/index/appUpdate", r -> {
            List<Object> out = new ArrayList<>();
            d.books.values().stream().filter(b -> b.type == Data.PICTURE).flatMap(b -> b.chapters.stream())
                    .filter(c -> Data.day(c.time).equals(r.s("updateDate"))).sorted((a, b) -> Long.compare(b.time, a.time))
                    .forEach(c -> out.add(map("val", c.book.val, "bookname", c.book.title, "section", c.title,
                            "sectionphoto", thumb(c), "authornumber", str(c.id), "moods", str(c.book.moods), "totaltag", tags(c.book))));
            return out.isEmpty() ? map() : list(out);
        });
        // ---- classify, search ----
        get("api/index/classifyLabels", r -> {
            List<String> labels = new ArrayList<>(Collections.singletonList("全部"));
            for (Book b : books(type(r))) for (String l : b.labels) if (!labels.contains(l)) labels.add(l);
            return list(labels);
        });
        get("api/index/classify", r -> {
            String label = r.s("classifyLabel");
            List<Book> bs = "moods".equals(r.s("orderBy")) ? top(type(r), b -> b.moods, b -> b.collection)
                    : sortedBy(type(r), (a, b) -> Long.compare(b.time(), a.time()));
            bs = filter(bs, b -> label.isEmpty() || "全部".equals(label) || b.labels.contains(label));
            return page(bs.stream().map(this::shortItem).collect(Collectors.toList()), r);
        });
        get("api/search/hotKeywords", r -> list(d.searches.entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue()).limit(10).map(Map.Entry::getKey).collect(Collectors.toList())));
        get("api/search", r -> {
            String k = r.s("keyword").toLowerCase();
            if (k.isEmpty()) throw new Fail("请输入搜索关键字");
            d.searches.merge(r.s("keyword"), 1, Integer::sum);
            return list(filter(top(type(r), b -> b.moods, b -> 0), b -> (b.title + "|" + b.author + "|" + tags(b) + "|" + b.description)
                    .toLowerCase().contains(k)).stream().map(this::shortItem).collect(Collectors.toList()));
        });
        // ---- work detail ----
        get("api/details", r -> {
            Book b = book(r.s("val"));
            List<Object> works = new ArrayList<>();
            for (Book o : d.books.values()) if (o != b && o.author.equals(b.author)) works.add(detail(o, r.user));
            return map("details", detail(b, r.user), "works", works);
        });
        get("api/details/moods", r -> map("moods", book(r.s("val")).moods));
        post("api/details/increasePopularity", r -> {
            Book b = book(r.s("val"));
            int t = r.i("type", 1);
            if (t < 1 || t > 3) throw new Fail("参数type不正确");
            b.moods++;
            b.dayMoods.merge(Data.day(System.currentTimeMillis()), 1, Integer::sum);
            return map();
        });
        get("api/details/fans", r -> {
            Book b = book(r.s("val"));
            List<Map.Entry<Integer, Integer>> fans = new ArrayList<>(b.fans.entrySet());
            fans.sort((x, y) -> y.getValue() - x.getValue());
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, Integer> f : fans.subList(0, Math.min(fans.size(), "1".equals(r.s("more")) ? 100 : 10))) {
                User u = d.users.get(f.getKey());
                out.add(map("nickname", u.name, "photopath", u.photo, "ranged", str(out.size() + 1), "valued", str(f.getValue())));
            }
            return list(out);
        });
        get("api/details/gifts", r -> {
            List<Data.Gift> gs = new ArrayList<>(book(r.s("val")).gifts);
            Collections.reverse(gs);
            return list(gs.stream().limit(20).map(g -> map("sender", g.user.name, "personphoto", g.user.photo, "gift", g.gift,
                    "mounted", str(g.count), "time", Data.fmt("yyyy-MM-dd HH:mm", g.time))).collect(Collectors.toList()));
        });
        get("api/details/related", r -> {
            Book b = book(r.s("val"));
            List<Book> bs = filter(top(b.type, o -> (int) o.labels.stream().filter(b.labels::contains).count(), o -> o.moods), o -> o != b);
            return list(bs.stream().limit(6).map(o -> map("val", o.val, "title", o.title, "photopath", d.cover(o),
                    "class", str(o.type), "classX", str(o.type))).collect(Collectors.toList()));
        });
        Handler chapterList = r -> {
            List<Chapter> cs = new ArrayList<>(book(r.s("val")).chapters);
            Collections.reverse(cs);
            return list(cs.stream().map(c -> chapterItem(c, r.user)).collect(Collectors.toList()));
        };
        get("api/details/selections", chapterList);
        get("api/details/chapters", chapterList);
        get("api/details/selection", r -> {
            Chapter c = chapter(r.s("numbers"));
            List<String> imgs = new ArrayList<>();
            if (Data.open(c, r.user)) for (int n = 1; n <= c.pages; n++) imgs.add(d.page(c, n));
            Map<String, Object> info = map("val", c.book.val, "title", c.book.title, "section", c.title, "numbers", str(c.id),
                    "prev", near(c, -1).id, "next", near(c, 1).id, "vipe", c.paid ? "1" : "0", "download", Data.open(c, r.user) ? "1" : "0",
                    "collected", collected(c.book, r.user), "comments", commentCount(c.book), "share", d.share(c.book),
                    "time", Data.day(c.time), "price", Data.CHAPTER_PRICE);
            return map("imgs", imgs, "info", info);
        });
        get("api/details/chapter", r -> {
            Chapter c = chapter(r.s("id"));
            if (!Data.open(c, r.user)) throw new Fail("本章为付费章节，请先购买");
            return map("info", map("id", str(c.id), "val", c.book.val, "bookname", c.book.title, "passagetitle", c.title,
                    "content", c.text, "sectionpath", d.text(c), "share", d.share(c.book), "prev", near(c, -1).id, "next", near(c, 1).id,
                    "quatityword", str(c.text.length()), "comments", commentCount(c.book), "collected", collected(c.book, r.user),
                    "vipe", c.paid ? "1" : "0", "download", "1", "time", Data.day(c.time), "price", Data.CHAPTER_PRICE));
        });
        post("api/details/collected", r -> { r.need(); return map("collected", collected(book(r.s("val")), r.user)); });
        // ---- comments, replies, bullet comments ----
        get("api/details/comments", r -> {
            Book b = book(r.s("val"));
            List<Object> out = new ArrayList<>();
            List<Comment> cs = d.comments.values().stream().filter(c -> c.val.equals(b.val)).collect(Collectors.toList());
            Collections.reverse(cs);
            for (Comment c : cs) {
                User u = c.user;
                out.add(map("indexed", str(c.id), "name", u == null ? c.name : u.name, "content", c.content, "zan", str(c.zan),
                        "backcomments", str(c.replies.size()), "vipe", u != null && vip(u) ? "1" : "0", "grade", str(u == null ? 1 : u.grade()),
                        "personphoto", u == null ? c.photo : u.photo,
                        "time", Data.fmt("yy-MM-dd HH:mm", c.time)));
            }
            return page(out, r);
        });
        post("api/details/comment", r -> {
            User u = r.need();
            Comment c = new Comment();
            c.id = d.id(); c.val = book(r.s("val")).val; c.user = u; c.content = esc(text(r, "content", "请输入评论内容", 500));
            c.time = System.currentTimeMillis();
            d.comments.put(c.id, c);
            return map();
        });
        post("api/details/comment/like", r -> {
            Comment c = d.comments.get(num(r.s("indexed")));
            if (c == null) throw new Fail("评论不存在");
            if (!c.likers.add(r.need().id)) throw new Fail("已经点过赞了");
            c.zan++;
            return map();
        });
        get("api/details/backcomments", r -> {
            Comment c = d.comments.get(num(r.s("indexed")));
            if (c == null) throw new Fail("评论不存在");
            List<Object> out = new ArrayList<>();
            for (int i = c.replies.size() - 1; i >= 0; i--) {
                Reply y = c.replies.get(i);
                out.add(map("id", str(y.id), "indexed", str(c.id), "nickname", y.user.name,
                        "saytosay", "<font color='#4a90e2'>" + esc(y.user.name) + "</font> 回复 <font color='#4a90e2'>" + esc(y.to) + "</font>",
                        "content", y.content, "time", Data.fmt("yy-MM-dd HH:mm", y.time), "zan", str(y.zan)));
            }
            return page(out, r);
        });
        post("api/details/backcomment", r -> {
            User u = r.need();
            Comment c = d.comments.get(num(r.s("indexed")));
            if (c == null) throw new Fail("评论不存在");
            Reply y = new Reply();
            y.id = d.id(); y.parent = c; y.user = u; y.content = text(r, "content", "请输入评论内容", 500);
            y.to = r.s("nickname").isEmpty() ? (c.user == null ? c.name : c.user.name) : r.s("nickname");
            y.time = System.currentTimeMillis();
            c.replies.add(y);
            d.replies.put(y.id, y);
            return map();
        });
        post("api/details/backcomment/like", r -> {
            Reply y = d.replies.get(num(r.s("id")));
            if (y == null) throw new Fail("回复不存在");
            if (!y.likers.add(r.need().id)) throw new Fail("已经点过赞了");
            y.zan++;
            return map();
        });
        get("api/details/barrage", r -> {
            Book b = book(r.s("val"));
            List<Object> out = new ArrayList<>();
            for (Data.Danmu m : d.danmu)
                if (m.val.equals(b.val) && String.valueOf(m.chapter).equals(r.s("authornumber")))
                    out.add(map("id", str(m.id), "contented", m.content, "type", m.color, "time", Data.fmt("yy-MM-dd HH:mm:ss", m.time),
                            "speaker", m.user.name, "username", m.user.name, "photopath", m.user.photo, "val", m.val,
                            "authornumber", str(m.chapter), "passageid", str(m.chapter)));
            return list(out);
        });
        post("api/details/spitslot", r -> {
            User u = r.need();
            Chapter c = chapter(r.s("authornumber"));
            if (!c.book.val.equals(r.s("val"))) throw new Fail("章节不存在");
            String color = r.s("color");
            if (!white(color) && !vip(u)) throw new Fail("只有VIP会员才能畅享彩色吐槽哦~");
            Data.Danmu m = new Data.Danmu();
            m.id = d.id(); m.val = c.book.val; m.chapter = c.id; m.user = u; m.color = color;
            m.content = text(r, "content", "请输入弹幕内容", 100); m.time = System.currentTimeMillis();
            d.danmu.add(m);
            return map();
        });
        // ---- bookshelf ----
        get("api/bookrack/favorites", r -> {
            User u = r.need();
            List<Object> out = new ArrayList<>();
            for (String v : reversed(u.favorites.keySet())) {
                Book b = d.books.get(v);
                if (b != null && b.type == type(r)) out.add(shelfItem(b));
            }
            return list(out);
        });
        post("api/bookrack/addFavorites", r -> {
            Book b = book(r.s("val"));
            if (r.need().favorites.putIfAbsent(b.val, System.currentTimeMillis()) == null) b.collection++;
            return map();
        });
        post("api/bookrack/favorites/remove", r -> {
            User u = r.need();
            for (String v : vals(r)) if (u.favorites.remove(v) != null) d.books.get(v).collection--;
            return map();
        });
        get("api/bookrack/history", r -> {
            User u = r.need();
            List<Object> out = new ArrayList<>();
            for (String v : reversed(u.history.keySet())) {
                Book b = d.books.get(v);
                Chapter c = d.chapters.get((int) u.history.get(v)[0]);
                if (b == null || b.type != type(r)) continue;
                Map<String, Object> it = shelfItem(b);
                it.put("authornumber", str(c.id));
                it.put("looked", c.title);
                out.add(it);
            }
            return list(out);
        });
        get("api/bookrack/addHistory", r -> {
            User u = r.need();
            Book b = book(r.s("val"));
            Chapter c = chapter(r.s("index"));
            if (c.book != b) throw new Fail("章节不存在");
            u.history.remove(b.val);
            u.history.put(b.val, new long[]{c.id, System.currentTimeMillis()});
            return map();
        });
        post("api/bookrack/history/remove", r -> {
            User u = r.need();
            for (String v : vals(r)) u.history.remove(v);
            return map();
        });
        // ---- accounts and sessions ----
        post("api/login", r -> {
            User u = byPhone(r.s("telephone"));
            if (u == null || u.hash == null || !u.hash.equals(Data.sha(u.salt, r.s("pwd")))) throw new Fail("手机号或密码错误");
            return login(u);
        });
        post("api/login/porthree", r -> {
            String uniq = r.s("uniq"), type = r.s("type");
            if (uniq.isEmpty() || type.isEmpty()) throw new Fail("第三方登录信息不完整");
            User u = d.users.values().stream().filter(x -> uniq.equals(x.uniq) && type.equals(x.thirdType)).findFirst().orElse(null);
            if (u == null) {
                u = newUser(r.s("nickName"));
                u.uniq = uniq; u.thirdType = type;
                if (!r.s("userHeadPhoto").isEmpty()) u.photo = r.s("userHeadPhoto");
            }
            return login(u);
        });
        post("api/register/verifycode", r -> {
            String phone = phone(r.s("cellphone"));
            if (byPhone(phone) != null) throw new Fail("该手机号已注册");
            return map("verifycode", code("register", phone));
        });
        post("api/register", r -> {
            String phone = phone(r.s("telephone"));
            if (byPhone(phone) != null) throw new Fail("该手机号已注册");
            String nick = text(r, "nickname", "请输入昵称", 30), pwd = pwd(r);
            checkCode("register", phone, r.s("verifycode"));
            User u = newUser(nick);
            u.phone = phone; u.salt = d.token(8); u.hash = Data.sha(u.salt, pwd);
            return login(u);
        });
        post("api/forgetPwd/verifycode", r -> {
            String phone = phone(r.s("cellphone"));
            if (byPhone(phone) == null) throw new Fail("该手机号未注册");
            return map("verifycode", code("reset", phone));
        });
        post("api/forgetPwd", r -> {
            User u = byPhone(phone(r.s("telephone")));
            if (u == null) throw new Fail("该手机号未注册");
            String pwd = pwd(r);
            checkCode("reset", u.phone, r.s("verifycode"));
            u.salt = d.token(8); u.hash = Data.sha(u.salt, pwd);
            return map();
        });
        post("api/exit", r -> { if (!r.sid.isEmpty()) d.sessions.remove(r.sid); return map(); });
        post("api/me", r -> map("SESSIONID", r.sid, "info", info(r.need())));
        post("api/me/avatar", r -> {
            User u = r.need();
            String s = r.s("base64Image");
            byte[] img;
            try { img = Base64.getMimeDecoder().decode(s.substring(s.indexOf(',') + 1)); } catch (IllegalArgumentException e) { throw new Fail("图片数据不正确"); }
            if (img.length < 8 || img.length > 4 << 20) throw new Fail("图片数据不正确");
            String ext = (img[0] & 255) == 0x89 && img[1] == 'P' ? "png" : (img[0] & 255) == 0xFF && (img[1] & 255) == 0xD8 ? "jpg" : null;
            if (ext == null) throw new Fail("只支持PNG或JPG图片");
            String name = "avatar/" + u.id + "-" + d.id() + "." + ext;
            d.uploads.put(name, img);
            u.photo = d.base + "files/" + name;
            return map("imgPath", u.photo);
        });
        post("api/me/sign", r -> {
            User u = r.need();
            long now = System.currentTimeMillis();
            if (!u.signDays.add(Data.day(now))) throw new Fail("今天已经签到过了");
            int days = 1;
            while (u.signDays.contains(Data.day(now - days * Data.DAY))) days++;
            int exp = 10, gold = 10 * Math.min(days, 7);
            u.exp += exp; u.gold += gold;
            return map("sign", map("msg", "签到成功，已连续签到" + days + "天", "experience", exp, "gold", gold));
        });
        post("api/me/records/sign", r -> list(r.need().signDays.stream().sorted()
                .map(s -> s.substring(2)).collect(Collectors.toList())));
        post("api/me/dailyTasks", r -> {
            User u = r.need();
            String today = Data.day(System.currentTimeMillis());
            List<Object> out = new ArrayList<>();
            for (Data.Task t : d.seed.dailyTasks)
                out.add(map("itemCode", t.itemCode, "itemVlaue", t.itemVlaue, "icon", d.img(64, 64, t.color), "experience", t.experience,
                        "gold", t.gold, "number", t.number, "today", u.tasks.getOrDefault(today + ":" + t.itemCode, 0), "sequence", out.size() + 1));
            return list(out);
        });
        post("api/me/finishDailyTask", r -> {
            User u = r.need();
            Data.Task t = d.seed.dailyTasks.stream().filter(x -> x.itemCode.equals(r.s("code"))).findFirst().orElseThrow(() -> new Fail("任务不存在"));
            long now = System.currentTimeMillis();
            String key = Data.day(now) + ":" + t.itemCode;
            int cur = u.tasks.getOrDefault(key, 0);
            if (cur >= t.number) throw new Fail("今日任务已完成");
            if (t.itemVlaue.contains("充值") && d.orders.values().stream().noneMatch(o -> o.user == u && o.paid && "coin".equals(o.kind)
                    && Data.day(o.time).equals(Data.day(now)))) throw new Fail("今天还没有完成充值");
            u.tasks.put(key, ++cur);
            if (cur == t.number) { u.exp += t.experience; u.gold += t.gold; }
            return map("current", cur, "total", t.number);
        });
        post("api/me/message", r -> {
            User u = r.need();
            List<Data.Message> ms = d.messages.stream().filter(m -> m.to == null || m.to == u)
                    .sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
            List<Object> out = new ArrayList<>();
            for (Data.Message m : ms) out.add(map("id", str(m.id), "title", m.title, "message", m.message, "time", Data.fmt("yyyy-MM-dd HH:mm", m.time)));
            Map<String, Object> res = page(out, r);
            int from = r.i("page", 0) * size(r);
            for (int i = from; i < Math.min(ms.size(), from + size(r)); i++) u.readMsgs.add(ms.get(i).id);
            return res;
        });
        post("api/me/feedback", r -> {
            Data.Feedback f = new Data.Feedback();
            f.user = r.user; f.contact = r.s("contact"); f.content = text(r, "content", "请输入您的意见或建议", 1000);
            if (f.user == null && f.contact.isEmpty()) throw new Fail("请输入您的联系方式");
            f.time = System.currentTimeMillis();
            d.feedback.add(f);
            return map();
        });
        post("api/me/records/buy", r -> {
            User u = r.need();
            Map<Book, Integer> counts = new LinkedHashMap<>();
            for (Integer id : reversed(u.bought.keySet())) counts.merge(d.chapters.get(id).book, 1, Integer::sum);
            List<Object> out = new ArrayList<>();
            counts.forEach((b, n) -> { Map<String, Object> it = shelfItem(b); it.put("count", str(n)); it.put("status", b.status); out.add(it); });
            return page(out, r);
        });
        post("api/me/records/included", r -> {
            User u = r.need();
            List<Object> out = new ArrayList<>();
            for (int i = u.included.size() - 1; i >= 0; i--) {
                Data.Included in = u.included.get(i);
                Map<String, Object> it = shelfItem(in.book);
                it.put("count", "1"); it.put("status", in.book.status);
                it.put("startime", Data.fmt("yy-MM-dd", in.start)); it.put("starttime", Data.fmt("yy-MM-dd", in.start));
                it.put("endtime", Data.fmt("yy-MM-dd HH:mm:ss", in.end));
                out.add(it);
            }
            return page(out, r);
        });
        post("api/me/records/consume", r -> {
            User u = r.need();
            List<Object> out = new ArrayList<>();
            for (int i = d.spends.size() - 1; i >= 0; i--) {
                Data.Spend s = d.spends.get(i);
                if (s.user == u && month(r, s.time))
                    out.add(map("money", str(s.money), "num", str(s.num), "pathroad", s.pathroad, "time", Data.fmt("yyyy-MM-dd HH:mm", s.time)));
            }
            return page(out, r);
        });
        post("api/me/records/recharge", r -> {
            User u = r.need();
            List<Object> out = new ArrayList<>();
            for (Order o : reversed(d.orders.values()))
                if (o.user == u && o.paid && "coin".equals(o.kind) && month(r, o.time))
                    out.add(map("money", String.format("%.2f元", o.yuan), "num", str(o.coins), "pathroad", o.title, "time", Data.fmt("yyyy-MM-dd HH:mm", o.time)));
            return page(out, r);
        });
        // ---- prices and orders ----
        post("api/pay/vipPrices", r -> list(prices("vip").stream().map(p -> map("itemCode", p.itemCode, "itemVlaue", p.itemVlaue,
                "sequence", 0, "months", p.months, "price", p.price, "remark", p.remark, "gold", p.gold)).collect(Collectors.toList())));
        post("api/pay/coinPrices", r -> list(prices("coin").stream().map(p -> map("itemCode", p.itemCode, "itemVlaue", p.itemVlaue,
                "price", p.price, "coin", p.coin)).collect(Collectors.toList())));
        for (String kind : Arrays.asList("urge", "moped", "gift", "included"))
            post("api/pay/" + kind + "Prices", r -> list(prices(kind).stream().map(p -> map("itemCode", p.itemCode, "itemVlaue", p.itemVlaue,
                    "coin", p.coin, "months", p.months, "icon", d.img(64, 64, p.color), "number", p.number, "comment", p.comment))
                    .collect(Collectors.toList())));
        post("api/pay/urge", r -> spend(r, "urge", "催更"));
        post("api/pay/moped", r -> spend(r, "moped", "助力"));
        post("api/pay/gift", r -> spend(r, "gift", "打赏"));
        post("api/pay/included", r -> spend(r, "included", "包养"));
        post("api/pay/subscribe", r -> {
            User u = r.need();
            Book b = book(r.s("val"));
            List<Chapter> due = new ArrayList<>();
            for (String s : r.s("indexs").split(",")) {
                if (s.trim().isEmpty()) continue;
                Chapter c = chapter(s.trim());
                if (c.book != b) throw new Fail("章节不存在");
                if (!Data.open(c, u) && !due.contains(c)) due.add(c);
            }
            int total = due.size() * Data.CHAPTER_PRICE;
            String ids = due.stream().map(c -> str(c.id)).collect(Collectors.joining(","));
            if (u.coin < total) return orderData(newOrder(u, "subscribe", "购买《" + b.title + "》" + due.size() + "章", b.val, "", due.size(), total, ids));
            u.coin -= total;
            for (Chapter c : due) u.bought.put(c.id, System.currentTimeMillis());
            b.sales += due.size();
            if (total > 0) spent(u, b, "购买章节", due.size(), total);
            return orderData(null);
        });
        post("api/pay/vip", r -> { Price p = price("vip", r.s("code"));
            return orderInfo(newOrder(r.need(), "vip", p.itemVlaue, "", p.itemCode, p.months, 0, "", p.price)); });
        post("api/pay/coin", r -> { Price p = price("coin", r.s("code"));
            return orderInfo(newOrder(r.need(), "coin", p.itemVlaue, "", p.itemCode, 1, p.coin, "", p.price)); });
        post("api/pay/orderInfo", r -> orderInfo(order(r)));
        post("api/pay/notify", r -> {
            order(r);
            throw new Fail("订单未支付：支付服务不可用");
        });
    }

    // ---- dispatch ----
    private void get(String path, Handler h) { routes.put(path, h); methods.put(path, "GET"); }
    private void post(String path, Handler h) { routes.put(path, h); methods.put(path, "POST"); }

    int routeCount() { return routes.size(); }

    /** Runs one API call: returns the HTTP status and the envelope. */
    Object[] call(String method, String path, Map<String, String> params, String sid) {
        Handler h = routes.get(path);
        if (h == null) return new Object[]{404, envelope(false, "接口不存在: " + path, null)};
        if (!methods.get(path).equals(method)) return new Object[]{405, envelope(false, "请求方法不支持", null)};
        synchronized (d) {
            try {
                return new Object[]{200, envelope(true, "成功", h.run(new Req(params, sid, d.sessions.get(sid))))};
            } catch (Fail f) {
                return new Object[]{200, envelope(false, f.getMessage(), null)};
            }
        }
    }

    private static Map<String, Object> envelope(boolean ok, String msg, Object data) { return map("success", ok, "msg", msg, "data", data); }

    // ---- money ----
    private Object spend(Req r, String kind, String label) {
        User u = r.need();
        Book b = book(r.s("val"));
        Price p = price(kind, r.s("code"));
        int count = "included".equals(kind) ? 1 : r.i("count", 1);
        if (count < 0 || count > 100000) throw new Fail("数量不正确");
        // A package's coin buys its number of units (the app shows coin as the total and sends number
        // as the count); a one-unit item is priced per unit, as the custom count of the last item.
        int total = p.coin * count / Math.max(1, p.number);
        if (u.coin < total) return orderData(newOrder(u, kind, label + "《" + b.title + "》" + p.itemVlaue + "x" + count, b.val, p.itemCode, count, total, ""));
        u.coin -= total;
        long now = System.currentTimeMillis();
        if ("urge".equals(kind)) b.urge += count;
        else if ("moped".equals(kind)) b.moped += count;
        else if ("gift".equals(kind)) {
            b.gift += count;
            Data.Gift g = new Data.Gift();
            g.user = u; g.gift = p.itemVlaue; g.count = count; g.time = now;
            b.gifts.add(g);
        } else {
            b.included++;
            Data.Included in = new Data.Included();
            in.book = b; in.start = now; in.end = now + Math.max(1, p.months) * 30 * Data.DAY;
            u.included.add(in);
        }
        if (total > 0) { b.fans.merge(u.id, total * 10, Integer::sum); spent(u, b, p.itemVlaue, count, total); }
        return orderData(null);
    }

    private void spent(User u, Book b, String what, int num, int money) {
        Data.Spend s = new Data.Spend();
        s.user = u; s.val = b.val; s.pathroad = what; s.num = num; s.money = money; s.time = System.currentTimeMillis();
        d.spends.add(s);
    }

    private Order newOrder(User u, String kind, String title, String val, String code, int count, int coins, String ids) {
        return newOrder(u, kind, title, val, code, count, coins, ids, coins / 100.0);
    }

    private Order newOrder(User u, String kind, String title, String val, String code, int count, int coins, String ids, double yuan) {
        Order o = new Order();
        o.no = Data.fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + d.id();
        o.user = u; o.kind = kind; o.title = title; o.val = val; o.itemCode = code; o.count = count; o.coins = coins;
        o.chapters = ids; o.yuan = yuan; o.time = System.currentTimeMillis();
        d.orders.put(o.no, o);
        return o;
    }

    private static Object orderData(Order o) {
        return map("order", o == null ? map("orderNo", "", "amount", 0.0) : map("orderNo", o.no, "amount", o.yuan));
    }

    private Object orderInfo(Order o) {
        String s = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.no
                + "&total_amount=" + String.format("%.2f", o.yuan) + "&subject=" + enc(o.title)
                + "&timestamp=" + enc(Data.fmt("yyyy-MM-dd HH:mm:ss", o.time));
        return map("orderNo", o.no, "orderInfo", s);
    }

    private Order order(Req r) {
        Order o = d.orders.get(r.s("orderNo"));
        if (o == null || o.user != r.need()) throw new Fail("订单不存在");
        return o;
    }

    private List<Price> prices(String kind) {
        List<Price> ps = d.seed.prices.get(kind);
        return ps == null ? Collections.<Price>emptyList() : ps;
    }

    private Price price(String kind, String code) {
        return prices(kind).stream().filter(p -> p.itemCode.equals(code)).findFirst().orElseThrow(() -> new Fail("价格项不存在"));
    }

    // ---- users ----
    private User byPhone(String phone) {
        return phone.isEmpty() ? null : d.users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private User newUser(String name) {
        User u = new User();
        u.id = d.id();
        u.name = name.isEmpty() ? "用户" + u.id : name;
        u.photo = d.img(120, 120, String.format("%06x", (u.id * 2654435761L) & 0xffffff));
        u.created = System.currentTimeMillis();
        d.users.put(u.id, u);
        d.message(u, "欢迎加入", "欢迎你，" + u.name + "！签到和每日任务可以获得经验值和金币。", u.created);
        return u;
    }

    private Object login(User u) {
        String sid = d.token(16);
        d.sessions.put(sid, u);
        return map("SESSIONID", sid, "info", info(u));
    }

    private Map<String, Object> info(User u) {
        long unread = d.messages.stream().filter(m -> (m.to == null || m.to == u) && !u.readMsgs.contains(m.id)).count();
        return map("name", u.name, "personphoto", u.photo, "grade", str(u.grade()), "vipe", u.vipe, "coin", str(u.coin),
                "gold", str(u.gold), "comon", str(u.exp), "telephone", u.phone, "uniq", u.uniq, "thirdLoginType", u.thirdType,
                "signed", u.signDays.contains(Data.day(System.currentTimeMillis())) ? "1" : "0",
                "unreadMessageNum", (int) unread, "time", Data.day(u.created));
    }

    /** VIP means a "yy-MM-dd" expiry date not yet passed; nothing in this server ever grants one. */
    private static boolean vip(User u) {
        return !"0".equals(u.vipe) && u.vipe.compareTo(Data.fmt("yy-MM-dd", System.currentTimeMillis())) >= 0;
    }

    private static boolean white(String c) {
        String s = c.toLowerCase().replace("#", "");
        return s.isEmpty() || s.equals("fff") || s.equals("ffffff") || s.equals("ffffffff") || s.equals("white") || s.equals("白色");
    }

    private static String phone(String p) {
        if (!p.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return p;
    }

    private static String pwd(Req r) {
        String p = r.s("pwd");
        if (p.length() < 6 || p.length() > 20) throw new Fail("密码长度为6~20位");
        return p;
    }

    private String code(String purpose, String phone) {
        String code = String.format("%06d", d.rnd.nextInt(1000000));
        d.codes.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000L), "0"});
        d.lastCode.put(phone, code);
        System.out.println("[stub-server] verify code (" + purpose + ") for " + phone + ": " + code);
        System.out.flush();
        return code;
    }

    private void checkCode(String purpose, String phone, String code) {
        String[] c = d.codes.get(purpose + ":" + phone);
        if (c != null && c[0].equals(code) && Long.parseLong(c[1]) >= System.currentTimeMillis()) {
            d.codes.remove(purpose + ":" + phone);
            return;
        }
        // five wrong tries use the code up
        if (c != null && (c[2] = String.valueOf(Integer.parseInt(c[2]) + 1)).equals("5")) d.codes.remove(purpose + ":" + phone);
        throw new Fail("验证码错误或已过期");
    }

    // ---- works ----
    private Book book(String val) {
        Book b = d.books.get(val);
        if (b == null) throw new Fail("作品不存在");
        return b;
    }

    private Chapter chapter(String id) {
        Chapter c = d.chapters.get(num(id));
        if (c == null) throw new Fail("章节不存在");
        return c;
    }

    private static Chapter near(Chapter c, int step) {
        int i = c.index - 1 + step;
        return i < 0 || i >= c.book.chapters.size() ? c : c.book.chapters.get(i);
    }

    private static int type(Req r) { return r.i("type", Data.PICTURE) == Data.NOVEL ? Data.NOVEL : Data.PICTURE; }

    private List<Book> books(int type) { return filter(new ArrayList<>(d.books.values()), b -> b.type == type); }

    private List<Book> sortedBy(int type, Comparator<Book> c) { List<Book> bs = books(type); bs.sort(c); return bs; }

    /** Books of a type ordered by a first key, then a second key, both descending. */
    private List<Book> top(int type, ToIntFunction<Book> k1, ToIntFunction<Book> k2) {
        return sortedBy(type, Comparator.comparingInt(k1).thenComparingInt(k2).reversed());
    }

    private static <T> List<T> filter(List<T> in, java.util.function.Predicate<T> p) { return in.stream().filter(p).collect(Collectors.toList()); }

    private Object more(Req r, List<Book> bs) {
        return list(bs.stream().limit("1".equals(r.s("more")) ? 100 : 6).map(this::homeItem).collect(Collectors.toList()));
    }

    private Object rank(List<Book> bs) { return list(bs.stream().limit(20).map(this::homeItem).collect(Collectors.toList())); }

    private static String tags(Book b) { return String.join("|", b.labels); }

    private String collected(Book b, User u) { return u != null && u.favorites.containsKey(b.val) ? "1" : "0"; }

    private int commentCount(Book b) { return (int) d.comments.values().stream().filter(c -> c.val.equals(b.val)).count(); }

    private String thumb(Chapter c) { return d.img(240, 160, Data.shade(c.book.color, c.index * 12 - 30)); }

    private Map<String, Object> homeItem(Book b) {
        Chapter last = b.last();
        return map("val", b.val, "title", b.title, "author", b.author, "photopath", d.cover(b), "apphoto", d.wide(b),
                "weekphoto", d.img(200, 260, b.color), "bannarphoto", d.img(750, 360, Data.shade(b.color, -30)),
                "vipe", b.chapters.stream().anyMatch(c -> c.paid) ? "1" : "0", "nowpassage", last == null ? "" : last.title,
                "theme", tags(b), "totaltag", tags(b), "description", b.description, "moods", str(b.moods),
                "class", str(b.type), "classX", str(b.type));
    }

    private Map<String, Object> shortItem(Book b) {
        Chapter last = b.last();
        return map("val", b.val, "title", b.title, "author", b.author, "nowpassage", last == null ? "" : last.title,
                "photopath", d.cover(b), "description", b.description, "moods", str(b.moods), "class", str(b.type), "classX", str(b.type));
    }

    private Map<String, Object> shelfItem(Book b) {
        Chapter last = b.last();
        return map("val", b.val, "title", b.title, "photopath", d.cover(b), "nowpassage", last == null ? "" : last.title,
                "class", str(b.type), "classX", str(b.type), "type", str(b.type));
    }

    private Map<String, Object> detail(Book b, User u) {
        Chapter last = b.last();
        return map("val", b.val, "title", b.title, "author", b.author, "authorphoto", d.img(120, 120, Data.shade(b.color, 60)),
                "announcement", b.announcement, "photopath", d.cover(b), "applookphoto", b.type == Data.PICTURE ? d.wide(b) : "",
                "moods", str(b.moods), "status", b.status, "collected", collected(b, u), "time", Data.day(b.time()),
                "theme", tags(b), "totaltag", tags(b), "urge", str(b.urge), "moped", str(b.moped), "gift", str(b.gift),
                "included", str(b.included), "collection", str(b.collection), "description", b.description,
                "class", str(b.type), "classX", str(b.type), "type", str(b.type), "share", d.share(b),
                "planed", last == null ? "" : "更新至" + last.title);
    }

    private Map<String, Object> chapterItem(Chapter c, User u) {
        boolean open = Data.open(c, u), novel = c.book.type == Data.NOVEL;
        int size = novel ? c.text.getBytes(StandardCharsets.UTF_8).length : c.pages * StubServer.png(720, 1080, c.book.color).length;
        return map("id", str(c.id), "authornumber", str(c.id), "section", c.title, "passagetitle", c.title, "sectionphoto", thumb(c),
                "vipe", c.paid ? "1" : "0", "download", open ? "1" : "0", "sectionpath", novel && open ? d.text(c) : "",
                "time", Data.day(c.time), "bookname", c.book.title, "size", size, "price", (double) Data.CHAPTER_PRICE,
                "comments", commentCount(c.book), "collected", collected(c.book, u), "share", d.share(c.book));
    }

    private Map<String, Object> active(Data.SActive a) {
        return map("id", a.id, "type", a.type, "val", a.val, "title", a.title, "img", d.img(750, 300, a.color),
                "content", a.content, "url", d.base + "share/active-" + a.id);
    }

    // ---- small helpers ----
    private int size(Req r) { int s = r.i("size", 20); return s < 1 ? 20 : Math.min(s, 100); }

    private Map<String, Object> page(List<Object> all, Req r) {
        int size = size(r), page = Math.max(0, r.i("page", 0)), from = Math.min(all.size(), page * size);
        int pages = (all.size() + size - 1) / size;
        return map("page", map("content", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
                "totalElements", all.size(), "totalPages", pages, "number", page, "size", size,
                "first", page == 0, "last", page >= pages - 1));
    }

    private static Map<String, Object> list(List<?> l) { return map("list", l); }

    private static boolean month(Req r, long time) { return r.s("month").isEmpty() || Data.fmt("yyyy-MM", time).equals(r.s("month")); }

    private static List<String> vals(Req r) {
        return Arrays.stream(r.s("vals").split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private static String text(Req r, String k, String emptyMsg, int max) {
        String s = r.s(k);
        if (s.isEmpty()) throw new Fail(emptyMsg);
        if (s.length() > max) throw new Fail("内容不能超过" + max + "字");
        return s;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    private static <T> List<T> reversed(java.util.Collection<T> c) { List<T> l = new ArrayList<>(c); Collections.reverse(l); return l; }

    private String abs(String url) { return url == null ? "" : url.startsWith("http") ? url : d.base + url; }

    private static String str(int i) { return String.valueOf(i); }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
