/*
 * Stores and queries behavior Action records through a Room DAO that only exists after
 * asynchronous setup. getInstance builds the single gateway and runs init, which waits for the
 * "room" lifecycle stage to reach INITED and then has Rooms create the "Behavior" database; the
 * success callback stores the DAO in actionDao. Until that callback runs, and for good if creation
 * fails, writes and deletes are skipped and queries return empty lists. The day helpers give UTC+8
 * day bounds in epoch milliseconds, and deleteOverdueRecord builds its 30-day cutoff from the day
 * start.
 */
package com.brinorix.android.behavior.repository;

import com.brinorix.android.behavior.Action;
import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.life_cycle.LifeCycleRequest;
import com.brinorix.android.room.DatabaseCreateCallback;
import com.brinorix.android.room.DatabaseRequest;
import com.brinorix.android.room.Rooms;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RoomBehaviorGateway implements BehaviorGateway {
    private static final String TAG = "BehaviorRecord-";
    /**
     * Created lazily by the first getInstance call, which also runs init on it.
     */
    private static RoomBehaviorGateway instance;
    /**
     * Null until the database creation callback assigns it; every public method checks it before
     * touching the database.
     */
    private ActionDao actionDao;

    private RoomBehaviorGateway() {
    }

    public static RoomBehaviorGateway getInstance() {
        if (instance == null) {
            instance = new RoomBehaviorGateway();
            instance.init();
        }
        return instance;
    }

    public void init() {
        LifeCycleManager.getInstance().wait(LifeCycleRequest.newBuilder()
                .wait("room", LifeCycle.INITED)
                .callback(new LifeCycleCallback() {
                    @Override
                    public void onComplete() {
                        Rooms.getInstance().createDatabase(DatabaseRequest
                                        .create(ActionData.class)
                                        .name("Behavior")
                                        .build(),
                                new DatabaseCreateCallback<ActionData>() {
                                    @Override
                                    public void onCreateDaoSuccess(ActionData database) {
                                        actionDao = database.getActionDao();
                                    }

                                    // Nothing happens on failure, so actionDao stays null and the
                                    // gateway keeps returning empty results.
                                    @Override
                                    public void onCreateFailed() {
                                    }
                                });
                    }
                })
                .build());
    }

    @Override
    public void insertRecord(Action action) {
        if (actionDao != null) {
            actionDao.insert(action);
        }
    }

    @Override
    public List<com.brinorix.android.behavior.Action> getPrintRecord(long startTime, long endTime) {
        if (actionDao != null) {
            // Both bounds are passed as decimal strings of the millisecond values, and rows come
            // back in descending ACTION_TIME order.
            return actionDao.queryByParams(SqLiteSelection.create()
                    .greaterThan(Action.ACTION_TIME, String.valueOf(startTime))
                    .lessThan(Action.ACTION_TIME, String.valueOf(endTime))
                    .orderBy(Action.ACTION_TIME).desc().build());
        }
        // A new empty list rather than null, so callers can iterate the result even before the DAO
        // exists.
        return new ArrayList<>();
    }

    @Override
    public List<com.brinorix.android.behavior.Action> getAllRecord() {
        if (actionDao != null) {
            return actionDao.queryAll();
        }
        return new ArrayList<>();
    }

    @Override
    public void deleteOverdueRecord(Date actionTime) {
        // The 30L keeps the product in long: 30 days is 2,592,000,000 ms, above the int maximum of
        // 2,147,483,647, so int arithmetic would wrap.
        if (actionDao != null) {
            // removes records older than 30 days before the start of the given day
            actionDao.deleteByParams(SqLiteSelection.create()
                    .lessThan(Action.ACTION_TIME, String.valueOf(getTodayZero(actionTime) - 30L * 24 * 60 * 60 * 1000))
                    .build());
        }
    }

    @Override
    public void deleteAll() {
        if (actionDao != null) {
            actionDao.deleteAll();
        }
    }

    // start of the day in UTC+8
    public long getTodayZero(Date actionTime) {
        // 86,400,000 ms per day fits in int. The day is the UTC+8 calendar day of actionTime.
        // For example, 90,000,000 (01:00 UTC on day 1) gives 90,000,000 -
        // 32,400,000 = 57,600,000.
        return actionTime.getTime() - (actionTime.getTime() + 8 * 60 * 60 * 1000) % (1000 * 60 * 60 * 24);
    }

    // last millisecond of the day in UTC+8
    public long getTodayFinal(Date actionTime) {
        // Continuing the example above, 57,600,000 + 86,400,000 - 1 = 143,999,999, one millisecond
        // before the next UTC+8 midnight.
        return getTodayZero(actionTime)
                + (1000 * 60 * 60 * 24)
                - 1;
    }
}
