/*
 * Mutable entry holding a name, a String module id and an int id. Each two-argument constructor
 * fills the name and one kind of identifier. The other identifier keeps its default, "" or 0, so
 * getters never return null unless a setter is given null.
 */
package tpl.com.pbjh.bean;

public  class SelectEntity {


    private String name="";

    private String moudleId="";
    private int id=0;
    private String permision="";
    private String parent="";
    public SelectEntity(){}
    /**
     * moudleId keeps its "" default here, so callers that choose by moudleId see an empty id.
     */
    public SelectEntity(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * id keeps its default of 0 here, so an int lookup on this instance finds id 0.
     */
    public SelectEntity(String name,String moudleId){
        this.name=name;
        this.moudleId=moudleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoudleId() {
        return moudleId;
    }

    public void setMoudleId(String moudleId) {
        this.moudleId = moudleId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
