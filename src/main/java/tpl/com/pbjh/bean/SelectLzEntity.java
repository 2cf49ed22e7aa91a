/*
 * Mutable entry holding a name, a content string and two flags: whether it is checked and whether
 * it can be checked. The three constructors fill growing subsets, and content defaults to "" with
 * both flags false. Nothing here links the flags: setCheck(true) succeeds even when isCanCheck is
 * false, so callers must enforce that rule.
 */
package tpl.com.pbjh.bean;

/**
 * 选择标签的处理
 */
public class SelectLzEntity {
private String name="";
private String content="";
private boolean isCheck=false;
    private boolean isCanCheck=false;

    /**
     * The only constructor that sets content; the other two leave it as "".
     */
    public SelectLzEntity(String name,String content, boolean isCheck,boolean isCanCheck) {
        this.name = name;
        this.content=content;
        this.isCheck = isCheck;
        this.isCanCheck=isCanCheck;
    }
    /**
     * isCanCheck stays false, so an entry built this way reads as not checkable until
     * setCanCheck(true) is called.
     */
    public SelectLzEntity(String name, boolean isCheck) {
        this.name = name;
        this.isCheck = isCheck;
    }

    public SelectLzEntity(String name, boolean isCheck,boolean isCanCheck) {
        this.name = name;
        this.isCheck = isCheck;
        this.isCanCheck=isCanCheck;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCanCheck() {
        return isCanCheck;
    }

    public void setCanCheck(boolean canCheck) {
        isCanCheck = canCheck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
