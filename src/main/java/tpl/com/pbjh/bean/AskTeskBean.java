/*
 * Holds a large set of string fields, two boolean flags and an optional LZInfoBean list, each with
 * a getter and setter. Several constructors fill different subsets: zuming and bfb with shl or
 * lanzi, or jwh plus a fixed thirteen-field block from djbh to status with an optional list. Every
 * other field keeps its declared default. Only setXbz, setDbz and setZbz alter their input, and
 * toString prints just that djbh-to-status block and the list.
 */
package tpl.com.pbjh.bean;

import java.util.List;

/**
 * No equals or hashCode is declared, so two beans with equal fields still compare by identity.
 */
public class AskTeskBean {
    /**
     * These strings stay null unless a constructor or setter fills them, so callers that compare
     * or parse them must check first.
     */
    private String djbh;
    private String jhdh;
    private String fhtzcw;
    private String xh;
    private String dwbh;
    private String dwmc;
    private String spbh;
    private String spmc;
    private String dbz;
    private String zbz;
    private String spgg;
    private String sccj;
    private String status;
    private String xbz;
    /**
     * Both flags start false. Their accessors are isScanJgm/setScanJgm and isJgmOver/setJgmOver.
     */
    private boolean isScanJgm = false;
    private String bch;
    private String is_fuhe;
    private String weizhi;
    private String lxr;
    private String lxrdz;
    private String dz;
    private String thfs;
    private String is_jhwc;
    private String pzwh;
    private boolean isJgmOver = false;
    private String zhjs;
    private String pxbfb;
    private String riqi;
    private String kpdh;
    private String jhwczt;
    private String fhzt;
    private String sptm;
    private String ddjhdjbh;
    private String dw;
    private String shl;//实发数量
    private String lanzi;
    private String fhdjbh;
    private String fhdj_sn;
    private String rwdjbh;
    private String fhtbh;
    private String zcwbh;
    private String danwbh;
    private String fhbj;
    private String djsn;
    private String is_user;
    private String erpdh;
    private String rdline;
    private String timeDiaodu;
    private String kpdjbh;
    private String xghsl;

    /**
     * kpdjbh and xghsl are reachable only through these accessors; no constructor or toString
     * includes them.
     */
    public String getKpdjbh() {
        return kpdjbh;
    }

    public void setKpdjbh(String kpdjbh) {
        this.kpdjbh = kpdjbh;
    }

    public String getXghsl() {
        return xghsl;
    }

    public void setXghsl(String xghsl) {
        this.xghsl = xghsl;
    }

    /**
     * Unlike the fields above, jwh, spid and pihao start as "", so their getters return null only
     * if null is passed in.
     */
    private String jwh = "";
    private String spid = "";
    private String pihao = "";
    /**
     * zuming and bfb are filled only by the short constructors or their setters; ywy starts null.
     */
    private String zuming, bfb;
    private String ywy;

    /**
     * Null unless it is set through the fifteen-argument constructor or setLzInfoBeanList.
     */
    private List<LZInfoBean> lzInfoBeanList;
    private String jhbfb;//累计缺货数量
    private String fhbfb;//累计发货数量
    private String jhckwz;//计划出库库房
    private String jlgg;//计量规格
    private String zjm;//助剂名

    /**
     * The third argument goes to lanzi and the fourth to shl: ("A", "5", "L", "2") sets lanzi to
     * "L" and shl to "2". The three-argument form takes shl third.
     */
    public AskTeskBean(String zuming, String bfb, String lznzi, String shl) {
        this.zuming = zuming;
        this.bfb = bfb;
        this.shl = shl;
        this.lanzi = lznzi;
    }

    /**
     * Leaves every field at its declared default.
     */
    public AskTeskBean() {
    }

    /**
     * Here the third argument is shl, not lanzi, and lanzi stays null.
     */
    public AskTeskBean(String zuming, String bfb, String shl) {
        this.zuming = zuming;
        this.bfb = bfb;
        this.shl = shl;
    }

    /**
     * Fills jwh and the thirteen fields from djbh to status in argument order, plus the list,
     * whose reference is stored as given. dbz and zbz are assigned directly, so an empty string
     * stays "" instead of the "0" the setters would store.
     */
    public AskTeskBean(String jwh, String djbh, String jhdh, String fhtzcw, String xh, String dwbh, String dwmc, String spbh, String spmc, String dbz, String zbz, String spgg, String sccj, String status,List<LZInfoBean> lzInfoBeanList) {
        this.jwh = jwh;
        this.djbh = djbh;
        this.jhdh = jhdh;
        this.fhtzcw = fhtzcw;
        this.xh = xh;
        this.dwbh = dwbh;
        this.dwmc = dwmc;
        this.spbh = spbh;
        this.spmc = spmc;
        this.dbz = dbz;
        this.zbz = zbz;
        this.spgg = spgg;
        this.sccj = sccj;
        this.status = status;
        this.lzInfoBeanList = lzInfoBeanList;
    }

