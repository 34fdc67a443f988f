/*
 * Backend stand-in (NOT the real server): its in-memory state and seed data. Users (MD5 passwords), sessions,
 * verification codes, cities, home page, categories, products, advisers and their goods, comments, questions and
 * answers, news, orders, feedback, e-mail requests, uploads, version and company info. Store.seed() builds it all
 * afresh (BackendStandIn.reset()).
 */
package com.talsatec.standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps all backend state in static fields that are null until seed() replaces them with fresh
 * collections and fixed records, which other code then reads and changes directly. Records are
 * LinkedHashMaps built by rec from alternating key and value arguments, so they keep insertion
 * order. seed() resets seq to 5000, so the first next() after it gives 5001 for generated ids.
 * sessionUser turns a missing or unknown session into Fail 10009. page clamps curr and pageSize to
 * at least 1 and slices from (curr-1)*size: 25 items with pageSize 10 give 3 pages, page 3 holds 5
 * and page 4 is empty. seed builds orders last through OrderApi.newOrder and then overwrites their
 * status fields.
 */
final class Store {
    static final Object LOCK = new Object();
    static final String APP = "http://appserver.example";
    static final long DAY = 24L * 3600 * 1000;

    static Map<String, Map<String, Object>> users, codes, products, experts, goods, orders;
    static Map<String, String> sessions;
    static Map<String, List<Map<String, Object>>> comments, news;
    static Map<String, BackendStandIn.Raw> uploads;
    static List<Map<String, Object>> cities, categories, banners, recommends, questions, answers, feedback, emails;
    static List<String> verified, inviteCodes;
    static Map<String, Object> version, corp, bigPackage;
    static long seq;

    private Store() {}

    /** A record: rec("k1", v1, "k2", v2, ...). */
    static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String img(String name) { return APP + "/static/img/" + name + ".png"; }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String next() { return String.valueOf(++seq); }

    /** Wall-clock ms. Not System.currentTimeMillis, which Robolectric may redirect to its paused clock in sandboxed code. */
    static long millis() { return Instant.now().toEpochMilli(); }

    static String now(long offset) { return String.valueOf(millis() + offset); }

    // ------------------------------------------------------------ lookups

    /** The user whose phone or e-mail is this account, or null. */
    static Map<String, Object> userByAccount(String account) {
        for (Map<String, Object> u : users.values()) if (account != null && (account.equals(u.get("phone")) || account.equals(u.get("email")))) return u;
        return null;
    }

