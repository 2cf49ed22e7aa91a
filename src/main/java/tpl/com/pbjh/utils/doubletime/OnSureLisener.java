/*
 * Callback pair for confirmed dates, with one method for the end date and one for the start date.
 */
package tpl.com.pbjh.utils.doubletime;

import java.util.Date;

public interface OnSureLisener {
    void onEndSure(Date endDate);
    void onStartSure(Date startDate);
}
