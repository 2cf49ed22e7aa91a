/*
 * Mutable holder of six String fields with no explicit constructor, so only the implicit
 * no-argument one exists. Every field starts as "", and getters return "" rather than null until a
 * setter stores something else, null included.
 */
package tpl.com.pbjh.bean;

public class ThkpEntity {

    private String djbh = "";
    private String kprq = "";
    private String thrq = "";
    private String dwmch = "";
    private String dwbh = "";
    private String goods = "";

    /**
     * Setters accept null and overwrite the "" default, so callers relying on a non-null value
     * must not pass null.
     */
    public String getDwbh() {
        return dwbh;
    }

    public void setDwbh(String dwbh) {
        this.dwbh = dwbh;
    }

    public String getDjbh() {
        return djbh;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public String getKprq() {
        return kprq;
    }

    public void setKprq(String kprq) {
        this.kprq = kprq;
    }

    public String getThrq() {
        return thrq;
    }

    public void setThrq(String thrq) {
        this.thrq = thrq;
    }

    public String getDwmch() {
        return dwmch;
    }

    public void setDwmch(String dwmch) {
        this.dwmch = dwmch;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }
}
