/*
 * Mutable holder of three String fields for the not-started task list. It is filled either through
 * the three-argument constructor or through setters after the empty one.
 */
package tpl.com.pbjh.bean;

/**
 * 任务调度在未开始界面实体Bean
 */
public class NoStartTaskBean {

    private  String zhy;//装货员
    private String djs;//单据数
    private String tms;//调剂数

    public NoStartTaskBean() {
    }

    /**
     * Stores the arguments as given, so a null count stays null rather than becoming "0".
     */
    public NoStartTaskBean( String zhy, String djs, String tms) {

        this.zhy = zhy;
        this.djs = djs;
        this.tms = tms;
    }


    public String getZhy() {
        return zhy;
    }

    public void setZhy(String zhy) {
        this.zhy = zhy;
    }

    public String getDjs() {
        return djs;
    }

    public void setDjs(String djs) {
        this.djs = djs;
    }

    public String getTms() {
        return tms;
    }

    public void setTms(String tms) {
        this.tms = tms;
    }
}
