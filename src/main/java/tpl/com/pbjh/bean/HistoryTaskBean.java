/*
 * Mutable holder of five String fields, with an empty constructor and a four-argument one. rq is
 * never taken by a constructor, so it is null until setRq is called.
 */
package tpl.com.pbjh.bean;

/**
 * 类描述：历史任务实体
 */
public class HistoryTaskBean {
    /**
     * Unlike the other four fields, rq has no constructor parameter, so it stays null unless setRq
     * runs.
     */
    private String rq;
    private String djbh;
    private String jhwctime;
    private String tms;
    private String lanzi;

    public HistoryTaskBean() {
    }

    /**
     * Fills every field except rq; passing null for any argument stores null, since nothing is
     * checked or defaulted.
     */
    public HistoryTaskBean(String djbh, String jhwctime, String tms, String lanzi) {
        this.djbh = djbh;
        this.jhwctime = jhwctime;
        this.tms = tms;
        this.lanzi = lanzi;
    }

    public String getDjbh() {
        return djbh;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public String getJhwctime() {
        return jhwctime;
    }

    public void setJhwctime(String jhwctime) {
        this.jhwctime = jhwctime;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getTms() {
        return tms;
    }

    public void setTms(String tms) {
        this.tms = tms;
    }

    public String getLanzi() {
        return lanzi;
    }

    public void setLanzi(String lanzi) {
        this.lanzi = lanzi;
    }
}
