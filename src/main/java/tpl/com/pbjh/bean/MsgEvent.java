/*
 * Carries an int flag and a message in public mutable fields; FLAG_BANNER is the flag value 0.
 */
package tpl.com.pbjh.bean;

/**
 * 处理消息
 */
public class MsgEvent {

    public static final int FLAG_BANNER =0;
    public int flag;
    public String msg;

public MsgEvent(int flag,String msg){
    this.flag=flag;
    this.msg=msg;
}

}
