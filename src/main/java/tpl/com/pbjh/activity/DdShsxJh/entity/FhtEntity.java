/*
 * Serializable holder for an xh, an lzh and a zcw string, set together by the only constructor and
 * changed one at a time through setters.
 */
package tpl.com.pbjh.activity.DdShsxJh.entity;

import java.io.Serializable;

public class FhtEntity implements Serializable{
    private String xh;
    private String lzh;
    private String zcw;

    /**
     * There are no defaults: each field takes its argument as given, null included.
     */
    public FhtEntity(String xh, String lzh, String zcw) {
        this.xh = xh;
        this.lzh = lzh;
        this.zcw = zcw;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getLzh() {
        return lzh;
    }

    public void setLzh(String lzh) {
        this.lzh = lzh;
    }

    public String getZcw() {
        return zcw;
    }

    public void setZcw(String zcw) {
        this.zcw = zcw;
    }
}