    /**
     * Sets only zuming and bfb; shl and lanzi stay null.
     */
    public AskTeskBean(String zuming, String bfb) {
        this.zuming = zuming;
        this.bfb = bfb;
    }

    /**
     * Same as the fifteen-argument form without the list, which therefore stays null.
     */
    public AskTeskBean(String jwh, String djbh, String jhdh, String fhtzcw, String xh, String dwbh, String dwmc, String spbh, String spmc, String dbz, String zbz, String spgg, String sccj, String status) {
        this.jwh = jwh;
        this.djbh = djbh;
        this.jhdh = jhdh;
        this.fhtzcw = fhtzcw;
        this.xh = xh;
        this.dwbh = dwbh;
        this.dwmc = dwmc;
        this.spbh = spbh;
        this.spmc = spmc;
        this.dbz = dbz;
        this.zbz = zbz;
        this.spgg = spgg;
        this.sccj = sccj;
        this.status = status;
    }

    /**
     * Null until setXbz is called, since no constructor assigns xbz.
     */
    public String getXbz() {
        return xbz;
    }

    /**
     * An empty string is stored as "0", so setXbz("") makes getXbz return "0". "  " is kept as it
     * is, because isEmpty checks only the length. A null argument throws NullPointerException.
     */
    public void setXbz(String xbz) {
        this.xbz = xbz.isEmpty() ? "0" : xbz;
    }

    public boolean isScanJgm() {
        return isScanJgm;
    }

    public void setScanJgm(boolean scanJgm) {
        isScanJgm = scanJgm;
    }

    public String getBch() {
        return bch;
    }

    public void setBch(String bch) {
        this.bch = bch;
    }

    public String getIs_fuhe() {
        return is_fuhe;
    }

    public void setIs_fuhe(String is_fuhe) {
        this.is_fuhe = is_fuhe;
    }

    public String getWeizhi() {
        return weizhi;
    }

