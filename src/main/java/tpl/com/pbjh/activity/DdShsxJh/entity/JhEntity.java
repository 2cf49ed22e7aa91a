/*
 * Serializable base record for BindLzhEntity, holding the jhdjbh and ddjhdjbh numbers and the
 * isKsjh flag with plain accessors.
 */
package tpl.com.pbjh.activity.DdShsxJh.entity;

import java.io.Serializable;

public class JhEntity implements Serializable{
    private String jhdjbh="";
    private String ddjhdjbh="";
    private boolean isKsjh =false;

    public boolean isKsjh() {
        return isKsjh;
    }

    public void setKsjh(boolean isKsjh) {
        this.isKsjh = isKsjh;
    }

    /**
     * Leaves isKsjh false; the empty-string field defaults are overwritten here, so null arguments
     * stay null.
     */
    public JhEntity(String jhdjbh, String ddjhdjbh) {
        this.jhdjbh = jhdjbh;
        this.ddjhdjbh = ddjhdjbh;
    }

    public JhEntity(String jhdjbh, String ddjhdjbh, boolean isKsjh) {
        this.jhdjbh = jhdjbh;
        this.ddjhdjbh = ddjhdjbh;
        this.isKsjh = isKsjh;
    }

    public String getJhdjbh() {
        return jhdjbh;
    }

    public void setJhdjbh(String jhdjbh) {
        this.jhdjbh = jhdjbh;
    }

    public String getDdjhdjbh() {
        return ddjhdjbh;
    }

    public void setDdjhdjbh(String ddjhdjbh) {
        this.ddjhdjbh = ddjhdjbh;
    }
}
