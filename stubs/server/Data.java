// Stand-in for the app's server, which can't be had: the in-memory state of the stub server
// (works, chapters, users, sessions, comments, orders, ...), seeded from a small JSON data file.
package server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Data {
    static final int NOVEL = 1, PICTURE = 2;
    static final long DAY = 24L * 3600 * 1000;
    /** Coins a paid chapter costs (the readers show a fixed 39). 100 coins = 1 yuan. */
    static final int CHAPTER_PRICE = 39;

    // ---- seed file shapes (read with Gson by field name) ----
    static class Seed {
        List<SBook> books = new ArrayList<>();
        List<SActive> actives = new ArrayList<>();
        List<SMsg> messages = new ArrayList<>();
        Map<String, List<Price>> prices = new HashMap<>();
        List<Task> dailyTasks = new ArrayList<>();
        SAd openingAd;
        Map<String, String> version;
        List<String> hotKeywords = new ArrayList<>();
        SWeChat wechat;
    }
    static class SBook {
        String val, title, author, status, description, announcement, color;
        int type, daysOld, moods, collection, urge, moped, gift, included;
        boolean recommend, banner;
        List<String> labels = new ArrayList<>();
        List<SChapter> chapters = new ArrayList<>();
        List<SComment> comments = new ArrayList<>();
        List<SFan> fans = new ArrayList<>();
    }
    static class SChapter { String title, vipe, text; int daysAgo, pages; }
    static class SComment { String name, content; int zan, hoursAgo; }
    /** An earlier supporter of a work (a user without a phone): fan value, and a gift when named. */
    static class SFan { String name, gift; int valued, count, hoursAgo; }
    static class SActive { String id, val, title, color, content; int type; }
    static class SMsg { String title, message; int daysAgo; }
    static class SAd { int type; String val, color, url; }
    /** The one local WeChat identity that server.WeChat signs in. */
    static class SWeChat { String openid, nickname, color; int sex; }
    static class Price { String itemCode, itemVlaue, remark, comment, color; int coin, months, gold, number; double price; }
    static class Task { String itemCode, itemVlaue, color; int experience, gold, number; }

    // ---- live state ----
    static class Book {
        String val, title, author, status, description, announcement, color;
        int type, moods, collection, urge, moped, gift, included, sales;
        boolean recommend, banner;
        long created;
        List<String> labels;
        final List<Chapter> chapters = new ArrayList<>();
        final Map<String, Integer> dayMoods = new HashMap<>();
        final Map<Integer, Integer> fans = new HashMap<>();
        final List<Gift> gifts = new ArrayList<>();
        Chapter last() { return chapters.isEmpty() ? null : chapters.get(chapters.size() - 1); }
        long time() { Chapter c = last(); return c == null ? created : c.time; }
    }
    static class Chapter {
        int id, index;
        Book book;
        String title, text, key;
        boolean paid;
        int pages;
        long time;
    }
    static class User {
        int id;
        String phone = "", uniq = "", thirdType = "", name, photo, salt, hash, vipe = "0";
        int coin, gold, exp;
        long created;
        final Set<String> signDays = new HashSet<>();
        final Map<String, Integer> tasks = new HashMap<>();
        final Map<String, Long> favorites = new LinkedHashMap<>();
        final Map<String, long[]> history = new LinkedHashMap<>();
        final Map<Integer, Long> bought = new LinkedHashMap<>();
        final List<Included> included = new ArrayList<>();
        final Set<Integer> readMsgs = new HashSet<>();
        int grade() { return Math.min(10, 1 + exp / 100); }
    }
    static class Comment {
        int id, zan;
        String val, content;
        User user;
        String name, photo;
        long time;
        final Set<Integer> likers = new HashSet<>();
        final List<Reply> replies = new ArrayList<>();
    }
    static class Reply { int id, zan; Comment parent; User user; String to, content; long time; final Set<Integer> likers = new HashSet<>(); }
    static class Danmu { int id, chapter; String val, content, color; User user; long time; }
    static class Gift { User user; String gift; int count; long time; }
    static class Included { Book book; long start, end; }
    static class Spend { User user; String val, pathroad; int num, money; long time; }
    static class Order { String no, kind, title, val, itemCode, chapters; User user; int count, coins; double yuan; long time; boolean paid; }
    static class Message { int id; User to; String title, message; long time; }
    static class Feedback { User user; String contact, content; long time; }

    final String base;
    final Seed seed;
    final long start = System.currentTimeMillis();
    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<Integer, Chapter> chapters = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new HashMap<>();
    final List<Danmu> danmu = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Spend> spends = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    final byte[] apk;
    final String apkMd5;
    private int nextId = 1000;

    Data(Reader json, String base) {
        this.base = base;
        seed = new Gson().fromJson(json, Seed.class);
        for (SBook s : seed.books) {
            Book b = new Book();
            b.val = s.val; b.type = s.type; b.title = s.title; b.author = s.author;
            b.status = s.status == null ? "连载中" : s.status; b.description = s.description;
            b.announcement = s.announcement == null ? "" : s.announcement; b.color = s.color;
            b.labels = s.labels; b.recommend = s.recommend; b.banner = s.banner;
            b.moods = s.moods; b.collection = s.collection; b.urge = s.urge; b.moped = s.moped;
            b.gift = s.gift; b.included = s.included;
            b.created = start - s.daysOld * DAY;
            for (SChapter sc : s.chapters) {
                Chapter c = new Chapter();
                c.id = id(); c.book = b; c.index = b.chapters.size() + 1; c.title = sc.title;
                c.paid = "1".equals(sc.vipe); c.pages = Math.max(1, sc.pages); c.text = sc.text == null ? "" : sc.text;
                c.time = start - sc.daysAgo * DAY;
                c.key = c.paid ? token(8) : "";
                b.chapters.add(c);
                chapters.put(c.id, c);
            }
            books.put(b.val, b);
            for (SComment sm : s.comments) {
                Comment c = new Comment();
                c.id = id(); c.val = b.val; c.name = sm.name; c.photo = img(120, 120, b.color);
                c.content = sm.content; c.zan = sm.zan; c.time = start - sm.hoursAgo * 3600_000L;
                comments.put(c.id, c);
            }
            for (SFan sf : s.fans) {
                User u = new User();
                u.id = id(); u.name = sf.name; u.photo = img(120, 120, shade(b.color, -40)); u.created = b.created;
                users.put(u.id, u);
                b.fans.put(u.id, sf.valued);
                if (sf.gift == null) continue;
                Gift g = new Gift();
                g.user = u; g.gift = sf.gift; g.count = sf.count; g.time = start - sf.hoursAgo * 3600_000L;
                b.gifts.add(g);
            }
        }
        for (SMsg m : seed.messages) message(null, m.title, m.message, start - m.daysAgo * DAY);
        for (String k : seed.hotKeywords) searches.put(k, 1);
        apk = makeApk(seed.version == null ? "1.0" : seed.version.get("versionName"));
        apkMd5 = md5(apk);
    }

    synchronized int id() { return ++nextId; }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    void message(User to, String title, String text, long time) {
        Message m = new Message();
        m.id = id(); m.to = to; m.title = title; m.message = text; m.time = time;
        messages.add(m);
    }

    // ---- URLs the server hands out; all served by StubServer itself ----
    String img(int w, int h, String color) { return base + "img/" + w + "x" + h + "/" + color + ".png"; }
    String cover(Book b) { return img(300, 400, b.color); }
    String wide(Book b) { return img(750, 420, shade(b.color, 40)); }
    String share(Book b) { return base + "share/" + b.val; }
    String page(Chapter c, int n) { return base + "files/page/" + c.id + "/" + n + ".png" + (c.paid ? "?k=" + c.key : ""); }
    String text(Chapter c) { return base + "files/text/" + c.id + ".txt" + (c.paid ? "?k=" + c.key : ""); }
    String apkUrl() { return base + "files/app/" + seed.version.get("versionName") + ".apk"; }

    /** The chapter's content is open to this user: free, or bought by them. */
    static boolean open(Chapter c, User u) { return !c.paid || (u != null && u.bought.containsKey(c.id)); }

    static String shade(String hex, int delta) {
        int v = Integer.parseInt(hex, 16), r = (v >> 16) & 255, g = (v >> 8) & 255, b = v & 255;
        r = Math.max(0, Math.min(255, r + delta)); g = Math.max(0, Math.min(255, g + delta)); b = Math.max(0, Math.min(255, b - delta));
        return String.format("%02x%02x%02x", r, g, b);
    }

    static String fmt(String pattern, long time) { return new SimpleDateFormat(pattern).format(new Date(time)); }

    static String day(long time) { return fmt("yyyy-MM-dd", time); }

    /** Lowercase hex, all 32 digits. */
    static String md5(byte[] b) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha(String salt, String pwd) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + pwd).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small zip file standing for the update package (not an installable APK). */
    private static byte[] makeApk(String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.setLevel(0);
                z.putNextEntry(new ZipEntry("README.txt"));
                StringBuilder sb = new StringBuilder("Stand-in update package " + version + " from the stub server.\n");
                for (int i = 0; i < 2000; i++) sb.append("line ").append(i).append('\n');
                z.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
