/*
 * Serializable record of three String fields and a boolean, set together by its only constructor.
 * num is kept as a String, so any arithmetic needs the caller to parse it.
 */
package tpl.com.pbjh.bean;

import java.io.Serializable;

public class JgmEntity implements Serializable {
    private String jgm="";
    private String num="";
    private String lx="";
    private boolean state =false;

    /**
     * Every field must be supplied; a null string argument replaces the "" default with null.
     */
    public JgmEntity(String jgm, String num, String lx, boolean state) {
        this.jgm = jgm;
        this.num = num;
        this.lx = lx;
        this.state = state;
    }


    public String getJgm() {
        return jgm;
    }

    public void setJgm(String jgm) {
        this.jgm = jgm;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    /**
     * Named getState rather than isState, so tools that expect the is-prefix for booleans will not
     * find it under that name.
     */
    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }


}