    static String newSession(Map<String, Object> user) {
        if (user == null) return null;
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, (String) user.get("userId"));
        return sid;
    }

    /** The user of the request's sessionId; an unknown session answers 10009. */
    static Map<String, Object> sessionUser(BackendStandIn.Req r) {
        String uid = r.p("sessionId") == null ? null : sessions.get(r.p("sessionId"));
        if (uid == null || !users.containsKey(uid)) throw new BackendStandIn.Fail(10009, "会话已过期，请重新登录");
        return users.get(uid);
    }

    /** One page of a list: {curr,total,pages,size,source}, from the request's curr (1-based) and pageSize. */
    static Map<String, Object> page(List<?> all, BackendStandIn.Req r) {
        int size = Math.max(1, r.i("pageSize", 10)), curr = Math.max(1, r.i("curr", 1));
        int total = all.size(), pages = Math.max(1, (total + size - 1) / size);
        int from = Math.min(total, (curr - 1) * size), to = Math.min(total, from + size);
        return rec("curr", curr, "total", total, "pages", pages, "size", size, "source", new ArrayList<>(all.subList(from, to)));
    }

    static List<Map<String, Object>> ordersNewestFirst() {
        List<Map<String, Object>> list = new ArrayList<>(orders.values());
        list.sort(Comparator.comparing((Map<String, Object> o) -> Long.parseLong((String) o.get("createTime"))).reversed());
        return list;
    }

    static List<Map<String, Object>> questionsNewestFirst() {
        List<Map<String, Object>> list = new ArrayList<>(questions);
        list.sort(Comparator.comparing((Map<String, Object> q) -> Long.parseLong((String) q.get("createTime"))).reversed());
        return list;
    }

    // ------------------------------------------------------------ seed

    static void seed() {
        seq = 5000;
        users = new LinkedHashMap<>();
        sessions = new LinkedHashMap<>();
        codes = new LinkedHashMap<>();
        verified = new ArrayList<>();
        uploads = new LinkedHashMap<>();
        feedback = new ArrayList<>();
        emails = new ArrayList<>();
        inviteCodes = new ArrayList<>(List.of("WELCOME2015", "TAXFRIEND"));

        user("U1001", "13800000000", "123456", "小明", "demo@example.com", false);
        user("U1002", "13900000000", "123456", "冻结用户", "frozen@example.com", true);

        cities = new ArrayList<>(List.of(rec("code", "000100010001", "cname", "北京"), rec("code", "000100020001", "cname", "上海"),
                rec("code", "000100030001", "cname", "广州"), rec("code", "000100040001", "cname", "深圳")));

        categories = new ArrayList<>();
        category("001", "工商注册", "001001", "公司注册", "001002", "工商变更");
        category("002", "代理记账", "002001", "小规模记账", "002002", "一般纳税人记账");
        category("003", "税务筹划", "003001", "个税筹划", "003002", "企业税务筹划");
        category("004", "财税咨询", "004001", "在线咨询", "004002", "上门咨询");

        products = new LinkedHashMap<>();
        product("P101", "公司注册", "001001", "一站式办理公司注册", "800", "0", null);
        product("P102", "小规模代理记账", "002001", "每月记账报税", "3600", "0", null);
        product("P103", "个税筹划指南", "003001", "个人所得税筹划资料包", "99", "0", null);
        product("P104", "企业税务筹划方案", "003002", "企业年度税务筹划", "299", "0", null);
        product("P105", "财税入门课程", "004001", "免费的财税入门视频", "0", "1", null);
        product("P106", "上门财税咨询", "004002", "财税师上门咨询", "500", "0", "000100020001");

        experts = new LinkedHashMap<>();
        expert("E201", "王明", "13700000001", "北京", "示例会计师事务所", "公司注册、代理记账", 12, "4.8", "98");
        expert("E202", "李华", "13700000002", "上海", "示例税务师事务所", "个税筹划", 8, "4.5", "95");
        expert("E203", "张丽", "13700000003", "广州", "示例税务咨询公司", "企业税务筹划", 15, "4.9", "99");
        expert("E204", "陈刚", "13700000004", "深圳", "示例财税咨询公司", "财税培训", 5, "4.2", "92");

        goods = new LinkedHashMap<>();
        List<Map<String, Object>> content = List.of(
                rec("serviceId", "S401", "title", "个税筹划表格", "type", "000400010001", "url", img("tax-table"), "description", "可下载的表格图片"),
                rec("serviceId", "S402", "title", "个税筹划指南", "type", "000400010001", "url", APP + "/static/file/tax-guide.pdf", "description", "PDF 文档，可发送到邮箱"),
                rec("serviceId", "S403", "title", "讲解视频", "type", "000400010002", "url", "http://server.example/static/html/video.html", "description", "在线观看"));
        List<Map<String, Object>> visit = List.of(
                rec("serviceId", "S404", "title", "上门服务", "type", "000400010003", "url", "", "description", "财税师与您电话预约后上门"));
        goods("G301", "P101", "E201", "800", "0", "0", visit);
        goods("G302", "P101", "E202", "900", "0", "0", visit);
        goods("G303", "P102", "E201", "3600", "0", "1", visit);
        goods("G304", "P102", "E203", "3000", "0", "1", visit).put("isUpShelf", "0");
        goods("G305", "P103", "E202", "99", "1", "0", content);
        goods("G306", "P103", "E204", "120", "1", "0", content);
        goods("G307", "P104", "E203", "299", "1", "0", content.subList(1, 3));
        goods("G308", "P105", "E204", "0", "1", "0", content.subList(2, 3));
        goods("G309", "P106", "E202", "500", "0", "0", visit);

        comments = new LinkedHashMap<>();
        for (String g : goods.keySet()) comments.put(g, new ArrayList<>());
        comment("G305", "U9001", "税友甲", "5", "资料很全，帮助很大", -3 * DAY);
        comment("G305", "U9002", "税友乙", "4", "表格很实用", -2 * DAY);
        comment("G301", "U9003", "税友丙", "5", "办事效率高", -DAY);

        banners = new ArrayList<>(List.of(
                rec("id", "B1", "url", img("banner-1"), "skip", "1", "category", "1", "createTime", now(-DAY), "skipUrl", "http://server.example/static/html/banner-1.html"),
                rec("id", "B2", "url", img("banner-2"), "skip", "0", "category", "1", "createTime", now(-DAY), "skipUrl", "")));
        recommends = new ArrayList<>(List.of(rec("category", "R01", "name", "热门推荐", "products", List.of("P103", "P101", "P102", "P106")),
                rec("category", "R02", "name", "新手必备", "products", List.of("P105", "P104"))));
        bigPackage = rec("id", "G303", "logoUrl", img("big-package"), "pName", "代理记账大礼包");

        news = new LinkedHashMap<>();
        String[] kinds = {"推荐", "新闻", "专家", "报告"};
        for (int c = 0; c < 4; c++) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                list.add(rec("id", String.valueOf(100 + c * 10 + i), "title", kinds[c] + "资讯 " + i, "content", kinds[c] + "资讯 " + i + " 的摘要",
                        "time", now(-i * DAY), "img", img("news-" + c + "-" + i), "source", "示例财经"));
            }
            news.put(String.valueOf(c), list);
        }

        questions = new ArrayList<>();
        answers = new ArrayList<>();
        question("Q1", "U9001", "税友甲", "年终奖怎么计税？", "1", -4 * DAY);
        question("Q2", "U9002", "税友乙", "小规模纳税人季度免税额度是多少？", "0", -3 * DAY);
        question("Q3", "U9003", "税友丙", "个体户需要记账吗？", "0", -2 * DAY);
        question("Q4", "U9001", "税友甲", "公司注销需要哪些材料？", "0", -DAY);
        answer("Q1", "E201", "王明", "年终奖可以单独计税，也可以并入综合所得。", -3 * DAY);
        answer("Q1", "E202", "李华", "建议两种方式都算一下，选税负低的。", -2 * DAY);
        answer("Q2", "E203", "张丽", "按季度 30 万元以内免征增值税。", -2 * DAY);
        answer("Q4", "E201", "王明", "营业执照、清算报告、税务注销证明等。", -DAY / 2);

        version = rec("version", "1.0", "url", APP + "/static/file/app.apk");
        corp = rec("corpName", "示例财税科技有限公司", "officePhone", "400-000-0000", "email", "service@example.com",
                "address", "北京市示例区示例路 1 号", "website", "http://www.example.com", "officialAccount", "示例财税");

        orders = new LinkedHashMap<>();
        String[][] seedOrders = { // goodsId, payStatus, serviceStatus, status, days ago
                {"G305", "0", "0", "0", "1"}, {"G306", "2", "2", "2", "2"}, {"G307", "0", "0", "1", "3"},
                {"G301", "0", "0", "0", "4"}, {"G303", "1", "0", "0", "5"}, {"G309", "2", "1", "0", "6"},
                {"G302", "2", "2", "2", "7"}, {"G301", "0", "0", "1", "8"}};
        for (String[] s : seedOrders) {
            Map<String, Object> o = OrderApi.newOrder("U1001", s[0], -Long.parseLong(s[4]) * DAY);
            o.put("payStatus", s[1]);
            o.put("serviceStatus", s[2]);
            o.put("status", s[3]);
            if (!"0".equals(s[1])) o.put("paidTime", String.valueOf(Long.parseLong((String) o.get("createTime")) + 3600_000L));
        }
    }

    private static void user(String id, String phone, String pw, String nick, String email, boolean frozen) {
        users.put(id, rec("userId", id, "phone", phone, "passwd", md5(pw), "nickName", nick, "email", email,
                "headImg", img("head-" + id), "invateCode", "", "hasInvateCode", "1", "frozen", frozen));
    }

    private static void category(String code, String name, String... subs) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < subs.length; i += 2) list.add(rec("code", subs[i], "parentCode", code, "name", subs[i + 1]));
        categories.add(rec("code", code, "parentCode", "0", "name", name, "icon", img("cat-" + code), "list", list));
    }

    private static void product(String id, String name, String cat, String intro, String price, String free, String onlyCity) {
        products.put(id, rec("productId", id, "name", name, "intro", intro, "logo", img("product-" + id), "recommandPrice", price,
                "orderCount", "0", "free", free, "mdescription", name + "：" + intro, "categoryCode", cat, "onlyCity", onlyCity));
    }

    private static void expert(String id, String name, String phone, String city, String agency, String domain, int years,
            String rating, String satisfaction) {
        experts.put(id, rec("userId", id, "name", name, "phone", phone, "headImg", img("expert-" + id), "workingAge", String.valueOf(years),
                "orderCount", String.valueOf(years * 10), "city", city, "agencyName", agency, "jobDomain", domain, "speciality", domain,
                "comment", name + "，从业 " + years + " 年，擅长" + domain + "。", "rating", rating, "satisfactionRate", satisfaction));
    }

    private static Map<String, Object> goods(String id, String productId, String expertId, String price, String online, String staging,
            List<Map<String, Object>> services) {
        Map<String, Object> g = rec("goodsId", id, "productId", productId, "userId", expertId, "price", price, "hasPrice", "1",
                "isOnline", online, "isStaging", staging, "payMethod", "1".equals(staging) ? "分期付款" : "全款", "isUpShelf", "1", "orderCount", "10",
                "serviceMethod", "1".equals(online) ? "线上服务：资料下载、邮件发送" : "线下服务：财税师上门",
                "paySecurity", "平台担保交易，服务完成后结算", "serviceDescription", "服务内容以服务列表为准",
                "serviceList", new ArrayList<>(services));
        goods.put(id, g);
        return g;
    }

    static void comment(String goodsId, String userId, String nick, String rating, String text, long offset) {
        comments.get(goodsId).add(0, rec("goodsRatingId", next(), "userId", userId, "nickName", nick, "headImg", img("head-" + userId),
                "rating", rating, "comment", text, "createTime", now(offset)));
    }

    static Map<String, Object> question(String id, String userId, String name, String content, String quality, long offset) {
        Map<String, Object> q = rec("id", id, "userId", userId, "username", name, "userHeadImg", img("head-" + userId),
                "title", content.length() > 10 ? content.substring(0, 10) : content, "content", content, "status", "0",
                "bestAnswerId", "", "categoryId", "1", "createTime", now(offset), "isQuality", quality, "userRead", "1");
        questions.add(q);
        return q;
    }

    static void answer(String questionId, String userId, String name, String content, long offset) {
        answers.add(rec("id", "A" + next(), "questionId", questionId, "userId", userId, "username", name, "userHeadImg", img("expert-" + userId),
                "title", "", "content", content, "upVote", "0", "downVote", "0", "createTime", now(offset), "status", "0", "torder", "0"));
    }
}
