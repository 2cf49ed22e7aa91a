/*
 * Stand-in server operations that look back over the picking every module records in the shared
 * tables tasks and taskLines (see Db): the user's finished tasks and their lines (历史任务,
 * 查看历史), the board of work still to pick grouped by person (未拣货任务), the user's picked
 * goods and lines in a date range (平板拣货任务) and the day's outbound status by document
 * (分拣出库). All of them only read.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.Reply;

class HistoryOps {
    static final String SR = "/SelectAndReturnJson.ashx";
    /** Rows per page of the outbound status lookup (the app sends no page size there). */
    static final int OUTBOUND_PAGE = 10;

    static void register(StandInServer s) {
        final Db db = s.db;
        // The user's finished tasks, latest first: number, finish time, line count and baskets.
        s.on(SR, "APP_wms_ddjh", "历史任务", req -> {
            if (db.find("users", "dzyid", req.p("dzyid")) == null) return Reply.err("职员" + req.p("dzyid") + "不存在");
            List<JsonObject> done = new ArrayList<>();
            for (JsonObject t : db.where("tasks", "dzyid", req.p("dzyid"))) {
                if (!Db.s(t, "jhwctime").isEmpty()) done.add(t);
            }
            done.sort(Comparator.comparing((JsonObject t) -> Db.s(t, "jhwctime")).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : done) {
                List<JsonObject> lines = db.where("taskLines", "rwbh", Db.s(t, "rwbh"));
                rows.add(Reply.row("djbh", Db.s(t, "rwbh"), "jhwctime", Db.s(t, "jhwctime"), "tms", lines.size(),
                        "lanzi", baskets(t, lines)));
            }
            return Reply.ok(Reply.set(rows));
        });
        // One page of a task's lines.
        s.on(SR, "APP_wms_ddjh", "查看历史", req -> {
            JsonObject t = db.find("tasks", "rwbh", req.p("ddjhdjbh"));
            if (t == null) return Reply.err("任务" + req.p("ddjhdjbh") + "不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : page(db.where("taskLines", "rwbh", Db.s(t, "rwbh")), req.p("pageIndex"), req.p("pageSize"))) {
                JsonObject g = db.find("goods", "spid", Db.s(l, "spid"));
                rows.add(Reply.row("jwh", Db.s(l, "jwh"), "djbh", Db.s(l, "djbh"), "spid", Db.s(l, "spid"),
                        "ddjhdjbh", Db.s(t, "rwbh"), "dwmch", Db.s(db.find("customers", "dwbh", Db.s(l, "dwbh")), "dwmch"),
                        "spmch", Db.s(g, "spmch"), "shpgg", Db.s(g, "shpgg"), "shengccj", Db.s(g, "shengccj"),
                        "jlgg", Db.s(g, "jlgg"), "fhtzcw", Db.s(t, "zcwbh"), "zbz", Db.s(g, "zbz"), "shl", Db.s(l, "shl"),
                        "dw", Db.s(g, "dw"), "pihao", Db.s(l, "pihao"), "lanzi", Db.s(l, "lanzi"), "dj_sn", Db.s(l, "dj_sn")));
            }
            return Reply.ok(Reply.set(rows));
        });
        // Lines not yet picked, by the person holding the task (nobody's tasks under "未领取").
        s.on(SR, "APP_wms_ddjh", "未拣货任务", req -> {
            Map<String, Set<String>> docs = new LinkedHashMap<>();
            Map<String, Integer> lines = new LinkedHashMap<>();
            for (JsonObject t : db.table("tasks")) {
                String zt = Db.s(t, "zt");
                if (!"未拣货".equals(zt) && !"拣货中".equals(zt)) continue;
                String who = person(db, t);
                for (JsonObject l : db.where("taskLines", "rwbh", Db.s(t, "rwbh"))) {
                    if ("1".equals(Db.s(l, "jhzt"))) continue;
                    docs.computeIfAbsent(who, k -> new LinkedHashSet<>()).add(Db.s(l, "djbh"));
                    lines.merge(who, 1, Integer::sum);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (String who : lines.keySet()) {
                rows.add(Reply.row("zhy", who, "单据数", docs.get(who).size(), "条目数", lines.get(who)));
            }
            return Reply.ok(Reply.set(rows));
        });
        // What the user picked between two dates (yyyy-MM-dd, with or without a time).
        s.on(SR, "APP_WMS_jh_rwts", "平板拣货任务", req -> {
            JsonObject u = db.find("users", "dzyid", req.p("dzyid"));
            if (u == null) return Reply.err("职员" + req.p("dzyid") + "不存在");
            String from = bound(req.p("ksrq"), " 00:00:00");
            String to = bound(req.p("jsrq"), " 23:59:59");
            if (from == null || to == null) return Reply.err("日期格式不对：" + req.p("ksrq") + " " + req.p("jsrq"));
            if (from.compareTo(to) > 0) return Reply.err("开始日期不能大于结束日期");
            Set<String> goods = new LinkedHashSet<>();
            int count = 0;
            for (JsonObject l : db.where("taskLines", "jhzt", "1", "jhr", req.p("dzyid"))) {
                String at = Db.s(l, "jhsj");
                if (at.compareTo(from) < 0 || at.compareTo(to) > 0) continue;
                goods.add(Db.s(l, "spid"));
                count++;
            }
            List<JsonObject> rows = new ArrayList<>();
            rows.add(Reply.row("品种数", goods.size(), "条目数", count, "dzyname", Db.s(u, "dzyname")));
            return Reply.ok(Reply.set(rows));
        });
        // The day's outbound documents by picking/review state: a summary row per task and order,
        // or the lines of one order; pages of OUTBOUND_PAGE rows.
        s.on(SR, "APP_WMS_jh_rwts", "分拣出库", req -> {
            String day = req.p("rq").isEmpty() ? Db.day(0) : req.p("rq");
            boolean wantPicked = "是".equals(req.p("is_jhwc"));
            boolean wantReviewed = "是".equals(req.p("is_fuhe"));
            boolean summary = "当天出库汇总".equals(req.p("var"));
            if (!summary && !"当天出库明细".equals(req.p("var"))) return Reply.err("未知查询类型：" + req.p("var"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : db.table("tasks")) {
                String zt = Db.s(t, "zt");
                boolean picked = "已拣货".equals(zt) || "已复核".equals(zt);
                if (picked != wantPicked || "已复核".equals(zt) != wantReviewed) continue;
                // The task's lines by order, for the orders of that day.
                Map<String, List<JsonObject>> byOrder = new LinkedHashMap<>();
                for (JsonObject l : db.where("taskLines", "rwbh", Db.s(t, "rwbh"))) {
                    JsonObject o = db.find("orders", "djbh", Db.s(l, "djbh"));
                    if (o != null && day.equals(Db.s(o, "rq"))) byOrder.computeIfAbsent(Db.s(o, "djbh"), k -> new ArrayList<>()).add(l);
                }
                for (Map.Entry<String, List<JsonObject>> e : byOrder.entrySet()) {
                    JsonObject o = db.find("orders", "djbh", e.getKey());
                    if (summary) {
                        if (!e.getKey().contains(req.p("djbh"))) continue;
                        JsonObject c = db.find("customers", "dwbh", Db.s(o, "dwbh"));
                        Set<String> lz = new LinkedHashSet<>();
                        for (JsonObject l : e.getValue()) if (!Db.s(l, "lanzi").isEmpty()) lz.add(Db.s(l, "lanzi"));
                        rows.add(Reply.row("ERP单号", erp(o), "lzh", String.join(",", lz), "dwmch", Db.s(c, "dwmch"),
                                "rdline", Db.s(c, "qy"), "ywy", Db.s(o, "ywy"),
                                "time_diaodu", Db.s(t, "sqsj").isEmpty() ? Db.s(o, "rq") : Db.s(t, "sqsj"),
                                "kaipiaodjbh", e.getKey(), "djbh", e.getKey()));
                    } else if (e.getKey().equals(req.p("djbh"))) {
                        for (JsonObject l : e.getValue()) {
                            JsonObject g = db.find("goods", "spid", Db.s(l, "spid"));
                            rows.add(Reply.row("erpbillcode", erp(o), "pihao", Db.s(l, "pihao"), "spbh", Db.s(g, "spbh"),
                                    "lzh", Db.s(l, "lanzi"), "spmch", Db.s(g, "spmch"), "shpgg", Db.s(g, "shpgg"),
                                    "shl", Db.s(l, "shl"), "dw", Db.s(g, "dw"), "shengccj", Db.s(g, "shengccj")));
                        }
                    }
                }
            }
            return Reply.ok(Reply.set(page(rows, req.p("pageIndex"), String.valueOf(OUTBOUND_PAGE))));
        });
    }

    /** The display name of whoever holds the task: a user's name, else the task's own, else "未领取". */
    static String person(Db db, JsonObject task) {
        String id = Db.s(task, "dzyid");
        if (id.isEmpty()) return "未领取";
        JsonObject u = db.find("users", "dzyid", id);
        if (u != null) return Db.s(u, "dzyname");
        return Db.s(task, "dzyname").isEmpty() ? id : Db.s(task, "dzyname");
    }

    /** The task's baskets, or those of its lines once the task has let them go. */
    static String baskets(JsonObject task, List<JsonObject> lines) {
        if (!Db.s(task, "lanzi").isEmpty()) return Db.s(task, "lanzi");
        Set<String> lz = new LinkedHashSet<>();
        for (JsonObject l : lines) if (!Db.s(l, "lanzi").isEmpty()) lz.add(Db.s(l, "lanzi"));
        return String.join(",", lz);
    }

    /** The order's ERP bill number where it has one, else its own number. */
    static String erp(JsonObject order) {
        return Db.s(order, "erpbillcode").isEmpty() ? Db.s(order, "djbh") : Db.s(order, "erpbillcode");
    }

    /** Page pageIndex (1-based) of size pageSize; an unreadable or non-positive value fails. */
    static <T> List<T> page(List<T> rows, String pageIndex, String pageSize) {
        int index = Integer.parseInt(pageIndex.trim());
        int size = Integer.parseInt(pageSize.trim());
        if (index < 1 || size < 1) throw new IllegalArgumentException("页码错误：" + pageIndex + "/" + pageSize);
        int from = Math.min(rows.size(), (index - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A date, or a date and time, as "yyyy-MM-dd HH:mm:ss" (the time given or the default one). */
    static String bound(String date, String defaultTime) {
        date = date.trim();
        if (date.matches("\\d{4}-\\d{2}-\\d{2}")) return date + defaultTime;
        if (date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) return date;
        return null;
    }
}
