/*
 * One lzh entry of a goods line, holding its xh slot text, lzh, shl and edited xgshl as strings,
 * the row's dj_sn in djsn, and three flags. DbHelper builds these from table rows. JhHelper places
 * them in numbered slots and marks them checkable, and DbHelper.checkTdJhzt reads jhwc and
 * isCanCheck to decide whether a whole lzh is done. Unlike the other entities it is not
 * Serializable.
 */
package tpl.com.pbjh.activity.DdShsxJh.entity;

public class LzhEntity {
    private boolean isCanCheck =false;//是否加入行
    private boolean isCheck = false;//是否已经理货
    private boolean jhwc =false;//是否在交货单已经交货完成

    /**
     * JhHelper.getLzhs matches this against slot numbers as exact text, so "01" does not fill slot
     * 1.
     */
    private String xh ="";
    private String lzh ="";
    private String shl ="";
    /**
     * DbHelper fills this from the xgshl column, which starts as "0" when a row is inserted.
     */
    private String xgshl ="";
    private String djsn="";

    public LzhEntity() {
    }

    /**
     * Leaves isCanCheck false. JhHelper uses this form for placeholder slots.
     */
    public LzhEntity(boolean jhwc, String xh, String lzh, String shl, String xgshl, String djsn) {
        this.jhwc = jhwc;
        this.xh = xh;
        this.lzh = lzh;
        this.shl = shl;
        this.xgshl = xgshl;
        this.djsn = djsn;
    }

    /**
     * DbHelper passes isCanCheck true here for every entry it reads from the table.
     */
    public LzhEntity(boolean isCanCheck, boolean jhwc, String xh, String lzh, String shl, String xgshl, String djsn) {
        this.isCanCheck = isCanCheck;
        this.jhwc = jhwc;
        this.xh = xh;
        this.lzh = lzh;
        this.shl = shl;
        this.xgshl = xgshl;
        this.djsn = djsn;
    }



    public String getDjsn() {
        return djsn;
    }

    public void setDjsn(String djsn) {
        this.djsn = djsn;
    }

    public boolean isJhwc() {
        return jhwc;
    }

    public void setJhwc(boolean jhwc) {
        this.jhwc = jhwc;
    }

    public boolean isCanCheck() {
        return isCanCheck;
    }

    public void setCanCheck(boolean canCheck) {
        isCanCheck = canCheck;
    }

    public String getXgshl() {
        return xgshl;
    }

    public void setXgshl(String xgshl) {
        this.xgshl = xgshl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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

    public String getShl() {
        return shl;
    }

    public void setShl(String shl) {
        this.shl = shl;
    }
}
