/* Stand-in for the zloading library (not served here), written for this project from its callers. */
package com.zyao89.view.zloading;

/** The loading animation kinds the app asks for. */
public enum Z_TYPE {
    LEAF_ROTATE
}
