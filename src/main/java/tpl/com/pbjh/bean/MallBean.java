/*
 * Mutable holder for an image-backed entry, with String image name and content, an int order value
 * and an int status. The four-argument constructor sets those four fields. modulename and
 * muodleimage are filled only through setters, so they stay null and 0 until then.
 */
package tpl.com.pbjh.bean;

public  class MallBean {


    private String imgname;
    private String imgStr;
    private String modulename;
    private int xuhao;
    /**
     * The explicit 0 matches the int default, so both constructors yield status 0 unless one is
     * passed.
     */
    private int status=0;

    /**
     * Not taken by any constructor; getMuodleimage returns 0 until setMuodleimage runs.
     */
    private int muodleimage;

    public MallBean(){}
    /**
     * The parameter order puts imgStr before imgname, the reverse of the field order. Both are
     * Strings, so swapped arguments compile and land in each other's fields.
     */
    public MallBean(String imgStr, String imgname, int status, int xuhao) {
        this.imgStr=imgStr;
        this.imgname = imgname;
        this.status = status;
        this.xuhao = xuhao;
    }

    public int getMuodleimage() {
        return muodleimage;
    }

    public void setMuodleimage(int muodleimage) {
        this.muodleimage = muodleimage;
    }

    public String getImgname() {
        return imgname;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getXuhao() {
        return xuhao;
    }

    public void setXuhao(int xuhao) {
        this.xuhao = xuhao;
    }
}
