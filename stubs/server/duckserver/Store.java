// Stands in for the backend's account, rights and payment services (the /biz/... commands of
// PowerServices and the api.php commands of ApiServices): visitor and SMS sign-in, user info,
// rights and quotas, points, records, products and prices, coupons, orders (they stay unpaid),
// bills, feedback, unregister and grey controls, all kept in memory.
package duckserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    /** One sellgroup's quota: the monthly free part, the bought monthly part and the long-lasting "oil" part. */
    static final class Quota {
        final String sellgroup;
        final String sellname;
        final String note;
        final int resetunit;
        int free;
        int remainingfree;
        int quantity;
        int remainingquantity;
        int oil;

        Quota(JsonObject def) {
            sellgroup = str(def, "sellgroup");
            sellname = str(def, "sellname");
            note = str(def, "note");
            resetunit = def.has("resetunit") ? def.get("resetunit").getAsInt() : 0;
            free = def.get("free").getAsInt();
            remainingfree = free;
        }

        int left() {
            return remainingfree + remainingquantity + oil;
        }

        /** Takes n from the free part first, then the monthly part, then oil. */
        void take(int n) {
            int a = Math.min(n, remainingfree);
            remainingfree -= a;
            n -= a;
            int b = Math.min(n, remainingquantity);
            remainingquantity -= b;
            oil -= n - b;
        }
    }

    static final class Account {
        String userid = "0";
        String guestid = "";
        String sid;
        String deviceid = "";
        String authtype = "";
        String unionid = "";
        String openid = "";
        String name = "";
        String photo = "";
        String sex = "0";
        String telephone = "";
        String email = "";
        String qq = "";
        String weixin = "";
        boolean bound;
        boolean firstLogin = true;
        long vipEnd;
        int coins;
        final Map<String, Quota> quotas = new LinkedHashMap<>();
        final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();

        boolean guest() {
            return "0".equals(userid);
        }
    }

    final JsonObject catalog;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(100000);
    private final Map<String, Account> byUser = new LinkedHashMap<>();
    private final Map<String, Account> byGuest = new LinkedHashMap<>();
    private final Map<String, Account> byDevice = new LinkedHashMap<>();
    private final Map<String, Account> byIdentity = new LinkedHashMap<>();
    /** Codes sent and not yet used for a sign-in, and the last code sent, by phone. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, String> lastSms = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();

    Store(Path data) throws IOException {
        catalog = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- JSON helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonObject ok(Object data) {
        return obj("code", "0", "status", "0", "msg", "成功", "descinfo", "成功", "data", data);
    }

    static JsonObject fail(String code, String msg) {
        return obj("code", code, "status", code, "msg", msg, "descinfo", msg);
    }

    static JsonObject invalid() {
        return fail("201", "身份信息失效，请重新登录");
    }

    private static boolean positive(String s) {
        return s != null && s.trim().matches("[1-9][0-9]*");
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    // ---- accounts

    private Account newAccount() {
        Account acc = new Account();
        acc.sid = UUID.randomUUID().toString().replace("-", "");
        for (JsonElement def : catalog.getAsJsonArray("rights")) {
            Quota q = new Quota(def.getAsJsonObject());
            acc.quotas.put(q.sellgroup, q);
        }
        return acc;
    }

    /**
     * The account a request's base names: a signed-in user by userid (its sid must match when one
     * is sent), else the guest by guestid, else the guest of the device. Null when none is known.
     */
    synchronized Account who(JsonObject base) {
        String userid = str(base, "userid");
        if (positive(userid)) {
            Account acc = byUser.get(userid.trim());
            if (acc == null) {
                // A visitor's session sends its guest id as the user id.
                acc = byGuest.get(userid.trim());
            }
            String sid = str(base, "sid");
            return acc != null && (sid.isEmpty() || sid.equals(acc.sid)) ? acc : null;
        }
        String guestid = str(base, "guestid");
        if (positive(guestid)) {
            return byGuest.get(guestid.trim());
        }
        return byDevice.get(str(base, "deviceid"));
    }

    /** The account with this userid or guestid, or null. */
    synchronized Account find(String id) {
        Account acc = byUser.get(id);
        return acc != null ? acc : byGuest.get(id);
    }

    /** 10008 VisitorLogin: one guest account per device id. */
    synchronized JsonObject visitorLogin(JsonObject base) {
        String device = str(base, "deviceid");
        if (device.isEmpty()) {
            device = str(base, "oaid");
        }
        Account acc = byDevice.get(device);
        boolean first = acc == null;
        if (first) {
            acc = newAccount();
            acc.deviceid = device;
            acc.guestid = String.valueOf(ids.incrementAndGet());
            acc.name = "游客" + acc.guestid;
            byDevice.put(device, acc);
            byGuest.put(acc.guestid, acc);
        }
        return ok(obj("guestid", acc.guestid, "userid", "0", "sid", acc.sid, "name", acc.name,
                "isbind", acc.bound, "isfirstlogin", first));
    }

    /** 10001 SendAuthCode: makes a 6-digit code for the phone and answers it, as the app checks it itself. */
    synchronized JsonObject sendAuthCode(JsonObject param) {
        String phone = str(param, "telephone").trim();
        if (!phone.matches("1[3-9][0-9]{9}")) {
            return fail("1", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastSms.put(phone, code);
        return ok(obj("telephone", phone, "authcode", code, "status", "0", "descinfo", "验证码已发送"));
    }

    /**
     * 10002 ThirdPartyLogin and 10009 VisitorLoginBind: finds or makes the account of the identity
     * (authtype + unionid). An SMS sign-in needs a code sent to that phone first. Binding moves the
     * guest's quotas, coins and records to the account and marks the guest bound.
     */
    synchronized JsonObject login(JsonObject base, JsonObject param, boolean bind) {
        String type = str(param, "authtype");
        String unionid = str(param, "unionid").trim();
        if (type.isEmpty() || unionid.isEmpty()) {
            return fail("1", "登录身份不能为空");
        }
        if ("SMS".equals(type) && smsCodes.remove(unionid) == null) {
            return fail("1", "请先获取验证码");
        }
        Account guest = null;
        if (bind) {
            String guestid = str(param, "guestid").isEmpty() ? str(base, "guestid") : str(param, "guestid");
            guest = byGuest.get(guestid.trim());
            if (guest == null || guest.bound) {
                return fail("1", guest == null ? "游客身份不存在" : "游客已绑定账号");
            }
        }
        String key = type + ":" + unionid;
        Account acc = byIdentity.get(key);
        boolean first = acc == null;
        if (first) {
            acc = newAccount();
            acc.userid = String.valueOf(ids.incrementAndGet());
            acc.authtype = type;
            acc.unionid = unionid;
            acc.name = str(param, "name").isEmpty() ? (type.equals("SMS") ? "用户" + unionid.substring(Math.max(0, unionid.length() - 4)) : "用户" + acc.userid) : str(param, "name");
            if ("SMS".equals(type)) {
                acc.telephone = unionid;
            } else if ("EMAIL".equals(type)) {
                acc.email = unionid;
            }
            byIdentity.put(key, acc);
            byUser.put(acc.userid, acc);
        } else {
            acc.firstLogin = false;
        }
        acc.openid = str(param, "openid").isEmpty() ? acc.openid : str(param, "openid");
        acc.photo = str(param, "photo").isEmpty() ? acc.photo : str(param, "photo");
        acc.sex = str(param, "sex").isEmpty() ? acc.sex : str(param, "sex");
        acc.sid = UUID.randomUUID().toString().replace("-", "");
        if (guest != null) {
            for (Quota g : guest.quotas.values()) {
                Quota q = acc.quotas.get(g.sellgroup);
                q.oil += g.oil;
                q.remainingquantity += g.remainingquantity;
                g.oil = 0;
                g.remainingquantity = 0;
            }
            acc.coins += guest.coins;
            guest.coins = 0;
            acc.vipEnd = Math.max(acc.vipEnd, guest.vipEnd);
            acc.records.addAll(guest.records);
            acc.orders.addAll(guest.orders);
            guest.bound = true;
        }
        JsonObject data = userData(acc);
        data.addProperty("isfirstlogin", first);
        return ok(data);
    }

    private JsonObject userData(Account acc) {
        return obj("userid", acc.userid, "sid", acc.sid, "name", acc.name, "photo", acc.photo, "sex", acc.sex,
                "telephone", acc.telephone, "email", acc.email, "qq", acc.qq, "wexin", acc.weixin,
                "unionid", acc.unionid, "openid", acc.openid, "usercode", acc.userid, "status", "0",
                "isfirstlogin", acc.firstLogin, "appid", "lyduck");
    }

    /** 10004 UpdateUserInfo. */
    synchronized JsonObject updateUser(Account acc, JsonObject param) {
        acc.name = str(param, "name").isEmpty() ? acc.name : str(param, "name");
        acc.sex = str(param, "sex").isEmpty() ? acc.sex : str(param, "sex");
        acc.qq = str(param, "qq");
        acc.telephone = str(param, "telephone").isEmpty() ? acc.telephone : str(param, "telephone");
        acc.weixin = str(param, "weixin");
        acc.email = str(param, "email").isEmpty() ? acc.email : str(param, "email");
        acc.photo = str(param, "photo").isEmpty() ? acc.photo : str(param, "photo");
        return ok(userData(acc));
    }

    /** 10005 UserUnregister: the account and its identity are removed; its sid stops working. */
    synchronized JsonObject unregister(Account acc) {
        byUser.remove(acc.userid);
        byIdentity.remove(acc.authtype + ":" + acc.unionid);
        byGuest.remove(acc.guestid);
        byDevice.remove(acc.deviceid);
        acc.sid = null;
        return ok(obj("userid", acc.userid));
    }

    // ---- rights, points, records

    /** 10006 GetUserRight. */
    synchronized JsonObject rights(Account acc) {
        JsonArray details = new JsonArray();
        for (Quota q : acc.quotas.values()) {
            details.add(obj("sellgroup", q.sellgroup, "sellname", q.sellname, "note", q.note, "resetunit", q.resetunit,
                    "free", String.valueOf(q.free), "remainingfree", String.valueOf(q.remainingfree),
                    "quantity", String.valueOf(q.quantity), "remainingquantity", String.valueOf(q.remainingquantity),
                    "oil", String.valueOf(q.oil), "advert", "0", "svipquantity", "0", "resettime", ""));
        }
        boolean vip = acc.vipEnd > System.currentTimeMillis();
        JsonObject data = obj("userid", acc.guest() ? acc.guestid : acc.userid, "userstatus", acc.guest() ? 0 : 1,
                "iswhiteapp", false, "vipstatus", vip ? 1 : 0, "vipendtime", acc.vipEnd == 0 ? "" : time(acc.vipEnd),
                "vipendtimeStamp", acc.vipEnd / 1000, "svipendtime", "", "svipendtimeStamp", 0,
                "coins", String.valueOf(acc.coins), "number", String.valueOf(acc.quotas.get("1").left()),
                "times", String.valueOf(acc.quotas.get("2").left()));
        data.add("numberdetail", details);
        data.add("coinsdetail", new JsonArray());
        data.add("timesdetail", new JsonArray());
        return ok(data);
    }

    /**
     * Uses n of a sellgroup's quota and writes a record; false (nothing used) when too little is
     * left. A VIP uses none.
     */
    synchronized boolean consume(Account acc, String sellgroup, int n, String desc) {
        Quota q = acc.quotas.get(sellgroup);
        boolean vip = acc.vipEnd > System.currentTimeMillis();
        if (!vip && q.left() < n) {
            return false;
        }
        if (!vip) {
            q.take(n);
        }
        record(acc, 1, sellgroup, vip ? 0 : n, desc, vip ? "会员" : "余量");
        return true;
    }

    private void record(Account acc, int consumeType, String sellgroup, int quantity, String desc, String from) {
        long now = System.currentTimeMillis();
        acc.records.add(0, obj("id", ids.incrementAndGet(), "userid", Long.parseLong(acc.guest() ? acc.guestid : acc.userid),
                "consumeType", consumeType, "sellGroup", Integer.parseInt(sellgroup), "quantity", quantity,
                "desc", desc, "fromDesc", from, "time", now, "timeStr", time(now), "timeformat", time(now)));
    }

    /** 10093 UserRightRecord: newest first, page by pageNum (from 1) and pageSize. */
    synchronized JsonObject records(Account acc, JsonObject param) {
        int page = Math.max(1, parse(str(param, "pageNum"), 1));
        int size = Math.max(1, parse(str(param, "pageSize"), 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(acc.records.size(), page * size); i++) {
            list.add(acc.records.get(i));
        }
        return ok(obj("records", list));
    }

    /** api.php 1043 ConsumeCoins / 1031 EarnCoins. */
    synchronized JsonObject coins(Account acc, JsonObject param, boolean earn) {
        int n = parse(str(param, earn ? "coins" : "consumecoins"), -1);
        if (n < 0) {
            return fail("1", "积分数量不正确");
        }
        if (!earn && acc.coins < n) {
            return fail("2", "积分不足");
        }
        acc.coins += earn ? n : -n;
        record(acc, earn ? 2 : 1, "0", n, str(param, "descinfo"), earn ? "获得" : "消费");
        return obj("status", "0", "descinfo", "成功", "userid", acc.guest() ? acc.guestid : acc.userid, "coins", acc.coins);
    }

    /** api.php 1042 GetPaymentInfo. */
    synchronized JsonObject paymentInfo(Account acc) {
        boolean vip = acc.vipEnd > System.currentTimeMillis();
        return obj("status", "0", "descinfo", "成功", "userid", acc.guest() ? acc.guestid : acc.userid,
                "coins", String.valueOf(acc.coins), "coinsupdateindex", String.valueOf(acc.records.size()),
                "vipendtime", acc.vipEnd == 0 ? "" : time(acc.vipEnd), "vipStatus", vip ? 1 : 0, "deladsnew", vip ? "1" : "0");
    }

    // ---- products, coupons, orders, bills

    /** 10201 GetProductInfo: the products of the asked producttype, sorted by "sort". */
    JsonObject products(JsonObject param) {
        String type = str(param, "producttype");
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("products")) {
            if (type.isEmpty() || type.equals(str(e.getAsJsonObject(), "producttype"))) {
                list.add(e);
            }
        }
        List<JsonElement> sorted = new ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort((x, y) -> parse(str(x.getAsJsonObject(), "sort"), 0) - parse(str(y.getAsJsonObject(), "sort"), 0));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        JsonObject reply = ok(out);
        reply.add("product", out);
        return reply;
    }

    /** 10202 GetCouponInfo / api.php 1070 CouponInfo: the coupons valid now for the scene. */
    JsonObject coupons(JsonObject param) {
        String scene = str(param, "scene").isEmpty() ? "default" : str(param, "scene");
        String now = time(System.currentTimeMillis());
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (scene.equals(str(c, "scene")) && str(c, "start_time").compareTo(now) <= 0 && str(c, "end_time").compareTo(now) >= 0) {
                list.add(c);
            }
        }
        JsonObject reply = ok(obj("coupo", list));
        reply.add("coupo", list);
        return reply;
    }

    private JsonObject product(String productid, String priceid) {
        for (JsonElement e : catalog.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "productid").equals(productid) && (priceid.isEmpty() || str(p, "productpriceid").equals(priceid))) {
                return p;
            }
        }
        return null;
    }

    /**
     * 10401 WxUnifiedOrder / 10402 AliUnifiedOrder: makes an order at the product's price less a
     * valid coupon. The order stays unpaid: nothing here takes a payment.
     */
    synchronized JsonObject order(Account acc, JsonObject param) {
        JsonObject p = product(str(param, "productid"), str(param, "productpriceid"));
        if (p == null) {
            return fail("1", "商品不存在");
        }
        long fee = Math.round(Double.parseDouble(str(p, "realprice")) * 100);
        String coupon = str(param, "coupoid");
        if (!coupon.isEmpty()) {
            for (JsonElement e : coupons(obj("scene", "default")).getAsJsonArray("coupo")) {
                if (coupon.equals(str(e.getAsJsonObject(), "coupoid"))) {
                    fee = Math.max(1, fee - Math.round(Double.parseDouble(str(e.getAsJsonObject(), "price")) * 100));
                }
            }
        }
        long now = System.currentTimeMillis();
        String tradeNo = "DK" + now + ids.incrementAndGet();
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        acc.orders.add(0, obj("billid", ids.incrementAndGet(), "billtype", 0, "desc", str(p, "productname") + "（待支付）",
                "fee", fee, "invoicestatus", 0, "ordertime", now, "outtradeno", tradeNo,
                "userid", Long.parseLong(acc.guest() ? acc.guestid : acc.userid),
                "productid", str(p, "productid"), "paycode", str(param, "paycode"), "paid", false));
        return ok(obj("outtradeno", tradeNo, "nonceStr", nonce, "mchId", "duck-local", "timestamp", String.valueOf(now / 1000),
                "sign", Integer.toHexString((tradeNo + nonce + fee).hashCode()),
                "paydata", obj("body", str(p, "productname"), "prepayId", "prepay_" + tradeNo)));
    }

    /**
     * 10403 GetBills: the account's membership and transcription-time orders, newest first, as the
     * bills screen reads them (BillsCallback, ui.main.usercenter.BillsAdapter): a member order with
     * its days (billtype 1), a time order with its minutes (billtype 0), the order's date as the
     * number yyyyMMdd (ordertime is read as a Long and shown as it comes).
     */
    synchronized JsonObject bills(Account acc) {
        JsonArray bills = new JsonArray();
        for (JsonObject order : acc.orders) {
            JsonObject p = product(str(order, "productid"), "");
            boolean member = p != null && "0".equals(str(p, "sellgroup"));
            if (p == null || !member && !"1".equals(str(p, "sellgroup"))) {
                continue;
            }
            JsonObject bill = order.deepCopy();
            bill.addProperty("billtype", member ? 1 : 0);
            bill.addProperty("fee", parse(str(p, member ? "duration" : "quantity"), 0));
            bill.addProperty("ordertime", Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date(order.get("ordertime").getAsLong()))));
            bills.add(bill);
        }
        return ok(obj("bill", bills));
    }

    // ---- feedback, grey controls and lists

    /** 10501 SendAdvice. */
    synchronized JsonObject advice(Account acc, JsonObject param) {
        if (str(param, "advice").trim().isEmpty()) {
            return fail("1", "反馈内容不能为空");
        }
        JsonObject item = param.deepCopy();
        item.addProperty("userid", acc == null ? "" : acc.guest() ? acc.guestid : acc.userid);
        item.addProperty("time", time(System.currentTimeMillis()));
        feedback.add(item);
        return ok(obj("id", feedback.size()));
    }

    JsonObject grey() {
        return ok(catalog.getAsJsonObject("grey"));
    }

    static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
