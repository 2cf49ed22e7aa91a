/*
 * One custom-report menu entry as ZdyReportMenuActivity reads it from the menu reply: an id, a
 * title, a permission, a parent and the report (table) id the entry opens. All are Strings that
 * start empty, so the title the adapter reads is never null unless a setter is given null.
 */
package tpl.com.pbjh.bean;

public class MenuEntity {

    private String id = "";
    private String title = "";
    private String permision = "";
    private String parent = "";
    /**
     * The report id (TableID in the reply) that ZdyReportControlActivity is opened with.
     */
    private String menuid = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPermision(String permision) {
        this.permision = permision;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }
}
