/*
 * Integer tags that ThKpPresenter passes with every getData or error call, one distinct value per
 * request, so the view can route replies.
 */
package tpl.com.pbjh.presenter;

public class ThKpTag {
    public static final int GET_CX = 0;//获取促销类型
    public static final int GET_DWMCH = 1;//获取单位名称
    public static final int SEARCH_GOODS = 2;// 商品选择
    public static final int GET_DJBH = 3;// 获取单据编号
    public static final int GET_JWH = 4;//选择架位号
    public static final int GET_ZCXP = 5;//选择促销品种
    public static final int SAVE = 6;//保存
    public static final int GET_DJBH_HZ = 7;//选择原单
    public static final int GET_DJBH_MX = 8;//选择原单明细
}
