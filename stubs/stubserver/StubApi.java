// Stand-in for the app's backend: the ApiService endpoints of the stub server, answered from StubState.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Every answer is {"code","msg","data"}: "200" success, "205" session unknown (on endpoints marked login),
 * "401" failed app check, "500" any other failure with its msg. Parts besides AuthInterceptor's:
 * captcha: phone; registered, login: phone, password; forgetPassword: phone, captcha, password;
 * oneClickLogin: authToken (see acceptCarrierToken), carrier, deviceUniqueCode; auth/wx: code (one WeChat
 * account per code); aliPay/wxPay (login): planId; countPay (login): usageCount; getDictData: dictType;
 * feedback/add: problemDescription, contactEmail, problemScreenshot; material list: scenesAbbreviation,
 * materialType, materialQuantity (optional); tencentText2Image (login): prompt, resolution ("w:h"), style;
 * tencentImage2Image: the same and imageBase64; queryTask (login): taskCode; taskPage (login): page (from
 * 0), pageSize (default 30), newest first; draw/change (login): taskId, index (1-4), action
 * (UPSCALE/VARIATION), answers the new task id; draw/progress (login): taskId. Login also: loginCheck,
 * logout, destroy, getMemberInfo. appOpenScreenDataReport records its parts; the rest take no parts.
 */
final class StubApi {

    /** A failure answered as {code, msg}. */
    static final class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Call {
        Object answer(StubServer.Req r, StubState.Account a) throws Exception;
    }

    private final StubServer server;
    private final StubState state;
    private final Random random = new Random();

