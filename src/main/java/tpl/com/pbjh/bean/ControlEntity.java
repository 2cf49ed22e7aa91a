/*
 * One tab of a custom report: its id (sent as "showid" with a search), title, control type,
 * parent and SQL text, and the list of ViewEntity field definitions its form is built from. The
 * Strings start empty and the list starts empty.
 */
package tpl.com.pbjh.bean;

import java.util.ArrayList;

public class ControlEntity {

    private String id = "";
    private String title = "";
    private String control_type = "";
    private String parent = "";
    private String t_sql = "";
    /**
     * Replaced by setList, which keeps the reference it is passed.
     */
    private ArrayList<ViewEntity> list = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setT_sql(String t_sql) {
        this.t_sql = t_sql;
    }

    public ArrayList<ViewEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ViewEntity> list) {
        this.list = list;
    }
}
