/*
 * Single no-argument callback for a click-style event.
 */
package tpl.com.pbjh.interfaces;

public interface OnClicks {
    void OnClicked();
}
