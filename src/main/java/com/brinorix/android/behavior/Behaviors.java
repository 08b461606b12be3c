/*
 * A singleton facade for recording user actions. Each insert builds an Action stamped with the
 * current time and passes it to RoomBehaviorGateway, and getRecords reads actions back for a time
 * range through the same gateway. The init and destroy hooks inherited from InitializableObject do
 * nothing here. The package's lifecycle observers call RoomBehaviorGateway.init() themselves.
 */
package com.brinorix.android.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.brinorix.android.behavior.repository.RoomBehaviorGateway;

import java.util.List;

public class Behaviors extends InitializableObject {

    private static Behaviors instance;

    private Behaviors() {}

    public static Behaviors getInstance() {
        // Creates the single instance lazily on the first call.
        if (instance == null) {
            instance = new Behaviors();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(Context context) {
    }

    @Override
    protected void doDestroyWork(Context context) {
    }

    /**
     * 添加行为埋点
     * @param actionType 控件事件类型
     * @param content 控件内容描述
     */
    public void insert(String actionType, String content) {
        Action action = Action.Builder.anAction()
                .actionType(actionType)
                .behaviorContent(content)
                .actionTime(System.currentTimeMillis())
                .build();
        RoomBehaviorGateway.getInstance().insertRecord(action);
    }

    /**
     * 添加行为埋点
     * @param view 控件对象
     * @param actionType 控件事件类型
     * @param content 控件内容描述
     */
    public void insert(View view, String actionType, String content) {
        String viewName = null;
        try {
            // getResourceEntryName throws NotFoundException for an id with no resource entry, such
            // as a view without an id (View.NO_ID, -1). When that happens the record keeps a null
            // viewName.
            viewName = view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // viewName stays null
        }
        int[] location = new int[2];
        // Fills location as {x, y} of the view's top-left corner in screen pixels; a view drawn at
        // (40, 120) gives {40, 120}.
        view.getLocationOnScreen(location);
        Action action = Action.Builder.anAction()
                .actionType(actionType)
                .behaviorContent(content)
                .viewId(view.getId())
                .viewName(viewName)
                .actionTime(System.currentTimeMillis())
                .viewX(location[0])
                .viewY(location[1])
                .viewWidth(view.getWidth())
                .viewHeight(view.getHeight())
                .rootWidth(view.getRootView().getWidth())
                .rootHeight(view.getRootView().getHeight())
                .build();
        RoomBehaviorGateway.getInstance().insertRecord(action);
    }


    public List<Action> getRecords(long from, long to) {
        // Passes from and to unchanged; getPrintRecord decides whether the bounds are inclusive.
        return RoomBehaviorGateway.getInstance().getPrintRecord(from, to);
    }
}
