/*
 * Mutable holder of String fields in three groups, each filled by its own constructor. The
 * three-argument constructor sets pzs, tms and dzyname, and the two-argument one sets key and
 * value. xuhao, spmc, dh and rq are reachable only through setters, after the no-argument
 * constructor. Any field outside the group a constructor filled stays null, so callers must
 * null-check those getters.
 */
package tpl.com.pbjh.bean;

public class BuHuoBean {

    private String xuhao;
    private String spmc;
    private String dh;
    private String rq;

    private String key;
    private String value;

    private String pzs;
    private String tms;
    private String dzyname;

    /**
     * Fills only pzs, tms and dzyname; key, value, xuhao, spmc, dh and rq stay null.
     */
    public BuHuoBean(String pzs,String tms,String dzyname) {
        this.pzs=pzs;
        this.tms=tms;
        this.dzyname=dzyname;
    }


    /**
     * Fills only key and value, so the other seven fields stay null.
     */
    public BuHuoBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Leaves every field null; it is the only way in for xuhao, spmc, dh and rq, which no
     * constructor takes.
     */
    public BuHuoBean() {
    }

    public String getXuhao() {
        return xuhao;
    }

    public void setXuhao(String xuhao) {
        this.xuhao = xuhao;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPzs() {
        return pzs;
    }

    public void setPzs(String pzs) {
        this.pzs = pzs;
    }

    public String getTms() {
        return tms;
    }

    public void setTms(String tms) {
        this.tms = tms;
    }

    public String getDzyname() {
        return dzyname;
    }

    public void setDzyname(String dzyname) {
        this.dzyname = dzyname;
    }
}
