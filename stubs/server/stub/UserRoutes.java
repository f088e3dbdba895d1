package stub;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app server's sign-in and billing services and its card and update endpoints,
 * kept in memory: users sign up and in with a password and are known by a token; billing answers
 * unpaid, and only a test's own call changes a balance, publishes a release or creates a card.
 */
public final class UserRoutes {

    static final Map<StandInServer, UserRoutes> ALL = new WeakHashMap<>();

    /** Users by name: password, balance, group id, VIP end (seconds), open order. */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Card codes and the VIP days each gives. */
    public final Map<String, Integer> cards = new ConcurrentHashMap<>();
    /** The newest build: versionCode, versionName, content, and the file's text as "apk". */
    public volatile Map<String, Object> release;
    final StandInServer server;

    UserRoutes(StandInServer server) {
        this.server = server;
    }

    public static UserRoutes of(StandInServer server) {
        return ALL.get(server);
    }

    static void install(StandInServer server) {
        UserRoutes u = new UserRoutes(server);
        ALL.put(server, u);
        Map<String, java.util.function.Function<Map<String, String>, String>> r = server.routes;
        r.put("/api/user/register", q -> u.users.putIfAbsent(q.get("username"), new ConcurrentHashMap<>(Map.of("password", q.get("password"), "balance", 0.0, "group", 1, "vipEndTime", ""))) != null
                ? reply(0, "用户名已存在") : u.signIn(q.get("username")));
        r.put("/api/user/login", q -> {
            Map<String, Object> user = u.users.get(String.valueOf(q.get("username")));
            return user != null && user.get("password").equals(q.get("password")) ? u.signIn(q.get("username")) : reply(0, "账号或密码错误");
        });
        r.put("/api/user/info", q -> u.user(q, user -> StandInServer.json(Map.of("code", 1, "msg", "ok", "info", Map.of("avatar", "",
                "username", user.get("name"), "vipEndTime", user.get("vipEndTime"), "balance", String.valueOf(user.get("balance")),
                "group", Map.of("price", String.valueOf(u.price(user.get("group")))))))));
        r.put("/api/user/logout", q -> u.user(q, user -> !signed(q, "markcode") ? reply(0, "签名错误") : u.tokens.remove(q.get("token")) != null ? reply(1, "退出成功") : reply(0, "已退出")));
        // A plan no dearer than the user's group is switched to with no days; a dearer one is paid
        // from the balance and gives 30 VIP days.
        r.put("/api/group/upgradeGroup", q -> u.user(q, user -> {
            double price = u.price(Integer.parseInt(q.get("groupid"))), balance = (double) user.get("balance");
            if (price > u.price(user.get("group")) && price > balance) return reply(0, "余额不足");
            if (price > u.price(user.get("group"))) {
                user.put("balance", balance - price);
                u.extend(user, 30);
            }
            user.put("group", Integer.parseInt(q.get("groupid")));
            return reply(1, "升级成功");
        }));
        r.put("/api/Card/index", q -> u.user(q, user -> {
            if (!signed(q, "card")) return reply(0, "签名错误");
            Integer days = u.cards.remove(q.get("card"));
            if (days == null) return reply(0, "卡密无效或已使用");
            u.extend(user, days);
            return reply(1, "兑换成功");
        }));
        // The recharge page opens an unpaid order and shows its QR code link and amount.
        r.put("/index/Recharge/submit", q -> u.user(q, user -> {
            String order = UUID.randomUUID().toString();
            user.put("order", order);
            return "<html><body><img src=\"/qrcode/build?text=pay://" + q.get("paytype") + "/" + order + "\"><p>"
                    + ("alipay".equals(q.get("paytype")) ? "支付宝" : "微信") + "支付" + q.get("money") + "元</p><p>" + q.get("memo") + "</p></body></html>";
        }));
        r.put("/api/order/status", q -> u.user(q, user -> user.containsKey("order") ? reply(0, "未支付") : reply(0, "没有订单")));
        r.put("/api/app/update", q -> u.release == null ? reply(0, "没有新版本") : StandInServer.json(Map.of("code", 1, "versionCode", u.release.get("versionCode"),
                "versionName", u.release.get("versionName"), "content", u.release.get("content"), "downloadUrl", server.url() + "download/app.apk")));
        r.put("/download/app.apk", q -> u.release == null ? null : (String) u.release.get("apk"));
    }

    String signIn(String name) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, name);
        users.get(name).put("name", name);
        return StandInServer.json(Map.of("code", 1, "msg", "登录成功", "token", token));
    }

    String user(Map<String, String> q, java.util.function.Function<Map<String, Object>, String> then) {
        String name = tokens.get(String.valueOf(q.get("token")));
        return name == null ? reply(401, "token已失效") : then.apply(users.get(name));
    }

    double price(Object groupId) {
        for (Map<String, Object> g : server.groups) if (g.get("id").equals(groupId)) return ((Number) g.get("price")).doubleValue();
        throw new IllegalArgumentException("no group " + groupId);
    }

    void extend(Map<String, Object> user, int days) {
        String end = (String) user.get("vipEndTime");
        long from = Math.max(System.currentTimeMillis() / 1000, end.isEmpty() ? 0 : Long.parseLong(end));
        user.put("vipEndTime", String.valueOf(from + days * 86400L));
    }

    static boolean signed(Map<String, String> q, String field) {
        return q.get(field) != null && util.UrlBuilder.sign(q.get(field)).equals(q.get("sign"));
    }

    static String reply(int code, String msg) {
        return StandInServer.json(Map.of("code", code, "msg", msg));
    }
}
