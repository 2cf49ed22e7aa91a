/*
 * Single-method callback that takes a Date; every TimeDilaogUtils picker registers null for it.
 */
package tpl.com.pbjh.utils.doubletime;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
