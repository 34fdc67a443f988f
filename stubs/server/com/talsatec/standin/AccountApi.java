/*
 * Backend stand-in (NOT the real server): account endpoints. Login, verification codes (printed to System.out instead
 * of an SMS), registration / password reset, user info, password, nickname, e-mail, head picture upload, invite code,
 * feedback, version info, company info, e-mail sending of order material and the agreement page.
 */
package com.talsatec.standin;

import static com.talsatec.standin.BackendStandIn.route;
import static com.talsatec.standin.Store.rec;

import com.talsatec.standin.BackendStandIn.Fail;
import com.talsatec.standin.BackendStandIn.Raw;
import com.talsatec.standin.BackendStandIn.Req;

import java.util.Map;
import java.util.Random;

final class AccountApi {
    static final long CODE_LIFETIME = 10 * 60 * 1000L;
    private static final Random RANDOM = new Random();

    private AccountApi() {}

    static void routes() {
        route(AccountApi::login, "/api/login/in");
        route(AccountApi::sendCode, "/api/get/verificationcode");
        route(AccountApi::checkCode, "/api/check/verificationcode");
        route(AccountApi::register, "/api/user/registration");
        route(r -> userData(Store.sessionUser(r)), "/app/user/info");
        route(AccountApi::password, "/api/user/updatePassWord");
        route(r -> set(r, "nickName"), "/api/user/updateNickName");
        route(r -> set(r, "email"), "/api/user/updateEmail");
        route(AccountApi::head, "/api/user/updateHead");
        route(AccountApi::invite, "/api/user/invate-code");
        route(AccountApi::feedback, "/api/feedback/commit");
        route(r -> Store.version, "/api/version/info");
        route(r -> Store.corp, "/app/system/corp-us");
        route(AccountApi::email, "/app/email/send");
        route(r -> BackendStandIn.page("用户协议", "示例用户协议 (stand-in)。"),
                "/app/static/html/agreement/agreement.html", "/api/static/html/agreement/agreement.html");
    }

    /** What login, registration and user info answer about a user. */
    static Map<String, Object> userData(Map<String, Object> u) {
        return rec("userId", u.get("userId"), "nickName", u.get("nickName"), "email", u.get("email"), "phone", u.get("phone"),
                "headImg", u.get("headImg"), "invateCode", u.get("invateCode"), "hasInvateCode", u.get("hasInvateCode"));
    }

    private static Map<String, Object> loggedIn(Map<String, Object> u) {
        Map<String, Object> data = userData(u);
        data.put("sessionId", Store.newSession(u));
        return data;
    }

    // POST accountNumber (phone or e-mail), passwd (MD5 hex), roleId.
    static Object login(Req r) {
        Map<String, Object> u = Store.userByAccount(r.p("accountNumber"));
        if (u == null || !String.valueOf(r.p("passwd")).equalsIgnoreCase((String) u.get("passwd"))) throw new Fail(10003, "账号或密码错误");
        if (Boolean.TRUE.equals(u.get("frozen"))) throw new Fail(10017, "账号已冻结");
        return loggedIn(u);
    }

    // POST mobile, comeFrom. data.userState: 1 = the phone has an account, 0 = new.
    static Object sendCode(Req r) {
        String phone = r.p("mobile", "");
        if (!phone.matches("1\\d{10}")) throw new Fail(10010, "手机号码格式错误");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        Store.codes.put(phone, rec("code", code, "time", Store.millis(), "used", false));
        System.out.println("[stand-in] SMS to " + phone + ": verification code " + code);
        return rec("userState", Store.userByAccount(phone) == null ? 0 : 1);
    }

    // POST mobile, verificationCode. 10001 wrong, 10013 used, 10002 expired.
    static Object checkCode(Req r) {
        String phone = r.p("mobile", "");
        Map<String, Object> c = Store.codes.get(phone);
        if (c == null || !c.get("code").equals(r.p("verificationCode"))) throw new Fail(10001, "验证码错误");
        if (Boolean.TRUE.equals(c.get("used"))) throw new Fail(10013, "验证码已使用");
        if (Store.millis() - (Long) c.get("time") > CODE_LIFETIME) throw new Fail(10002, "验证码已过期");
        c.put("used", true);
        if (!Store.verified.contains(phone)) Store.verified.add(phone);
        return null;
    }

