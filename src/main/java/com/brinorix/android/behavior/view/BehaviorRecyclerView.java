/*
 * A RecyclerView that records one scroll Action for each gesture from first movement to rest.
 * onScrollStateChanged starts a gesture when leaving IDLE, onScrollChanged adds each old offset on
 * the orientation's axis to currentPosition, and the return to IDLE turns the total into a
 * distance written straight to RoomBehaviorGateway on the calling thread. The orientation comes
 * from the layout manager, and the label from the behavior XML attribute or setScrollContent.
 */
package com.brinorix.android.behavior.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.behavior.Action;
import com.brinorix.android.behavior.R;
import com.brinorix.android.behavior.repository.RoomBehaviorGateway;

import java.util.Date;

public class BehaviorRecyclerView extends RecyclerView {
    /**
     * Defaults to vertical, so y offsets are summed until a layout manager says otherwise.
     */
    private int orientation = LinearLayoutManager.VERTICAL;
    private int currentState;
    /**
     * Only ever reset to 0, so it serves as the zero baseline of the distance.
     */
    private int originPosition;
    private int currentPosition;
    private String scrollContent;

    public BehaviorRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public BehaviorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BehaviorRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.behavior);
            if (ta != null) {
                scrollContent = ta.getString(R.styleable.behavior_scroll_content);
                ta.recycle();
            }
        }
    }

    public void setScrollContent(String scrollContent) {
        this.scrollContent = scrollContent;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Managers that are not LinearLayoutManager leave the previous orientation in place.
        if (layout instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager)getLayoutManager()).getOrientation();
        } else if (layout instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager)getLayoutManager()).getOrientation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Only the offset on the orientation's axis is summed; other orientation values add
        // nothing.
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL: {
                currentPosition += oldl;
                break;
            }
            case LinearLayoutManager.VERTICAL: {
                currentPosition += oldt;
                break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        switch (state) {
            case SCROLL_STATE_DRAGGING:
            case SCROLL_STATE_SETTLING: {
                // Counters reset only when a gesture starts from rest, so a drag that turns into a
                // fling builds up one record.
                if (currentState == SCROLL_STATE_IDLE) {
                    originPosition = 0;
                    currentPosition = 0;
                }
                currentState = state;
                break;
            }
            case SCROLL_STATE_IDLE: {
                if (currentState != SCROLL_STATE_IDLE) {
                    currentState = SCROLL_STATE_IDLE;
                    // With originPosition at 0 the distance is the negated sum: offsets of 30 and
                    // 40 give 0 - 70 = -70.
                    int scrollValue = originPosition - currentPosition;
                    originPosition = 0;
                    currentPosition = 0;
                    // Gestures with no net movement write no record.
                    if (scrollValue != 0) {
                        insert(scrollContent, scrollValue);
                    }
                }
                break;
            }
        }
    }

    private void insert(String content, int scrollValue) {
        // getResourceEntryName throws Resources.NotFoundException when the view has no resource
        // id; such views are recorded without a view name.
        String viewName = null;
        try {
            viewName = getContext().getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException e) {
            viewName = null;
        }
        int[] location = new int[2];
        // Fills location with the view's screen x and y, stored together with its size and the
        // root view's size.
        getLocationOnScreen(location);
        Action action = Action.Builder.anAction()
                .actionType("滑动")
                .behaviorContent(content)
                .viewId(getId())
                .viewName(viewName)
                .actionTime(new Date().getTime())
                .viewX(location[0])
                .viewY(location[1])
                .viewWidth(getWidth())
                .viewHeight(getHeight())
                .rootWidth(getRootView().getWidth())
                .rootHeight(getRootView().getHeight())
                .scrollDistance(scrollValue)
                .build();
        // Written straight to the gateway, which drops the record if the database is not ready
        // yet.
        RoomBehaviorGateway.getInstance().insertRecord(action);
    }
}
