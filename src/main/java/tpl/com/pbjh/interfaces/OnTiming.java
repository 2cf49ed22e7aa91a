/*
 * Callback that receives a single int through timerResult.
 */
package tpl.com.pbjh.interfaces;

public interface OnTiming {
    void timerResult(int times);
}
