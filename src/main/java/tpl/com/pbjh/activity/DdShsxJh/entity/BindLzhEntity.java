/*
 * Serializable value object that adds an id, a bound lzh and the isLzhExit flag to the jhdjbh,
 * ddjhdjbh and isKsjh values it inherits from JhEntity, with plain accessors and no logic.
 */
package tpl.com.pbjh.activity.DdShsxJh.entity;

import java.io.Serializable;

public class BindLzhEntity extends JhEntity implements Serializable{
    private String id="";
    private String lzh="";
    private boolean isLzhExit =false;

    /**
     * Leaves id and lzh empty and isLzhExit false, and the JhEntity constructor it calls leaves
     * isKsjh false.
     */
    public BindLzhEntity(String jhdjbh, String ddjhdjbh) {
        super(jhdjbh, ddjhdjbh);
    }

    public BindLzhEntity(String jhdjbh, String ddjhdjbh, String id, String lzh,boolean isLzhExit) {
        super(jhdjbh, ddjhdjbh);
        this.id = id;
        this.lzh = lzh;
        this.isLzhExit =isLzhExit;
    }

    /**
     * Only isKsjh is added to the base values here; id, lzh and isLzhExit keep their defaults.
     */
    public BindLzhEntity(String jhdjbh, String ddjhdjbh, boolean isKsjh) {
        super(jhdjbh, ddjhdjbh, isKsjh);
    }

    public boolean isLzhExit() {
        return isLzhExit;
    }

    public void setLzhExit(boolean lzhExit) {
        isLzhExit = lzhExit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLzh() {
        return lzh;
    }

    public void setLzh(String lzh) {
        this.lzh = lzh;
    }

}
