/*
 * Stand-in server operations of return invoicing (module 17): the look-ups of ThKpPresenter
 * (/jk/thkp.ashx by type, through HttpHelperV2.loadDateV2, so errors are Msg_info[0].error) and the
 * submit (/jk/thkp_tj.ashx, a JSON body).
 *
 * Tables (section "m17" of the data file; the units are the shared customers, the goods the shared
 * goods):
 *  thCxlx: key (promotion type name), value (its code); "原品入库" returns the goods as they are;
 *  thShelves: jwh, kq (area), cxlx (the type it takes), spid ("" = any goods);
 *  thZcxp: cxlx, spid: the promotion goods a type may turn a line into;
 *  thYd: the original return orders: thdh, dwbh, rq, ydjbh (the sales order returned from), zt
 *   (未开票 | 已开票); thYdLines: thdh, hh (line number), spid, shl;
 *  written here: thNumbers (djbh, dzyid, rq, zt 未提交 | 已提交): the document numbers handed out;
 *   thInvoices (djbh, thbh, dwbh, thrq, kprq, md, remark, dzyid) and thInvoiceLines (djbh, spid,
 *   shl, dw, jlgg, cxlx, jwh, zcxp): the submitted invoices.
 * The rows the screen shows are keyed by the Chinese column names it reads.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.StandInServer.Reply;

class ThKpOps {
    static final String PATH = "/jk/thkp.ashx";

    static void register(StandInServer s) {
        final Db db = s.db;
        s.on(PATH, null, "促销类型", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : db.table("thCxlx")) rows.add(Reply.row("key", Db.s(t, "key"), "value", Db.s(t, "value")));
            return Reply.ok(Reply.set(rows));
        });
        s.on(PATH, null, "单位名称", req -> {
            String text = req.p("dwmch").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : db.table("customers")) {
                if (!Db.s(c, "dwmch").contains(text) && !Db.s(c, "dwbh").equalsIgnoreCase(text)) continue;
                rows.add(Reply.row("单位编号", Db.s(c, "dwbh"), "单位名称", Db.s(c, "dwmch"), "联系人", Db.s(c, "lxr"), "地址", Db.s(c, "dz")));
            }
            return Reply.ok(Reply.set(rows));
        });
        // "spid" carries the search text: goods id, number, name or mnemonic.
        s.on(PATH, null, "选择商品", req -> {
            String text = req.p("spid").trim().toUpperCase();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : db.table("goods")) {
                if (!Db.s(g, "spid").toUpperCase().contains(text) && !Db.s(g, "spbh").toUpperCase().contains(text)
                        && !Db.s(g, "spmch").contains(text) && !Db.s(g, "zjm").contains(text)) continue;
                rows.add(line(db, g, "0", null));
            }
            return Reply.ok(Reply.set(rows));
        });
        s.on(PATH, null, "获取单号", req -> {
            String prefix = "TH" + Db.day(0).replace("-", "");
            int n = 1;
            for (JsonObject r : db.table("thNumbers")) if (Db.s(r, "djbh").startsWith(prefix)) n++;
            String djbh = prefix + String.format("%03d", n);
            db.insert("thNumbers", Reply.row("djbh", djbh, "dzyid", req.p("dzyid"), "rq", Db.day(0), "zt", "未提交"));
            return Reply.ok(Reply.set(LoginOps.one(Reply.row("djbh", djbh))));
        });
        s.on(PATH, null, "选择架位号", req -> {
            if (db.find("thCxlx", "value", req.p("cxlx")) == null) return Reply.errV2("促销类型" + req.p("cxlx") + "不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject j : db.where("thShelves", "cxlx", req.p("cxlx"))) {
                if (!Db.s(j, "spid").isEmpty() && !Db.s(j, "spid").equals(req.p("spid"))) continue;
                rows.add(Reply.row("架位号", Db.s(j, "jwh"), "库区", Db.s(j, "kq")));
            }
            return Reply.ok(Reply.set(rows));
        });
        s.on(PATH, null, "选择促销品种", req -> {
            if (db.find("thCxlx", "value", req.p("cxlx")) == null) return Reply.errV2("促销类型" + req.p("cxlx") + "不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject z : db.where("thZcxp", "cxlx", req.p("cxlx"))) {
                JsonObject g = db.find("goods", "spid", Db.s(z, "spid"));
                rows.add(Reply.row("商品ID", Db.s(g, "spid"), "商品名称", Db.s(g, "spmch"), "规格", Db.s(g, "shpgg"), "单位", Db.s(g, "dw")));
            }
            return Reply.ok(Reply.set(rows));
        });
        // "djbh" carries the search text; orders already invoiced are not offered again.
        s.on(PATH, null, "选择原单", req -> {
            String text = req.p("djbh").trim().toUpperCase();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject y : db.where("thYd", "zt", "未开票")) {
                if (!Db.s(y, "thdh").toUpperCase().contains(text)) continue;
                JsonObject c = db.find("customers", "dwbh", Db.s(y, "dwbh"));
                rows.add(Reply.row("退货单号", Db.s(y, "thdh"), "单位名称", Db.s(c, "dwmch"), "日期", Db.s(y, "rq"), "原销售单", Db.s(y, "ydjbh")));
            }
            return Reply.ok(Reply.set(rows));
        });
        s.on(PATH, null, "选择原单明细", req -> {
            if (db.find("thYd", "thdh", req.p("djbh")) == null) return Reply.errV2("原单" + req.p("djbh") + "不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : db.where("thYdLines", "thdh", req.p("djbh"))) {
                rows.add(line(db, db.find("goods", "spid", Db.s(l, "spid")), Db.s(l, "shl"), Db.s(l, "hh")));
            }
            return Reply.ok(Reply.set(rows));
        });
        s.on("/jk/thkp_tj.ashx", null, null, req -> submit(db, req));
    }

    /**
     * One line as the screen shows it. Lines of an original order also carry the tick column
     * "选择" (first) and their line number "行号".
     */
    private static JsonObject line(Db db, JsonObject g, String shl, String hh) {
        JsonObject row = new JsonObject();
        if (hh != null) {
            row.addProperty("选择", "false");
            row.addProperty("行号", hh);
        }
        JsonObject plain = db.find("thCxlx", "key", "原品入库");
        JsonObject r = Reply.row("商品ID", Db.s(g, "spid"), "商品名称", Db.s(g, "spmch"), "规格", Db.s(g, "shpgg"),
                "生产厂家", Db.s(g, "shengccj"), "数量", shl, "单位", Db.s(g, "dw"), "计量规格", Db.s(g, "jlgg"),
                "促销类型", Db.s(plain, "value"), "架位号", "", "zcxp", "");
        for (String k : r.keySet()) row.add(k, r.get(k));
        return row;
    }

    /** Checks the invoice against the state and keeps it; the original order it names is then invoiced. */
    private static JsonObject submit(Db db, StandInServer.Req req) {
        String djbh = req.p("djbh");
        JsonObject number = db.find("thNumbers", "djbh", djbh);
        if (number == null) return Reply.err("单据编号" + djbh + "不是本系统分配的");
        if (db.find("thInvoices", "djbh", djbh) != null) return Reply.err("单据" + djbh + "已提交");
        if (db.find("customers", "dwbh", req.p("dwmch")) == null) return Reply.err("单位" + req.p("dwmch") + "不存在");
        JsonObject original = null;
        if (!req.p("thbh").isEmpty()) {
            original = db.find("thYd", "thdh", req.p("thbh"));
            if (original == null) return Reply.err("原单" + req.p("thbh") + "不存在");
        }
        if (req.body == null || !req.body.getAsJsonObject().has("thmx") || req.body.getAsJsonObject().getAsJsonArray("thmx").size() == 0) {
            return Reply.err("没有退货明细");
        }
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : req.body.getAsJsonObject().getAsJsonArray("thmx")) {
            JsonObject l = e.getAsJsonObject();
            if (db.find("goods", "spid", Db.s(l, "spid")) == null) return Reply.err("商品" + Db.s(l, "spid") + "不存在");
            if (db.find("thCxlx", "value", Db.s(l, "cxlx")) == null) return Reply.err("促销类型" + Db.s(l, "cxlx") + "不存在");
            double shl;
            try {
                shl = Double.parseDouble(Db.s(l, "shl"));
            } catch (NumberFormatException ex) {
                return Reply.err("数量" + Db.s(l, "shl") + "不是数字");
            }
            if (shl == 0) return Reply.err("商品" + Db.s(l, "spid") + "数量为0");
            lines.add(Reply.row("djbh", djbh, "spid", Db.s(l, "spid"), "shl", Db.s(l, "shl"), "dw", Db.s(l, "dw"),
                    "jlgg", Db.s(l, "jlgg"), "cxlx", Db.s(l, "cxlx"), "jwh", Db.s(l, "jwh"), "zcxp", Db.s(l, "zcxp")));
        }
        db.insert("thInvoices", Reply.row("djbh", djbh, "thbh", req.p("thbh"), "dwbh", req.p("dwmch"), "thrq", req.p("thrq"),
                "kprq", Db.day(0), "md", req.p("md"), "remark", req.p("remark"), "dzyid", Db.s(number, "dzyid")));
        for (JsonObject l : lines) db.insert("thInvoiceLines", l);
        number.addProperty("zt", "已提交");
        if (original != null) original.addProperty("zt", "已开票");
        return Reply.ok();
    }
}