    public void setWeizhi(String weizhi) {
        this.weizhi = weizhi;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLxrdz() {
        return lxrdz;
    }

    public void setLxrdz(String lxrdz) {
        this.lxrdz = lxrdz;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getThfs() {
        return thfs;
    }

    public void setThfs(String thfs) {
        this.thfs = thfs;
    }

    public String getIs_jhwc() {
        return is_jhwc;
    }

    public void setIs_jhwc(String is_jhwc) {
        this.is_jhwc = is_jhwc;
    }

    public String getPzwh() {
        return pzwh;
    }

    public void setPzwh(String pzwh) {
        this.pzwh = pzwh;
    }

    public boolean isJgmOver() {
        return isJgmOver;
    }

    public void setJgmOver(boolean jgmOver) {
        isJgmOver = jgmOver;
    }

    public String getZhjs() {
        return zhjs;
    }

    public String getPxbfb() {
        return pxbfb;
    }

    public void setPxbfb(String pxbfb) {
        this.pxbfb = pxbfb;
    }

    public void setZhjs(String zhjs) {
        this.zhjs = zhjs;
    }

    public String getRiqi() {
        return riqi;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public String getKpdh() {
        return kpdh;
    }

    public void setKpdh(String kpdh) {
        this.kpdh = kpdh;
    }

    public String getJhwczt() {
        return jhwczt;
    }

    public void setJhwczt(String jhwczt) {
        this.jhwczt = jhwczt;
    }

    public String getFhzt() {
        return fhzt;
    }

    public void setFhzt(String fhzt) {
        this.fhzt = fhzt;
    }

    public String getSptm() {
        return sptm;
    }

    public void setSptm(String sptm) {
        this.sptm = sptm;
    }

    public String getDdjhdjbh() {
        return ddjhdjbh;
    }

    public void setDdjhdjbh(String ddjhdjbh) {
        this.ddjhdjbh = ddjhdjbh;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getShl() {
        return shl;
    }

    /**
     * There is no "0" substitution here, unlike setDbz, so an empty quantity is stored as "".
     */
    public void setShl(String shl) {
        this.shl = shl;
    }

    public String getLanzi() {
        return lanzi;
    }

    public void setLanzi(String lanzi) {
        this.lanzi = lanzi;
    }

    /**
     * Returns "" until a constructor or setJwh supplies a value.
     */
    public String getJwh() {
        return jwh;
    }

    /**
     * Stays "" until setPihao changes it.
     */
    public String getPihao() {
        return pihao;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public void setJwh(String jwh) {
        this.jwh = jwh;
    }

    public String getDjbh() {
        return djbh;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public String getJhdh() {
        return jhdh;
    }

    public void setJhdh(String jhdh) {
        this.jhdh = jhdh;
    }

    public String getFhtzcw() {
        return fhtzcw;
    }

    public void setFhtzcw(String fhtzcw) {
        this.fhtzcw = fhtzcw;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getDwbh() {
        return dwbh;
    }

    public void setDwbh(String dwbh) {
        this.dwbh = dwbh;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }

    /**
     * After the fourteen- or fifteen-argument constructor this can be "", but after setDbz("") it
     * is "0".
     */
    public String getDbz() {
        return dbz;
    }

    /**
     * Follows the same rule as setXbz: "" becomes "0" and null throws.
     */
    public void setDbz(String dbz) {
        this.dbz = dbz.isEmpty() ? "0" : dbz;
    }

    public String getZbz() {
        return zbz;
    }

    /**
     * Also maps "" to "0", as setDbz does.
     */
    public void setZbz(String zbz) {
        this.zbz = zbz.isEmpty() ? "0" : zbz;
    }

    public String getSpgg() {
        return spgg;
    }

    public void setSpgg(String spgg) {
        this.spgg = spgg;
    }

    public String getSccj() {
        return sccj;
    }

    public void setSccj(String sccj) {
        this.sccj = sccj;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list or null; the list is shared, not copied.
     */
    public List<LZInfoBean> getLzInfoBeanList() {
        return lzInfoBeanList;
    }

    public String getDjsn() {
        return djsn;
    }

    public void setDjsn(String djsn) {
        this.djsn = djsn;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear here.
     */
    public void setLzInfoBeanList(List<LZInfoBean> lzInfoBeanList) {
        this.lzInfoBeanList = lzInfoBeanList;
    }

    public String getJhbfb() {
        return jhbfb;
    }

    public void setJhbfb(String jhbfb) {
        this.jhbfb = jhbfb;
    }

    public String getFhbfb() {
        return fhbfb;
    }

    public void setFhbfb(String fhbfb) {
        this.fhbfb = fhbfb;
    }

    public String getJhckwz() {
        return jhckwz;
    }

    public void setJhckwz(String jhckwz) {
        this.jhckwz = jhckwz;
    }

    /**
     * Stays "" until setSpid changes it.
     */
    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getJlgg() {
        return jlgg;
    }

    public void setJlgg(String jlgg) {
        this.jlgg = jlgg;
    }


    /**
     * Set by all short constructors; null after the long ones unless it is set separately.
     */
    public String getZuming() {
        return zuming;
    }

    public void setZuming(String zuming) {
        this.zuming = zuming;
    }

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }

    public String getZjm() {
        return zjm;
    }

    public void setZjm(String zjm) {
        this.zjm = zjm;
    }

    public String getFhdjbh() {
        return fhdjbh;
    }

    public void setFhdjbh(String fhdjbh) {
        this.fhdjbh = fhdjbh;
    }

    public String getFhdj_sn() {
        return fhdj_sn;
    }

    public void setFhdj_sn(String fhdj_sn) {
        this.fhdj_sn = fhdj_sn;
    }

    public String getRwdjbh() {
        return rwdjbh;
    }

    public void setRwdjbh(String rwdjbh) {
        this.rwdjbh = rwdjbh;
    }

    public String getFhtbh() {
        return fhtbh;
    }

    public void setFhtbh(String fhtbh) {
        this.fhtbh = fhtbh;
    }

    public String getZcwbh() {
        return zcwbh;
    }

    public void setZcwbh(String zcwbh) {
        this.zcwbh = zcwbh;
    }

    public String getDanwbh() {
        return danwbh;
    }

    public void setDanwbh(String danwbh) {
        this.danwbh = danwbh;
    }

    public String getFhbj() {
        return fhbj;
    }

    public void setFhbj(String fhbj) {
        this.fhbj = fhbj;
    }

    public String getIs_user() {
        return is_user;
    }

    public void setIs_user(String is_user) {
        this.is_user = is_user;
    }

    public String getErpdh() {
        return erpdh;
    }

    public void setErpdh(String erpdh) {
        this.erpdh = erpdh;
    }

    public String getRdline() {
        return rdline;
    }

    public void setRdline(String rdline) {
        this.rdline = rdline;
    }

    public String getTimeDiaodu() {
        return timeDiaodu;
    }

    public void setTimeDiaodu(String timeDiaodu) {
        this.timeDiaodu = timeDiaodu;
    }

    public String getYwy() {
        return ywy;
    }

    public void setYwy(String ywy) {
        this.ywy = ywy;
    }

    /**
     * Covers only djbh through status plus the list. jwh, shl, the flags and every later field are
     * left out, so two beans can print the same yet differ. Null fields print as null, and the
     * list prints through its own toString.
     */
    @Override
    public String toString() {
        return "AskTeskBean{" +
                "djbh='" + djbh + '\'' +
                ", jhdh='" + jhdh + '\'' +
                ", fhtzcw='" + fhtzcw + '\'' +
                ", xh='" + xh + '\'' +
                ", dwbh='" + dwbh + '\'' +
                ", dwmc='" + dwmc + '\'' +
                ", spbh='" + spbh + '\'' +
                ", spmc='" + spmc + '\'' +
                ", dbz='" + dbz + '\'' +
                ", zbz='" + zbz + '\'' +
                ", spgg='" + spgg + '\'' +
                ", sccj='" + sccj + '\'' +
                ", status='" + status + '\'' +
                ", lzInfoBeanList=" + lzInfoBeanList +
                '}';
    }
}
