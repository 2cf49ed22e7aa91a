/*
 * One field definition of a custom report's query form: id, title, default value, control type
 * (TextBox, ComboBox, DateTimePicker), value type, raw value, parent and parameter name, plus the
 * drop-down choices built from the value when its type is Json. The Strings start empty and the
 * choice list starts as an empty list, so a ComboBox without Json choices shows no items.
 */
package tpl.com.pbjh.bean;

import java.util.ArrayList;

public class ViewEntity {

    private String id = "";
    private String title = "";
    private String default_value = "";
    private String control_type = "";
    private String value_type = "";
    private String value = "";
    private String parent = "";
    private String param_name = "";
    /**
     * Replaced by setSpList, which keeps the reference it is passed.
     */
    private ArrayList<SpinnerEntity> spList = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefault_value() {
        return default_value;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    public String getControl_type() {
        return control_type;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }

    public String getValue_type() {
        return value_type;
    }

    public void setValue_type(String value_type) {
        this.value_type = value_type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public ArrayList<SpinnerEntity> getSpList() {
        return spList;
    }

    public void setSpList(ArrayList<SpinnerEntity> spList) {
        this.spList = spList;
    }
}
