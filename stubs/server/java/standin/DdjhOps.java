/*
 * Stand-in server operations of multi-order picking (module 1: DdjhActivity, PlaceBasketActivity),
 * proc APP_wms_ddjh. A task is a row of "tasks" with module "1" and rwbh "DD..."; its lines are
 * rows of "taskLines", each with its basket slot lzxh ("1".."4", one order per slot). Extra task
 * field: fhtbh, the review station its baskets go to (its staging slot is the station's zcwbh).
 *  索取任务 (/MoreOrderHandler.ashx): the user's open task, else the next unclaimed one, now taken;
 *   one product per (spid, pihao, jwh), each with its lines as Details (a flat Msg_info).
 *  修改数量: the line's quantity, if the old one still holds.
 *  提交任务: one row per basket slot of the task with its review station and staging slot (the
 *   submit time goes to the task's tjsj); it may be asked again.
 *  检查篮子编号: whether a basket exists and is free.
 *  篮子放置完成: binds basket lzbh<slot> to each slot's lines, marks every line and the task picked,
 *   and occupies the baskets (their rwbh names the task); "" for every slot binds none.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static standin.StandInServer.Reply;

class DdjhOps {
    static final String SR = "/SelectAndReturnJson.ashx";
    static final String PROC = "APP_wms_ddjh";

    static void register(StandInServer s) {
        final Db db = s.db;
        s.on("/MoreOrderHandler.ashx", PROC, "索取任务", req -> {
            String dzyid = req.p("dzyid");
            if (db.find("users", "dzyid", dzyid) == null) return Reply.err("职员" + dzyid + "不存在");
            JsonObject task = db.find("tasks", "module", "1", "dzyid", dzyid, "zt", "拣货中");
            if (task == null) {
                task = db.find("tasks", "module", "1", "dzyid", "", "zt", "未拣货");
                if (task == null) return Reply.err("暂无可索取的多单拣货任务");
                task.addProperty("dzyid", dzyid);
                task.addProperty("zt", "拣货中");
                task.addProperty("sqsj", Db.now());
            }
            String rwbh = Db.s(task, "rwbh");
            Map<String, JsonObject> products = new LinkedHashMap<>();
            for (JsonObject line : db.where("taskLines", "rwbh", rwbh)) {
                String key = Db.s(line, "spid") + "|" + Db.s(line, "pihao") + "|" + Db.s(line, "jwh");
                JsonObject p = products.get(key);
                JsonObject g = db.find("goods", "spid", Db.s(line, "spid"));
                if (p == null) {
                    p = Reply.row("DdjhDjbh", rwbh, "Spmch", Db.s(g, "spmch"), "Shengccj", Db.s(g, "shengccj"),
                            "Spgg", Db.s(g, "shpgg"), "Jlgg", Db.s(g, "jlgg"), "Zbz", Db.s(g, "zbz"),
                            "Spid", Db.s(line, "spid"), "Pihao", Db.s(line, "pihao"), "Jwh", Db.s(line, "jwh"));
                    p.add("Details", new JsonArray());
                    products.put(key, p);
                }
                JsonObject c = db.find("customers", "dwbh", Db.s(line, "dwbh"));
                p.getAsJsonArray("Details").add(Reply.row("Djbh", Db.s(line, "djbh"), "Dj_sn", Db.s(line, "dj_sn"),
                        "Shl", Db.s(line, "shl"), "dw", Db.s(g, "dw"), "LanZi", Db.s(line, "lzxh"), "Dwmch", Db.s(c, "dwmch")));
            }
            JsonArray flat = new JsonArray();
            for (JsonObject p : products.values()) flat.add(p);
            return Reply.okValue(flat);
        });
        s.on(SR, PROC, "修改数量", req -> {
            JsonObject line = openLine(db, req.p("djbh"), req.p("djsn"), req.p("spid"));
            if (line == null) return Reply.err("单据" + req.p("djbh") + "第" + req.p("djsn") + "行不在进行中的任务里");
            double old, now;
            try {
                old = Double.parseDouble(req.p("shl"));
                now = Double.parseDouble(req.p("xghshl"));
            } catch (NumberFormatException e) {
                return Reply.err("数量不是数字");
            }
            if (now < 0) return Reply.err("数量不能小于0");
            if (old != Db.n(line, "shl")) return Reply.err("原数量已变为" + Db.s(line, "shl") + "，请重新索取任务");
            line.addProperty("shl", req.p("xghshl"));
            return Reply.ok();
        });
        s.on(SR, PROC, "提交任务", req -> {
            JsonObject task = openTask(db, req.p("ddjhdjbh"), req.p("dzyid"));
            if (task == null) return Reply.err("任务" + req.p("ddjhdjbh") + "不在您的拣货中任务里");
            JsonObject station = db.find("stations", "fhtbh", Db.s(task, "fhtbh"));
            List<JsonObject> rows = new ArrayList<>();
            for (String slot : slots(db, Db.s(task, "rwbh"))) {
                rows.add(Reply.row("lanzi", slot, "fhtbh", Db.s(station, "fhtbh"), "zcwbh", Db.s(station, "zcwbh")));
            }
            task.addProperty("tjsj", Db.now());
            return Reply.ok(Reply.set(rows));
        });
        s.on(SR, PROC, "检查篮子编号", req -> {
            JsonObject basket = db.find("baskets", "lanzi", req.p("lanzi"));
            String text = basket == null ? "篮子" + req.p("lanzi") + "不存在"
                    : "空闲".equals(Db.s(basket, "zt")) ? "篮子可用" : "篮子" + req.p("lanzi") + "已占用，不可用";
            return Reply.ok(Reply.set(LoginOps.one(Reply.row("Column1", text))));
        });
        s.on(SR, PROC, "篮子放置完成", req -> {
            JsonObject task = openTask(db, req.p("ddjhdjbh"), req.p("dzyid"));
            if (task == null) return Reply.err("任务" + req.p("ddjhdjbh") + "不在您的拣货中任务里");
            String rwbh = Db.s(task, "rwbh");
            Map<String, String> bound = new LinkedHashMap<>();
            Set<String> seen = new LinkedHashSet<>();
            for (String slot : slots(db, rwbh)) {
                String lanzi = req.p("lzbh" + slot).trim();
                if (!lanzi.isEmpty()) {
                    JsonObject basket = db.find("baskets", "lanzi", lanzi);
                    if (basket == null) return Reply.err("篮子" + lanzi + "不存在");
                    if (!"空闲".equals(Db.s(basket, "zt"))) return Reply.err("篮子" + lanzi + "不可用");
                    if (!seen.add(lanzi)) return Reply.err("篮子" + lanzi + "重复");
                }
                bound.put(slot, lanzi);
            }
            String time = Db.now();
            for (JsonObject line : db.where("taskLines", "rwbh", rwbh)) {
                line.addProperty("lanzi", bound.get(Db.s(line, "lzxh")));
                line.addProperty("jhzt", "1");
                line.addProperty("jhr", Db.s(task, "dzyid"));
                line.addProperty("jhsj", time);
            }
            for (String lanzi : seen) {
                JsonObject basket = db.find("baskets", "lanzi", lanzi);
                basket.addProperty("zt", "占用");
                basket.addProperty("rwbh", rwbh);
            }
            task.addProperty("lanzi", String.join(",", seen));
            task.addProperty("zt", "已拣货");
            task.addProperty("jhwctime", time);
            return Reply.ok(Reply.set(LoginOps.one(Reply.row("zhuangtai", "拣货完成"))));
        });
    }

    /** The user's module-1 task in picking with that number, or null. */
    static JsonObject openTask(Db db, String rwbh, String dzyid) {
        return db.find("tasks", "rwbh", rwbh, "module", "1", "dzyid", dzyid, "zt", "拣货中");
    }

    /** The line of a module-1 task in picking with that order, line number and goods, or null. */
    static JsonObject openLine(Db db, String djbh, String djsn, String spid) {
        for (JsonObject line : db.where("taskLines", "djbh", djbh, "dj_sn", djsn, "spid", spid)) {
            if (db.find("tasks", "rwbh", Db.s(line, "rwbh"), "module", "1", "zt", "拣货中") != null) return line;
        }
        return null;
    }

    /** The basket slots a task's lines use, in order. */
    static Set<String> slots(Db db, String rwbh) {
        Set<String> slots = new TreeSet<>();
        for (JsonObject line : db.where("taskLines", "rwbh", rwbh)) slots.add(Db.s(line, "lzxh"));
        return slots;
    }
}
