/*
 * The ids of one report tab in AccountPageActivity: the control id it was added with and a search
 * id. Both start empty; nothing sets the search id, so getSearchId returns "".
 */
package tpl.com.pbjh.bean;

public class ReportId {

    private String controlId = "";
    private String searchId = "";

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public String getSearchId() {
        return searchId;
    }
}
