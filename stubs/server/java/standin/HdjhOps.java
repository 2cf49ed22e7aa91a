/*
 * Stand-in server operations of merged-order picking (module 2: CloseFromTaskActivity,
 * RecheckTableActivity), proc APP_wms_hdjh. A task is a row of "tasks" with module "2" and rwbh
 * "HD..." and the extra field fhtbh (its review station); its lines are rows of "taskLines".
 *  索取任务: the user's open task, else the next unclaimed one, now taken; one row per line.
 *  复核台展示: the task's orders, each with its review station and the station's staging slot.
 *  选择暂存位: the free staging slots.
 *  更新暂存位: moves the station to another free staging slot and frees the old one.
 *  拣货完成: marks every line picked and the task picked.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.Reply;

class HdjhOps {
    static final String SR = "/SelectAndReturnJson.ashx";
    static final String PROC = "APP_wms_hdjh";

    static void register(StandInServer s) {
        final Db db = s.db;
        s.on(SR, PROC, "索取任务", req -> {
            String dzyid = req.p("dzyid");
            if (db.find("users", "dzyid", dzyid) == null) return Reply.err("职员" + dzyid + "不存在");
            JsonObject task = db.find("tasks", "module", "2", "dzyid", dzyid, "zt", "拣货中");
            if (task == null) {
                task = db.find("tasks", "module", "2", "dzyid", "", "zt", "未拣货");
                if (task == null) return Reply.err("暂无可索取的合单拣货任务");
                task.addProperty("dzyid", dzyid);
                task.addProperty("zt", "拣货中");
                task.addProperty("sqsj", Db.now());
            }
            JsonObject station = db.find("stations", "fhtbh", Db.s(task, "fhtbh"));
            String fhtzcw = Db.s(station, "fhtbh") + "-" + Db.s(station, "zcwbh");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject line : db.where("taskLines", "rwbh", Db.s(task, "rwbh"))) {
                JsonObject g = db.find("goods", "spid", Db.s(line, "spid"));
                rows.add(Reply.row("jwh", Db.s(line, "jwh"), "spmch", Db.s(g, "spmch"), "pihao", Db.s(line, "pihao"),
                        "spid", Db.s(line, "spid"), "lanzi", Db.s(line, "lanzi"), "djbh", Db.s(line, "djbh"),
                        "dj_sn", Db.s(line, "dj_sn"), "shpgg", Db.s(g, "shpgg"), "shengccj", Db.s(g, "shengccj"),
                        "jlgg", Db.s(g, "jlgg"), "zbz", Db.s(g, "zbz"), "dw", Db.s(g, "dw"), "shl", Db.s(line, "shl"),
                        "ddjhdjbh", Db.s(task, "rwbh"), "fhtzcw", fhtzcw));
            }
            return Reply.ok(Reply.set(rows));
        });
        s.on(SR, PROC, "复核台展示", req -> {
            JsonObject task = db.find("tasks", "rwbh", req.p("ddjhdjbh"), "module", "2");
            if (task == null) return Reply.err("合单任务" + req.p("ddjhdjbh") + "不存在");
            JsonObject station = db.find("stations", "fhtbh", Db.s(task, "fhtbh"));
            Map<String, Integer> orders = new LinkedHashMap<>();
            for (JsonObject line : db.where("taskLines", "rwbh", Db.s(task, "rwbh"))) {
                orders.merge(Db.s(line, "djbh"), 1, Integer::sum);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> o : orders.entrySet()) {
                JsonObject order = db.find("orders", "djbh", o.getKey());
                JsonObject c = db.find("customers", "dwbh", Db.s(order, "dwbh"));
                rows.add(Reply.row("Column1", o.getKey() + " " + Db.s(c, "dwmch") + "：" + o.getValue() + "条 → 暂存位" + Db.s(station, "zcwbh"),
                        "fhtbh", Db.s(station, "fhtbh"), "zcwbh", Db.s(station, "zcwbh")));
            }
            return Reply.ok(Reply.set(rows));
        });
        s.on(SR, PROC, "选择暂存位", req -> {
            if (db.find("stations", "fhtbh", req.p("fhtbh")) == null) return Reply.err("复核台" + req.p("fhtbh") + "不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject slot : db.where("slots", "zt", "空闲")) rows.add(Reply.row("zcwbh", Db.s(slot, "zcwbh")));
            return Reply.ok(Reply.set(rows));
        });
        s.on(SR, PROC, "更新暂存位", req -> {
            if (db.find("tasks", "rwbh", req.p("ddjhdjbh"), "module", "2") == null) return Reply.err("合单任务" + req.p("ddjhdjbh") + "不存在");
            JsonObject station = db.find("stations", "fhtbh", req.p("fhtbh"));
            if (station == null) return Reply.err("复核台" + req.p("fhtbh") + "不存在");
            String zcwbh = req.p("zcwbh");
            if (zcwbh.equals(Db.s(station, "zcwbh"))) return Reply.ok();
            JsonObject slot = db.find("slots", "zcwbh", zcwbh);
            if (slot == null) return Reply.err("暂存位" + zcwbh + "不存在");
            if (!"空闲".equals(Db.s(slot, "zt"))) return Reply.err("暂存位" + zcwbh + "已占用");
            JsonObject old = db.find("slots", "zcwbh", Db.s(station, "zcwbh"));
            if (old != null) old.addProperty("zt", "空闲");
            slot.addProperty("zt", "占用");
            station.addProperty("zcwbh", zcwbh);
            return Reply.ok();
        });
        s.on(SR, PROC, "拣货完成", req -> {
            JsonObject task = db.find("tasks", "rwbh", req.p("ddjhdjbh"), "module", "2", "zt", "拣货中");
            if (task == null) return Reply.err("合单任务" + req.p("ddjhdjbh") + "不在拣货中");
            String time = Db.now();
            for (JsonObject line : db.where("taskLines", "rwbh", Db.s(task, "rwbh"))) {
                line.addProperty("jhzt", "1");
                line.addProperty("jhr", Db.s(task, "dzyid"));
                line.addProperty("jhsj", time);
            }
            task.addProperty("zt", "已拣货");
            task.addProperty("jhwctime", time);
            return Reply.ok(Reply.set(LoginOps.one(Reply.row("zhuangtai", "拣货完成"))));
        });
    }
}
