/*
 * Backend stand-in (NOT the real server): order endpoints. Generate, the online (/api/order/...) and offline
 * (/app/order/...) lists, detail (served under every URL version the app uses), cancel, confirm, Alipay pay
 * parameters, the pay-status query and rating. An order becomes paid only through BackendStandIn.markPaid (a test),
 * except a free one, which is settled when generated.
 *
 * Order state: payStatus "0" unpaid, "1" first instalment paid, "2" fully paid; serviceStatus "0" not started,
 * "1" in service, "2" done; status "0" open, "1" closed (cancelled), "2" completed; haveComment "0"/"1".
 */
package com.talsatec.standin;

import static com.talsatec.standin.BackendStandIn.money;
import static com.talsatec.standin.BackendStandIn.route;
import static com.talsatec.standin.Store.rec;

import com.talsatec.standin.BackendStandIn.Fail;
import com.talsatec.standin.BackendStandIn.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OrderApi {
    private OrderApi() {}

    static void routes() {
        route(OrderApi::generate, "/app/order/generate");
        for (String kind : new String[] {"no-paid", "no-service", "servicing", "complete", "close"}) {
            route(r -> list(r, kind), "/api/order/" + kind + "/list", "/app/order/" + kind + "/list");
        }
        route(r -> detail(own(Store.sessionUser(r), r.p("orderNo"))),
                "/csj/order/detail", "/app/order/detail", "/order/detail", "/svc/order/detail");
        route(OrderApi::cancel, "/csj/order/cancel", "/app/order/cancel");
        route(OrderApi::confirm, "/app/order/confirm");
        route(OrderApi::payParams, "/svc/alipay/generate-pay-params");
        route(OrderApi::rate, "/svc/order/rating");
    }

    /** A new open, unpaid order of the user for the goods, created offset ms from now. */
    static Map<String, Object> newOrder(String userId, String goodsId, long offset) {
        String orderNo = String.valueOf(20150000000000L + Long.parseLong(Store.next()));
        Map<String, Object> o = rec("orderNo", orderNo, "userId", userId, "goodsId", goodsId, "createTime", Store.now(offset),
                "paidTime", null, "payStatus", "0", "serviceStatus", "0", "status", "0", "refundStatus", "0", "haveComment", "0",
                "payParams", null);
        Store.orders.put(orderNo, o);
        return o;
    }

    /** The user's order; 40005 when there is no such order of theirs. */
    static Map<String, Object> own(Map<String, Object> user, String orderNo) {
        Map<String, Object> o = orderNo == null ? null : Store.orders.get(orderNo);
        if (o == null || !o.get("userId").equals(user.get("userId"))) throw new Fail(40005, "订单不存在");
        return o;
    }

    private static double price(Map<String, Object> o) {
        return Double.parseDouble((String) Store.goods.get(o.get("goodsId")).get("price"));
    }

    private static boolean staged(Map<String, Object> o) {
        return "1".equals(Store.goods.get(o.get("goodsId")).get("isStaging"));
    }

    private static double firstPrice(Map<String, Object> o) {
        return staged(o) ? price(o) / 2 : price(o);
    }

    /** What the next payment of the order is. */
    private static double due(Map<String, Object> o) {
        return "1".equals(o.get("payStatus")) ? price(o) - firstPrice(o) : firstPrice(o);
    }

    /** One payment: the first instalment of a staged order, else the whole rest. A fully paid online order is complete. */
    static void pay(Map<String, Object> o) {
        if ("2".equals(o.get("payStatus")) || !"0".equals(o.get("status"))) return;
        o.put("payStatus", "0".equals(o.get("payStatus")) && staged(o) && price(o) > 0 ? "1" : "2");
        if (o.get("paidTime") == null) o.put("paidTime", Store.now(0));
        if ("2".equals(o.get("payStatus")) && "1".equals(Store.goods.get(o.get("goodsId")).get("isOnline"))) {
            o.put("serviceStatus", "2");
            o.put("status", "2");
        }
    }

    // GET productId (the goodsId), sessionId. 40005 unknown goods, 40003 off the shelf.
    static Object generate(Req r) {
        Map<String, Object> u = Store.sessionUser(r);
        Map<String, Object> g = Store.goods.get(r.p("productId", r.p("goodsId", "")));
        if (g == null) throw new Fail(40005, "商品不存在");
        if (!"1".equals(g.get("isUpShelf"))) throw new Fail(40003, "商品已下架");
        Map<String, Object> o = newOrder((String) u.get("userId"), (String) g.get("goodsId"), 0);
        if (price(o) == 0) pay(o);
        return rec("orderNo", o.get("orderNo"));
    }

    private static boolean inList(Map<String, Object> o, String kind) {
        boolean open = "0".equals(o.get("status")), unpaid = "0".equals(o.get("payStatus"));
        switch (kind) {
            case "no-paid": return open && unpaid;
            case "no-service": return open && !unpaid && "0".equals(o.get("serviceStatus"));
            case "servicing": return open && !unpaid && !"0".equals(o.get("serviceStatus"));
            case "complete": return "2".equals(o.get("status"));
            default: return "1".equals(o.get("status"));
        }
    }

    // GET sessionId, online (1 online content goods, 0 offline service goods), pageSize, curr.
    static Object list(Req r, String kind) {
        Map<String, Object> u = Store.sessionUser(r);
        String online = r.p("online", r.path.startsWith("/api/") ? "1" : "0");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : Store.ordersNewestFirst()) {
            Map<String, Object> g = Store.goods.get(o.get("goodsId"));
            if (o.get("userId").equals(u.get("userId")) && online.equals(g.get("isOnline")) && inList(o, kind)) rows.add(row(o));
        }
        return rec("orders", Store.page(rows, r));
    }

    private static Map<String, Object> row(Map<String, Object> o) {
        Map<String, Object> g = Store.goods.get(o.get("goodsId"));
        Map<String, Object> p = Store.products.get(g.get("productId"));
        Map<String, Object> e = Store.experts.get(g.get("userId"));
        return rec("orderNo", o.get("orderNo"), "productName", p.get("name"), "expertUserId", e.get("userId"), "expertRealName", e.get("name"),
                "price", g.get("price"), "img", p.get("logo"), "payStatus", o.get("payStatus"), "hasPrice", g.get("hasPrice"),
                "serviceStatus", o.get("serviceStatus"), "refundStatus", o.get("refundStatus"), "status", o.get("status"));
    }

    /** {detail, services} as every detail screen reads it (paidTime is null until paid). */
    static Map<String, Object> detail(Map<String, Object> o) {
        Map<String, Object> g = Store.goods.get(o.get("goodsId"));
        Map<String, Object> p = Store.products.get(g.get("productId"));
        Map<String, Object> e = Store.experts.get(g.get("userId"));
        Map<String, Object> d = rec("orderNo", o.get("orderNo"), "productId", p.get("productId"), "goodsId", g.get("goodsId"),
                "userId", o.get("userId"), "productName", p.get("name"), "productIntro", p.get("intro"), "productImg", p.get("logo"),
                "productStatus", "1", "agencyName", e.get("agencyName"), "agencyPhone", "400-000-0000", "workingAge", e.get("workingAge"),
                "expertUserId", e.get("userId"), "expertRealName", e.get("name"), "expertHeadImg", e.get("headImg"),
                "price", g.get("price"), "income", g.get("price"), "paidTime", o.get("paidTime"), "payStatus", o.get("payStatus"),
                "serviceStatus", o.get("serviceStatus"), "firstPrice", money(firstPrice(o)), "payType", g.get("isStaging"),
                "payTypeDescription", staged(o) ? "分期付款" : "全款", "haveComment", o.get("haveComment"), "createTime", o.get("createTime"),
                "hasPrice", g.get("hasPrice"), "goodsStatus", g.get("isUpShelf"), "goodsOnline", g.get("isUpShelf"),
                "expertPhone", e.get("phone"), "status", o.get("status"), "refundStatus", o.get("refundStatus"));
        return rec("detail", d, "services", g.get("serviceList"));
    }

    // GET orderNo, sessionId: an open unpaid order is closed; 40004 otherwise.
    static Object cancel(Req r) {
        Map<String, Object> o = own(Store.sessionUser(r), r.p("orderNo"));
        if (!"0".equals(o.get("status")) || !"0".equals(o.get("payStatus"))) throw new Fail(40004, "订单不能取消");
        o.put("status", "1");
        return null;
    }

    // GET orderNo, sessionId: the user confirms a paid order whose service has begun; it is then completed.
    static Object confirm(Req r) {
        Map<String, Object> o = own(Store.sessionUser(r), r.p("orderNo"));
        if (!"0".equals(o.get("status")) || "0".equals(o.get("payStatus")) || "0".equals(o.get("serviceStatus"))) {
            throw new Fail(40006, "订单不能确认完成");
        }
        o.put("serviceStatus", "2");
        o.put("status", "2");
        return null;
    }

    // POST sessionId, orderNo: Alipay order info for the next payment; 40002 when nothing is due.
    static Object payParams(Req r) {
        Map<String, Object> o = own(Store.sessionUser(r), r.p("orderNo"));
        if (!"0".equals(o.get("status")) || "2".equals(o.get("payStatus"))) throw new Fail(40002, "订单无需支付");
        String name = (String) Store.products.get(Store.goods.get(o.get("goodsId")).get("productId")).get("name");
        // The sign field is fixed text, not an RSA signature over the other fields, so Alipay
        // would refuse this order info. It verifies that signature before it takes any payment.
        String params = "partner=\"2088000000000000\"&seller_id=\"pay@example.com\"&out_trade_no=\"" + o.get("orderNo")
                + "\"&subject=\"" + name + "\"&body=\"" + name + "\"&total_fee=\"" + money(due(o))
                + "\"&notify_url=\"" + Store.APP + "/svc/alipay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"stand-in\"&sign_type=\"RSA\"";
        o.put("payParams", params);
        return rec("payParams", params);
    }

    // POST sessionId, orderNo, score (1..5), content: a completed order's comment, listed under its goods.
    // 40007 not completed, 40001 already rated.
    static Object rate(Req r) {
        Map<String, Object> u = Store.sessionUser(r);
        Map<String, Object> o = own(u, r.p("orderNo"));
        if (!"2".equals(o.get("status"))) throw new Fail(40007, "订单未完成");
        if ("1".equals(o.get("haveComment"))) throw new Fail(40001, "订单已评价");
        int score = r.i("score", 0);
        if (score < 1 || score > 5) throw new Fail(40010, "评分无效");
        String nick = u.get("nickName") != null ? (String) u.get("nickName") : ((String) u.get("phone")).substring(0, 3) + "****";
        Store.comments.get(o.get("goodsId")).add(0, rec("goodsRatingId", Store.next(), "userId", u.get("userId"), "nickName", nick,
                "headImg", u.get("headImg"), "rating", String.valueOf(score), "comment", r.p("content", ""), "createTime", Store.now(0),
                "orderNo", o.get("orderNo")));
        o.put("haveComment", "1");
        return null;
    }
}
