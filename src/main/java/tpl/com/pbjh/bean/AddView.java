/*
 * Groups control type, parameter name and title strings with a TextView, a Spinner and a
 * SpinnerEntity list, through plain getters and setters.
 */
package tpl.com.pbjh.bean;

import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class AddView {
    /**
     * The three strings start empty, so their getters return "" rather than null until set.
     */
    private String control_type = "";
    private String param_name = "";
    private String title = "";
    /**
     * Both view references stay null until set, so callers must check them before use.
     */
    private TextView tv = null;
    private Spinner spinner;
    private ArrayList<SpinnerEntity> spList = new ArrayList<>();

    public String getControl_type() {
        return control_type;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TextView getTv() {
        return tv;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setSpinner(Spinner spinner) {
        this.spinner = spinner;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up here. setSpList likewise keeps
     * the reference it is passed.
     */
    public ArrayList<SpinnerEntity> getSpList() {
        return spList;
    }

    public void setSpList(ArrayList<SpinnerEntity> spList) {
        this.spList = spList;
    }
}
