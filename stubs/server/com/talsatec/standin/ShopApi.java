/*
 * Backend stand-in (NOT the real server): shop, news and Q&A endpoints. Cities, the home page, recommended lists,
 * categories, product search, advisers' goods (search, detail, comments), adviser detail, product description page,
 * news list and page, questions (list, detail with answers, my questions, asking).
 */
package com.talsatec.standin;

import static com.talsatec.standin.BackendStandIn.route;
import static com.talsatec.standin.Store.rec;

import com.talsatec.standin.BackendStandIn.Fail;
import com.talsatec.standin.BackendStandIn.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Registers handlers for the shop, news and question paths through route, each one reading request
 * parameters from Req and building insertion-ordered records with rec from Store's shared static
 * collections. Product lists keep a product when it has no onlyCity, when no cityCode is sent, or
 * when the two match. Product search also keeps codes that start with the requested category code,
 * then pages the rows through Store.page. Adviser goods join each goods record with its expert by
 * userId. Questions and answers are linked by questionId, and asking needs a known session from
 * Store.sessionUser before Store.question appends a new question.
 */
final class ShopApi {
    private ShopApi() {}

    static void routes() {
        route(r -> Store.cities, "/api/city/list");
        route(ShopApi::home, "/api/index/main-new");
        route(ShopApi::recommended, "/api/index/recommend/list");
        route(r -> Store.categories, "/api/product/category/search");
        route(ShopApi::productSearch, "/api/product/search");
        route(ShopApi::goodsSearch, "/app/product/goods/search");
        route(ShopApi::goodsDetail, "/app/product/goods/detail");
        route(r -> Store.page(Store.comments.getOrDefault(r.p("goodsId"), List.of()), r), "/app/product/goods/rating");
        route(ShopApi::expert, "/app/product/expert/detail");
        route(ShopApi::description, "/app/product/service");
        route(r -> rec("informations", Store.page(Store.news.getOrDefault(r.p("categoryId", "0"), List.of()), r)), "/api/information/search");
        route(ShopApi::newsPage, "/app/information/detail");
        route(r -> rec("questions", Store.page(questionRows(null), r)), "/app/question/search");
        route(ShopApi::answers, "/app/question/detail", "/api/question/detail");
        route(r -> rec("questions", Store.page(questionRows((String) Store.sessionUser(r).get("userId")), r)), "/api/question/my-ask");
        route(ShopApi::ask, "/app/question/add");
    }

    /** A product as the lists show it. */
    static Map<String, Object> productRow(Map<String, Object> p) {
        return rec("productId", p.get("productId"), "name", p.get("name"), "intro", p.get("intro"), "logo", p.get("logo"),
                "recommandPrice", p.get("recommandPrice"), "orderCount", p.get("orderCount"), "free", p.get("free"),
                "mdescription", p.get("mdescription"));
    }

    private static boolean inCity(Map<String, Object> p, String cityCode) {
        return p.get("onlyCity") == null || cityCode == null || p.get("onlyCity").equals(cityCode);
    }

