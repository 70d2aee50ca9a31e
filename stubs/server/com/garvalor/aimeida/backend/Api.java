// Stand-in for the app's backend server, written for this project; keeps its records in memory.
package com.garvalor.aimeida.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The endpoints: each answers from the records (seeded from a JSON file, then changed by writes)
 * and the request's fields, in the envelope {"code":1,"msg":..,"data":..} or {"code":0,"msg":..}.
 * Times are milliseconds, except memberExpireTime and system message times (seconds).
 */
class Api {
    private final String base;
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private final byte[] secret = new byte[32];
    private long nextId = 1;

    Api(String seedPath, String base) throws Exception {
        this.base = base;
        new SecureRandom().nextBytes(secret);
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8).replace("{base}", base);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
                nextId = Math.max(nextId, Math.max(num(row.getAsJsonObject(), 0, "id"), num(row.getAsJsonObject(), 0, "userId")) + 1);
            }
            db.put(e.getKey(), rows);
        }
        userRoutes();
        commonRoutes();
        contentRoutes();
        payRoutes();
    }

    synchronized JsonObject call(String path, JsonObject req) {
        Function<JsonObject, JsonObject> f = routes.get(path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path);
        return f == null ? null : f.apply(req);
    }

    // ---- user ----

    private void userRoutes() {
        on("/user/check", r -> {
            String phone = str(r, "phone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码不符合格式");
            return ok(byPhone(phone) == null ? "该手机号可以注册" : "该手机号已注册", null);
        });
        on("/user/reg", r -> {
            String phone = str(r, "phone"), pass = str(r, "password");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码不符合格式");
            if (pass == null || pass.isEmpty()) return fail("密码不能为空");
            if (byPhone(phone) != null) return fail("该手机号已注册");
            JsonObject u = new JsonObject();
            u.addProperty("userId", nextId++);
            u.addProperty("phone", phone);
            u.addProperty("password", pass);
            u.addProperty("nickname", "用户" + phone.substring(7));
            u.addProperty("username", "");
            u.addProperty("head", "");
            u.addProperty("type", 1);
            u.addProperty("userType", 1);
            u.addProperty("status", 1);
            u.addProperty("applyStatus", "");
            u.addProperty("member", 0);
            u.addProperty("memberExpireTime", 0);
            u.addProperty("createTime", System.currentTimeMillis());
            t("users").add(u);
            return ok("注册成功", userOut(u, 0));
        });
        on("/user/login", r -> {
            String phone = str(r, "phone");
            if (phone == null && str(r, "verifyCode", "openId") != null) return fail("未登录");
            JsonObject u = phone == null ? null : byPhone(phone);
            if (u == null) return fail("该手机号未注册");
            if (!String.valueOf(str(u, "password")).equals(str(r, "password"))) return fail("密码错误");
            JsonObject data = new JsonObject();
            data.addProperty("openId", "");
            data.addProperty("channel", 0);
            data.add("userDetail", userOut(u, 0));
            return ok("登录成功", data);
        });
        on("/user/chgPass", r -> {
            JsonObject u = byPhone(str(r, "phone"));
            String pass = str(r, "password");
            if (u == null) return fail("该手机号未注册");
            if (pass == null || pass.isEmpty()) return fail("密码不能为空");
            u.addProperty("password", pass);
            return ok("密码修改成功", null);
        });
        on("/user/dtl", r -> {
            JsonObject u = user(num(r, 0, "userId"));
            return u == null ? fail("用户不存在") : ok("查询成功", userOut(u, num(r, 0, "opId")));
        });
        on("/user/dtlByPhone", r -> {
            JsonObject u = byPhone(str(r, "phone"));
            return u == null ? fail("用户不存在") : ok("查询成功", userOut(u, num(r, 0, "opId")));
        });
        on("/user/save", r -> {
            JsonObject u = user(num(r, 0, "userId"));
            if (u == null) return fail("用户不存在");
            for (String k : new String[]{"username", "nickname", "email", "gender", "birthday", "head", "labels",
                    "contact", "province", "city", "selfIntroduction", "workYears", "category"}) {
                // the screens send "" for a head or contact they don't edit: that keeps the stored one
                if (r.has(k) && !r.get(k).isJsonNull() && !(("head".equals(k) || "contact".equals(k)) && "".equals(str(r, k)))) u.add(k, r.get(k));
            }
            return ok("操作成功！", userOut(u, 0));
        });
        on("/user/apply", r -> {
            JsonObject u = user(num(r, 0, "userId"));
            if (u == null) return fail("用户不存在");
            JsonObject a = r.deepCopy();
            a.remove("deviceInfo");
            a.addProperty("id", nextId++);
            a.addProperty("createTime", System.currentTimeMillis());
            t("applies").add(a);
            u.addProperty("applyStatus", "申请机构中");
            return ok("操作成功！", null);
        });
        Function<JsonObject, JsonObject> users = r -> {
            long type = num(r, 0, "userType");
            String area = str(r, "area"), category = str(r, "category");
            List<JsonObject> rows = sorted(t("users"), u -> num(u, 0, "status") == 1 && !"admin".equals(str(u, "username"))
                    && (type == 0 || num(u, 0, "userType") == type)
                    && (area == null || area.isEmpty() || area.equals(str(u, "province")) || area.equals(str(u, "city")))
                    && (category == null || category.isEmpty() || category.equals(str(u, "category"))));
            return ok("查询成功", page(rows, r, u -> userBrief(u, null)));
        };
        on("/user/getUsers", users);
        on("/user/findUsers", users);
        Function<JsonObject, JsonObject> likesToMe = r -> {
            long me = num(r, 0, "userId");
            List<JsonObject> rows = sorted(t("favours"), f -> num(f, 0, "userId") != me && ownerOf(f) == me);
            return ok("查询成功", page(rows, r, f -> userBrief(user(num(f, 0, "userId")), f)));
        };
        on("/user/findMyFavour", likesToMe);
        on("/user/findMyAssess", r -> {
            long me = num(r, 0, "userId");
            List<JsonObject> rows = sorted(t("assesses"), a -> num(a, 0, "userId") != me
                    && (ownerOf(a) == me || num(a, 0, "toUserId") == me));
            return ok("查询成功", page(rows, r, this::assessOut));
        });
        on("/user/messageLeft", r -> {
            JsonObject m = r.deepCopy();
            m.remove("deviceInfo");
            m.addProperty("id", nextId++);
            m.addProperty("createTime", System.currentTimeMillis());
            t("messagesLeft").add(m);
            return ok("留言成功！", null);
        });
        on("/user/findMyVideoHistoryList", r -> {
            long me = num(r, 0, "userId");
            List<JsonObject> rows = t("history").stream().filter(h -> num(h, 0, "userId") == me)
                    .sorted(Comparator.comparingLong((JsonObject h) -> num(h, 0, "time")).reversed())
                    .map(h -> byId("videos", num(h, 0, "videoId"))).filter(v -> v != null).collect(Collectors.toList());
            return ok("查询成功", page(rows, r, v -> videoOut(v, me)));
        });
        // follow
        on("/follow", r -> {
            long follower = num(r, 0, "followerId", "userId"), idol = num(r, 0, "idolId");
            if (user(follower) == null || user(idol) == null) return fail("用户不存在");
            if (follower == idol) return fail("不能关注自己");
            if (follow(follower, idol) == null) {
                JsonObject f = row("followerId", follower, "idolId", idol);
                t("follows").add(f);
            }
            return ok("关注成功！", null);
        });
        on("/follow/cancel", r -> {
            JsonObject f = follow(num(r, 0, "followerId", "userId"), num(r, 0, "idolId"));
            if (f != null) t("follows").remove(f);
            return ok("已取消关注！", null);
        });
        Function<JsonObject, JsonObject> idols = r -> {
            long me = num(r, 0, "followerId", "userId");
            return ok("查询成功", page(sorted(t("follows"), f -> num(f, 0, "followerId") == me), r,
                    f -> userBrief(user(num(f, 0, "idolId")), f)));
        };
        on("/follow/getIdols", idols);
        on("/follow/findIdols", idols);
        Function<JsonObject, JsonObject> followers = r -> {
            long me = num(r, 0, "idolId", "userId");
            return ok("查询成功", page(sorted(t("follows"), f -> num(f, 0, "idolId") == me), r,
                    f -> userBrief(user(num(f, 0, "followerId")), f)));
        };
        on("/follow/getFollowers", followers);
        on("/follow/findFollowers", followers);
        // teachers of an organization
        on("/teacher/save", r -> {
            long id = num(r, 0, "id");
            JsonObject tr = id > 0 ? byId("teachers", id) : null;
            if (id > 0 && tr == null) return fail("讲师不存在");
            if (tr == null) t("teachers").add(tr = row("orgId", num(r, 0, "orgId")));
            for (String k : new String[]{"name", "intro", "headUrl"}) if (str(r, k) != null) tr.addProperty(k, str(r, k));
            return ok("保存成功！", null);
        });
        on("/teacher/del", r -> remove("teachers", num(r, 0, "id")) ? ok("删除成功！", null) : fail("讲师不存在"));
        on("/teacher/findTeachers", r -> {
            long org = num(r, 0, "orgId", "userId");
            return ok("查询成功", page(sorted(t("teachers"), x -> num(x, 0, "orgId") == org), r, x -> x));
        });
        // favorites: type 1 video, 2 course (article type 1), 3 article type 2, 4 need (article type 3)
        on("/favorite/save", r -> {
            long me = num(r, 0, "userId"), rel = num(r, 0, "relId"), type = num(r, 0, "favoriteType");
            if (user(me) == null) return fail("请先登录");
            if (favoriteTarget(type, rel) == null) return fail("收藏的内容不存在");
            JsonObject f = favorite(me, type, rel);
            if (f == null) t("favorites").add(f = row("userId", me, "relId", rel, "favoriteType", type));
            JsonObject data = new JsonObject();
            data.addProperty("favoriteId", num(f, 0, "id"));
            return ok("已收藏！", data);
        });
        on("/favorite/del", r -> remove("favorites", num(r, 0, "favoriteId", "id")) ? ok("删除成功！", null) : fail("收藏不存在"));
        on("/favorite/findFavorites", r -> {
            long me = num(r, 0, "userId"), type = num(r, 0, "favoriteType");
            List<JsonObject> rows = sorted(t("favorites"), f -> num(f, 0, "userId") == me
                    && (type == 0 || num(f, 0, "favoriteType") == type) && favoriteTarget(num(f, 0, "favoriteType"), num(f, 0, "relId")) != null);
            return ok("查询成功", page(rows, r, f -> {
                long ft = num(f, 0, "favoriteType");
                JsonObject target = favoriteTarget(ft, num(f, 0, "relId"));
                JsonObject o = ft == 1 ? videoOut(target, me) : articleOut(target, me);
                o.addProperty("favoriteId", num(f, 0, "id"));
                return o;
            }));
        });
    }

    // ---- common: IM signature, system messages, upload tokens, cooperation config ----

    private void commonRoutes() {
        on("/common/getUserSig", r -> {
            long id = num(r, 0, "userId");
            if (user(id) == null) return fail("用户不存在");
            JsonObject data = new JsonObject();
            data.addProperty("identifier", String.valueOf(id));
            // The sig is only the hex HMAC-SHA256 of the identifier under the random key made at
            // startup, with no app id, time or expiry, so it changes on every restart and only
            // /common/verifyUserSig here accepts it. A Tencent Cloud IM UserSig is instead
            // compressed base64 JSON that carries the identifier, app id, issue time, expiry and
            // an HMAC over them.
            data.addProperty("sig", sign(String.valueOf(id)));
            return ok("获取成功", data);
        });
        on("/common/verifyUserSig", r -> {
            String id = str(r, "identifier"), sig = str(r, "userSig");
            return id != null && sign(id).equals(sig) ? ok("验证成功", null) : fail("签名无效");
        });
        on("/common/getSystemMessages", r -> {
            long id = num(r, -1, "identifier");
            JsonArray data = new JsonArray();
            t("systemMessages").stream().filter(m -> num(m, 0, "userId") == id)
                    .sorted(Comparator.comparingLong(m -> num(m, 0, "time"))).forEach(m -> {
                JsonObject o = new JsonObject();
                o.addProperty("text", str(m, "text"));
                o.addProperty("time", num(m, 0, "time"));
                data.add(o);
            });
            return ok("查询成功", data);
        });
        Function<JsonObject, JsonObject> uptoken = r -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "aimeida");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            policy.addProperty("returnBody", "{\"success\":true,\"key\":\"$(key)\",\"hash\":\"$(etag)\",\"imgkey\":\"$(key)\",\"imgurl\":\""
                    + base + "/files/$(key)\"}");
            String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            data.addProperty("uptoken", "aimeida:" + b64(hmac("HmacSHA1", encoded)) + ":" + encoded);
            return ok("获取成功", data);
        };
        on("/common/uptokenPlus", uptoken);
        on("/common/uptokenUser", uptoken);
        on("/common/getCooperationConfig", r -> {
            JsonObject data = new JsonObject();
            data.add("cooperationConfig", array(t("cooperationConfig")));
            return ok("查询成功", data);
        });
        on("/index", r -> {
            long me = num(r, 0, "userId");
            JsonObject data = new JsonObject();
            data.add("banners", array(t("banners")));
            data.add("experts", array(sorted(t("users"), u -> num(u, 0, "userType") == 2 && num(u, 0, "status") == 1)
                    .stream().map(u -> userBrief(u, null)).collect(Collectors.toList())));
            data.add("enterprises", array(sorted(t("users"), u -> num(u, 0, "userType") == 3 && num(u, 0, "status") == 1)
                    .stream().map(u -> userBrief(u, null)).collect(Collectors.toList())));
            data.add("fashionNeeds", array(sorted(t("articles"), a -> num(a, 0, "articleType") == 3)
                    .stream().limit(4).map(a -> articleOut(a, me)).collect(Collectors.toList())));
            data.add("classicVideos", array(sorted(t("videos"), v -> num(v, 0, "videoType") == 3)
                    .stream().limit(4).map(v -> videoOut(v, me)).collect(Collectors.toList())));
            data.add("talkingFashions", array(sorted(t("videos"), v -> num(v, 0, "videoType") == 2)
                    .stream().limit(4).map(v -> videoOut(v, me)).collect(Collectors.toList())));
            return ok("查询成功", data);
        });
        on("/index/findOrganizations", r -> {
            String q = str(r, "param");
            List<JsonObject> rows = sorted(t("users"), u -> num(u, 0, "userType") >= 2 && num(u, 0, "status") == 1
                    && (q == null || q.isEmpty() || String.valueOf(str(u, "username")).contains(q)
                    || String.valueOf(str(u, "nickname")).contains(q) || q.equals(str(u, "province")) || q.equals(str(u, "city"))
                    || u.has("labels") && u.get("labels").toString().contains("\"" + q + "\"")));
            return ok("查询成功", array(rows.stream().map(u -> userBrief(u, null)).collect(Collectors.toList())));
        });
    }

    // ---- zones (circle), articles, videos: same shape of save/del/get/list/assess/favour ----

    private void contentRoutes() {
        on("/zone/save", r -> {
            long id = num(r, 0, "id");
            JsonObject z = id > 0 ? byId("zones", id) : null;
            if (id > 0 && z == null) return fail("动态不存在");
            long creator = num(r, 0, "creatorId", "userId");
            if (user(creator) == null) return fail("请先登录");
            if (z == null) t("zones").add(z = row("creatorId", creator, "status", 1, "viewedCount", 0));
            if (str(r, "content") != null) z.addProperty("content", str(r, "content"));
            for (String k : new String[]{"assessFlag", "favourFlag"}) if (r.has(k)) z.add(k, r.get(k));
            if (r.has("imgs") && r.get("imgs").isJsonArray()) {
                JsonArray imgs = new JsonArray();
                for (JsonElement e : r.getAsJsonArray("imgs")) {
                    JsonObject img = new JsonObject();
                    String key = e.isJsonObject() ? str(e.getAsJsonObject(), "url") : e.getAsString();
                    img.addProperty("url", key.startsWith("http") ? key : base + "/files/" + key);
                    imgs.add(img);
                }
                z.add("imgs", imgs);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", num(z, 0, "id"));
            return ok("保存成功！", data);
        });
        on("/zone/del", r -> remove("zones", num(r, 0, "zoneId", "id")) ? ok("删除成功！", null) : fail("动态不存在"));
        on("/zone/getZoneById", r -> {
            JsonObject z = byId("zones", num(r, 0, "zoneId", "id"));
            if (z == null) return fail("动态不存在");
            z.addProperty("viewedCount", num(z, 0, "viewedCount") + 1);
            return ok("查询成功", zoneOut(z, num(r, 0, "userId")));
        });
        Function<JsonObject, JsonObject> zones = r -> {
            long me = num(r, 0, "userId");
            // zoneType 2 asks for the zones of the people the user follows (the circle's follow tab)
            boolean followed = num(r, 0, "zoneType") == 2;
            List<JsonObject> rows = sorted(t("zones"), z -> !followed || follow(me, num(z, 0, "creatorId")) != null);
            return ok("查询成功", page(rows, r, z -> zoneOut(z, me)));
        };
        on("/zone/getZones", zones);
        on("/zone/findZones", zones);
        on("/zone/findMyZones", r -> {
            long owner = num(r, 0, "userId");
            return ok("查询成功", page(sorted(t("zones"), z -> num(z, 0, "creatorId") == owner), r, z -> zoneOut(z, owner)));
        });
        social("zone", "zones", "zoneId");

        on("/article/save", r -> {
            long id = num(r, 0, "id");
            JsonObject a = id > 0 ? byId("articles", id) : null;
            if (id > 0 && a == null) return fail("文章不存在");
            long creator = num(r, 0, "creatorId", "userId");
            if (a == null && user(creator) == null) return fail("请先登录");
            if ((str(r, "title") == null || str(r, "title").isEmpty()) && a == null) return fail("标题不能为空");
            if (a == null) t("articles").add(a = row("creatorId", creator, "viewedCount", 0, "setTop", 0, "status", 1, "onlineStatus", 1));
            for (String k : new String[]{"title", "content", "img", "articleType", "status", "setTop", "approvedStatus", "onlineStatus"}) {
                if (r.has(k) && !r.get(k).isJsonNull()) a.add(k, r.get(k));
            }
            String img = str(a, "img");
            if (img != null && !img.isEmpty() && !img.startsWith("http")) a.addProperty("img", base + "/files/" + img);
            JsonObject data = new JsonObject();
            data.addProperty("id", num(a, 0, "id"));
            return ok("保存成功！", data);
        });
        on("/article/del", r -> remove("articles", num(r, 0, "articleId", "id")) ? ok("删除成功！", null) : fail("文章不存在"));
        on("/article/getArticleById", r -> {
            JsonObject a = byId("articles", num(r, 0, "articleId", "id"));
            if (a == null) return fail("文章不存在");
            a.addProperty("viewedCount", num(a, 0, "viewedCount") + 1);
            return ok("查询成功", articleOut(a, num(r, 0, "userId")));
        });
        Function<JsonObject, JsonObject> articles = r -> {
            long me = num(r, 0, "userId"), type = num(r, 0, "articleType"), creator = num(r, 0, "creatorId");
            Long top = r.has("setTop") && !r.get("setTop").isJsonNull() ? num(r, 0, "setTop") : null;
            String title = str(r, "title");
            List<JsonObject> rows = sorted(t("articles"), a -> (type == 0 || num(a, 0, "articleType") == type)
                    && (creator == 0 || num(a, 0, "creatorId") == creator) && (top == null || num(a, 0, "setTop") == top)
                    && (title == null || String.valueOf(str(a, "title")).contains(title)));
            return ok("查询成功", page(rows, r, a -> articleOut(a, me)));
        };
        on("/article/getArticles", articles);
        on("/article/findArticles", articles);
        social("article", "articles", "articleId");

        on("/video/save", r -> {
            long id = num(r, 0, "id");
            JsonObject v = id > 0 ? byId("videos", id) : null;
            if (id > 0 && v == null) return fail("视频不存在");
            long creator = num(r, 0, "creatorId", "userId");
            if (v == null && user(creator) == null) return fail("请先登录");
            if (v == null) t("videos").add(v = row("creatorId", creator, "viewedCount", 0, "status", 1, "classic", 0, "discount", 1));
            for (String k : new String[]{"title", "intro", "price", "cover", "originalKey", "videoType", "assessFlag", "favourFlag"}) {
                if (r.has(k) && !r.get(k).isJsonNull()) v.add(k, r.get(k));
            }
            String cover = str(v, "cover"), key = str(v, "originalKey");
            if (cover != null) v.addProperty("coverUrl", cover.startsWith("http") ? cover : base + "/files/" + cover);
            if (key != null) v.addProperty("videoUrl", key.startsWith("http") ? key : base + "/files/" + key);
            JsonObject data = new JsonObject();
            data.addProperty("id", num(v, 0, "id"));
            return ok("保存成功！", data);
        });
        on("/video/del", r -> remove("videos", num(r, 0, "id", "videoId")) ? ok("删除成功！", null) : fail("视频不存在"));
        on("/video/getVideoById", r -> {
            JsonObject v = byId("videos", num(r, 0, "id", "videoId"));
            long me = num(r, 0, "userId");
            if (v == null) return fail("视频不存在");
            v.addProperty("viewedCount", num(v, 0, "viewedCount") + 1);
            if (user(me) != null) {
                t("history").removeIf(h -> num(h, 0, "userId") == me && num(h, 0, "videoId") == num(v, 0, "id"));
                JsonObject h = new JsonObject();
                h.addProperty("userId", me);
                h.addProperty("videoId", num(v, 0, "id"));
                h.addProperty("time", System.currentTimeMillis());
                t("history").add(h);
            }
            return ok("查询成功", videoOut(v, me));
        });
        Function<JsonObject, JsonObject> videos = r -> {
            long me = num(r, 0, "userId"), type = num(r, 0, "videoType"), creator = num(r, 0, "creatorId");
            Long classic = r.has("classic") && !r.get("classic").isJsonNull() ? num(r, 0, "classic") : null;
            String title = str(r, "title");
            List<JsonObject> rows = sorted(t("videos"), v -> (type == 0 || num(v, 0, "videoType") == type)
                    && (creator == 0 || num(v, 0, "creatorId") == creator) && (classic == null || num(v, 0, "classic") == classic)
                    && (title == null || String.valueOf(str(v, "title")).contains(title)));
            return ok("查询成功", page(rows, r, v -> videoOut(v, me)));
        };
        on("/video/getVideos", videos);
        on("/video/findVideos", videos);
        social("video", "videos", "videoId");
    }

    /** assess/unassess, getAssesses/findAssesses, favour/unfavour, getFavours/findFavours of one kind. */
    private void social(String kind, String table, String idKey) {
        on("/" + kind + "/assess", r -> {
            JsonObject target = byId(table, num(r, 0, idKey));
            long me = num(r, 0, "userId", "toUserId");
            String content = str(r, "content", "assessContent");
            if (target == null) return fail("内容不存在");
            if (user(me) == null) return fail("请先登录");
            if (content == null || content.trim().isEmpty()) return fail("评论内容不能为空");
            JsonObject a = row("kind", kind, "relId", num(target, 0, "id"), "userId", me, "toUserId", num(target, 0, "creatorId"));
            a.addProperty("content", content);
            t("assesses").add(a);
            JsonObject data = new JsonObject();
            data.addProperty("id", num(a, 0, "id"));
            return ok("评论成功！", data);
        });
        on("/" + kind + "/unassess", r -> {
            long id = num(r, 0, "assessId", "id");
            return t("assesses").removeIf(a -> num(a, 0, "id") == id && kind.equals(str(a, "kind")))
                    ? ok("删除成功！", null) : fail("评论不存在");
        });
        Function<JsonObject, JsonObject> assesses = r -> {
            long rel = num(r, 0, idKey);
            return ok("查询成功", page(sorted(t("assesses"), a -> kind.equals(str(a, "kind")) && num(a, 0, "relId") == rel), r, this::assessOut));
        };
        on("/" + kind + "/getAssesses", assesses);
        on("/" + kind + "/findAssesses", assesses);
        on("/" + kind + "/favour", r -> {
            JsonObject target = byId(table, num(r, 0, idKey));
            long me = num(r, 0, "userId", "accountId");
            if (target == null) return fail("内容不存在");
            if (user(me) == null) return fail("请先登录");
            if (favour(kind, num(target, 0, "id"), me) == null) {
                t("favours").add(row("kind", kind, "relId", num(target, 0, "id"), "userId", me));
            }
            return ok("已赞！", null);
        });
        on("/" + kind + "/unfavour", r -> {
            long me = num(r, 0, "userId", "accountId"), rel = num(r, 0, idKey), id = num(r, 0, "assessId");
            t("favours").removeIf(f -> kind.equals(str(f, "kind")) && (num(f, 0, "id") == id
                    || num(f, 0, "userId") == me && num(f, 0, "relId") == (rel != 0 ? rel : id)));
            return ok("点赞已取消！", null);
        });
        Function<JsonObject, JsonObject> favours = r -> {
            long rel = num(r, 0, idKey);
            return ok("查询成功", page(sorted(t("favours"), f -> kind.equals(str(f, "kind")) && num(f, 0, "relId") == rel), r,
                    f -> userBrief(user(num(f, 0, "userId")), f)));
        };
        on("/" + kind + "/getFavours", favours);
        on("/" + kind + "/findFavours", favours);
    }

    // ---- pay: orders stay unpaid (status 1) until markPaid (2); 0 is cancelled ----

    private void payRoutes() {
        on("/pay/createNewOrder", r -> {
            long me = num(r, 0, "userId"), rel = num(r, 0, "relId"), type = num(r, 0, "businessType");
            if (user(me) == null) return fail("请先登录");
            double amount;
            long seller = 0, days = 0;
            if (type == 3) {
                JsonObject extra = r.has("additionalParams") && r.get("additionalParams").isJsonObject() ? r.getAsJsonObject("additionalParams") : new JsonObject();
                long d = num(extra, 0, "memberExpireDays");
                JsonObject plan = t("memberPlans").stream().filter(p -> num(p, 0, "days") == d).findFirst().orElse(null);
                if (plan == null) return fail("会员套餐不存在");
                amount = plan.get("price").getAsDouble();
                days = d;
            } else if (type == 4) {
                JsonObject v = byId("videos", rel);
                if (v == null) return fail("视频不存在");
                double discount = v.has("discount") ? v.get("discount").getAsDouble() : 1;
                amount = Math.round(v.get("price").getAsDouble() * (discount > 0 ? discount : 1) * 100) / 100.0;
                seller = num(v, 0, "creatorId");
            } else {
                return fail("不支持的业务类型");
            }
            JsonObject o = row("userId", me, "relId", rel, "businessType", type, "sellerId", seller, "status", 1, "memberExpireDays", days);
            o.addProperty("subject", String.valueOf(str(r, "subject")));
            o.addProperty("body", String.valueOf(str(r, "body")));
            o.addProperty("totalAmount", amount);
            t("orders").add(o);
            return ok("订单创建成功", payParams(o, num(r, 0, "payType")));
        });
        on("/pay/getPayParams", r -> {
            JsonObject o = byId("orders", num(r, 0, "payOrderId", "id"));
            if (o == null) return fail("订单不存在");
            if (num(o, 0, "status") == 2) return fail("订单已支付");
            return ok("获取成功", payParams(o, num(r, 0, "payType")));
        });
        Function<JsonObject, JsonObject> orders = r -> {
            long me = num(r, 0, "userId");
            Long status = r.has("status") && !r.get("status").isJsonNull() && me != 0 ? num(r, 0, "status") : null;
            String kw = str(r, "keyword");
            List<JsonObject> rows = sorted(t("orders"), o -> (me == 0 || num(o, 0, "userId") == me || num(o, 0, "sellerId") == me)
                    && (status == null || status < 0 || num(o, 0, "status") == status)
                    && (kw == null || String.valueOf(str(o, "subject")).contains(kw) || String.valueOf(str(o, "body")).contains(kw)));
            return ok("查询成功", page(rows, r, o -> {
                JsonObject c = o.deepCopy();
                c.addProperty("createTimeText", timeText(num(o, 0, "createTime")));
                return c;
            }));
        };
        on("/pay/getPayOrders", orders);
        on("/pay/findPayOrders", orders);
        on("/pay/getBalanceById", r -> {
            long me = num(r, 0, "userId");
            double sum = t("orders").stream().filter(o -> num(o, 0, "sellerId") == me && num(o, 0, "status") == 2)
                    .mapToDouble(o -> o.get("totalAmount").getAsDouble()).sum();
            JsonObject data = new JsonObject();
            data.addProperty("balance", sum);
            return ok("查询成功", data);
        });
        on("/pay/del", r -> remove("orders", num(r, 0, "payOrderId", "id")) ? ok("删除成功！", null) : fail("订单不存在"));
    }

    private JsonObject payParams(JsonObject o, long payType) {
        JsonObject p = new JsonObject();
        String no = String.valueOf(num(o, 0, "id"));
        p.addProperty("id", num(o, 0, "id"));
        p.addProperty("body", str(o, "body"));
        p.addProperty("subject", str(o, "subject"));
        p.addProperty("totalAmount", String.format(Locale.US, "%.2f", o.get("totalAmount").getAsDouble()));
        p.addProperty("out_trade_no", no);
        p.addProperty("payType", payType);
        p.addProperty("alipayAppId", "aimeida-stand-in");
        p.addProperty("alipayPid", "aimeida-stand-in");
        // Alipay's app-pay order string is a signed, URL-encoded set of parameters (app_id,
        // method, charset, sign_type, timestamp, version and a biz_content JSON holding
        // out_trade_no, total_amount, subject and product_code, plus sign). In this stub it is
        // just two plain pairs with no signature, so only code that reads out_trade_no and
        // total_amount from it gets what it expects.
        p.addProperty("alipayOrderInfo", "out_trade_no=" + no + "&total_amount=" + p.get("totalAmount").getAsString());
        p.addProperty("wechatAppId", "aimeida-stand-in");
        p.addProperty("wechatPartnerid", "aimeida-stand-in");
        p.addProperty("wechatPrepayid", "prepay-" + no);
        p.addProperty("wechatNoncestr", Long.toHexString(System.nanoTime()));
        p.addProperty("wechatTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("wechatPackage", "Sign=WXPay");
        // WeChat Pay's app-side sign covers appid, partnerid, prepayid, package, noncestr and
        // timestamp together with the merchant key. This stub signs only the text "prepay-" plus
        // the order id, so the noncestr and timestamp above are not covered and never alter the
        // sign.
        p.addProperty("wechatSign", BackendServer.hex(hmac("HmacSHA256", "prepay-" + no)));
        return p;
    }

    synchronized boolean markPaid(long orderId) {
        JsonObject o = byId("orders", orderId);
        if (o == null || num(o, 0, "status") != 1) return false;
        o.addProperty("status", 2);
        o.addProperty("payTime", System.currentTimeMillis());
        JsonObject u = user(num(o, 0, "userId"));
        if (num(o, 0, "businessType") == 3 && u != null) {
            long now = System.currentTimeMillis() / 1000;
            u.addProperty("member", 1);
            u.addProperty("memberExpireTime", Math.max(now, num(u, 0, "memberExpireTime")) + num(o, 0, "memberExpireDays") * 86400);
        }
        return true;
    }

    synchronized String records(String table) {
        return array(t(table)).toString();
    }

    synchronized long add(String table, String json) {
        JsonObject o = row();
        new JsonParser().parse(json).getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        t(table).add(o);
        return num(o, 0, "id");
    }

    synchronized void addSystemMessage(long userId, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        // the app shows the last of four "|" parts: type|keyword|time|content
        m.addProperty("text", "1|系统通知|" + timeText(System.currentTimeMillis()) + "|" + text);
        m.addProperty("time", System.currentTimeMillis() / 1000);
        t("systemMessages").add(m);
    }

    /** The storage's notice of a user's image (x:userkey aimeida_user_<id>_<time>; x:imgtype 1 head, 2 card, 3 license). */
    synchronized void userImage(String userKey, String imgType, String url) {
        JsonObject u = userKey.matches("aimeida_user_\\d+_\\d+") ? user(Long.parseLong(userKey.split("_")[2])) : null;
        String field = "1".equals(imgType) ? "head" : "2".equals(imgType) ? "card" : "3".equals(imgType) ? "license" : null;
        if (u != null && field != null) u.addProperty(field, url);
    }

    /** Checks a Qiniu upload token issued by uptoken*; returns its returnBody, or null. */
    synchronized String checkUploadToken(String token) {
        String[] p = token == null ? new String[0] : token.split(":");
        if (p.length != 3 || !p[1].equals(b64(hmac("HmacSHA1", p[2])))) return null;
        JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return num(policy, 0, "deadline") < System.currentTimeMillis() / 1000 ? null : str(policy, "returnBody");
    }

    // ---- output shapes ----

    private JsonObject userOut(JsonObject u, long viewer) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        long id = num(u, 0, "userId");
        long gender = num(u, 0, "gender");
        o.addProperty("genderText", gender == 1 ? "男" : gender == 2 ? "女" : "");
        long type = num(u, 0, "userType");
        o.addProperty("userTypeText", type == 2 ? "专家" : type == 3 ? "机构" : "个人");
        o.addProperty("statusText", num(u, 0, "status") == 1 ? "正常" : "禁用");
        boolean member = num(u, 0, "member") == 1 && num(u, 0, "memberExpireTime") > System.currentTimeMillis() / 1000;
        o.addProperty("memberText", member ? "会员" : "");
        o.addProperty("attentions", t("follows").stream().filter(f -> num(f, 0, "followerId") == id).count());
        o.addProperty("fans", t("follows").stream().filter(f -> num(f, 0, "idolId") == id).count());
        o.addProperty("followed", viewer != 0 && follow(viewer, id) != null);
        o.addProperty("releaseZone", t("zones").stream().filter(z -> num(z, 0, "creatorId") == id).count());
        o.addProperty("createTimeText", timeText(num(u, 0, "createTime")));
        return o;
    }

    /** A user as the lists show one; with rel (a follow or favour row) its time and follower id. */
    private JsonObject userBrief(JsonObject u, JsonObject rel) {
        JsonObject o = new JsonObject();
        if (u == null) return o;
        long id = num(u, 0, "userId");
        o.addProperty("id", id);
        o.addProperty("userId", id);
        for (String k : new String[]{"head", "nickname", "username", "selfIntroduction"}) o.addProperty(k, str(u, k) == null ? "" : str(u, k));
        o.addProperty("userType", num(u, 1, "userType"));
        o.addProperty("fans", t("follows").stream().filter(f -> num(f, 0, "idolId") == id).count());
        if (rel != null) {
            o.addProperty("followerId", num(rel, 0, "followerId", "userId"));
            o.addProperty("createTime", num(rel, 0, "createTime"));
            o.addProperty("createTimeText", timeText(num(rel, 0, "createTime")));
        }
        return o;
    }

    private JsonObject withCreator(JsonObject rec, String kind, long viewer) {
        JsonObject o = rec.deepCopy();
        JsonObject u = user(num(rec, 0, "creatorId"));
        if (u != null) {
            for (String k : new String[]{"head", "nickname", "username"}) o.addProperty(k, str(u, k) == null ? "" : str(u, k));
            o.addProperty("userType", num(u, 1, "userType"));
        }
        long id = num(rec, 0, "id");
        o.addProperty("favouredCount", t("favours").stream().filter(f -> kind.equals(str(f, "kind")) && num(f, 0, "relId") == id).count());
        o.addProperty("assessedCount", t("assesses").stream().filter(a -> kind.equals(str(a, "kind")) && num(a, 0, "relId") == id).count());
        o.addProperty("favoured", viewer != 0 && favour(kind, id, viewer) != null);
        o.addProperty("createTimeText", timeText(num(rec, 0, "createTime")));
        o.addProperty("shareUrl", base + "/share/" + kind + "/" + id);
        return o;
    }

    private JsonObject zoneOut(JsonObject z, long viewer) {
        JsonObject o = withCreator(z, "zone", viewer);
        if (!o.has("imgs")) o.add("imgs", new JsonArray());
        o.addProperty("followed", viewer != 0 && follow(viewer, num(z, 0, "creatorId")) != null);
        o.addProperty("statusText", num(z, 0, "status") == 1 ? "已发布" : "未发布");
        return o;
    }

    private JsonObject articleOut(JsonObject a, long viewer) {
        JsonObject o = withCreator(a, "article", viewer);
        long type = num(a, 0, "articleType");
        JsonObject f = favorite(viewer, type == 1 ? 2 : type == 2 ? 3 : 4, num(a, 0, "id"));
        o.addProperty("favorite", f != null);
        o.addProperty("favoriteId", f == null ? 0 : num(f, 0, "id"));
        o.addProperty("onlineStatusText", num(a, 1, "onlineStatus") == 1 && num(a, 1, "status") != 2 ? "进行中" : "已下线");
        if (!o.has("coverUrl")) o.addProperty("coverUrl", str(a, "img"));
        return o;
    }

    private JsonObject videoOut(JsonObject v, long viewer) {
        JsonObject o = withCreator(v, "video", viewer);
        long id = num(v, 0, "id");
        JsonObject f = favorite(viewer, 1, id);
        o.addProperty("favorite", f != null);
        o.addProperty("favoriteId", f == null ? 0 : num(f, 0, "id"));
        o.addProperty("paid", viewer != 0 && (num(v, 0, "creatorId") == viewer || t("orders").stream().anyMatch(x -> num(x, 0, "userId") == viewer
                && num(x, 0, "businessType") == 4 && num(x, 0, "relId") == id && num(x, 0, "status") == 2)));
        long type = num(v, 0, "videoType");
        o.addProperty("videoTypeText", type == 2 ? "贤说时尚" : type == 3 ? "精彩视频课" : "视频");
        o.addProperty("classicText", num(v, 0, "classic") == 1 ? "经典" : "普通");
        o.addProperty("setTopText", num(v, 0, "setTop") == 1 ? "置顶" : "");
        o.addProperty("statusText", num(v, 0, "status") == 1 ? "已上线" : "未上线");
        if (!o.has("doneTime")) o.addProperty("doneTime", num(v, 0, "createTime"));
        o.addProperty("doneTimeText", timeText(num(o, 0, "doneTime")));
        o.addProperty("newKey", str(v, "originalKey"));
        return o;
    }

    private JsonObject assessOut(JsonObject a) {
        JsonObject o = userBrief(user(num(a, 0, "userId")), null);
        o.addProperty("id", num(a, 0, "id"));
        o.addProperty("relId", num(a, 0, "relId"));
        o.addProperty(str(a, "kind") + "Id", num(a, 0, "relId"));
        o.addProperty("content", str(a, "content"));
        o.addProperty("assessContent", str(a, "content"));
        o.addProperty("createTime", num(a, 0, "createTime"));
        o.addProperty("createTimeText", timeText(num(a, 0, "createTime")));
        return o;
    }

    // ---- records ----

    private List<JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** A new record with a fresh id, the current time and the given key/value pairs. */
    private JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        o.addProperty("createTime", System.currentTimeMillis());
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private JsonObject byId(String table, long id) {
        return id == 0 ? null : t(table).stream().filter(o -> num(o, 0, "id") == id).findFirst().orElse(null);
    }

    private boolean remove(String table, long id) {
        return t(table).removeIf(o -> id != 0 && num(o, 0, "id") == id);
    }

    private JsonObject user(long id) {
        return id == 0 ? null : t("users").stream().filter(u -> num(u, 0, "userId") == id).findFirst().orElse(null);
    }

    private JsonObject byPhone(String phone) {
        return phone == null ? null : t("users").stream().filter(u -> phone.equals(str(u, "phone"))).findFirst().orElse(null);
    }

    private JsonObject follow(long follower, long idol) {
        return t("follows").stream().filter(f -> num(f, 0, "followerId") == follower && num(f, 0, "idolId") == idol).findFirst().orElse(null);
    }

    private JsonObject favour(String kind, long rel, long userId) {
        return t("favours").stream().filter(f -> kind.equals(str(f, "kind")) && num(f, 0, "relId") == rel
                && num(f, 0, "userId") == userId).findFirst().orElse(null);
    }

    private JsonObject favorite(long userId, long type, long rel) {
        return userId == 0 ? null : t("favorites").stream().filter(f -> num(f, 0, "userId") == userId
                && num(f, 0, "favoriteType") == type && num(f, 0, "relId") == rel).findFirst().orElse(null);
    }

    private JsonObject favoriteTarget(long type, long rel) {
        if (type == 1) return byId("videos", rel);
        JsonObject a = byId("articles", rel);
        return a != null && num(a, 0, "articleType") == type - 1 ? a : null;
    }

    /** The creator of the zone/article/video that a favour or assess row points at. */
    private long ownerOf(JsonObject rel) {
        JsonObject target = byId(str(rel, "kind") + "s", num(rel, 0, "relId"));
        return target == null ? -1 : num(target, 0, "creatorId");
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, Predicate<JsonObject> keep) {
        return rows.stream().filter(keep).sorted(Comparator.comparingLong((JsonObject o) -> num(o, 0, "createTime"))
                .thenComparingLong(o -> num(o, 0, "id", "userId")).reversed()).collect(Collectors.toList());
    }

    /** One page: pagesize rows (default 10) from row offset index, or from page (1-based) when no index. */
    private static JsonArray page(List<JsonObject> rows, JsonObject req, Function<JsonObject, JsonObject> out) {
        long size = num(req, 10, "pagesize", "pageSize");
        if (size <= 0) size = 10;
        long from = req.has("index") && !req.get("index").isJsonNull() ? num(req, 0, "index")
                : Math.max(0, num(req, 1, "page", "pageNo") - 1) * size;
        return array(rows.stream().skip(Math.max(0, from)).limit(size).map(out).collect(Collectors.toList()));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** The first of the keys present as a number (or numeric text), else def. */
    static long num(JsonObject o, long def, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) continue;
            try {
                return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : (long) Double.parseDouble(e.getAsString().trim());
            } catch (NumberFormatException notNumber) {
                // try the next key
            }
        }
        return def;
    }

    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
        }
        return null;
    }

    private void on(String path, Function<JsonObject, JsonObject> f) {
        routes.put(path, f);
    }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static String timeText(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private String sign(String identifier) {
        return BackendServer.hex(hmac("HmacSHA256", identifier));
    }

    private byte[] hmac(String alg, String text) {
        try {
            Mac mac = Mac.getInstance(alg);
            mac.init(new SecretKeySpec(secret, alg));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
