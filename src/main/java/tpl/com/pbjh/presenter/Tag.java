/*
 * Int codes passed by presenters to TagView.getData and error so that one view can route the
 * responses it receives. Values must stay distinct, but several requests deliberately reuse
 * GET_DATA, SAVE or SUBMIT.
 */
package tpl.com.pbjh.presenter;

public class Tag {
    /**
     * 获取订单状态：有无拣货任务
     */
    public static final int ORDER_STATE = -1;
    /**
     * 获取数据
     */
    public static final int GET_DATA = 0;

    /**
     * 保存
     */
    public static final int SAVE = 1;

    /**
     * 修改数量
     */
    public static final int XGSHL = 2;
    /**
     * 开始拣货
     */
    public static final int START = 3;
    /**
     * 提交任务
     */
    public static final int SUBMIT = 4;
    /**
     * 拣货通道
     */
    public static final int TDYL = 5;
    /**
     * 货位变动记录
     */
    public static final int HWBDJL = 6;

}
