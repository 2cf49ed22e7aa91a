/*
 * Mutable holder of String fields plus one boolean, for a detail screen's banner. Two constructors
 * fill overlapping subsets, and every other field starts null except lanzibh, which starts as "".
 * isExist starts as false. Fields such as fht, zcw, lzh, khm, lxr, adderss, tel and jhfs are
 * reachable only through setters. toString prints only five of the fields.
 */
package tpl.com.pbjh.bean;

/**
 * 详情界面的Banner属性Bean
 */
public class LZInfoBean {

    /**
     * The only String field initialised to "", so getLanzibh returns "" rather than null on a
     * fresh instance.
     */
    private String lanzibh = "";

    private String jhfs;//拣货方式
    private String adderss;//地址
    private String tel;//电话
    /**
     * These accessors sit above the khm declaration further down. Java resolves fields anywhere in
     * the class body, so the order has no effect.
     */
    public String getKhm() {
        return khm;
    }

    public void setKhm(String khm) {
        this.khm = khm;
    }



    private String sl;//数量
    private String dw;//单位
    private String ph;//批号
    private String jhckwz;//位置
    /**
     * Defaults to false; its accessors are isExist and setExist, dropping the "is" from the setter
     * name.
     */
    private  boolean isExist;
    /**
     * fht, zcw and lzh are not taken by either constructor; they stay null until their setters
     * run.
     */
    private String fht;
    private String zcw;
    private String lzh;
    private String djsn;
    private String status;

    private String khm;//客户名称
    private String lxr;//联系人
    private String djbh;//单据编号

    private String dwmc;//商品名称

    public LZInfoBean() {
    }

    /**
     * Fills six fields; dwmc and djbh stay null, unlike in the eight-argument constructor.
     */
    public LZInfoBean(String sl, String dw, String ph, String jhckwz, String djsn, String status) {
        this.sl = sl;
        this.dw = dw;
        this.ph = ph;
        this.jhckwz = jhckwz;
        this.djsn=djsn;
        this.status = status;
    }


/**
 * All eight parameters are Strings. dwmc sits between jhckwz and djsn, and djbh comes after djsn,
 * so a misordered call compiles and stores values in the wrong fields.
 */
public LZInfoBean(String sl, String dw, String ph, String jhckwz,String dwmc, String djsn,String djbh, String status) {
    this.sl = sl;
    this.dw = dw;
    this.ph = ph;
    this.jhckwz = jhckwz;
    this.dwmc=dwmc;
    this.djsn=djsn;
    this.djbh=djbh;
    this.status = status;
}


    public String getAdderss() {
        return adderss;
    }

    public void setAdderss(String adderss) {
        this.adderss = adderss;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }


    public String getDjbh() {
        return djbh;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public String getJhfs() {
        return jhfs;
    }

    public void setJhfs(String jhfs) {
        this.jhfs = jhfs;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getJhckwz() {
        return jhckwz;
    }

    public void setJhckwz(String jhckwz) {
        this.jhckwz = jhckwz;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getLzh() {
        return lzh;
    }

    public void setLzh(String lzh) {
        this.lzh = lzh;
    }

    public String getDjsn() {
        return djsn;
    }

    public void setDjsn(String djsn) {
        this.djsn = djsn;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public String getLanzibh() {
        return lanzibh;
    }

    public void setLanzibh(String lanzibh) {
        this.lanzibh = lanzibh;
    }

    /**
     * Covers only sl, dw, ph, jhckwz and status, so logged output never shows djsn, djbh, lanzibh
     * or the address fields. A null field prints as the text null, for example sl='null'.
     */
    @Override
    public String toString() {
        return "LZInfoBean{" +
                ", sl='" + sl + '\'' +
                ", dw='" + dw + '\'' +
                ", ph='" + ph + '\'' +
                ", jhckwz='" + jhckwz + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
