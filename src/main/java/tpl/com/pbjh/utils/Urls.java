/*
 * Holds only the path parts of the server endpoints, each starting with "/", so each is combined
 * with a host address before a request is made.
 */
package tpl.com.pbjh.utils;

public class Urls {
    public static final String zdybb_data = "/jk/zdybb/GetZdyData.ashx"; //数据
    public static final String zdybb_control = "/jk/zdybb/GetControl.ashx"; //控件
    public static final String miwen = "/SKControlKLForJson.ashx"; //控件
    public static final String login = "/SelectAndReturnJson.ashx"; //登录
    public static final String thkp = "/jk/thkp.ashx"; //调回看票
    public static final String thkp_save = "/jk/thkp_tj.ashx"; //调回看票提交
    public static final String update_jgm = "/Dzjg/dzjg.ashx";

    public static final String sqrw = "/SelectObjectReturnJson.ashx"; //申请任务
    public static final String ddjh = "/MoreOrderHandler.ashx"; //调度计划
    public static final String new_ddjh = "/AskTask/NewDdjh.ashx"; //新增调度计划
    public static final String update = "/UpdateDeleteReturnJson.ashx"; //更新操作
    public static final String updateVersion = "/CheckVerson.ashx"; //检查更新
}
