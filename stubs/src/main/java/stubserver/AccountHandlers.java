// Stand-in for the school user center and its SMS sign-in service (part account): keeps the
// accounts (student number, password, phone), issues SMS codes per phone and accepts them back,
// issues login tokens, binds phones and student numbers (a phone with no student number is refused
// with 31020 and a token that binds it to a student account), changes passwords, and keeps the daily
// sign-in and the users' avatars (uploaded pictures, served back at the avatar URL; the profile page's
// photo action uploads one). Third-party sign-in (WeChat, QQ, Weibo, hall) is refused.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class AccountHandlers implements StubServer.Part {

    /** An account as the user center keeps it. */
    public static class User {
        public String uid;
        public String name;
        public String studentNum = "";
        public String password = "";
        public String phone = "";
        public String nick = "";
        public String avatar = "";
        public String schoolCode = "";
        public int roleType;
        public String kUsr;
        public String token;
        public String authToken;
        /** days signed in, yyyyMMdd */
        public final java.util.List<String> signDays = new java.util.ArrayList<String>();
    }

    @SuppressWarnings("unchecked")
    static synchronized Map<String, User> users() {
        Map<String, User> m = (Map<String, User>) StubServer.get().state.get("account.users");
        if (m == null) {
            m = new LinkedHashMap<String, User>();
            StubServer.get().state.put("account.users", m);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static synchronized Map<String, String> map(String name) {
        Map<String, String> m = (Map<String, String>) StubServer.get().state.get(name);
        if (m == null) {
            m = new LinkedHashMap<String, String>();
            StubServer.get().state.put(name, m);
        }
        return m;
    }

    static synchronized User newUser() {
        User u = new User();
        u.uid = String.valueOf(10000 + users().size());
        u.name = "k12_" + u.uid;
        u.nick = "读者" + u.uid;
        u.kUsr = "ku" + u.uid;
        users().put(u.uid, u);
        return u;
    }

    /** uploaded avatar pictures: uid -> bytes */
    @SuppressWarnings("unchecked")
    static synchronized Map<String, byte[]> avatars() {
        Map<String, byte[]> m = (Map<String, byte[]>) StubServer.get().state.get("account.avatars");
        if (m == null) {
            m = new LinkedHashMap<String, byte[]>();
            StubServer.get().state.put("account.avatars", m);
        }
        return m;
    }

    /** reading-history rows uploaded so far */
    @SuppressWarnings("unchecked")
    public static synchronized java.util.List<JSONObject> readHistory() {
        java.util.List<JSONObject> l = (java.util.List<JSONObject>) StubServer.get().state.get("account.readHistory");
        if (l == null) {
            l = new java.util.ArrayList<JSONObject>();
            StubServer.get().state.put("account.readHistory", l);
        }
        return l;
    }

    /** Adds a school account (tests and the school's import use this). */
    public static User addStudent(String studentNum, String password, String phone) {
        User u = newUser();
        u.studentNum = studentNum;
        u.password = password;
        u.phone = phone == null ? "" : phone;
        u.schoolCode = "S" + studentNum.substring(0, Math.min(3, studentNum.length()));
        return u;
    }

    /** The code the SMS service last sent to this phone (what the user reads on the phone). */
    public static String lastCode(String phone) {
        return map("account.sms").get(phone);
    }

    /** Forgets the phone's last code, so a test can wait for the next one to be sent. */
    public static void clearCode(String phone) {
        map("account.sms").remove(phone);
    }

    public static User userByToken(String token) {
        if (token == null) {
            return null;
        }
        for (User u : users().values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    static User userBy(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (User u : users().values()) {
            if (("phone".equals(field) ? u.phone : u.studentNum).equalsIgnoreCase(value)) {
                return u;
            }
        }
        return null;
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** the code is used up once accepted */
    static boolean takeCode(String phone, String code) {
        String sent = map("account.sms").get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        map("account.sms").remove(phone);
        return true;
    }

    static JSONObject userInfo(User u) throws Exception {
        JSONObject o = new JSONObject();
        o.put("nick", u.nick);
        o.put("avatar", u.avatar);
        o.put("phone", u.phone);
        o.put("studentCode", u.studentNum);
        o.put("schoolCode", u.schoolCode);
        o.put("roleType", u.roleType);
        o.put("zyeid", "");
        return o;
    }

    /** first login step: the platform credentials of the account */
    static StubServer.Response loginBody(User u) throws Exception {
        u.token = "t" + Long.toHexString(new Random().nextLong());
        u.authToken = "a" + Long.toHexString(new Random().nextLong());
        JSONObject b = new JSONObject();
        b.put("authToken", u.authToken);
        b.put("uid", u.uid);
        b.put("openId", "o" + u.uid);
        b.put("kUsr", u.kUsr);
        b.put("token", u.token);
        b.put("loginUsrMsg", userInfo(u).toString());
        return StubServer.json(0, "ok", b);
    }

    static StubServer.Response error(int code, String msg) {
        return StubServer.json(code, msg, null);
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    @Override
    public void register(StubServer s) {
        s.on("/k12user/out/sms/sendSms", req -> {
            String phone = req.param("phone");
            if (!validPhone(phone)) {
                return error(30001, "请输入正确的手机号");
            }
            String code = String.format("%04d", new Random().nextInt(10000));
            map("account.sms").put(phone, code);
            return StubServer.json(0, "ok", new JSONObject().put("duration", 60));
        });
        s.on("/k12user/out/b/login/loginByPhone", req -> {
            String phone = req.param("phone");
            String code = req.param("pCode");
            if (!validPhone(phone) || code == null || code.isEmpty()) {
                return error(30000, "请输入手机号和验证码");
            }
            if (!takeCode(phone, code)) {
                return error(30002, "验证码错误");
            }
            User u = userBy("phone", phone);
            if (u == null || u.studentNum.isEmpty()) {
                // no student number on this phone: the bind screen binds it to one with this token
                String bind = "s" + Long.toHexString(new Random().nextLong());
                map("account.bindTokens").put(bind, phone);
                return StubServer.json(31020, "请绑定学号", new JSONObject().put("token", bind));
            }
            return loginBody(u);
        });
        s.on("/k12user/out/b/login/loginByNum", req -> {
            String num = req.param("studentNum");
            String pwd = req.param("password");
            if (num == null || num.isEmpty() || pwd == null || pwd.isEmpty()) {
                return error(30000, "请输入账号和密码");
            }
            User u = userBy("student", num);
            if (u == null || !u.password.equals(pwd)) {
                return error(30010, "账号或密码错误");
            }
            return loginBody(u);
        });
        s.on("/k12_ucenter/slogin/binding", req -> {
            User u = users().get(req.param("uid", ""));
            if (u == null || u.authToken == null || !u.authToken.equals(req.param("authToken"))) {
                return error(31001, "登录凭证无效");
            }
            JSONObject b = userInfo(u);
            b.put("name", u.name);
            b.put("rgt", "1");
            return StubServer.json(0, "ok", b);
        });
        s.on("/k12user/out/info/getBUserInfo", req -> {
            User u = userByToken(req.param("token"));
            if (u == null || !u.kUsr.equals(req.param("userName"))) {
                return error(20713, "登录已失效，请重新登录");
            }
            return StubServer.json(0, "ok", userInfo(u));
        });
        s.on("/k12user/out/b/bind/bindPhone", req -> {
            User u = userByToken(req.param("token"));
            String phone = req.param("phone");
            if (u == null) {
                return error(20713, "登录已失效，请重新登录");
            }
            if (!validPhone(phone)) {
                return error(30001, "请输入正确的手机号");
            }
            if (!takeCode(phone, req.param("pCode"))) {
                return error(30002, "验证码错误");
            }
            User other = userBy("phone", phone);
            if (other != null && other != u) {
                return error(30020, "该手机号已绑定其他账号");
            }
            u.phone = phone;
            return loginBody(u);
        });
        s.on("/k12user/out/b/bind/changePhoneCheck", req -> {
            User u = userByToken(req.param("token"));
            if (u == null) {
                return error(20713, "登录已失效，请重新登录");
            }
            if (!u.phone.equals(req.param("phone"))) {
                return error(30021, "不是当前绑定的手机号");
            }
            if (!takeCode(u.phone, req.param("pCode"))) {
                return error(30002, "验证码错误");
            }
            map("account.phoneChange").put(u.uid, "checked");
            return StubServer.json(0, "ok", null);
        });
        s.on("/k12user/out/b/bind/newPhoneBind", req -> {
            User u = userByToken(req.param("token"));
            String phone = req.param("phone");
            if (u == null) {
                return error(20713, "登录已失效，请重新登录");
            }
            if (!"checked".equals(map("account.phoneChange").get(u.uid))) {
                return error(30022, "请先验证原手机号");
            }
            if (!validPhone(phone)) {
                return error(30001, "请输入正确的手机号");
            }
            if (!takeCode(phone, req.param("pCode"))) {
                return error(30002, "验证码错误");
            }
            map("account.phoneChange").remove(u.uid);
            u.phone = phone;
            return StubServer.json(0, "ok", null);
        });
        s.on("/k12user/out/password/getPhone", req -> {
            User u = userBy("student", req.param("studentNum"));
            if (u == null) {
                return error(30011, "账号不存在");
            }
            if (u.phone.isEmpty()) {
                return error(30012, "该账号未绑定手机号");
            }
            String busi = "b" + Long.toHexString(new Random().nextLong());
            map("account.busi").put(busi, u.uid);
            // the code goes to the phone bound to the account
            map("account.sms").put(u.phone, String.format("%04d", new Random().nextInt(10000)));
            return StubServer.json(0, "ok", new JSONObject().put("phone", u.phone).put("busiToken", busi));
        });
        s.on("/k12user/out/password/checkCode", req -> {
            User u = users().get(map("account.busi").get(req.param("busiToken", "")));
            if (u == null) {
                return error(30013, "操作已过期，请重新开始");
            }
            if (!takeCode(u.phone, req.param("pCode"))) {
                return error(30002, "验证码错误");
            }
            map("account.busiChecked").put(req.param("busiToken"), u.uid);
            return StubServer.json(0, "ok", new JSONObject().put("busiToken", req.param("busiToken")));
        });
        s.on("/k12user/out/password/checkLastPassword", req -> {
            User u = userByToken(req.param("token"));
            if (u == null) {
                return error(20713, "登录已失效，请重新登录");
            }
            if (!u.password.equals(req.param("password"))) {
                return error(30014, "原密码错误");
            }
            String busi = "b" + Long.toHexString(new Random().nextLong());
            map("account.busiChecked").put(busi, u.uid);
            return StubServer.json(0, "ok", new JSONObject().put("token", busi).put("busiToken", busi));
        });
        s.on("/k12user/out/password/update", req -> {
            String busi = req.param("busiToken");
            User u = busi != null ? users().get(map("account.busiChecked").get(busi)) : userByToken(req.param("token"));
            String pwd = req.param("password", "");
            if (u == null) {
                return error(30013, "操作已过期，请重新开始");
            }
            if (pwd.length() < 6 || pwd.length() > 18) {
                return error(30015, "密码需为6-18位");
            }
            if (req.param("confirm") != null && !pwd.equals(req.param("confirm"))) {
                return error(30016, "两次输入的密码不一致");
            }
            u.password = pwd;
            if (busi != null) {
                map("account.busiChecked").remove(busi);
            }
            return StubServer.json(0, "ok", null);
        });
        s.on("/k12user/out/b/bind/bindStudentNum", req -> {
            User u = userByToken(req.param("token"));
            if (u == null) {
                return error(20713, "登录已失效，请重新登录");
            }
            if (req.param("bindToken") != null) {
                // the phone that was refused with 31020 now belongs to this account
                String phone = map("account.bindTokens").remove(req.param("bindToken"));
                if (phone == null) {
                    return error(30013, "操作已过期，请重新开始");
                }
                User other = userBy("phone", phone);
                if (other != null && other != u) {
                    return error(30020, "该手机号已绑定其他账号");
                }
                u.phone = phone;
                return StubServer.json(0, "ok", userInfo(u));
            }
            String num = req.param("studentNum");
            if (num == null || num.isEmpty()) {
                return error(30000, "请输入学号");
            }
            User other = userBy("student", num);
            if (other != null && other != u) {
                return error(31021, "该学号已被绑定");
            }
            u.studentNum = num;
            if (req.param("name") != null) {
                u.nick = req.param("name");
            }
            return loginBody(u);
        });
        // the avatar edit screen's upload (multipart): the picture becomes the user's avatar
        s.on("/k12user/out/info/uploadAvatar", req -> {
            User u = users().get(uidOfName(req.param("usr")));
            if (u == null) {
                return error(50000, "请先登录");
            }
            java.util.List<String> names = CloudHandlers.saveParts(req);
            if (names.isEmpty()) {
                return error(30000, "没有文件");
            }
            byte[] picture = CloudHandlers.files().get(names.get(0));
            avatars().put(u.uid, picture);
            u.avatar = s.base() + "/k12user/out/info/avatar?uid=" + u.uid + "&v=" + Integer.toHexString(java.util.Arrays.hashCode(picture));
            return StubServer.json(0, "ok", new JSONObject().put("avatar", u.avatar));
        });
        // the profile page (User_Space.Profile): the user's avatar and nick; its photo action uploads a new avatar
        s.onCa("/zybook3/app/app.php", "User_Space.Profile", req -> {
            User u = users().get(uidOfName(req.param("usr")));
            if (u == null) {
                return error(50000, "请先登录");
            }
            JSONObject photo = new JSONObject().put("Action", "photo").put("Data", new JSONObject()
                    .put("url", s.base() + "/k12user/out/info/uploadAvatar").put("callback", "onAvatar").put("crop", true));
            StubServer.Response r = StubServer.text("<html><body><img src=\"" + u.avatar + "\"><p>" + u.nick + "</p><script>var photo = "
                    + photo + ";</script><button onclick=\"JavascriptAction.do_command(JSON.stringify(photo))\">更换头像</button></body></html>");
            r.contentType = "text/html; charset=utf-8";
            return r;
        });
        s.on("/k12user/out/info/avatar", req -> {
            byte[] picture = avatars().get(req.param("uid", ""));
            return picture == null ? error(30011, "没有头像") : StubServer.bytes(picture, "image/jpeg");
        });
        // reading history uploads: data is the URL-encoded JSON {read_history:[{book_id, book_name, read_time}]}
        s.on("/log-agent/rlog", req -> {
            JSONObject data;
            try {
                data = new JSONObject(java.net.URLDecoder.decode(req.param("data", ""), "UTF-8"));
            } catch (Exception e) {
                return error(30000, "数据格式错误");
            }
            JSONArray rows = data.optJSONArray("read_history");
            if (rows == null || req.param("sign", "").isEmpty()) {
                return error(30000, "数据格式错误");
            }
            synchronized (AccountHandlers.class) {
                java.util.List<JSONObject> kept = readHistory();
                for (int i = 0; i < rows.length(); i++) {
                    kept.add(rows.getJSONObject(i));
                }
            }
            return StubServer.json(0, "ok", null);
        });
        // a token for another app (appId) to act as the logged-in user
        s.on("/open/authcode/generate", req -> {
            User u = userByToken(req.param("token"));
            if (u == null) {
                return error(20713, "登录已失效，请重新登录");
            }
            String appId = req.param("appId", "");
            if (appId.isEmpty()) {
                return error(30000, "缺少应用");
            }
            String token = "app" + Long.toHexString(new Random().nextLong());
            map("account.appTokens").put(appId + "|" + u.uid, token);
            return StubServer.json(0, "ok", new JSONObject().put("token", token));
        });
        StubServer.Handler refuse = req -> error(33001, "暂不支持第三方账号登录");
        s.on("/k12user/out/b/login/loginByOAuth", refuse);
        s.on("/k12user/out/b/bind/bindByOAuth", refuse);
        s.on("/k12user/out/b/bind/bindByTicket", refuse);
        s.on("/k12user/out/bind/unbindByOAuth", refuse);
        s.on("/zybk/api/topic/checkPrivilege", req -> {
            User u = users().get(uidOfName(req.param("usr")));
            if (u == null) {
                return error(50000, "请先登录");
            }
            if (u.phone.isEmpty()) {
                return error(50001, "请先绑定手机号");
            }
            return StubServer.json(0, "ok", null);
        });
        // the mine page: the user's profile and figures (no money, no VIP: nothing is sold here)
        s.on("/zyapi/bookstore/user/mytab", req -> {
            User u = users().get(uidOfName(req.param("usr")));
            if (u == null) {
                return error(50000, "请先登录");
            }
            JSONObject info = new JSONObject();
            info.put("nick", u.nick);
            info.put("avatar", u.avatar);
            info.put("roleType", u.roleType);
            info.put("readCount", CloudHandlers.books(u.name).size());
            info.put("isVip", false);
            JSONObject body = new JSONObject();
            body.put("userInfo", info);
            body.put("account", new JSONObject().put("title", "我的账户").put("voucher", 0).put("balance", 0));
            body.put("read", new JSONObject().put("title", "阅读").put("readBook", CloudHandlers.books(u.name).size()));
            body.put("vip", new JSONObject().put("title", "会员"));
            body.put("voucher", new JSONObject().put("title", "礼包").put("isShow", false));
            return StubServer.json(0, "ok", body);
        });
        s.on("/webintf/api/shelfSign", req -> {
            User u = users().get(uidOfName(req.param("usr")));
            if (u == null) {
                return error(50000, "请先登录");
            }
            String day = today();
            if ("POST".equals(req.method) && !u.signDays.contains(day)) {
                u.signDays.add(day);
            }
            JSONObject data = new JSONObject();
            data.put("is_signed", u.signDays.contains(day));
            data.put("accumulate_times", u.signDays.size());
            data.put("consec_times", consecutive(u));
            data.put("current_ts", System.currentTimeMillis() / 1000);
            data.put("text", new JSONArray().put(u.signDays.contains(day) ? "今日已签到" : "签到领好礼"));
            JSONObject o = new JSONObject();
            o.put("code", 0);
            o.put("msg", "ok");
            o.put("data", data);
            return StubServer.text(o.toString());
        });
    }

    static String uidOfName(String name) {
        if (name == null) {
            return "";
        }
        for (User u : users().values()) {
            if (name.equals(u.name)) {
                return u.uid;
            }
        }
        return "";
    }

    static int consecutive(User u) {
        int n = 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        while (u.signDays.contains(f.format(c.getTime()))) {
            n++;
            c.add(java.util.Calendar.DAY_OF_YEAR, -1);
        }
        return n;
    }
}
