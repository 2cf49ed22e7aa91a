/* Stand-in server operations of the start screens: log in, password check, module list, log out. */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static standin.StandInServer.Reply;

class LoginOps {
    static final String SR = "/SelectAndReturnJson.ashx";

    static void register(StandInServer s) {
        Db db = s.db;
        s.on(SR, "APP_wms_ddjh", "登陆", req -> {
            JsonObject u = db.find("users", "lgnname", req.p("lgnname"));
            if (u == null) return Reply.err("账号" + req.p("lgnname") + "不存在");
            u.addProperty("online", "1");
            u.addProperty("device", req.p("djbh"));
            return Reply.ok(Reply.set(one(Reply.row("dzyid", Db.s(u, "dzyid"), "dzyname", Db.s(u, "dzyname"),
                    "kl", Db.s(u, "kl"), "unbindbasket", Db.s(u, "unbindbasket"), "is_lanzi", Db.s(u, "is_lanzi")))));
        });
        // The stored password comes back in clear for the app's own comparison.
        s.on("/SKControlKLForJson.ashx", null, null, req -> {
            JsonObject u = db.find("users", "kl", req.p("kl"));
            if (u == null) return Reply.err("口令无效");
            return Reply.okValue(new JsonPrimitive(Db.s(u, "password")));
        });
        s.on(SR, "APP_wms_ddjh", "获取功能模块", req -> {
            JsonObject u = db.find("users", "dzyid", req.p("dzyid"));
            if (u == null) return Reply.err("职员" + req.p("dzyid") + "不存在");
            return Reply.ok(Reply.set(one(Reply.row("padkygn", Db.s(u, "padkygn")))), Reply.set(db.table("modules")));
        });
        s.on(SR, "APP_wms_ddjh", "退出", req -> {
            JsonObject u = db.find("users", "lgnname", req.p("lgnname"));
            if (u == null) return Reply.err("账号" + req.p("lgnname") + "不存在");
            u.addProperty("online", "0");
            return Reply.ok();
        });
    }

    static List<JsonObject> one(JsonObject row) {
        List<JsonObject> l = new ArrayList<>();
        l.add(row);
        return l;
    }
}
