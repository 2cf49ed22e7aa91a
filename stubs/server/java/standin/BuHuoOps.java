/*
 * Stand-in server operations of replenishment put-away (补货上架): the user's documents still to
 * put away, a document's header and next open line, and putting that line away. Tables (seed
 * section "m10"): bhDocs (djbh, czy = the dzyid it is assigned to, rq) and bhLines (djbh, dj_sn,
 * spid, shl, pihao, dcjwh = slot taken down from, drjwh = slot to put it on, baoren = who took it
 * down, pizhwh, zt "0"/"1" put away, with sjr = who, sjsj = when, sjjwh = the slot used).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.StandInServer.Reply;

class BuHuoOps {
    static final String SR = "/SelectAndReturnJson.ashx";

    static void register(StandInServer s) {
        final Db db = s.db;
        // The user's documents with lines still open; "0" = all of them, else those whose number
        // contains the text.
        s.on(SR, "APP_WMS_CKGL", "单据检索", req -> {
            if (!"补货上架".equals(req.p("var"))) return Reply.err("未知检索类型：" + req.p("var"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : db.where("bhDocs", "czy", req.p("czy"))) {
                String djbh = Db.s(d, "djbh");
                if (!"0".equals(req.p("djbh")) && !djbh.contains(req.p("djbh"))) continue;
                List<String> names = new ArrayList<>();
                for (JsonObject l : open(db, djbh)) names.add(Db.s(db.find("goods", "spid", Db.s(l, "spid")), "spmch"));
                if (!names.isEmpty()) rows.add(Reply.row("spmch", String.join("、", names), "djbh", djbh, "rq", Db.s(d, "rq")));
            }
            return Reply.ok(Reply.set(rows));
        });
        // 汇总: the header text of a document; 明细: its first line still to put away.
        s.on(SR, "APP_WMS_CKGL", "补货上架", req -> {
            JsonObject d = db.find("bhDocs", "djbh", req.p("djbh"));
            if (d == null) return Reply.err("补货单" + req.p("djbh") + "不存在");
            List<JsonObject> all = db.where("bhLines", "djbh", req.p("djbh"));
            List<JsonObject> open = open(db, req.p("djbh"));
            List<JsonObject> rows = new ArrayList<>();
            if ("汇总".equals(req.p("var"))) {
                rows.add(Reply.row("Tips", "补货单：" + req.p("djbh") + "　共" + all.size() + "条，已上架"
                        + (all.size() - open.size()) + "条"));
            } else if ("明细".equals(req.p("var"))) {
                if (!open.isEmpty()) {
                    JsonObject l = open.get(0);
                    JsonObject g = db.find("goods", "spid", Db.s(l, "spid"));
                    rows.add(Reply.row("ID", Db.s(l, "dj_sn"), "spmch", Db.s(g, "spmch"), "shl", Db.s(l, "shl") + Db.s(g, "dw"),
                            "shpgg", Db.s(g, "shpgg"), "spbh", Db.s(g, "spbh"), "pihao", Db.s(l, "pihao"),
                            "dcjwh", Db.s(l, "dcjwh"), "baoren", Db.s(l, "baoren"), "shengccj", Db.s(g, "shengccj"),
                            "pizhwh", Db.s(l, "pizhwh"), "sptm", Db.s(g, "sptm"), "dj_sn", Db.s(l, "dj_sn"),
                            "drjwh", Db.s(l, "drjwh")));
                }
            } else {
                return Reply.err("未知查询类型：" + req.p("var"));
            }
            return Reply.ok(Reply.set(rows));
        });
        // Puts line (djbh, dj_sn) away on slot jwh for czy.
        s.on(SR, "APP_WMS_CKGL", "上传数据明细", req -> {
            JsonObject l = db.find("bhLines", "djbh", req.p("djbh"), "dj_sn", req.p("dj_sn"));
            if (l == null) return Reply.err("补货单" + req.p("djbh") + "没有第" + req.p("dj_sn") + "条明细");
            if ("1".equals(Db.s(l, "zt"))) return Reply.err("该明细已上架");
            if (req.p("jwh").trim().isEmpty()) return Reply.err("架位号不能为空");
            l.addProperty("zt", "1");
            l.addProperty("sjr", req.p("czy"));
            l.addProperty("sjsj", Db.now());
            l.addProperty("sjjwh", req.p("jwh").trim());
            List<JsonObject> rows = new ArrayList<>();
            rows.add(Reply.row("zhuangtai", open(db, req.p("djbh")).isEmpty() ? "上架成功，补货单已全部上架" : "上架成功"));
            return Reply.ok(Reply.set(rows));
        });
    }

    /** The document's lines not yet put away, in line order. */
    static List<JsonObject> open(Db db, String djbh) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : db.where("bhLines", "djbh", djbh)) if (!"1".equals(Db.s(l, "zt"))) out.add(l);
        out.sort((a, b) -> Integer.compare(Integer.parseInt(Db.s(a, "dj_sn")), Integer.parseInt(Db.s(b, "dj_sn"))));
        return out;
    }
}
