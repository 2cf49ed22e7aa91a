/*
 * Stand-in server operations of the aisle map, aisle task picking and review by scan (modules 11
 * and 13, proc APP_WMS_SXJH).
 * Aisle tasks are rows of the shared "tasks" table with module "11", plus xdh (aisle), bch (wave)
 * and fhtbh/zcwbh (review station, staging slot); claiming one puts a free basket under each of
 * its orders, and a line's lanzi is that basket: the position ("lzh") the reviewer scans. Section
 * m11 adds "aisles", "shelfSlots" (jwh -> aisle xdh, shelf group szhj, side weizhi L/R) and the
 * table written here, "packBoxes": the labelled boxes of a position (bch, lzh, lanzi = box number,
 * dzyid, dysj, dycs = times printed).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.Reply;

class SxjhOps {
    static final String SR = "/SelectAndReturnJson.ashx";
    static final String P = "APP_WMS_SXJH";

    static void register(StandInServer s) {
        final Db db = s.db;
        s.on(SR, P, "示意图", req -> "二级".equals(req.p("var")) ? sides(db, req.p("xdh")) : aisles(db, req.p("dzyid")));
        s.on(SR, P, "索取巷道任务", req -> claim(db, req.p("xdh"), req.p("dzyid")));
        s.on(SR, P, "逐条拣货", req -> pick(db, req, true));
        s.on(SR, P, "取消拣货", req -> pick(db, req, false));
        s.on(SR, P, "拣货完成", req -> {
            JsonObject task = db.find("tasks", "module", "11", "rwbh", req.p("rwdjbh"));
            if (task == null || !"拣货中".equals(Db.s(task, "zt"))) return Reply.err("任务" + req.p("rwdjbh") + "不在拣货中");
            int open = db.where("taskLines", "rwbh", req.p("rwdjbh"), "jhzt", "0").size();
            if (open > 0) return Reply.err("还有" + open + "条明细未拣货");
            task.addProperty("zt", "已拣货");
            task.addProperty("jhwctime", Db.now());
            return status("拣货完成");
        });
        s.on(SR, P, "获取待复核明细", req -> {
            switch (req.p("var")) {
                case "篮子单位汇总": return positions(db);
                case "明细条目": return reviewLines(db, req.p("dzyid"));
                case "已拼箱号": {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonObject b : db.where("packBoxes", "bch", req.p("bch"), "lzh", req.p("lzh"))) rows.add(Reply.row("lanzi", Db.s(b, "lanzi")));
                    return Reply.ok(Reply.set(rows));
                }
                case "补打标签": {
                    JsonObject box = db.find("packBoxes", "bch", req.p("bch"), "lzh", req.p("lzh"), "lanzi", req.p("lanzi"));
                    if (box == null) return Reply.err("箱号" + req.p("lanzi") + "还没有打印过");
                    box.addProperty("dycs", String.valueOf((int) Db.n(box, "dycs") + 1));
                    box.addProperty("dysj", Db.now());
                    return status("补打成功");
                }
                default: return Reply.err("未知查询: " + req.p("var"));
            }
        });
        s.on(SR, P, "获取递增篮子号", req -> {
            if (positionLines(db, req.p("bch"), req.p("lzh")).isEmpty()) return Reply.err("位置" + req.p("lzh") + "没有待复核的任务");
            int n = db.where("packBoxes", "bch", req.p("bch"), "lzh", req.p("lzh")).size();
            String next;
            do next = req.p("lzh") + "-" + String.format("%02d", ++n); while (db.find("packBoxes", "lanzi", next) != null);
            return Reply.ok(Reply.set(LoginOps.one(Reply.row("lanzi", next))));
        });
        s.on(SR, P, "打印标签", req -> {
            String bch = req.p("bch"), lzh = req.p("lzh"), lanzi = req.p("lanzi");
            if (positionLines(db, bch, lzh).isEmpty()) return Reply.err("位置" + lzh + "没有待复核的任务");
            JsonObject used = db.find("packBoxes", "lanzi", lanzi);
            if (used != null) return Reply.err("箱号" + lanzi + (lzh.equals(Db.s(used, "lzh")) && bch.equals(Db.s(used, "bch")) ? "已打印，请补打" : "已被其他位置使用"));
            db.insert("packBoxes", Reply.row("bch", bch, "lzh", lzh, "lanzi", lanzi, "dzyid", req.p("dzyid"), "dysj", Db.now(), "dycs", "1"));
            return status("打印成功");
        });
        s.on(SR, P, "明细复核", req -> {
            JsonObject line = reviewLine(db, req.p("djbh"), req.p("dj_sn"));
            if (line == null || !Db.s(line, "lanzi").equals(req.p("lzh")) || !Db.s(task(db, line), "bch").equals(req.p("bch"))) {
                return Reply.err("位置" + req.p("lzh") + "没有该复核明细");
            }
            if ("1".equals(Db.s(line, "fhzt"))) return status("该明细已复核");
            line.addProperty("fhzt", "1");
            line.addProperty("fhr", Db.s(task(db, line), "dzyid"));
            line.addProperty("fhsj", Db.now());
            for (JsonObject l : positionLines(db, req.p("bch"), req.p("lzh"))) {
                if ("0".equals(Db.s(l, "fhzt"))) return status("复核明细完成");
            }
            return status("请拼箱");
        });
        s.on(SR, P, "取消明细复核", req -> {
            JsonObject line = reviewLine(db, req.p("djbh"), req.p("dj_sn"));
            if (line == null) return Reply.err("没有找到待复核的明细");
            if (!"1".equals(Db.s(line, "fhzt"))) return status("该明细还未复核");
            line.addProperty("fhzt", "0");
            line.addProperty("fhr", "");
            line.addProperty("fhsj", "");
            return status("取消复核成功");
        });
        s.on(SR, P, "修改数量", req -> {
            JsonObject line = reviewLine(db, req.p("djbh"), req.p("dj_sn"));
            if (line == null) return Reply.err("没有找到待复核的明细");
            // yshl keeps the quantity picked before the first change: the upper bound of every change.
            if (Db.s(line, "yshl").isEmpty()) line.addProperty("yshl", Db.s(line, "shl"));
            double was = Db.n(line, "yshl"), now;
            try {
                now = Double.parseDouble(req.p("xghshl").trim());
            } catch (NumberFormatException e) {
                return Reply.err("数量" + req.p("xghshl") + "无效");
            }
            if (now < 0 || now > was) return Reply.err("修改数量须在0到" + num(was) + "之间");
            line.addProperty("shl", num(now));
            return status("修改成功");
        });
        s.on(SR, P, "复核完成", req -> {
            JsonObject task = db.find("tasks", "module", "11", "rwbh", req.p("rwdjbh"));
            if (task == null || !"已拣货".equals(Db.s(task, "zt"))) return Reply.err("任务" + req.p("rwdjbh") + "不在待复核状态");
            int open = db.where("taskLines", "rwbh", req.p("rwdjbh"), "fhzt", "0").size();
            if (open > 0) return status("还有" + open + "条明细未复核");
            task.addProperty("zt", "已复核");
            task.addProperty("fhwctime", Db.now());
            for (JsonObject l : db.where("taskLines", "rwbh", req.p("rwdjbh"))) {
                JsonObject basket = db.find("baskets", "lanzi", Db.s(l, "lanzi"));
                if (basket != null) basket.addProperty("zt", "空闲");
            }
            return status("复核完成");
        });
    }

    /** 一级: [0] aisles with a task nobody has claimed, [1] aisles where this user is picking. */
    static JsonObject aisles(Db db, String dzyid) {
        List<JsonObject> open = new ArrayList<>(), mine = new ArrayList<>();
        for (JsonObject a : db.table("aisles")) {
            String xdh = Db.s(a, "xdh");
            if (db.find("tasks", "module", "11", "xdh", xdh, "zt", "未拣货") != null) open.add(Reply.row("xdh", xdh));
            if (db.find("tasks", "module", "11", "xdh", xdh, "zt", "拣货中", "dzyid", dzyid) != null) mine.add(Reply.row("xdh", xdh));
        }
        return Reply.ok(Reply.set(open), Reply.set(mine));
    }

    /** 二级: [0] every shelf side of the aisle, [1] sides with lines to pick, [2] sides whose lines are all picked. */
    static JsonObject sides(Db db, String xdh) {
        if (db.find("aisles", "xdh", xdh) == null) return Reply.err("巷道" + xdh + "不存在");
        Set<String> all = new LinkedHashSet<>(), open = new LinkedHashSet<>(), done = new LinkedHashSet<>();
        for (JsonObject slot : db.where("shelfSlots", "xdh", xdh)) all.add(Db.s(slot, "szhj") + "|" + Db.s(slot, "weizhi"));
        for (JsonObject t : db.where("tasks", "module", "11", "xdh", xdh)) {
            if ("已复核".equals(Db.s(t, "zt"))) continue;
            for (JsonObject l : db.where("taskLines", "rwbh", Db.s(t, "rwbh"))) {
                JsonObject slot = db.find("shelfSlots", "jwh", Db.s(l, "jwh"));
                if (slot == null) continue;
                ("1".equals(Db.s(l, "jhzt")) ? done : open).add(Db.s(slot, "szhj") + "|" + Db.s(slot, "weizhi"));
            }
        }
        done.removeAll(open);
        return Reply.ok(sideRows(xdh, all), sideRows(xdh, open), sideRows(xdh, done));
    }

    static com.google.gson.JsonArray sideRows(String xdh, Set<String> keys) {
        List<JsonObject> rows = new ArrayList<>();
        for (String k : keys) rows.add(Reply.row("xdh", xdh, "szhj", k.split("\\|")[0], "weizhi", k.split("\\|")[1]));
        return Reply.set(rows);
    }

    /** The user's task in the aisle, or else the aisle's next unclaimed task, claimed with a free basket per order. */
    static JsonObject claim(Db db, String xdh, String dzyid) {
        JsonObject task = db.find("tasks", "module", "11", "xdh", xdh, "zt", "拣货中", "dzyid", dzyid);
        if (task == null) {
            task = db.find("tasks", "module", "11", "xdh", xdh, "zt", "未拣货");
            if (task == null) return Reply.err("巷道" + xdh + "没有待拣货的任务");
            List<JsonObject> lines = db.where("taskLines", "rwbh", Db.s(task, "rwbh"));
            List<JsonObject> free = db.where("baskets", "zt", "空闲");
            Map<String, JsonObject> basketOf = new LinkedHashMap<>();
            for (JsonObject l : lines) {
                if (basketOf.containsKey(Db.s(l, "djbh"))) continue;
                if (basketOf.size() == free.size()) return Reply.err("空闲篮子不够，不能领取任务");
                basketOf.put(Db.s(l, "djbh"), free.get(basketOf.size()));
            }
            for (JsonObject l : lines) l.addProperty("lanzi", Db.s(basketOf.get(Db.s(l, "djbh")), "lanzi"));
            List<String> names = new ArrayList<>();
            for (JsonObject b : basketOf.values()) {
                b.addProperty("zt", "占用");
                names.add(Db.s(b, "lanzi"));
            }
            task.addProperty("dzyid", dzyid);
            task.addProperty("zt", "拣货中");
            task.addProperty("sqsj", Db.now());
            task.addProperty("lanzi", String.join(",", names));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : db.where("taskLines", "rwbh", Db.s(task, "rwbh"))) {
            JsonObject g = db.find("goods", "spid", Db.s(l, "spid"));
            rows.add(Reply.row("jwh", Db.s(l, "jwh"), "spmch", Db.s(g, "spmch"), "pihao", Db.s(l, "pihao"), "spid", Db.s(l, "spid"),
                    "djbh", Db.s(l, "djbh"), "dj_sn", Db.s(l, "dj_sn"), "shpgg", Db.s(g, "shpgg"), "rwdjbh", Db.s(task, "rwbh"),
                    "shengccj", Db.s(g, "shengccj"), "jlgg", Db.s(g, "jlgg"), "zbz", Db.s(g, "zbz"), "dw", Db.s(g, "dw"),
                    "shl", Db.s(l, "shl"), "fhtzcw", Db.s(task, "fhtbh") + "/" + Db.s(task, "zcwbh"),
                    "bgyshenhe", "1".equals(Db.s(l, "jhzt")) ? "是" : "否", "sptm", Db.s(g, "sptm"), "zjm", Db.s(g, "zjm")));
        }
        return Reply.ok(Reply.set(rows));
    }

    /** Marks the task's line(s) at spid + pihao + jwh picked (or back to unpicked). */
    static JsonObject pick(Db db, StandInServer.Req req, boolean picked) {
        JsonObject task = db.find("tasks", "module", "11", "rwbh", req.p("rwdjbh"));
        if (task == null || !"拣货中".equals(Db.s(task, "zt"))) return Reply.err("任务" + req.p("rwdjbh") + "不在拣货中");
        List<JsonObject> hit = db.where("taskLines", "rwbh", req.p("rwdjbh"), "spid", req.p("spid"), "pihao", req.p("pihao"), "jwh", req.p("jwh"));
        if (hit.isEmpty()) return Reply.err("没有找到该拣货明细");
        for (JsonObject l : hit) {
            l.addProperty("jhzt", picked ? "1" : "0");
            l.addProperty("jhr", picked ? req.p("dzyid") : "");
            l.addProperty("jhsj", picked ? Db.now() : "");
        }
        return status(picked ? "拣货成功" : "已取消拣货");
    }

    /** 篮子单位汇总: one row per position (wave + basket) of the aisle tasks waiting for review. */
    static JsonObject positions(Db db) {
        Map<String, List<JsonObject>> byPosition = new LinkedHashMap<>();
        for (JsonObject t : db.where("tasks", "module", "11", "zt", "已拣货")) {
            for (JsonObject l : db.where("taskLines", "rwbh", Db.s(t, "rwbh"))) {
                byPosition.computeIfAbsent(Db.s(t, "bch") + "|" + Db.s(l, "lanzi"), k -> new ArrayList<>()).add(l);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byPosition.entrySet()) {
            String bch = e.getKey().split("\\|")[0], lzh = Db.s(e.getValue().get(0), "lanzi");
            Set<String> orders = new LinkedHashSet<>();
            double zhjs = 0;
            int picked = 0, reviewed = 0;
            for (JsonObject l : e.getValue()) {
                orders.add(Db.s(l, "djbh"));
                double jlgg = Db.n(db.find("goods", "spid", Db.s(l, "spid")), "jlgg");
                zhjs += jlgg > 0 ? Db.n(l, "shl") / jlgg : 0;
                if ("1".equals(Db.s(l, "jhzt"))) picked++;
                if ("1".equals(Db.s(l, "fhzt"))) reviewed++;
            }
            List<JsonObject> boxes = db.where("packBoxes", "bch", bch, "lzh", lzh);
            JsonObject c = db.find("customers", "dwbh", Db.s(e.getValue().get(0), "dwbh"));
            int n = e.getValue().size();
            rows.add(Reply.row("lzh", lzh, "lanzi", boxes.isEmpty() ? "" : Db.s(boxes.get(boxes.size() - 1), "lanzi"),
                    "erpbillcode", String.join(",", orders), "bch", bch, "dwmch", Db.s(c, "dwmch"), "lxrdh", Db.s(c, "lxrdh"),
                    "thfs", "", "dzhdh", Db.s(c, "dz"), "rdline", Db.s(c, "qy"), "zhjs", num(Math.round(zhjs * 100) / 100.0),
                    "jhbfb", picked * 100 / n + "%", "fhbfb", reviewed * 100 / n + "%"));
        }
        return Reply.ok(Reply.set(rows));
    }

    /** 明细条目: the lines of the user's most recently picked aisle task; no result set when there is none. */
    static JsonObject reviewLines(Db db, String dzyid) {
        JsonObject task = null;
        for (JsonObject t : db.where("tasks", "module", "11", "zt", "已拣货", "dzyid", dzyid)) {
            if (task == null || Db.s(t, "jhwctime").compareTo(Db.s(task, "jhwctime")) >= 0) task = t;
        }
        if (task == null) return Reply.ok();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : db.where("taskLines", "rwbh", Db.s(task, "rwbh"))) {
            JsonObject g = db.find("goods", "spid", Db.s(l, "spid"));
            rows.add(Reply.row("fhdjbh", Db.s(task, "rwbh"), "fhdj_sn", rows.size() + 1, "lzh", Db.s(l, "lanzi"), "jwh", Db.s(l, "jwh"),
                    "pihao", Db.s(l, "pihao"), "shl", Db.s(l, "shl"), "spmch", Db.s(g, "spmch"), "shpgg", Db.s(g, "shpgg"),
                    "shengccj", Db.s(g, "shengccj"), "djbh", Db.s(l, "djbh"), "dj_sn", Db.s(l, "dj_sn"), "rwdjbh", Db.s(task, "rwbh"),
                    "fhtbh", Db.s(task, "fhtbh"), "zcwbh", Db.s(task, "zcwbh"), "danwbh", Db.s(l, "dwbh"),
                    "dwmch", Db.s(db.find("customers", "dwbh", Db.s(l, "dwbh")), "dwmch"), "fhbj", Db.s(l, "fhzt"),
                    "spid", Db.s(l, "spid"), "sptm", Db.s(g, "sptm"), "zjm", Db.s(g, "zjm"), "dw", Db.s(g, "dw"), "jlgg", Db.s(g, "jlgg"),
                    "erpbillcode", Db.s(l, "djbh"), "pizhwh", Db.s(g, "pizhwh"), "bch", Db.s(task, "bch")));
        }
        return Reply.ok(Reply.set(rows));
    }

    /** The line (djbh, dj_sn) of an aisle task waiting for review, or null. */
    static JsonObject reviewLine(Db db, String djbh, String djsn) {
        for (JsonObject l : db.where("taskLines", "djbh", djbh, "dj_sn", djsn)) {
            JsonObject t = task(db, l);
            if ("11".equals(Db.s(t, "module")) && "已拣货".equals(Db.s(t, "zt"))) return l;
        }
        return null;
    }

    /** The lines at a position (wave bch, basket lzh) of the aisle tasks waiting for review. */
    static List<JsonObject> positionLines(Db db, String bch, String lzh) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db.where("tasks", "module", "11", "zt", "已拣货", "bch", bch)) {
            out.addAll(db.where("taskLines", "rwbh", Db.s(t, "rwbh"), "lanzi", lzh));
        }
        return out;
    }

    static JsonObject task(Db db, JsonObject line) {
        return db.find("tasks", "rwbh", Db.s(line, "rwbh"));
    }

    static JsonObject status(String text) {
        return Reply.ok(Reply.set(LoginOps.one(Reply.row("zhuangtai", text))));
    }

    /** A quantity as text without a needless ".0". */
    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
