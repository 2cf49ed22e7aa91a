/*
 * Stand-in server operations of conveyor-line picking (module 3, proc APP_WMS_shsxjh): the
 * unfinished-task check, claiming a task for the scanned baskets (one order per basket), a quantity
 * correction, submitting the picked task (each basket with its review station and staging slot)
 * and basket placement, which finishes the task and frees its baskets.
 * A conveyor task is a row of "tasks" with module "3", rwbh "SX...", and the review station fhtbh
 * it goes to; its lines are rows of "taskLines". Extra task field: tjsj (submitted).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static standin.StandInServer.Reply;

class ShsxOps {
    static final String SR = "/SelectAndReturnJson.ashx";
    static final String PROC = "APP_WMS_shsxjh";

    static void register(StandInServer s) {
        final Db db = s.db;
        s.on(SR, PROC, "未完成任务检查", req -> {
            if (db.find("users", "dzyid", req.p("dzyid")) == null) return Reply.err("职员" + req.p("dzyid") + "不存在");
            JsonObject task = open(db, req.p("dzyid"));
            String msg = task == null ? "可以索取新任务"
                    : "您有未完成的输送线任务" + Db.s(task, "rwbh") + "（篮子" + Db.s(task, "lanzi") + "），请继续拣货";
            return Reply.ok(Reply.set(LoginOps.one(Reply.row("msg", msg))));
        });
        s.on(SR, PROC, "索取任务", req -> {
            String dzyid = req.p("dzyid");
            if (db.find("users", "dzyid", dzyid) == null) return Reply.err("职员" + dzyid + "不存在");
            JsonObject task = open(db, dzyid);
            if (task == null) {
                // The baskets as scanned, in slot order; each must exist, be free and appear once.
                List<String> baskets = new ArrayList<>();
                for (int i = 1; i <= 4; i++) {
                    String lz = req.p("lzbh" + i).trim();
                    if (lz.isEmpty()) continue;
                    JsonObject b = db.find("baskets", "lanzi", lz);
                    if (b == null) return Reply.err("篮子" + lz + "不存在");
                    if (!"空闲".equals(Db.s(b, "zt"))) return Reply.err("篮子" + lz + "已被占用");
                    if (baskets.contains(lz)) return Reply.err("篮子" + lz + "重复");
                    baskets.add(lz);
                }
                if (baskets.isEmpty()) return Reply.err("请先扫描篮子号");
                // The first unclaimed task whose orders fit the baskets; order k goes to basket k.
                for (JsonObject t : db.where("tasks", "module", "3", "zt", "未拣货", "dzyid", "")) {
                    if (orders(db, t).size() <= baskets.size()) {
                        task = t;
                        break;
                    }
                }
                if (task == null) return Reply.err("暂无可拣的输送线任务");
                List<String> orders = orders(db, task);
                List<String> used = baskets.subList(0, orders.size());
                for (JsonObject line : db.where("taskLines", "rwbh", Db.s(task, "rwbh"))) {
                    line.addProperty("lanzi", used.get(orders.indexOf(Db.s(line, "djbh"))));
                }
                for (String lz : used) db.find("baskets", "lanzi", lz).addProperty("zt", "占用");
                task.addProperty("dzyid", dzyid);
                task.addProperty("zt", "拣货中");
                task.addProperty("lanzi", String.join(",", used));
                task.addProperty("sqsj", Db.now());
            }
            return Reply.ok(Reply.set(rows(db, task)));
        });
        s.on(SR, PROC, "修改数量", req -> {
            JsonObject line = null;
            for (JsonObject l : db.where("taskLines", "djbh", req.p("djbh"), "dj_sn", req.p("djsn"), "spid", req.p("spid"))) {
                JsonObject t = db.find("tasks", "rwbh", Db.s(l, "rwbh"));
                if ("3".equals(Db.s(t, "module")) && "拣货中".equals(Db.s(t, "zt"))) line = l;
            }
            if (line == null) return Reply.err("单据" + req.p("djbh") + "第" + req.p("djsn") + "行不在拣货中的任务里");
            double shl, xghshl;
            try {
                shl = Double.parseDouble(req.p("shl"));
                xghshl = Double.parseDouble(req.p("xghshl"));
            } catch (NumberFormatException e) {
                return Reply.err("数量无效");
            }
            if (shl != Db.n(line, "shl")) return Reply.err("原数量" + req.p("shl") + "与任务数量" + Db.s(line, "shl") + "不符");
            if (xghshl < 0 || xghshl > shl) return Reply.err("修改数量须在0到" + Db.s(line, "shl") + "之间");
            line.addProperty("shl", req.p("xghshl"));
            return Reply.ok();
        });
        s.on(SR, PROC, "提交任务", req -> {
            JsonObject task = db.find("tasks", "module", "3", "rwbh", req.p("ddjhdjbh"));
            if (task == null || "未拣货".equals(Db.s(task, "zt"))) return Reply.err("任务" + req.p("ddjhdjbh") + "不存在或未索取");
            if ("拣货中".equals(Db.s(task, "zt"))) {
                for (JsonObject line : db.where("taskLines", "rwbh", Db.s(task, "rwbh"), "jhzt", "0")) {
                    line.addProperty("jhzt", "1");
                    line.addProperty("jhr", Db.s(task, "dzyid"));
                    line.addProperty("jhsj", Db.now());
                }
                if (Db.s(task, "tjsj").isEmpty()) task.addProperty("tjsj", Db.now());
            }
            // One row per basket of the task, each going to the task's review station and the
            // staging slot that station uses now.
            String fhtbh = Db.s(task, "fhtbh");
            String zcwbh = Db.s(db.find("stations", "fhtbh", fhtbh), "zcwbh");
            List<JsonObject> out = new ArrayList<>();
            for (String lz : Db.s(task, "lanzi").split(",")) out.add(Reply.row("lanzi", lz, "fhtbh", fhtbh, "zcwbh", zcwbh));
            return Reply.ok(Reply.set(out));
        });
        s.on(SR, PROC, "篮子放置完成", req -> {
            JsonObject task = db.find("tasks", "module", "3", "rwbh", req.p("ddjhdjbh"));
            String error = task == null ? "任务" + req.p("ddjhdjbh") + "不存在"
                    : !"拣货中".equals(Db.s(task, "zt")) ? "任务" + req.p("ddjhdjbh") + "不在拣货中"
                    : Db.s(task, "tjsj").isEmpty() ? "任务" + req.p("ddjhdjbh") + "尚未提交" : null;
            if (error != null) {
                // The screen reads only zhuangtai, so the reason goes there as well.
                JsonObject reply = Reply.err(error);
                reply.getAsJsonArray("Msg_info").get(0).getAsJsonArray().get(0).getAsJsonObject().addProperty("zhuangtai", error);
                return reply;
            }
            task.addProperty("zt", "已拣货");
            task.addProperty("jhwctime", Db.now());
            for (String lz : Db.s(task, "lanzi").split(",")) {
                JsonObject b = db.find("baskets", "lanzi", lz);
                if (b != null) b.addProperty("zt", "空闲");
            }
            return Reply.ok(Reply.set(LoginOps.one(Reply.row("zhuangtai", "拣货完成"))));
        });
    }

    /** The user's claimed conveyor task not yet placed, or null. */
    static JsonObject open(Db db, String dzyid) {
        return db.find("tasks", "module", "3", "dzyid", dzyid, "zt", "拣货中");
    }

    /** The orders of a task, in the order of its lines. */
    static List<String> orders(Db db, JsonObject task) {
        Set<String> djbh = new LinkedHashSet<>();
        for (JsonObject line : db.where("taskLines", "rwbh", Db.s(task, "rwbh"))) djbh.add(Db.s(line, "djbh"));
        return new ArrayList<>(djbh);
    }

    /** The task's lines as the picking screen reads them, in walking order (shelf, goods, batch). */
    static List<JsonObject> rows(Db db, JsonObject task) {
        List<JsonObject> lines = new ArrayList<>(db.where("taskLines", "rwbh", Db.s(task, "rwbh")));
        lines.sort(Comparator.comparing((JsonObject l) -> Db.s(l, "jwh")).thenComparing(l -> Db.s(l, "spid"))
                .thenComparing(l -> Db.s(l, "pihao")).thenComparing(l -> Db.s(l, "lanzi")));
        JsonObject station = db.find("stations", "fhtbh", Db.s(task, "fhtbh"));
        String fhtzcw = Db.s(task, "fhtbh") + "-" + Db.s(station, "zcwbh");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : lines) {
            JsonObject g = db.find("goods", "spid", Db.s(l, "spid"));
            JsonObject c = db.find("customers", "dwbh", Db.s(l, "dwbh"));
            out.add(Reply.row("ddjhdjbh", Db.s(task, "rwbh"), "jwh", Db.s(l, "jwh"), "spid", Db.s(l, "spid"),
                    "spmch", Db.s(g, "spmch"), "shpgg", Db.s(g, "shpgg"), "shengccj", Db.s(g, "shengccj"),
                    "jlgg", Db.s(g, "jlgg"), "zbz", Db.s(g, "zbz"), "dw", Db.s(g, "dw"), "pihao", Db.s(l, "pihao"),
                    "shl", Db.s(l, "shl"), "lanzi", Db.s(l, "lanzi"), "dwmch", Db.s(c, "dwmch"),
                    "djbh", Db.s(l, "djbh"), "dj_sn", Db.s(l, "dj_sn"), "fhtzcw", fhtzcw));
        }
        return out;
    }
}
