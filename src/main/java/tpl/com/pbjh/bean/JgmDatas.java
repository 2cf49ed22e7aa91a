/*
 * Serializable record of six String fields and four float quantities, filled all at once by its
 * only constructor and changed afterwards through setters. The field initializers give "" and
 * 0.0f, but the constructor always overwrites all ten. So those defaults are never visible, and a
 * null argument is stored as null.
 */
package tpl.com.pbjh.bean;

import java.io.Serializable;

public class JgmDatas implements Serializable {
     // * 单号
    private String djbh ="";
    //    批号
    private String pihao ="";
    //   商品ID
    private String spid ="";
     //   单据SN号
    private String dj_sn ="";
    //    单据类型
    private String type ="";
    //托盘条码
    private String vachar="";
    //大包装数量
    private float DbzNum =0.0f;
    //中包装数量
    private float ZbzNum =0.0f;
    //小包装数量
    private float XbzNum =0.0f;
    //包装规格
    private float num =0.0f;

    /**
     * All ten parameters are positional, and the six leading ones share the type String. Swapping,
     * say, pihao and spid compiles silently and stores each value in the other field.
     */
    public JgmDatas(String djbh, String pihao, String spid, String dj_sn, String type, String vachar, float dbzNum, float zbzNum, float xbzNum, float num) {
        this.djbh = djbh;
        this.pihao = pihao;
        this.spid = spid;
        this.dj_sn = dj_sn;
        this.type = type;
        this.vachar = vachar;
        // The upper-case fields differ from the lower-case parameters only by letter case, which
        // Java keeps distinct. So this assigns the field without needing this.
        DbzNum = dbzNum;
        ZbzNum = zbzNum;
        XbzNum = xbzNum;
        this.num = num;
    }

    public String getDjbh() {
        return djbh;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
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

    public String getDj_sn() {
        return dj_sn;
    }

    public void setDj_sn(String dj_sn) {
        this.dj_sn = dj_sn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVachar() {
        return vachar;
    }

    public void setVachar(String vachar) {
        this.vachar = vachar;
    }

    /**
     * A float holds whole numbers exactly only up to 16777216. A quantity of 16777217 passed in
     * comes back as 16777216.0.
     */
    public float getDbzNum() {
        return DbzNum;
    }

    public void setDbzNum(float dbzNum) {
        DbzNum = dbzNum;
    }

    public float getZbzNum() {
        return ZbzNum;
    }

    public void setZbzNum(float zbzNum) {
        ZbzNum = zbzNum;
    }

    public float getXbzNum() {
        return XbzNum;
    }

    public void setXbzNum(float xbzNum) {
        XbzNum = xbzNum;
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }
}
