/*
 * Serializable holder of four String fields built by two overlapping constructors that both
 * require lzh. There is no no-argument constructor, so every instance starts with lzh supplied.
 */
package tpl.com.pbjh.bean;

import java.io.Serializable;

public class ConveryerLineBean implements Serializable {

    private String lanz;
    private String lzh;
    private String fht;
    private String zcw;

    /**
     * lanz stays null here; it can be filled only through setLanz.
     */
    public ConveryerLineBean(String lzh, String fht, String zcw) {
        this.lzh = lzh;
        this.fht = fht;
        this.zcw = zcw;
    }

    /**
     * fht and zcw stay null here, so callers reading them from a two-argument instance get null.
     */
    public ConveryerLineBean(String lanz, String lzh) {
        this.lanz = lanz;
        this.lzh = lzh;
    }

    public String getLanz() {
        return lanz;
    }

    public void setLanz(String lanz) {
        this.lanz = lanz;
    }

    public String getLzh() {
        return lzh;
    }

    public void setLzh(String lzh) {
        this.lzh = lzh;
    }

    public String getFht() {
        return fht;
    }

    public void setFht(String fht) {
        this.fht = fht;
    }

    public String getZcw() {
        return zcw;
    }

    public void setZcw(String zcw) {
        this.zcw = zcw;
    }
}
