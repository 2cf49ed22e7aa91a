/*
 * One drop-down choice of a report field: the key the spinner shows and matches the default
 * against, and the value sent with a search. Both start empty.
 */
package tpl.com.pbjh.bean;

public class SpinnerEntity {

    private String key = "";
    private String value = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
