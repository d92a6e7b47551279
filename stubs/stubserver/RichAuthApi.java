// Stand-in for the carrier one-click login SDK's backend: init (operator app keys) and the carrier token exchange.
package stubserver;

import com.google.gson.JsonObject;
import com.rich.oauth.util.MD5Utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * /v5/rapidauth/initialize 为每个运营商（serviceType 1 移动、2 联通、3 电信）下发 appSecret；
 * /v5/rapidauth/querytoken 核对请求签名（以 appId 为密钥）与运营商 token 的签名（以下发的 appSecret
 * 为密钥，见 rich.AuthClient），每个运营商 token 只换一次，换出的 token 可用于 /app/sso/oneClickLogin。
 */
final class RichAuthApi {

    private final StubServer server;
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Set<String> used = ConcurrentHashMap.newKeySet();

    private RichAuthApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        RichAuthApi api = new RichAuthApi(server);
        server.route("/v5/rapidauth/initialize", api::initialize);
        server.route("/v5/rapidauth/querytoken", api::queryToken);
    }

    private StubServer.Reply initialize(StubServer.Req r) {
        JsonObject body = StubServer.GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), JsonObject.class);
        if (!signed(body, "appId", "systemType", "timeStamp")) return reply("10001", "签名错误", null, null);
        String appId = body.get("appId").getAsString();
        List<Map<String, Object>> info = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("appId", appId);
            app.put("appSecret", secrets.computeIfAbsent(appId + "|" + type, k -> UUID.randomUUID().toString().replace("-", "")));
            app.put("serviceType", type);
            info.add(app);
        }
        return reply("0", "成功", "info", info);
    }

    private StubServer.Reply queryToken(StubServer.Req r) {
        JsonObject body = StubServer.GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), JsonObject.class);
        if (!signed(body, "appId", "systemType", "timeStamp", "serviceType", "taskId", "param")) return reply("10001", "签名错误", null, null);
        String appId = body.get("appId").getAsString();
        String type = body.get("serviceType").getAsString();
        String carrierToken = StubServer.GSON.fromJson(body.get("param").getAsString(), JsonObject.class).get("token").getAsString();
        // 号码.运营商.时间.签名
        String[] p = carrierToken.split("\\.");
        String secret = secrets.get(appId + "|" + type);
        if (p.length != 4 || secret == null || !p[1].equals(type)) return reply("10002", "运营商token无效", null, null);
        TreeMap<String, String> nodes = new TreeMap<>();
        nodes.put("appId", appId);
        nodes.put("payload", p[0] + "." + p[1] + "." + p[2]);
        if (!MD5Utils.getDigest(nodes, secret, "utf-8").equals(p[3])) return reply("10002", "运营商token无效", null, null);
        if (!used.add(carrierToken)) return reply("10003", "运营商token已使用", null, null);
        String token = UUID.randomUUID().toString();
        server.acceptCarrierToken(token, p[0]);
        return reply("0", "成功", "token", token);
    }

    /** 签名：所列字段按键排序后以 appId 为密钥的 MD5Utils.getDigest */
    private static boolean signed(JsonObject body, String... keys) {
        TreeMap<String, String> nodes = new TreeMap<>();
        for (String key : keys) {
            if (!body.has(key)) return false;
            nodes.put(key, body.get(key).getAsString());
        }
        return body.has("sign") && MD5Utils.getDigest(nodes, nodes.get("appId"), "utf-8").equals(body.get("sign").getAsString());
    }

    private static StubServer.Reply reply(String status, String msg, String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        if (key != null) m.put(key, value);
        return StubServer.Reply.json(m);
    }
}
