/*
 * Serializable holder for one staging-slot detail row, carrying the xh text that ZcwMxAdapter
 * shows. xh starts empty, so getXh never returns null unless it is given null.
 */
package tpl.com.pbjh.activity.DdShsxJh.entity;

import java.io.Serializable;

public class ZcwMxEntity implements Serializable {
    private String xh = "";

    public ZcwMxEntity() {
    }

    public ZcwMxEntity(String xh) {
        this.xh = xh;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }
}