    // POST mobile, passwd, type (0 new user, else reset). Needs a checked code; an existing phone gets a new
    // password (10008 when it is the old one), a new phone a new account. Answers as login does.
    static Object register(Req r) {
        String phone = r.p("mobile", "");
        String pw = r.p("passwd", "");
        if (!Store.verified.contains(phone)) throw new Fail(10014, "请先验证手机号");
        if (pw.isEmpty()) throw new Fail(10012, "密码不能为空");
        Map<String, Object> u = Store.userByAccount(phone);
        if (u != null && pw.equalsIgnoreCase((String) u.get("passwd"))) throw new Fail(10008, "新密码与原密码相同");
        if (u == null) {
            String id = "U" + Store.next();
            u = rec("userId", id, "phone", phone, "passwd", null, "nickName", null, "email", null, "headImg", "",
                    "invateCode", "", "hasInvateCode", "1", "frozen", false);
            Store.users.put(id, u);
        }
        u.put("passwd", pw.toLowerCase());
        Store.verified.remove(phone);
        return loggedIn(u);
    }

    // POST sessionId, oldPasswd, newPasswd. 10007 old wrong, 10008 same as old.
    static Object password(Req r) {
        Map<String, Object> u = Store.sessionUser(r);
        String old = r.p("oldPasswd", ""), pw = r.p("newPasswd", "");
        if (!old.equalsIgnoreCase((String) u.get("passwd"))) throw new Fail(10007, "原密码错误");
        if (pw.equalsIgnoreCase(old)) throw new Fail(10008, "新密码与原密码相同");
        if (pw.isEmpty()) throw new Fail(10012, "密码不能为空");
        u.put("passwd", pw.toLowerCase());
        return null;
    }

    // POST sessionId + nickName or email.
    static Object set(Req r, String field) {
        Map<String, Object> u = Store.sessionUser(r);
        String value = r.p(field, "");
        if (value.isEmpty()) throw new Fail(10012, "内容不能为空");
        u.put(field, value);
        return userData(u);
    }

    // Multipart POST: sessionId, file part headImg. data.headImg is the URL the picture is now served at.
    static Object head(Req r) {
        Map<String, Object> u = Store.sessionUser(r);
        byte[] bytes = r.files.get("headImg");
        if (bytes == null || bytes.length == 0) throw new Fail(10011, "未收到头像图片");
        String name = String.valueOf(r.fileNames.get("headImg"));
        String ext = name.matches(".*\\.(png|jpg|jpeg|gif)$") ? name.substring(name.lastIndexOf('.')) : ".png";
        String path = "/upload/head/" + u.get("userId") + "-" + Store.next() + ext;
        Store.uploads.put(path, new Raw(bytes, ext.equals(".png") ? "image/png" : "image/jpeg"));
        u.put("headImg", Store.APP + path);
        return rec("headImg", u.get("headImg"));
    }

    // POST sessionId, invateCode. 10015 unknown code, 10016 already holds one (hasInvateCode "1": may hold one).
    static Object invite(Req r) {
        Map<String, Object> u = Store.sessionUser(r);
        if (!"".equals(u.get("invateCode"))) throw new Fail(10016, "已填写过邀请码");
        if (!Store.inviteCodes.contains(r.p("invateCode"))) throw new Fail(10015, "邀请码无效");
        u.put("invateCode", r.p("invateCode"));
        return null;
    }

    // POST sessionId, content.
    static Object feedback(Req r) {
        Map<String, Object> u = Store.sessionUser(r);
        if (r.p("content", "").trim().isEmpty()) throw new Fail(10012, "内容不能为空");
        Store.feedback.add(rec("userId", u.get("userId"), "content", r.p("content"), "time", Store.millis()));
        return null;
    }

    // GET orderNo, serviceId, email, sessionId: records the e-mail request, and the address as the user's e-mail when
    // the user has none. The order must be the user's and paid, the service one of its goods' services.
    @SuppressWarnings("unchecked")
    static Object email(Req r) {
        Map<String, Object> u = Store.sessionUser(r);
        Map<String, Object> o = OrderApi.own(u, r.p("orderNo"));
        if ("0".equals(o.get("payStatus"))) throw new Fail(40009, "订单未付款");
        Map<String, Object> service = null;
        for (Object s : (Iterable<?>) Store.goods.get(o.get("goodsId")).get("serviceList")) {
            if (((Map<?, ?>) s).get("serviceId").equals(r.p("serviceId"))) service = (Map<String, Object>) s;
        }
        if (service == null) throw new Fail(40008, "服务不存在");
        String to = r.p("email", "");
        if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(10012, "邮箱格式错误");
        if (u.get("email") == null || "".equals(u.get("email"))) u.put("email", to);
        Store.emails.add(rec("userId", u.get("userId"), "orderNo", o.get("orderNo"), "serviceId", service.get("serviceId"), "email", to,
                "title", service.get("title"), "url", service.get("url"), "time", Store.millis()));
        System.out.println("[stand-in] e-mail to " + to + ": " + service.get("title") + " " + service.get("url"));
        return null;
    }
}
