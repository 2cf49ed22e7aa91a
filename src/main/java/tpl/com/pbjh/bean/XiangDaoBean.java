/*
 * Mutable task-scheduling node with five String fields, two side-status Strings and an optional
 * list of child nodes of the same type. The list nests instances to any depth. It stays null until
 * setXdList, so readers must null-check it before iterating. zuoStatus and youStatus are not taken
 * by the constructor and are null until set.
 */
package tpl.com.pbjh.bean;

import java.util.List;

/**
 * 类描述：任务调度
 */
public class XiangDaoBean {
    private String bh;//车辆编号
    private String xd;//巷道
    private String zu;//组
    private String zuo;//左
    private String you;//右

    /**
     * Starts null; it is not created empty. Nothing limits depth or stops a node from appearing in
     * its own list, so a recursive walk has no bound from this class.
     */
    private List<XiangDaoBean> xdList;

    private String zuoStatus;//左边的状态
    private String youStatus;//右边的状态

    public XiangDaoBean() {
    }

    /**
     * Sets the five descriptive fields; xdList, zuoStatus and youStatus stay null.
     */
    public XiangDaoBean(String bh, String xd, String zu, String zuo, String you) {
        this.bh = bh;
        this.xd = xd;
        this.zu = zu;
        this.zuo = zuo;
        this.you = you;

    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getXd() {
        return xd;
    }

    public void setXd(String xd) {
        this.xd = xd;
    }

    public String getZu() {
        return zu;
    }

    public void setZu(String zu) {
        this.zu = zu;
    }

    public String getZuo() {
        return zuo;
    }

    public void setZuo(String zuo) {
        this.zuo = zuo;
    }

    public String getYou() {
        return you;
    }

    public void setYou(String you) {
        this.you = you;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this bean's
     * children.
     */
    public List<XiangDaoBean> getXdList() {
        return xdList;
    }


    /**
     * Keeps the reference passed in; later changes to that list by its owner show up through
     * getXdList.
     */
    public void setXdList(List<XiangDaoBean> xdList) {
        this.xdList = xdList;
    }

    public String getZuoStatus() {
        return zuoStatus;
    }

    public void setZuoStatus(String zuoStatus) {
        this.zuoStatus = zuoStatus;
    }

    public String getYouStatus() {
        return youStatus;
    }

    public void setYouStatus(String youStatus) {
        this.youStatus = youStatus;
    }
}
