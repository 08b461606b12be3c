/*
 * Holds one recorded user action as a RoomEntity. It stores an action type, a content text and a
 * time, and, when a view is involved, the view's id, resource name, on-screen position and size,
 * the size of its root view, and a scroll distance. Instances are made through the nested Builder,
 * whose chained setters collect values and whose build copies all twelve into a new Action.
 * Anything not given to the builder keeps Java's defaults: null for the strings and 0 for the
 * numbers.
 */
package com.brinorix.android.behavior;

import com.brinorix.android.room.RoomEntity;

public class Action extends RoomEntity {

    /**
     * Carries the same text as the actionTime field's name, so code can refer to that field by
     * string.
     */
    public static final String ACTION_TIME = "actionTime";
    private String behaviorContent;
    private String actionType;
    /**
     * This is the Android view id. It stays 0 when the action is recorded without a view, because
     * only the view-based insert in Behaviors sets it.
     */
    private int viewId;
    /**
     * Epoch milliseconds; Behaviors stamps it with System.currentTimeMillis() at insert time.
     */
    private long actionTime;
    /**
     * The resource entry name of the view id, or null when the id has no entry or no view was
     * given.
     */
    private String viewName;
    /**
     * viewX and viewY are the view's top-left corner in screen pixels, as filled from
     * getLocationOnScreen.
     */
    private int viewX;
    private int viewY;
    /**
     * The view's laid-out width and height in pixels at the moment of recording.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * The size of the root view, which lets the position be read against it. For example, viewX
     * 540 with rootWidth 1080 means the view is halfway across.
     */
    private int rootWidth;
    private int rootHeight;
    /**
     * Neither insert in Behaviors sets this, so records made there keep 0.
     */
    private int scrollDistance;

    public String getBehaviorContent() {
        return behaviorContent;
    }

    public void setBehaviorContent(String behaviorContent) {
        this.behaviorContent = behaviorContent;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public long getActionTime() {
        return actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public int getViewX() {
        return viewX;
    }

    public void setViewX(int viewX) {
        this.viewX = viewX;
    }

    public int getViewY() {
        return viewY;
    }

    public void setViewY(int viewY) {
        this.viewY = viewY;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public int getRootWidth() {
        return rootWidth;
    }

    public void setRootWidth(int rootWidth) {
        this.rootWidth = rootWidth;
    }

    public int getRootHeight() {
        return rootHeight;
    }

    public void setRootHeight(int rootHeight) {
        this.rootHeight = rootHeight;
    }

    public int getScrollDistance() {
        return scrollDistance;
    }

    public void setScrollDistance(int scrollDistance) {
        this.scrollDistance = scrollDistance;
    }

    /**
     * The builder is not tied to one Action: build reads its current values each time and returns
     * a new object, so one builder can be reused or adjusted between builds.
     */
    public static final class Builder {
        private String behaviorContent;
        private String actionType;
        private int viewId;
        private long actionTime;
        private String viewName;
        private int viewX;
        private int viewY;
        private int viewWidth;
        private int viewHeight;
        private int rootWidth;
        private int rootHeight;
        private int scrollDistance;

        /**
         * Private, so instances come only from anAction().
         */
        private Builder() {
        }

        public static Builder anAction() {
            return new Builder();
        }

        public Builder behaviorContent(String behaviorContent) {
            this.behaviorContent = behaviorContent;
            return this;
        }

        public Builder actionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder viewId(int viewId) {
            this.viewId = viewId;
            return this;
        }

        public Builder actionTime(long actionTime) {
            this.actionTime = actionTime;
            return this;
        }

        public Builder viewName(String viewName) {
            this.viewName = viewName;
            return this;
        }

        public Builder viewX(int viewX) {
            this.viewX = viewX;
            return this;
        }

        public Builder viewY(int viewY) {
            this.viewY = viewY;
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
            return this;
        }

        public Builder viewHeight(int viewHeight) {
            this.viewHeight = viewHeight;
            return this;
        }

        public Builder rootWidth(int rootWidth) {
            this.rootWidth = rootWidth;
            return this;
        }

        public Builder rootHeight(int rootHeight) {
            this.rootHeight = rootHeight;
            return this;
        }

        public Builder scrollDistance(int scrollDistance) {
            this.scrollDistance = scrollDistance;
            return this;
        }

        /**
         * Copies every field through the Action setters. Changing the builder afterwards does not
         * affect an Action that was already built.
         */
        public Action build() {
            Action action = new Action();
            action.setBehaviorContent(behaviorContent);
            action.setActionType(actionType);
            action.setViewId(viewId);
            action.setActionTime(actionTime);
            action.setViewName(viewName);
            action.setViewX(viewX);
            action.setViewY(viewY);
            action.setViewWidth(viewWidth);
            action.setViewHeight(viewHeight);
            action.setRootWidth(rootWidth);
            action.setRootHeight(rootHeight);
            action.setScrollDistance(scrollDistance);
            return action;
        }
    }
}
