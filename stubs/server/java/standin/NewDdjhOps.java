/*
 * Stand-in server operations of basket picking (module 15, NewDdjhPresenter): one path,
 * /AskTask/NewDdjh.ashx, told apart by "type"; the JSON comes in the url-encoded header "param"
 * (HttpHelperV2.loadDateV2), so errors use Reply.errV2 (Msg_info[0].error).
 *
 * Model: each open basket-picking task (tasks, module "15", rwbh "LZ...") is one order's picking
 * document. 获取拣货任务 claims up to N of them for the user under one new picking batch
 * (ddjhdjbh), giving each a slot lzxh 1..N and numbering the batch's lines in route order
 * (taskLines.pcsn). The detail rows the app caches carry djbh = the batch and dj_sn = that line
 * number, so a line is found again from (djbh, djsn) whichever basket of a goods line sends it.
 * 开始拣货 binds a basket to each slot and moves the tasks to 拣货中; 明细拣货确认 marks one
 * (order line, basket) picked and books the stock movement; 提交任务 moves the tasks to 已拣货 and
 * gives each customer's baskets a free staging slot; 篮子放置完成 records the placement.
 * Own tables (section "m15"): lzConfig (lzs = most baskets per batch, unbindbasket), channels,
 * shelves (jwh, tongdao, is_sm_jwh), hwbdjl (stock movements of a shelf/goods/batch).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.Reply;

class NewDdjhOps {
    static final String PATH = "/AskTask/NewDdjh.ashx";
    static final String MODULE = "15";

    static void register(StandInServer s) {
        final Db db = s.db;

        s.on(PATH, null, "拣货指向", req -> {
            List<JsonObject> mine = claimed(db, req.p("dzyid"));
            String type = mine.isEmpty() ? "获取新单据" : started(mine) ? "开始拣货" : "获取拣货任务";
            return Reply.ok(one(Reply.row("type", type)));
        });

        s.on(PATH, null, "获取篮子数", req -> {
            JsonObject cfg = db.table("lzConfig").get(0);
            String lzs = Db.s(cfg, "lzs");
            // When baskets are bound, no more can be chosen than are free; the setting goes out
            // as it stands when it is no number.
            if (!"Y".equals(Db.s(cfg, "unbindbasket")) && lzs.matches("\\d+")) {
                lzs = String.valueOf(Math.min(Integer.parseInt(lzs), db.where("baskets", "zt", "空闲").size()));
            }
            return Reply.ok(one(Reply.row("lzs", lzs)), one(Reply.row("unbindbasket", Db.s(cfg, "unbindbasket"))));
        });

        s.on(PATH, null, "获取拣货任务", req -> {
            String dzyid = req.p("dzyid");
            List<JsonObject> mine = claimed(db, dzyid);
            // A claim not yet finished is handed out again as it stands.
            if (mine.isEmpty()) {
                int n;
                try {
                    n = Integer.parseInt(req.p("lzshl").trim());
                } catch (NumberFormatException e) {
                    return Reply.errV2("篮子数错误：" + req.p("lzshl"));
                }
                if (n < 1) return Reply.errV2("篮子数错误：" + req.p("lzshl"));
                Set<String> erp = new HashSet<>();
                for (int i = 1; i <= 4; i++) {
                    if (!req.p("ERPDH" + i).trim().isEmpty()) erp.add(req.p("ERPDH" + i).trim());
                }
                List<JsonObject> open = new ArrayList<>();
                for (JsonObject t : db.where("tasks", "module", MODULE, "dzyid", "", "zt", "未拣货")) {
                    if (erp.isEmpty() || erp.contains(Db.s(t, "djbh"))) open.add(t);
                }
                open.sort(Comparator.comparing(t -> Db.s(t, "rwbh")));
                if (open.isEmpty()) return Reply.ok(new JsonArray());
                String batch = newBatch(db);
                for (int i = 0; i < open.size() && i < n; i++) {
                    JsonObject t = open.get(i);
                    t.addProperty("dzyid", dzyid);
                    t.addProperty("ddjhdjbh", batch);
                    t.addProperty("lzxh", String.valueOf(i + 1));
                    t.addProperty("sqsj", Db.now());
                    mine.add(t);
                }
                int sn = 1;
                for (JsonObject l : route(lines(db, mine))) l.addProperty("pcsn", String.valueOf(sn++));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : mine) {
                rows.add(Reply.row("jhdjbh", Db.s(t, "rwbh"), "ddjhdjbh", Db.s(t, "ddjhdjbh"),
                        "id", Db.s(t, "lzxh"), "lanzi", Db.s(t, "lanzi")));
            }
            return Reply.ok(Reply.set(rows));
        });

        // No user comes with this check: a busy basket passes only while an open basket-picking
        // task holds it (binding one's own batch again); 开始拣货 makes the final check.
        s.on(PATH, null, "检查篮子编号", req -> {
            String lanzi = req.p("lanzi").trim();
            JsonObject b = db.find("baskets", "lanzi", lanzi);
            String ts;
            if (b == null) {
                ts = "篮子" + lanzi + "不存在";
            } else if ("占用".equals(Db.s(b, "zt")) && holder(db, lanzi) == null) {
                ts = "空闲篮子中不存在" + lanzi + "（已占用）";
            } else {
                ts = "篮子" + lanzi + "可以使用";
            }
            return Reply.ok(one(Reply.row("ts", ts)));
        });

        s.on(PATH, null, "开始拣货", req -> {
            String dzyid = req.p("dzyid");
            List<JsonObject> mine = claimed(db, dzyid);
            if (mine.isEmpty()) return Reply.errV2("没有待拣货的任务，请先索取任务");
            if (req.params.containsKey("lzbh1")) {
                String batch = req.p("ddjhdjbh").trim();
                if (!batch.equals(Db.s(mine.get(0), "ddjhdjbh"))) return Reply.errV2("拣货单" + batch + "不是你的任务");
                // Every pair is checked before anything changes.
                Map<JsonObject, String> bind = new LinkedHashMap<>();
                Set<String> used = new HashSet<>();
                for (int i = 1; req.params.containsKey("lzbh" + i); i++) {
                    String lanzi = req.p("lzbh" + i).trim();
                    JsonObject t = null;
                    for (JsonObject m : mine) if (Db.s(m, "rwbh").equals(req.p("jhdh" + i).trim())) t = m;
                    if (t == null) return Reply.errV2("单据" + req.p("jhdh" + i) + "不在拣货单" + batch + "中");
                    JsonObject b = db.find("baskets", "lanzi", lanzi);
                    if (b == null) return Reply.errV2("篮子" + lanzi + "不存在");
                    if ("占用".equals(Db.s(b, "zt")) && !lanzi.equals(Db.s(t, "lanzi"))) return Reply.errV2("篮子" + lanzi + "已占用");
                    if (!used.add(lanzi)) return Reply.errV2("篮子" + lanzi + "重复绑定");
                    bind.put(t, lanzi);
                }
                if (bind.size() != mine.size()) return Reply.errV2("还有单据未绑定篮子");
                for (Map.Entry<JsonObject, String> e : bind.entrySet()) {
                    JsonObject t = e.getKey();
                    String old = Db.s(t, "lanzi");
                    if (!old.isEmpty() && !old.equals(e.getValue())) db.find("baskets", "lanzi", old).addProperty("zt", "空闲");
                    db.find("baskets", "lanzi", e.getValue()).addProperty("zt", "占用");
                    t.addProperty("lanzi", e.getValue());
                    for (JsonObject l : db.where("taskLines", "rwbh", Db.s(t, "rwbh"))) l.addProperty("lanzi", e.getValue());
                }
            }
            for (JsonObject t : mine) t.addProperty("zt", "拣货中");
            return Reply.ok(one(Reply.row("lzs", mine.size())), Reply.set(details(db, mine)));
        });

        s.on(PATH, null, "获取拣货通道", req -> {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> lines = lines(db, claimed(db, req.p("dzyid")));
            for (JsonObject c : db.table("channels")) {
                for (JsonObject l : lines) {
                    JsonObject shelf = db.find("shelves", "jwh", Db.s(l, "jwh"));
                    if (Db.s(c, "tongdao").equals(Db.s(shelf, "tongdao"))) {
                        rows.add(Reply.row("tongdao", Db.s(c, "tongdao"), "mc", Db.s(c, "mc")));
                        break;
                    }
                }
            }
            return Reply.ok(Reply.set(rows));
        });

        s.on(PATH, null, "明细拣货确认", req -> {
            String dzyid = req.p("dzyid");
            JsonObject l = line(db, dzyid, req.p("djbh"), req.p("djsn"));
            JsonObject t = l == null ? null : db.find("tasks", "rwbh", Db.s(l, "rwbh"));
            if (l == null || !Db.s(l, "spid").equals(req.p("spid")) || !Db.s(l, "jwh").equals(req.p("jwh"))
                    || !Db.s(l, "pihao").equals(req.p("pihao")) || !Db.s(t, "lzxh").equals(req.p("lzxh"))) {
                return Reply.errV2("拣货明细不存在");
            }
            if (!"1".equals(Db.s(l, "jhzt"))) {
                l.addProperty("jhzt", "1");
                l.addProperty("jhr", dzyid);
                l.addProperty("jhsj", Db.now());
                JsonObject u = db.find("users", "dzyid", dzyid);
                JsonObject move = Reply.row("spid", Db.s(l, "spid"), "pihao", Db.s(l, "pihao"), "jwh", Db.s(l, "jwh"),
                        "rq", Db.now(), "lx", "拣货下架", "shl", num(-qty(l)), "djbh", Db.s(l, "djbh"), "czy", Db.s(u, "dzyname"));
                db.insert("hwbdjl", move);
            }
            return Reply.ok();
        });

        s.on(PATH, null, "修改数量", req -> {
            JsonObject l = line(db, req.p("dzyid"), req.p("djbh"), req.p("djsn"));
            if (l == null || !Db.s(l, "spid").equals(req.p("spid"))) return Reply.errV2("拣货明细不存在");
            double v;
            try {
                v = Double.parseDouble(req.p("xghshl").trim());
            } catch (NumberFormatException e) {
                return Reply.errV2("数量错误：" + req.p("xghshl"));
            }
            if (v < 0 || v > Db.n(l, "shl")) return Reply.errV2("修改数量必须在0到" + Db.s(l, "shl") + "之间");
            l.addProperty("xgshl", num(v));
            return Reply.ok();
        });

        s.on(PATH, null, "流水查询", req -> {
            List<JsonObject> moves = db.where("hwbdjl", "spid", req.p("spid"), "pihao", req.p("pihao"), "jwh", req.p("jwh"));
            moves.sort(Comparator.comparing(m -> Db.s(m, "rq")));
            JsonObject goods = db.find("goods", "spid", req.p("spid"));
            List<JsonObject> rows = new ArrayList<>();
            double kc = 0;
            for (JsonObject m : moves) {
                kc += Db.n(m, "shl");
                rows.add(Reply.row("时间", Db.s(m, "rq"), "类型", Db.s(m, "lx"), "商品名称", Db.s(goods, "spmch"),
                        "数量", Db.s(m, "shl"), "结存", num(kc), "单据编号", Db.s(m, "djbh"), "操作员", Db.s(m, "czy")));
            }
            return Reply.ok(Reply.set(rows));
        });

        s.on(PATH, null, "提交任务", req -> {
            String batch = req.p("ddjhdjbh");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject t : claimed(db, req.p("dzyid"))) {
                if (Db.s(t, "ddjhdjbh").equals(batch) && "拣货中".equals(Db.s(t, "zt"))) mine.add(t);
            }
            if (mine.isEmpty()) return Reply.errV2("拣货单" + batch + "不存在或已提交");
            int open = 0;
            for (JsonObject l : lines(db, mine)) if (!"1".equals(Db.s(l, "jhzt"))) open++;
            if (open > 0) return Reply.errV2("还有" + open + "条明细未拣货");
            // The baskets of one customer share a staging slot.
            Map<String, String> slotOf = new LinkedHashMap<>();
            for (JsonObject t : mine) slotOf.put(Db.s(t, "dwbh"), "");
            List<JsonObject> free = db.where("slots", "zt", "空闲");
            if (free.size() < slotOf.size()) return Reply.errV2("空闲暂存位不足");
            int i = 0;
            for (String dwbh : slotOf.keySet()) {
                JsonObject slot = free.get(i++);
                slot.addProperty("zt", "占用");
                slotOf.put(dwbh, Db.s(slot, "zcwbh"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : mine) {
                t.addProperty("zcwbh", slotOf.get(Db.s(t, "dwbh")));
                t.addProperty("zt", "已拣货");
                t.addProperty("jhwctime", Db.now());
                rows.add(Reply.row("lzxh", Db.s(t, "lzxh"), "lanzi", Db.s(t, "lanzi"), "zcwbh", Db.s(t, "zcwbh")));
            }
            return Reply.ok(Reply.set(rows));
        });

        s.on(PATH, null, "拣货明细展示", req -> {
            List<JsonObject> batch = db.where("tasks", "module", MODULE, "ddjhdjbh", req.p("ddjhdjbh"));
            if (req.p("ddjhdjbh").isEmpty() || batch.isEmpty()) return Reply.errV2("拣货单" + req.p("ddjhdjbh") + "不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : route(lines(db, batch))) {
                JsonObject t = db.find("tasks", "rwbh", Db.s(l, "rwbh"));
                if (!req.p("lzxh").isEmpty() && !req.p("lzxh").equals(Db.s(t, "lzxh"))) continue;
                JsonObject goods = db.find("goods", "spid", Db.s(l, "spid"));
                JsonObject station = db.find("slotStations", "zcwbh", Db.s(t, "zcwbh"));
                rows.add(Reply.row("篮子序号", Db.s(t, "lzxh"), "篮子号", Db.s(t, "lanzi"), "暂存位", Db.s(t, "zcwbh"),
                        "复核台", Db.s(station, "fhtbh"), "出库单号", Db.s(l, "djbh"),
                        "客户", Db.s(db.find("customers", "dwbh", Db.s(t, "dwbh")), "dwmch"),
                        "商品名称", Db.s(goods, "spmch"), "规格", Db.s(goods, "shpgg"), "批号", Db.s(l, "pihao"),
                        "数量", num(qty(l)), "架位号", Db.s(l, "jwh")));
            }
            return Reply.ok(Reply.set(rows));
        });

        s.on(PATH, null, "篮子放置完成", req -> {
            List<JsonObject> batch = db.where("tasks", "module", MODULE, "ddjhdjbh", req.p("ddjhdjbh"), "dzyid", req.p("dzyid"));
            if (req.p("ddjhdjbh").isEmpty() || batch.isEmpty()) return Reply.errV2("拣货单" + req.p("ddjhdjbh") + "不存在");
            for (JsonObject t : batch) {
                if (!"已拣货".equals(Db.s(t, "zt"))) return Reply.errV2("拣货单" + req.p("ddjhdjbh") + "还未提交");
                if ("1".equals(Db.s(t, "fzzt"))) return Reply.errV2("拣货单" + req.p("ddjhdjbh") + "的篮子已经放置");
            }
            for (JsonObject t : batch) {
                t.addProperty("fzzt", "1");
                t.addProperty("fzsj", Db.now());
            }
            return Reply.ok(one(Reply.row("ts", "篮子放置完成，共" + batch.size() + "个篮子")));
        });
    }

    /** The user's basket-picking tasks still being claimed or picked, by slot. */
    static List<JsonObject> claimed(Db db, String dzyid) {
        List<JsonObject> out = new ArrayList<>();
        if (dzyid.isEmpty()) return out;
        for (JsonObject t : db.where("tasks", "module", MODULE, "dzyid", dzyid)) {
            String zt = Db.s(t, "zt");
            if ("未拣货".equals(zt) || "拣货中".equals(zt)) out.add(t);
        }
        out.sort(Comparator.comparingInt(t -> Integer.parseInt(Db.s(t, "lzxh"))));
        return out;
    }

    static boolean started(List<JsonObject> tasks) {
        for (JsonObject t : tasks) if ("拣货中".equals(Db.s(t, "zt"))) return true;
        return false;
    }

    /** The open basket-picking task a basket is bound to, or null. */
    static JsonObject holder(Db db, String lanzi) {
        for (JsonObject t : db.where("tasks", "module", MODULE, "lanzi", lanzi)) {
            String zt = Db.s(t, "zt");
            if ("未拣货".equals(zt) || "拣货中".equals(zt)) return t;
        }
        return null;
    }

    static List<JsonObject> lines(Db db, List<JsonObject> tasks) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tasks) out.addAll(db.where("taskLines", "rwbh", Db.s(t, "rwbh")));
        return out;
    }

    /** Lines in walking order: by shelf (so by channel), goods, batch, then slot. */
    static List<JsonObject> route(List<JsonObject> lines) {
        lines.sort(Comparator.comparing((JsonObject l) -> Db.s(l, "jwh")).thenComparing(l -> Db.s(l, "spid"))
                .thenComparing(l -> Db.s(l, "pihao")).thenComparing(l -> Db.s(l, "rwbh")));
        return lines;
    }

    /** The line numbered djsn in the user's batch djbh, or null. */
    static JsonObject line(Db db, String dzyid, String djbh, String djsn) {
        for (JsonObject t : claimed(db, dzyid)) {
            if (!Db.s(t, "ddjhdjbh").equals(djbh)) continue;
            JsonObject l = db.find("taskLines", "rwbh", Db.s(t, "rwbh"), "pcsn", djsn);
            if (l != null) return l;
        }
        return null;
    }

    /** The detail rows JhActivity caches, one per (order line, basket), in walking order. */
    static List<JsonObject> details(Db db, List<JsonObject> tasks) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : route(lines(db, tasks))) {
            JsonObject t = db.find("tasks", "rwbh", Db.s(l, "rwbh"));
            JsonObject g = db.find("goods", "spid", Db.s(l, "spid"));
            JsonObject shelf = db.find("shelves", "jwh", Db.s(l, "jwh"));
            JsonObject c = db.find("customers", "dwbh", Db.s(t, "dwbh"));
            rows.add(Reply.row("jwh", Db.s(l, "jwh"), "spmch", Db.s(g, "spmch"), "pihao", Db.s(l, "pihao"),
                    "spid", Db.s(l, "spid"), "lzxh", Db.s(t, "lzxh"), "lanzi", Db.s(t, "lanzi"),
                    "djbh", Db.s(t, "ddjhdjbh"), "dj_sn", Db.s(l, "pcsn"), "shpgg", Db.s(g, "shpgg"),
                    "shengccj", Db.s(g, "shengccj"), "jlgg", Db.s(g, "jlgg"), "zbz", Db.s(g, "zbz"),
                    "dw", Db.s(g, "dw"), "dwmch", Db.s(c, "dwmch"), "shl", Db.s(l, "shl"),
                    "ddjhdjbh", Db.s(t, "ddjhdjbh"), "fhtzcw", Db.s(t, "zcwbh"), "dzyid", Db.s(t, "dzyid"),
                    "jhzt", "1".equals(Db.s(l, "jhzt")) ? "1" : "0", "other_msg", Db.s(t, "bz"),
                    "is_sm_jwh", shelf == null ? "Y" : Db.s(shelf, "is_sm_jwh")));
        }
        return rows;
    }

    /** The quantity to pick: the edited one when there is one. */
    static double qty(JsonObject l) {
        return Db.s(l, "xgshl").isEmpty() ? Db.n(l, "shl") : Db.n(l, "xgshl");
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** A new batch number: JH, today's date, and a sequence over the batches already given. */
    static String newBatch(Db db) {
        Set<String> batches = new HashSet<>();
        for (JsonObject t : db.where("tasks", "module", MODULE)) {
            if (!Db.s(t, "ddjhdjbh").isEmpty()) batches.add(Db.s(t, "ddjhdjbh"));
        }
        return "JH" + Db.day(0).replace("-", "").substring(2) + String.format("%03d", batches.size() + 1);
    }

    static JsonArray one(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }
}
