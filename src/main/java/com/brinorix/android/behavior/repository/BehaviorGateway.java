/*
 * Declares operations for saving Action records, reading all records or those by start and end
 * time, and deleting old or all records.
 */
package com.brinorix.android.behavior.repository;

import com.brinorix.android.behavior.Action;

import java.util.Date;
import java.util.List;

public interface BehaviorGateway {

    void insertRecord(Action recordEntity);

    List<Action> getAllRecord();

    List<Action> getPrintRecord(long startTime, long endTime);

    void deleteOverdueRecord(Date date);

    void deleteAll();
}