    private static List<Map<String, Object>> recommendRows(Map<String, Object> rec, String cityCode) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object id : (List<?>) rec.get("products")) {
            Map<String, Object> p = Store.products.get(id);
            if (inCity(p, cityCode)) rows.add(productRow(p));
        }
        return rows;
    }

    // GET cityCode: recommended lists (first 3 products each), banners, phone, the 4 categories, the big package;
    // 40011 for a city not in the city list.
    static Object home(Req r) {
        if (Store.cities.stream().noneMatch(c -> c.get("code").equals(r.p("cityCode")))) throw new Fail(40011, "暂无该城市的数据");
        List<Map<String, Object>> recommendList = new ArrayList<>();
        for (Map<String, Object> rec : Store.recommends) {
            List<Map<String, Object>> rows = recommendRows(rec, r.p("cityCode"));
            recommendList.add(rec("category", rec.get("category"), "name", rec.get("name"), "productList", rows.subList(0, Math.min(3, rows.size()))));
        }
        List<Map<String, Object>> cats = new ArrayList<>();
        for (Map<String, Object> c : Store.categories) cats.add(rec("code", c.get("code"), "name", c.get("name"), "icon", c.get("icon")));
        return rec("recommendList", recommendList, "bannerList", Store.banners, "fixPhone", "400-000-0000",
                "productCategory", cats, "bigPackage", Store.bigPackage);
    }

    // GET cityCode, category (recommend list id), curr, pageSize.
    static Object recommended(Req r) {
        for (Map<String, Object> rec : Store.recommends) {
            if (rec.get("category").equals(r.p("category"))) return Store.page(recommendRows(rec, r.p("cityCode")), r);
        }
        return Store.page(List.of(), r);
    }

    // GET cityCode, priceId (1 = cheapest first), catagoryCode (0 = all; a top or a sub category), pageSize, curr.
    static Object productSearch(Req r) {
        String cat = r.p("catagoryCode", "0");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> p : Store.products.values()) {
            if (inCity(p, r.p("cityCode")) && ("0".equals(cat) || ((String) p.get("categoryCode")).startsWith(cat))) hits.add(p);
        }
        if ("1".equals(r.p("priceId"))) hits.sort(Comparator.comparingDouble(p -> Double.parseDouble((String) p.get("recommandPrice"))));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : hits) rows.add(productRow(p));
        return Store.page(rows, r);
    }

    /** Goods as the adviser list shows them: the adviser's fields with the goods' price. */
    static Map<String, Object> goodsRow(Map<String, Object> g) {
        Map<String, Object> e = Store.experts.get(g.get("userId"));
        return rec("goodsId", g.get("goodsId"), "productId", g.get("productId"), "userId", e.get("userId"), "name", e.get("name"),
                "satisfactionRate", e.get("satisfactionRate"), "headImg", e.get("headImg"), "workingAge", e.get("workingAge"),
                "orderCount", g.get("orderCount"), "price", g.get("price"), "jobDomain", e.get("jobDomain"), "rating", e.get("rating"),
                "agencyName", e.get("agencyName"));
    }

    // GET cityCode, productId, orderBy (0 default, 1 rating, 2 price, 3 experience), curr, pageSize.
    static Object goodsSearch(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : Store.goods.values()) if (g.get("productId").equals(r.p("productId"))) rows.add(goodsRow(g));
        switch (r.p("orderBy", "0")) {
            case "1": rows.sort(Comparator.comparingDouble(m -> -Double.parseDouble((String) m.get("rating")))); break;
            case "2": rows.sort(Comparator.comparingDouble(m -> Double.parseDouble((String) m.get("price")))); break;
            case "3": rows.sort(Comparator.comparingInt(m -> -Integer.parseInt((String) m.get("workingAge")))); break;
            default: break;
        }
        return Store.page(rows, r);
    }

    // GET goodsId.
    static Object goodsDetail(Req r) {
        Map<String, Object> g = Store.goods.get(r.p("goodsId"));
        if (g == null) throw new Fail(40005, "商品不存在");
        Map<String, Object> basic = goodsRow(g);
        Map<String, Object> e = Store.experts.get(g.get("userId"));
        basic.put("phone", e.get("phone"));
        basic.put("hasPrice", g.get("hasPrice"));
        basic.put("isUpShelf", g.get("isUpShelf"));
        return rec("goodsId", g.get("goodsId"), "isOnline", g.get("isOnline"), "serviceMethod", g.get("serviceMethod"),
                "isStaging", g.get("isStaging"), "payMethod", g.get("payMethod"), "paySecurity", g.get("paySecurity"),
                "serviceList", g.get("serviceList"), "serviceDescription", g.get("serviceDescription"), "basicInfo", basic);
    }

    // GET userId. 60001 unknown adviser. serviceList holds the adviser's goods; the app opens each by its
    // "productId" as a goodsId, so that field carries the goodsId.
    static Object expert(Req r) {
        Map<String, Object> e = Store.experts.get(r.p("userId"));
        if (e == null) throw new Fail(60001, "该财税师不存在");
        List<Map<String, Object>> services = new ArrayList<>();
        for (Map<String, Object> g : Store.goods.values()) {
            if (!g.get("userId").equals(e.get("userId"))) continue;
            Map<String, Object> row = productRow(Store.products.get(g.get("productId")));
            row.put("productId", g.get("goodsId"));
            row.put("recommandPrice", g.get("price"));
            services.add(row);
        }
        Map<String, Object> data = rec();
        for (String k : new String[] {"userId", "name", "phone", "headImg", "workingAge", "orderCount", "city", "agencyName",
                "jobDomain", "speciality", "comment", "rating"}) data.put(k, e.get(k));
        data.put("serviceList", services);
        return data;
    }

    // GET productId: the product description page.
    static Object description(Req r) {
        Map<String, Object> p = Store.products.get(r.p("productId"));
        return BackendStandIn.page(p == null ? "服务说明" : (String) p.get("name"), p == null ? "" : (String) p.get("mdescription"));
    }

    // GET id: a news page.
    static Object newsPage(Req r) {
        for (List<Map<String, Object>> list : Store.news.values()) {
            for (Map<String, Object> n : list) if (n.get("id").equals(r.p("id"))) return BackendStandIn.page((String) n.get("title"), (String) n.get("content"));
        }
        return BackendStandIn.page("资讯广场", "资讯不存在");
    }

    /** Questions newest first (of one user when userId is given), with their answer count and last answer. */
    static List<Map<String, Object>> questionRows(String userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : Store.questionsNewestFirst()) {
            if (userId != null && !userId.equals(q.get("userId"))) continue;
            Map<String, Object> row = rec();
            row.putAll(q);
            List<Map<String, Object>> as = answersOf((String) q.get("id"));
            row.put("answerCount", String.valueOf(as.size()));
            row.put("lastAnswer", as.isEmpty() ? "" : as.get(as.size() - 1).get("content"));
            rows.add(row);
        }
        return rows;
    }

    private static List<Map<String, Object>> answersOf(String questionId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : Store.answers) if (a.get("questionId").equals(questionId)) list.add(a);
        return list;
    }

    // GET questionId, curr, pageSize.
    static Object answers(Req r) {
        return rec("answers", Store.page(answersOf(r.p("questionId")), r));
    }

    // POST content, userRead, sessionId.
    static Object ask(Req r) {
        Map<String, Object> u = Store.sessionUser(r);
        String content = r.p("content", "").trim();
        if (content.isEmpty()) throw new Fail(10012, "内容不能为空");
        String name = u.get("nickName") != null ? (String) u.get("nickName") : ((String) u.get("phone")).substring(0, 3) + "****";
        Map<String, Object> q = Store.question("Q" + Store.next(), (String) u.get("userId"), name, content, "0", 0);
        q.put("userHeadImg", u.get("headImg"));
        q.put("userRead", r.p("userRead", "1"));
        return rec("questionId", q.get("id"));
    }
}
