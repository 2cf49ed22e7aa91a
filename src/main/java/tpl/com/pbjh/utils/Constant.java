/*
 * Holds one global, mutable text size that stays 0 until something assigns it.
 */
package tpl.com.pbjh.utils;

public class Constant {
    /**
     * 文字显示的大小
     */
    public static int TEXT_SIZE = 0;
}
