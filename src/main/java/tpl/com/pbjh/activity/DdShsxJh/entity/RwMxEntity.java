/*
 * One goods line of a task, identified in DbHelper by its spid, jwh and pihao together. It carries
 * descriptive text and the LzhEntity entries that share those three values. DbHelper.getRwmx and
 * getRwmxDx fill it, and JhHelper.getLzhs and DbHelper.checkTdJhzt read it. Every string starts
 * empty, and setters store whatever they are given, including null.
 */
package tpl.com.pbjh.activity.DdShsxJh.entity;

import java.util.ArrayList;

public class RwMxEntity {

    private String jwh = "";
    private String spmch = "";
    private String pihao = "";
    private String spid = "";
    private String djbh = "";
    private String shpgg = "";
    private String shengccj = "";
    private String jlgg = "";
    private String zbz = "";
    private String dw = "";
    private String dwmch = "";
    private String ddjhdjbh = "";
    private String fhtzcw = "";
    private String dzyid = "";
    /**
     * Stays a float defaulting to 0 because DbHelper never sets it; per-entry xgshl text lives on
     * each LzhEntity instead.
     */
    private float xgshl = 0;
    /**
     * Filled from the other_msg column, which insertDdjhRwmx defaults to empty text.
     */
    private String otherMag = "";
    /**
     * Only getRwmx reads this from the is_sm_jwh column; getRwmxDx leaves it at the default true.
     */
    private boolean isScanJwh = true;//是否扫描金蝶号

    /**
     * Null until setLzhs is called. DbHelper always sets a list with at least one entry, and
     * getLzhs returns that same list, so DbHelper adds the group's later rows through it.
     */
    private ArrayList<LzhEntity> lzhs;

    public boolean isScanJwh() {
        return isScanJwh;
    }

    public void setScanJwh(boolean scanJwh) {
        isScanJwh = scanJwh;
    }

    public String getOtherMag() {
        return otherMag;
    }

    public void setOtherMag(String otherMag) {
        this.otherMag = otherMag;
    }

    public ArrayList<LzhEntity> getLzhs() {
        return lzhs;
    }

    public void setLzhs(ArrayList<LzhEntity> lzhs) {
        this.lzhs = lzhs;
    }

    public String getJwh() {
        return jwh;
    }

    public void setJwh(String jwh) {
        this.jwh = jwh;
    }

    public String getSpmch() {
        return spmch;
    }

    public void setSpmch(String spmch) {
        this.spmch = spmch;
    }

    public String getPihao() {
        return pihao;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getDjbh() {
        return djbh;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public String getShpgg() {
        return shpgg;
    }

    public void setShpgg(String shpgg) {
        this.shpgg = shpgg;
    }

    public String getShengccj() {
        return shengccj;
    }

    public void setShengccj(String shengccj) {
        this.shengccj = shengccj;
    }

    public String getJlgg() {
        return jlgg;
    }

    public void setJlgg(String jlgg) {
        this.jlgg = jlgg;
    }

    public String getZbz() {
        return zbz;
    }

    public void setZbz(String zbz) {
        this.zbz = zbz;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getDwmch() {
        return dwmch;
    }

    public void setDwmch(String dwmch) {
        this.dwmch = dwmch;
    }

    public String getDdjhdjbh() {
        return ddjhdjbh;
    }

    public void setDdjhdjbh(String ddjhdjbh) {
        this.ddjhdjbh = ddjhdjbh;
    }

    public String getFhtzcw() {
        return fhtzcw;
    }

    public void setFhtzcw(String fhtzcw) {
        this.fhtzcw = fhtzcw;
    }

    public String getDzyid() {
        return dzyid;
    }

    public void setDzyid(String dzyid) {
        this.dzyid = dzyid;
    }

    public float getXgshl() {
        return xgshl;
    }

    public void setXgshl(float xgshl) {
        this.xgshl = xgshl;
    }
}