    private StubApi(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    /** Serves the path: app check, session (login = the session must be known), then the call under the state lock. */
    private void api(String path, boolean login, Call c) {
        server.route(path, r -> {
            Object out;
            synchronized (state) {
                try {
                    if (!StubServer.checked(r)) throw new Fail("401", "请求校验失败");
                    StubState.Account a = state.accounts.get(state.sessions.get(r.part("app_sso_token")));
                    if (login && a == null) throw new Fail("205", "登录已失效，请重新登录");
                    out = map("code", "200", "msg", "操作成功", "data", c.answer(r, a));
                    server.save();
                } catch (Fail f) {
                    out = map("code", f.code, "msg", f.getMessage());
                }
            }
            return StubServer.Reply.json(out);
        });
    }

    private static Fail fail(String msg) {
        return new Fail("500", msg);
    }

    private static Map<String, Object> map(Object... kv) {
        return StubState.map(kv);
    }

    private static String phone(StubServer.Req r) throws Fail {
        String phone = r.part("phone");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return phone;
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private Map<String, Object> loginInfo(StubState.Account a) {
        return map("userName", a.userName, "app_sso_token", state.login(a));
    }

    private Map<String, Object> plan(String id) throws Fail {
        for (Map<String, Object> p : state.plans) if (p.get("planId").equals(id)) return p;
        throw fail("会员档次不存在");
    }

    /** Records an unpaid order for the plan. */
    private Map<String, Object> order(StubState.Account a, Map<String, Object> plan, String method) {
        Map<String, Object> o = map("orderNo", StubState.newId(), "owner", a.phone, "planId", plan.get("planId"), "method", method,
                "amount", String.format("%.2f", ((Number) plan.get("actualPrice")).doubleValue()), "paid", false);
        state.orders.add(o);
        return o;
    }

    private Map<String, Object> paint(StubState.Task t) {
        boolean done = System.currentTimeMillis() >= t.doneAt;
        int[] p = state.picture(t.taskCode);
        return map("taskCode", t.taskCode, "taskStatus", done ? 2 : 1,
                "taskParamInput", StubServer.GSON.toJson(Arrays.asList(t.prompt, t.style, t.resolution)),
                "targetData", done ? server.url() + "/img/" + p[0] + "x" + p[1] + "/" + StubState.hex(p[2]) + "_" + t.taskCode + ".png" : "");
    }

    private StubState.Task newTask(StubServer.Req r, StubState.Account a, String kind) throws Fail {
        if (r.part("prompt").trim().isEmpty()) throw fail("请输入描述");
        if (a.credits <= 0) throw fail("余额不足，开通会员后继续创作");
        a.credits--;
        a.used++;
        return state.newTask(a.phone, r.part("prompt"), r.part("style"), r.part("resolution"), kind);
    }

    private Map<String, Object> draw(StubState.DrawJob d) throws Exception {
        long now = System.currentTimeMillis();
        Map<String, Object> m = map("id", d.id, "taskId", d.id, "action", d.action, "prompt", d.prompt);
        if (d.failReason != null) {
            m.put("status", "FAILURE");
            m.put("failReason", d.failReason);
        } else if (now < d.doneAt) {
            m.put("status", "IN_PROGRESS");
            m.put("progress", Math.min(99, (now - d.created) * 100 / Math.max(1, d.doneAt - d.created)) + "%");
        } else {
            boolean grid = "VARIATION".equals(d.action);
            m.put("status", "SUCCESS");
            m.put("progress", "100%");
            m.put("imageUrl", server.url() + (grid ? "/grid/" : "/img/") + d.w + "x" + d.h + "/" + StubState.hex(d.rgb) + "_" + d.id + ".png");
            m.put("imageBase64", Base64.getEncoder().encodeToString(StubServer.png(d.w, d.h, d.rgb, grid)));
        }
        return m;
    }

    static void register(StubServer server) {
        new StubApi(server).routes();
    }

    private void routes() {
        api("/app/resources/captcha", false, (r, a) -> {
            String phone = phone(r), code = String.format("%06d", random.nextInt(1000000));
            state.captchas.put(phone, code);
            return map("captcha", code, "tips", "验证码已发送");
        });
        api("/app/sso/registered", false, (r, a) -> {
            String phone = phone(r);
            if (r.part("password").isEmpty()) throw fail("请输入密码");
            if (state.accounts.containsKey(phone)) throw fail("该手机号已注册");
            state.newAccount(phone, r.part("password"), mask(phone));
            return map();
        });
        api("/app/sso/login", false, (r, a) -> {
            StubState.Account acc = state.accounts.get(r.part("phone"));
            if (acc == null || acc.password == null || !acc.password.equals(r.part("password"))) throw fail("手机号或密码错误");
            return loginInfo(acc);
        });
        api("/app/member/forgetPassword", false, (r, a) -> {
            String phone = phone(r);
            if (!r.part("captcha").equals(state.captchas.get(phone))) throw fail("验证码错误");
            StubState.Account acc = state.accounts.get(phone);
            if (acc == null) throw fail("该手机号未注册");
            if (r.part("password").isEmpty()) throw fail("请输入新密码");
            acc.password = r.part("password");
            state.captchas.remove(phone);
            return map();
        });
        api("/app/sso/oneClickLogin", false, (r, a) -> {
            String phone = state.carrierTokens.remove(r.part("authToken"));
            if (phone == null) throw fail("一键登录失败，请使用其他方式登录");
            StubState.Account acc = state.accounts.get(phone);
            if (acc == null) acc = state.newAccount(phone, null, mask(phone));
            return loginInfo(acc);
        });
        api("/app/auth/wx", false, (r, a) -> {
            if (r.part("code").isEmpty()) throw fail("微信授权失败");
            StubState.Account acc = state.accounts.get("wx:" + r.part("code"));
            if (acc == null) acc = state.newAccount("wx:" + r.part("code"), null, "微信用户" + (state.seq + 1));
            return loginInfo(acc);
        });
        api("/app/sso/loginCheck", true, (r, a) -> map());
        api("/app/sso/logout", true, (r, a) -> {
            state.sessions.remove(r.part("app_sso_token"));
            return map();
        });
        api("/app/member/destroy", true, (r, a) -> {
            state.accounts.remove(a.phone);
            state.sessions.values().removeIf(a.phone::equals);
            state.tasks.removeIf(t -> t.owner.equals(a.phone));
            state.draws.removeIf(d -> d.owner.equals(a.phone));
            return map();
        });
        api("/app/member/getMemberInfo", true, (r, a) -> map("appMemberId", a.id, "userName", a.userName,
                "memberFlag", a.member ? "1" : "0", "memberType", a.memberType,
                "phonenumber", a.phone.startsWith("wx:") ? "" : a.phone, "vipExpirationTime", a.vipExpirationTime,
                "vipUsageCount", a.credits, "beforeLockCount", 0));
        api("/app/member/getAppMemberPlan", false, (r, a) -> state.plans);
        api("/app/resources/getMemberJurisdiction", false, (r, a) -> {
            List<Object> l = new ArrayList<>();
            for (String c : state.rights) l.add(map("content", c));
            return l;
        });
        api("/app/extra/payRotation", false, (r, a) -> {
            List<StubState.Account> members = new ArrayList<>();
            for (StubState.Account m : state.accounts.values()) if (m.member) members.add(m);
            members.sort((x, y) -> Long.compare(y.memberSince, x.memberSince));
            List<Object> l = new ArrayList<>();
            for (StubState.Account m : members)
                l.add(map("userName", m.userName, "createTimeName", new SimpleDateFormat("MM-dd HH:mm").format(new Date(m.memberSince)),
                        "planName", m.planName, "userAvatar", server.url() + state.dict.get("app_user_avatar").get(0)));
            return l;
        });
        api("/pay/aliPay/appPay", true, (r, a) -> {
            Map<String, Object> plan = plan(r.part("planId")), o = order(a, plan, "alipay");
            return map("payBody", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + StubServer.GSON.toJson(map("out_trade_no", o.get("orderNo"), "total_amount", o.get("amount"),
                    "subject", plan.get("planName"))) + "&sign=" + StubState.newId());
        });
        api("/pay/wxPay/appPay", true, (r, a) -> {
            Map<String, Object> o = order(a, plan(r.part("planId")), "wxpay");
            return map("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + o.get("orderNo"),
                    "package", "Sign=WXPay", "noncestr", StubState.newId(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", StubState.newId().toUpperCase());
        });
        api("/app/member/countPay", true, (r, a) -> {
            long n;
            try {
                n = Long.parseLong(r.part("usageCount"));
            } catch (NumberFormatException e) {
                throw fail("参数错误");
            }
            a.credits = Math.max(0, a.credits - n);
            a.used += n;
            return map();
        });
        api("/app/resources/getDictData", false, (r, a) -> {
            List<Object> l = new ArrayList<>();
            List<String> values = state.dict.get(r.part("dictType"));
            if (values != null) for (String v : values) l.add(map("dictValue", server.url() + v));
            return l;
        });
        api("/app/resources/getSysCustomerService", false, (r, a) ->
                map("wxQr", server.url() + "/img/256x256/" + StubState.hex(StubState.colour(state.customerWx)) + "_kefu.png"));
        api("/app/resources/getAppControlInfo", false, (r, a) -> new LinkedHashMap<>(state.switches));
        api("/app/resources/getAppVersionInfo", false, (r, a) -> map("appVersionCode", state.latestVersionCode,
                "appDownloadUrl", server.url() + "/download/aidraw-" + state.latestVersionCode + ".apk"));
        api("/app/resources/appOpenScreenDataReport", false, (r, a) -> {
            Map<String, String> rec = new LinkedHashMap<>(r.parts);
            rec.remove("app_sso_token");
            rec.remove("appCode");
            rec.put("account", a == null ? "" : a.phone);
            state.reports.add(rec);
            return map();
        });
        api("/app/feedback/add", false, (r, a) -> {
            if (r.part("problemDescription").trim().isEmpty()) throw fail("请填写问题描述");
            Map<String, String> rec = new LinkedHashMap<>();
            for (String k : new String[]{"problemDescription", "contactEmail", "problemScreenshot"}) rec.put(k, r.part(k));
            rec.put("account", a == null ? "" : a.phone);
            state.feedbacks.add(rec);
            return map();
        });
        api("/app/material/open/list", false, (r, a) -> {
            List<Object> l = new ArrayList<>();
            int max = r.part("materialQuantity").matches("\\d+") ? Integer.parseInt(r.part("materialQuantity")) : 0;
            for (Map<String, Object> m : state.materials) {
                if (!r.part("scenesAbbreviation").isEmpty() && !r.part("scenesAbbreviation").equals(m.get("scenesAbbreviation"))) continue;
                if (!r.part("materialType").isEmpty() && !r.part("materialType").equals(m.get("materialType"))) continue;
                if (max > 0 && l.size() >= max) break;
                Map<String, Object> c = new LinkedHashMap<>(m);
                c.put("materialContent", server.url() + m.get("materialContent"));
                c.put("materialCover", server.url() + m.get("materialCover"));
                l.add(c);
            }
            return l;
        });
        api("/paint/tencentText2Image", true, (r, a) -> paint(newTask(r, a, "text2image")));
        api("/paint/tencentImage2Image", true, (r, a) -> {
            if (Base64.getMimeDecoder().decode(r.part("imageBase64")).length == 0) throw fail("请上传图片");
            return paint(newTask(r, a, "image2image"));
        });
        api("/paint/queryTask", true, (r, a) -> {
            StubState.Task t = state.task(r.part("taskCode"));
            if (t == null || !t.owner.equals(a.phone)) throw fail("任务不存在");
            return paint(t);
        });
        api("/paint/taskPage", true, (r, a) -> {
            int page = r.part("page").matches("\\d+") ? Integer.parseInt(r.part("page")) : 0;
            int size = r.part("pageSize").matches("\\d+") ? Math.max(1, Integer.parseInt(r.part("pageSize"))) : 30;
            List<Object> l = new ArrayList<>();
            List<StubState.Task> mine = new ArrayList<>();
            for (StubState.Task t : state.tasks) if (t.owner.equals(a.phone)) mine.add(0, t);
            for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) l.add(paint(mine.get(i)));
            return l;
        });
        api("/draw/change", true, (r, a) -> {
            String action = r.part("action"), parent = r.part("taskId");
            int index = r.part("index").matches("[1-4]") ? Integer.parseInt(r.part("index")) : 0;
            if (parent.isEmpty() || index == 0 || !(action.equals("UPSCALE") || action.equals("VARIATION"))) throw fail("参数错误");
            StubState.DrawJob d = new StubState.DrawJob();
            d.id = StubState.newId();
            d.parent = parent;
            d.action = action;
            d.index = index;
            d.owner = a.phone;
            d.created = System.currentTimeMillis();
            d.doneAt = d.created + state.delayMs;
            StubState.Task t = state.task(parent);
            StubState.DrawJob pd = state.draw(parent);
            d.prompt = t != null ? t.prompt : pd != null ? pd.prompt : "";
            int[] p = state.picture(parent);
            if (p == null) {
                p = new int[]{512, 512, StubState.colour(parent)};
                d.failReason = "原图不存在";
            }
            d.w = p[0];
            d.h = p[1];
            d.rgb = action.equals("UPSCALE") ? StubServer.shade(p[2], index - 1) : StubState.colour(d.prompt + "#" + d.id);
            state.draws.add(d);
            return d.id;
        });
        api("/draw/progress", true, (r, a) -> {
            StubState.DrawJob d = state.draw(r.part("taskId"));
            if (d == null || !d.owner.equals(a.phone)) throw fail("任务不存在");
            return draw(d);
        });
    }
}
