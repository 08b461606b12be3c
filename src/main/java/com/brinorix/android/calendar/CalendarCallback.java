/*
 * Receives the final date once the user completes a pick.
 */
package com.brinorix.android.calendar;

import java.util.Date;

public interface CalendarCallback {

    void onDatePicked(Date date);


}
