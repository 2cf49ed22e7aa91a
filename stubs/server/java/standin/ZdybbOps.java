/*
 * Stand-in server operations of the custom reports (module 16): the report menu, a report's tabs
 * and parameter controls, and running one tab's query.
 *
 * Tables (section "m16" of the data file):
 *  zdyMenus: ID, Title, Permision (dzyids allowed, comma-joined; "" = everyone), Parent, TableID;
 *  zdyTabs: ID, Title, ControlType, Parent (the report's TableID), TSql (what the query shows),
 *   query (which of the queries below the tab runs);
 *  zdyFields: ID, Title, DefaultValue, ControlType (TextBox | ComboBox | DateTimePicker),
 *   ValueType, Value, Parent (the report's TableID), ParamName (e.g. @ksrq).
 * The queries read the shared tables (orders, customers) and the return invoices module 17 submits
 * (thInvoices, thInvoiceLines), so a report shows what other jobs have done.
 * GetControl.ashx comes through HttpHelperV2.loadDateV2, GetZdyData.ashx through its GET form; both
 * read errors as Msg_info[0].error (Reply.errV2).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.Reply;

class ZdybbOps {
    static final String CONTROL = "/jk/zdybb/GetControl.ashx";
    static final String DATA = "/jk/zdybb/GetZdyData.ashx";

    static void register(StandInServer s) {
        final Db db = s.db;
        s.on(CONTROL, null, "菜单", req -> {
            if (db.find("users", "dzyid", req.p("dzyid")) == null) return Reply.errV2("职员" + req.p("dzyid") + "不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : db.table("zdyMenus")) {
                String allowed = Db.s(m, "Permision");
                if (allowed.isEmpty() || Arrays.asList(allowed.split(",")).contains(req.p("dzyid"))) {
                    rows.add(Reply.row("ID", Db.s(m, "ID"), "Title", Db.s(m, "Title"), "Permision", allowed,
                            "Parent", Db.s(m, "Parent"), "TableID", Db.s(m, "TableID")));
                }
            }
            return Reply.ok(Reply.set(rows));
        });
        s.on(CONTROL, null, "控件参数", req -> {
            String report = req.p("menuid");
            List<JsonObject> tabs = db.where("zdyTabs", "Parent", report);
            if (tabs.isEmpty()) return Reply.errV2("报表" + report + "不存在");
            List<JsonObject> tabRows = new ArrayList<>();
            for (JsonObject t : tabs) {
                tabRows.add(Reply.row("ID", Db.s(t, "ID"), "Title", Db.s(t, "Title"), "ControlType", Db.s(t, "ControlType"),
                        "Parent", report, "TSql", Db.s(t, "TSql")));
            }
            List<JsonObject> fields = new ArrayList<>();
            for (JsonObject f : db.where("zdyFields", "Parent", report)) {
                fields.add(Reply.row("ID", Db.s(f, "ID"), "Title", Db.s(f, "Title"), "DefaultValue", Db.s(f, "DefaultValue"),
                        "ControlType", Db.s(f, "ControlType"), "ValueType", Db.s(f, "ValueType"), "Value", Db.s(f, "Value"),
                        "Parent", report, "ParamName", Db.s(f, "ParamName")));
            }
            return Reply.ok(Reply.set(tabRows), Reply.set(fields));
        });
        // The parameters arrive named as the fields' ParamName without "@", plus showid (the tab).
        s.on(DATA, null, null, req -> {
            JsonObject tab = db.find("zdyTabs", "ID", req.p("showid"));
            if (tab == null) return Reply.errV2("报表页" + req.p("showid") + "不存在");
            for (JsonObject f : db.where("zdyFields", "Parent", Db.s(tab, "Parent"))) {
                String name = Db.s(f, "ParamName").replace("@", "");
                if ("DateTimePicker".equals(Db.s(f, "ControlType")) && !req.p(name).matches("\\d{4}-\\d{2}-\\d{2}")) {
                    return Reply.errV2(Db.s(f, "Title") + "格式不对：" + req.p(name));
                }
            }
            String from = req.p("ksrq");
            String to = req.p("jsrq");
            if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0) return Reply.errV2("开始日期不能晚于结束日期");
            switch (Db.s(tab, "query")) {
                case "orders":
                    return Reply.ok(Reply.set(orders(db, req)));
                case "ordersByCustomer":
                    return Reply.ok(Reply.set(ordersByCustomer(db, req)));
                case "returns":
                    return Reply.ok(Reply.set(returns(db, from, to)));
                case "customers":
                    return Reply.ok(Reply.set(customers(db, req.p("dwmch"))));
                default:
                    return Reply.errV2("报表页" + req.p("showid") + "没有查询");
            }
        });
    }

    /** Orders dated ksrq..jsrq, of salesman ywy ("" = all), of customers whose name holds dwmch. */
    private static List<JsonObject> orders(Db db, StandInServer.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : matchingOrders(db, req)) {
            JsonObject c = db.find("customers", "dwbh", Db.s(o, "dwbh"));
            rows.add(Reply.row("单据编号", Db.s(o, "djbh"), "日期", Db.s(o, "rq"), "单位编号", Db.s(o, "dwbh"),
                    "单位名称", Db.s(c, "dwmch"), "业务员", Db.s(o, "ywy")));
        }
        return rows;
    }

    /** The same orders counted per customer. */
    private static List<JsonObject> ordersByCustomer(Db db, StandInServer.Req req) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject o : matchingOrders(db, req)) counts.merge(Db.s(o, "dwbh"), 1, Integer::sum);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject c = db.find("customers", "dwbh", e.getKey());
            rows.add(Reply.row("单位编号", e.getKey(), "单位名称", Db.s(c, "dwmch"), "单据数", e.getValue()));
        }
        return rows;
    }

    private static List<JsonObject> matchingOrders(Db db, StandInServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.table("orders")) {
            String rq = Db.s(o, "rq");
            if (rq.compareTo(req.p("ksrq")) < 0 || rq.compareTo(req.p("jsrq")) > 0) continue;
            if (!req.p("ywy").isEmpty() && !req.p("ywy").equals(Db.s(o, "ywy"))) continue;
            JsonObject c = db.find("customers", "dwbh", Db.s(o, "dwbh"));
            if (!Db.s(c, "dwmch").contains(req.p("dwmch"))) continue;
            out.add(o);
        }
        return out;
    }

    /** Return invoices submitted with a return date in from..to, with their line and quantity totals. */
    private static List<JsonObject> returns(Db db, String from, String to) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db.table("thInvoices")) {
            String rq = Db.s(r, "thrq");
            if (rq.compareTo(from) < 0 || rq.compareTo(to) > 0) continue;
            List<JsonObject> lines = db.where("thInvoiceLines", "djbh", Db.s(r, "djbh"));
            double total = 0;
            for (JsonObject l : lines) total += Db.n(l, "shl");
            JsonObject c = db.find("customers", "dwbh", Db.s(r, "dwbh"));
            rows.add(Reply.row("单据编号", Db.s(r, "djbh"), "退货日期", rq, "开票日期", Db.s(r, "kprq"),
                    "单位名称", Db.s(c, "dwmch"), "原单号", Db.s(r, "thbh"), "品种数", lines.size(),
                    "数量合计", total == Math.rint(total) ? String.valueOf((long) total) : String.valueOf(total)));
        }
        return rows;
    }

    private static List<JsonObject> customers(Db db, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db.table("customers")) {
            if (!Db.s(c, "dwmch").contains(name)) continue;
            rows.add(Reply.row("单位编号", Db.s(c, "dwbh"), "单位名称", Db.s(c, "dwmch"), "联系人", Db.s(c, "lxr"),
                    "地址", Db.s(c, "dz"), "区域", Db.s(c, "qy")));
        }
        return rows;
    }
}
