/*
 * Holds a TagView set by init and released to null by close.
 */
package tpl.com.pbjh.presenter;

import tpl.com.pbjh.interfaces.TagView;

public abstract class BasePresenter {

    public TagView v;

    public void init(TagView tagView) {
        this.v = tagView;
    }

    public void close() {
        this.v = null;
    }
}
