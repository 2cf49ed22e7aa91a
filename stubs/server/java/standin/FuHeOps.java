/*
 * Stand-in server operations of recheck picking (module 4: OldFuHeJhActivity, OldFuHejhFhActivity,
 * JgmActivity) and of box labels (module 8: PrintLclBoxActivity). Both use proc APP_WMS_FuHe on
 * /SelectAndReturnJson.ashx, told apart by type and var; supervision codes are posted to
 * /Dzjg/dzjg.ashx.
 *
 * Model (besides the shared tables, see Db):
 *  tasks of module "4" (rwbh FH...), with bch (their wave), fhtbh/zcwbh (review station and slot)
 *   and thfs (delivery);
 *  their taskLines, with fhdj_sn (the line's number in the task, which with rwbh keys its
 *   supervision codes), lzh (the position: the basket the line is picked into, scanned to review
 *   it), bch, xghshl (the quantity after edits) and is_dzjg (是 = supervision codes needed);
 *  waves: bch, dzyid (who labels its boxes), zt 拼箱中 | 已释放;
 *  boxLabels: one printed box label per row: bch, lzh (position), lanzi (box number), dzyid, sj,
 *   bdcs (reprints) with bdsj;
 *  jgmCodes: djbh (= the task), dj_sn (= fhdj_sn), dzjgm, dzjgm_type, spid, pihao, dzyid, sj.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.Reply;

class FuHeOps {
    static final String SR = "/SelectAndReturnJson.ashx";
    static final String P = "APP_WMS_FuHe";

    static void register(StandInServer s) {
        final Db db = s.db;

        // The user's task: the one being picked, else the picked one waiting for review, else the
        // next free task is claimed.
        s.on(SR, P, "索取任务", req -> {
            String user = req.p("dzyid");
            JsonObject t = task(db, "dzyid", user, "zt", "拣货中");
            if (t == null) {
                JsonObject picked = task(db, "dzyid", user, "zt", "已拣货");
                if (picked != null) {
                    return Reply.ok(Reply.set(LoginOps.one(Reply.row("zhuangtai", "拣货完成", "ddjhdjbh", Db.s(picked, "rwbh")))));
                }
                t = task(db, "dzyid", "", "zt", "未拣货");
                if (t == null) return Reply.ok(new JsonArray());
                t.addProperty("dzyid", user);
                t.addProperty("zt", "拣货中");
                t.addProperty("sqsj", Db.now());
                for (String lanzi : Db.s(t, "lanzi").split(",")) {
                    JsonObject b = db.find("baskets", "lanzi", lanzi);
                    if (b != null) b.addProperty("zt", "占用");
                }
            }
            return Reply.ok(Reply.set(items(db, t)));
        });
        s.on(SR, P, "逐条拣货", req -> pick(db, req, true));
        s.on(SR, P, "取消拣货", req -> pick(db, req, false));
        s.on(SR, P, "查询单条信息", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : db.where("taskLines", "rwbh", req.p("ddjhdjbh"), "jwh", req.p("jwh"),
                    "spid", req.p("spid"), "pihao", req.p("pihao"))) {
                rows.add(Reply.row("djbh", Db.s(l, "djbh"), "dj_sn", Db.s(l, "dj_sn"), "shl", Db.s(l, "xghshl"),
                        "dwmch", Db.s(db.find("customers", "dwbh", Db.s(l, "dwbh")), "dwmch")));
            }
            return Reply.ok(Reply.set(rows));
        });
        s.on(SR, P, "单单修改数量", req -> editQuantity(db, req, "拣货中"));
        s.on(SR, P, "拣货完成", req -> {
            JsonObject t = task(db, "rwbh", req.p("ddjhdjbh"));
            if (t == null) return Reply.err("任务" + req.p("ddjhdjbh") + "不存在");
            int open = db.where("taskLines", "rwbh", Db.s(t, "rwbh"), "jhzt", "0").size();
            if (open > 0) return status("还有" + open + "条明细未拣货");
            if (Db.s(t, "zt").equals("拣货中")) {
                t.addProperty("zt", "已拣货");
                t.addProperty("jhwctime", Db.now());
            }
            return status("拣货完成");
        });
        s.on(SR, P, "获取待复核明细", req -> {
            switch (req.p("var")) {
                case "篮子单位汇总":
                    return Reply.ok(Reply.set(positions(db, db.where("taskLines", "rwbh", req.p("ddjhdjbh")))));
                case "明细条目":
                    return Reply.ok(Reply.set(reviewLines(db, req.p("ddjhdjbh"))));
                case "已拼箱号":
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonObject b : db.where("boxLabels", "bch", req.p("bch"), "lzh", req.p("lzh"))) {
                        rows.add(Reply.row("lanzi", Db.s(b, "lanzi")));
                    }
                    return Reply.ok(Reply.set(rows));
                case "补打标签":
                    return reprint(db, req);
                default:
                    return Reply.err("未知的var: " + req.p("var"));
            }
        });
        // Reviews one line after its position basket was scanned; the last line of a position asks
        // for packing.
        s.on(SR, P, "明细复核", req -> {
            JsonObject l = line(db, req.p("djbh"), req.p("dj_sn"));
            JsonObject t = l == null ? null : task(db, "rwbh", Db.s(l, "rwbh"));
            if (t == null || !Db.s(t, "zt").equals("已拣货")) return Reply.err("没有待复核的明细" + req.p("djbh") + "/" + req.p("dj_sn"));
            if (!Db.s(l, "lzh").equals(req.p("lzh"))) return Reply.err("篮子号" + req.p("lzh") + "与明细不符");
            if (Db.s(l, "fhzt").equals("1")) return Reply.err("该明细已复核");
            l.addProperty("fhzt", "1");
            l.addProperty("fhr", Db.s(t, "dzyid"));
            l.addProperty("fhsj", Db.now());
            boolean all = db.where("taskLines", "rwbh", Db.s(t, "rwbh"), "lzh", Db.s(l, "lzh"), "fhzt", "0").isEmpty();
            return status(all ? "篮子" + Db.s(l, "lzh") + "已全部复核，请拼箱" : "明细复核完成");
        });
        s.on(SR, P, "取消明细复核", req -> {
            JsonObject l = line(db, req.p("djbh"), req.p("dj_sn"));
            JsonObject t = l == null ? null : task(db, "rwbh", Db.s(l, "rwbh"));
            if (t == null || !Db.s(t, "zt").equals("已拣货")) return Reply.err("没有可取消的明细" + req.p("djbh") + "/" + req.p("dj_sn"));
            if (!Db.s(l, "fhzt").equals("1")) return Reply.err("该明细未复核");
            l.addProperty("fhzt", "0");
            l.addProperty("fhr", "");
            l.addProperty("fhsj", "");
            return status("取消成功");
        });
        s.on(SR, P, "修改数量", req -> editQuantity(db, req, "已拣货"));
        s.on(SR, P, "复核完成", req -> {
            JsonObject t = task(db, "rwbh", req.p("ddjhdjbh"));
            if (t == null || !Db.s(t, "zt").equals("已拣货")) return Reply.err("任务" + req.p("ddjhdjbh") + "不在复核中");
            int open = db.where("taskLines", "rwbh", Db.s(t, "rwbh"), "fhzt", "0").size();
            if (open > 0) return status("还有" + open + "条明细未复核");
            t.addProperty("zt", "已复核");
            t.addProperty("fhwctime", Db.now());
            for (String lanzi : Db.s(t, "lanzi").split(",")) {
                JsonObject b = db.find("baskets", "lanzi", lanzi);
                if (b != null) b.addProperty("zt", "空闲");
            }
            return status("复核完成");
        });

        // Box labels of a position (bch, lzh), from the review drawer and from the box-label screen.
        s.on(SR, P, "获取递增篮子号", req -> {
            if (positionLines(db, req.p("bch"), req.p("lzh")).isEmpty()) return Reply.err("波次" + req.p("bch") + "没有位置" + req.p("lzh"));
            int n = 1;
            while (db.find("boxLabels", "bch", req.p("bch"), "lanzi", boxNumber(req.p("bch"), n)) != null) n++;
            return Reply.ok(Reply.set(LoginOps.one(Reply.row("lanzi", boxNumber(req.p("bch"), n)))));
        });
        s.on(SR, P, "打印标签", req -> {
            String bch = req.p("bch"), lzh = req.p("lzh"), lanzi = req.p("lanzi");
            if (positionLines(db, bch, lzh).isEmpty()) return Reply.err("波次" + bch + "没有位置" + lzh);
            if (lanzi.isEmpty()) return Reply.err("箱号不能为空");
            JsonObject used = db.find("boxLabels", "bch", bch, "lanzi", lanzi);
            if (used != null && !Db.s(used, "lzh").equals(lzh)) return Reply.err("箱号" + lanzi + "已用于位置" + Db.s(used, "lzh"));
            if (used != null) return Reply.err("箱号" + lanzi + "已打印，请补打");
            db.insert("boxLabels", Reply.row("bch", bch, "lzh", lzh, "lanzi", lanzi, "dzyid", req.p("dzyid"),
                    "sj", Db.now(), "bdcs", "0", "bdsj", ""));
            return status("打印成功：箱号" + lanzi);
        });
        s.on(SR, P, "扫码拼箱", req -> {
            switch (req.p("var")) {
                case "查看":
                    List<JsonObject> lines = new ArrayList<>();
                    for (JsonObject w : db.where("waves", "dzyid", req.p("dzyid"), "zt", "拼箱中")) {
                        for (JsonObject l : db.where("taskLines", "bch", Db.s(w, "bch"))) {
                            if (task(db, "rwbh", Db.s(l, "rwbh")) != null) lines.add(l);
                        }
                    }
                    return Reply.ok(Reply.set(positions(db, lines)));
                case "补打标签":
                    return reprint(db, req);
                case "波次完成":
                    List<JsonObject> waves = db.where("waves", "dzyid", req.p("dzyid"), "zt", "拼箱中");
                    if (waves.isEmpty()) return Reply.err("没有要释放的波次");
                    for (JsonObject w : waves) {
                        w.addProperty("zt", "已释放");
                        w.addProperty("sfsj", Db.now());
                    }
                    return Reply.ok();
                default:
                    return Reply.err("未知的var: " + req.p("var"));
            }
        });

        // Supervision codes of review lines: each code is kept once; a code already kept for another
        // line is not taken, and tms counts the entries taken.
        s.on("/Dzjg/dzjg.ashx", null, null, req -> {
            if (req.body == null || !req.body.isJsonObject() || !req.body.getAsJsonObject().has("Dzjg")) {
                return Reply.err("没有监管码数据");
            }
            int taken = 0;
            for (JsonElement e : req.body.getAsJsonObject().getAsJsonArray("Dzjg")) {
                JsonObject c = e.getAsJsonObject();
                String djbh = Db.s(c, "djbh"), sn = Db.s(c, "dj_sn"), code = Db.s(c, "dzjgm");
                if (db.find("taskLines", "rwbh", djbh, "fhdj_sn", sn) == null) continue;
                JsonObject kept = db.find("jgmCodes", "dzjgm", code);
                if (kept == null) {
                    db.insert("jgmCodes", Reply.row("djbh", djbh, "dj_sn", sn, "dzjgm", code, "dzjgm_type", Db.s(c, "dzjgm_type"),
                            "spid", Db.s(c, "spid"), "pihao", Db.s(c, "pihao2"), "dzyid", Db.s(c, "dzyid"), "sj", Db.now()));
                } else if (!Db.s(kept, "djbh").equals(djbh) || !Db.s(kept, "dj_sn").equals(sn)) {
                    continue;
                }
                taken++;
            }
            return Reply.ok(Reply.set(LoginOps.one(Reply.row("tms", taken))));
        });
    }

    /** The first module-4 task matching the pairs, or null. */
    static JsonObject task(Db db, String... kv) {
        for (JsonObject t : db.where("tasks", kv)) {
            if (Db.s(t, "module").equals("4")) return t;
        }
        return null;
    }

    /** The line of a module-4 task for an order line. */
    static JsonObject line(Db db, String djbh, String djsn) {
        for (JsonObject l : db.where("taskLines", "djbh", djbh, "dj_sn", djsn)) {
            if (task(db, "rwbh", Db.s(l, "rwbh")) != null) return l;
        }
        return null;
    }

    static List<JsonObject> positionLines(Db db, String bch, String lzh) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : db.where("taskLines", "bch", bch, "lzh", lzh)) {
            if (task(db, "rwbh", Db.s(l, "rwbh")) != null) out.add(l);
        }
        return out;
    }

    static String boxNumber(String bch, int n) {
        return bch + "-" + String.format("%03d", n);
    }

    static JsonObject status(String text) {
        return Reply.ok(Reply.set(LoginOps.one(Reply.row("zhuangtai", text))));
    }

    /** Marks (or unmarks) the lines of one item of a task being picked. */
    static JsonObject pick(Db db, StandInServer.Req req, boolean picked) {
        JsonObject t = task(db, "rwbh", req.p("ddjhdjbh"));
        if (t == null || !Db.s(t, "zt").equals("拣货中")) return Reply.err("任务" + req.p("ddjhdjbh") + "不在拣货中");
        List<JsonObject> lines = db.where("taskLines", "rwbh", Db.s(t, "rwbh"), "jwh", req.p("jwh"),
                "spid", req.p("spid"), "pihao", req.p("pihao"));
        if (lines.isEmpty()) return Reply.err("任务中没有该商品");
        for (JsonObject l : lines) {
            l.addProperty("jhzt", picked ? "1" : "0");
            l.addProperty("jhr", picked ? Db.s(t, "dzyid") : "");
            l.addProperty("jhsj", picked ? Db.now() : "");
        }
        return status(picked ? "拣货成功" : "取消成功");
    }

    /** Sets a line's quantity (0 to the ordered one) while its task is in the given state. */
    static JsonObject editQuantity(Db db, StandInServer.Req req, String zt) {
        JsonObject l = line(db, req.p("djbh"), req.p("dj_sn"));
        JsonObject t = l == null ? null : task(db, "rwbh", Db.s(l, "rwbh"));
        if (t == null || !Db.s(t, "zt").equals(zt)) return Reply.err("没有可修改的明细" + req.p("djbh") + "/" + req.p("dj_sn"));
        double v;
        try {
            v = Double.parseDouble(req.p("xghshl").trim());
        } catch (NumberFormatException e) {
            return Reply.err("数量" + req.p("xghshl") + "无效");
        }
        if (v < 0 || v > Db.n(l, "shl")) return Reply.err("修改数量应在0到" + Db.s(l, "shl") + "之间");
        l.addProperty("xghshl", num(v));
        return status("修改成功");
    }

    static JsonObject reprint(Db db, StandInServer.Req req) {
        JsonObject b = db.find("boxLabels", "bch", req.p("bch"), "lzh", req.p("lzh"), "lanzi", req.p("lanzi"));
        if (b == null) return Reply.err("位置" + req.p("lzh") + "没有打印过箱号" + req.p("lanzi"));
        b.addProperty("bdcs", String.valueOf((int) Db.n(b, "bdcs") + 1));
        b.addProperty("bdsj", Db.now());
        return status("补打成功");
    }

    /** A task's items to pick: its lines summed by shelf slot, goods and batch, in slot order. */
    static List<JsonObject> items(Db db, JsonObject t) {
        Map<String, JsonObject> items = new LinkedHashMap<>();
        Map<String, Double> qty = new LinkedHashMap<>();
        List<JsonObject> lines = db.where("taskLines", "rwbh", Db.s(t, "rwbh"));
        lines.sort((a, b) -> Db.s(a, "jwh").compareTo(Db.s(b, "jwh")));
        boolean scanJgm = false;
        for (JsonObject l : lines) {
            String key = Db.s(l, "jwh") + "|" + Db.s(l, "spid") + "|" + Db.s(l, "pihao");
            JsonObject g = db.find("goods", "spid", Db.s(l, "spid"));
            JsonObject item = items.get(key);
            if (item == null) {
                item = Reply.row("jwh", Db.s(l, "jwh"), "spmch", Db.s(g, "spmch"), "pihao", Db.s(l, "pihao"),
                        "spid", Db.s(l, "spid"), "lanzi", Db.s(l, "lanzi"), "djbh", Db.s(l, "djbh"), "dj_sn", Db.s(l, "dj_sn"),
                        "shpgg", Db.s(g, "shpgg"), "dwmch", Db.s(db.find("customers", "dwbh", Db.s(l, "dwbh")), "dwmch"),
                        "shengccj", Db.s(g, "shengccj"), "dw", Db.s(g, "dw"), "ddjhdjbh", Db.s(t, "rwbh"),
                        "fhtzcw", Db.s(t, "fhtbh") + "/" + Db.s(t, "zcwbh"), "is_jhwc", "是", "sptm", Db.s(g, "sptm"),
                        "zjm", Db.s(g, "zjm"), "jlgg", Db.s(g, "jlgg"), "zbz", Db.s(g, "zbz"), "is_scan_jgm", "n");
                items.put(key, item);
                qty.put(key, 0.0);
            }
            qty.put(key, qty.get(key) + Db.n(l, "xghshl"));
            if (!Db.s(l, "jhzt").equals("1")) item.addProperty("is_jhwc", "否");
            if (Db.s(l, "is_dzjg").equals("是")) item.addProperty("is_scan_jgm", "y");
        }
        for (Map.Entry<String, JsonObject> e : items.entrySet()) e.getValue().addProperty("shl", num(qty.get(e.getKey())));
        return new ArrayList<>(items.values());
    }

    /** The review lines of a task with their review flag and edited quantity. */
    static List<JsonObject> reviewLines(Db db, String rwbh) {
        JsonObject t = task(db, "rwbh", rwbh);
        List<JsonObject> rows = new ArrayList<>();
        if (t == null) return rows;
        for (JsonObject l : db.where("taskLines", "rwbh", rwbh)) {
            JsonObject g = db.find("goods", "spid", Db.s(l, "spid"));
            rows.add(Reply.row("fhdjbh", rwbh, "fhdj_sn", Db.s(l, "fhdj_sn"), "lzh", Db.s(l, "lzh"), "jwh", Db.s(l, "jwh"),
                    "pihao", Db.s(l, "pihao"), "shl", Db.s(l, "shl"), "spmch", Db.s(g, "spmch"), "shpgg", Db.s(g, "shpgg"),
                    "shengccj", Db.s(g, "shengccj"), "djbh", Db.s(l, "djbh"), "dj_sn", Db.s(l, "dj_sn"), "rwdjbh", rwbh,
                    "fhtbh", Db.s(t, "fhtbh"), "zcwbh", Db.s(t, "zcwbh"), "danwbh", Db.s(l, "dwbh"),
                    "dwmch", Db.s(db.find("customers", "dwbh", Db.s(l, "dwbh")), "dwmch"), "fhbj", Db.s(l, "fhzt"),
                    "spid", Db.s(l, "spid"), "sptm", Db.s(g, "sptm"), "zjm", Db.s(g, "zjm"), "dw", Db.s(g, "dw"),
                    "jlgg", Db.s(g, "jlgg"), "erpbillcode", Db.s(l, "djbh"), "pizhwh", "", "bch", Db.s(l, "bch"),
                    "xghshl", Db.s(l, "xghshl"), "dbz", Db.s(g, "jlgg"), "zbz", Db.s(g, "zbz"), "is_dzjg", Db.s(l, "is_dzjg")));
        }
        return rows;
    }

    /** One row per position (bch, lzh) of the given lines: customer, progress and its last box. */
    static List<JsonObject> positions(Db db, List<JsonObject> lines) {
        Map<String, List<JsonObject>> byPosition = new LinkedHashMap<>();
        for (JsonObject l : lines) byPosition.computeIfAbsent(Db.s(l, "bch") + "|" + Db.s(l, "lzh"), k -> new ArrayList<>()).add(l);
        List<JsonObject> rows = new ArrayList<>();
        for (List<JsonObject> ls : byPosition.values()) {
            JsonObject first = ls.get(0);
            String bch = Db.s(first, "bch"), lzh = Db.s(first, "lzh");
            JsonObject c = db.find("customers", "dwbh", Db.s(first, "dwbh"));
            List<String> orders = new ArrayList<>();
            int picked = 0, reviewed = 0;
            double pieces = 0;
            for (JsonObject l : ls) {
                if (!orders.contains(Db.s(l, "djbh"))) orders.add(Db.s(l, "djbh"));
                if (Db.s(l, "jhzt").equals("1")) picked++;
                if (Db.s(l, "fhzt").equals("1")) reviewed++;
                double per = Db.n(db.find("goods", "spid", Db.s(l, "spid")), "jlgg");
                pieces += Db.n(l, "xghshl") / (per > 0 ? per : 1);
            }
            List<JsonObject> boxes = db.where("boxLabels", "bch", bch, "lzh", lzh);
            rows.add(Reply.row("lzh", lzh, "lanzi", boxes.isEmpty() ? "" : Db.s(boxes.get(boxes.size() - 1), "lanzi"),
                    "bch", bch, "erpbillcode", String.join(",", orders), "dwmch", Db.s(c, "dwmch"), "lxrdh", Db.s(c, "lxrdh"),
                    "thfs", Db.s(task(db, "rwbh", Db.s(first, "rwbh")), "thfs"), "dzhdh", Db.s(c, "dz"), "rdline", Db.s(c, "qy"),
                    "zhjs", num(new BigDecimal(pieces).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()),
                    "jhbfb", picked * 100 / ls.size() + "%", "fhbfb", reviewed * 100 / ls.size() + "%",
                    "pxbfb", boxes.isEmpty() ? "未拼箱" : "已打印" + boxes.size() + "箱"));
        }
        return rows;
    }

    /** A quantity as text: 15 rather than 15.0, 2.5 as it is. */
    static String num(double v) {
        return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }
}
