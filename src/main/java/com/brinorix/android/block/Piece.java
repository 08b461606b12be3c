/*
 * A stackable unit that a Box holds and a Table shows, which can also own named child boxes
 * declared during construction. Lifecycle calls drive those children: onCreate builds each child
 * Box once, onShown attaches or refreshes each child's Table, onHidden detaches it, and onDestroy
 * destroys it. All four walk the children in reverse declaration order. Box and Table are held
 * weakly, so navigation calls quietly do nothing once the owning Box is gone.
 */
package com.brinorix.android.block;

import android.content.Intent;

import com.brinorix.android.activity.ActivityResultReceiver;
import com.brinorix.android.block.gui.singleton.Boxes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * piece是一种可弹栈组件，但piece也是一个可挂载的容器，把它当做一个activity就行
 */
public abstract class Piece {

    /**
     * Delegates by child id; together with subBoxIds they hold the declared children, and
     * addSubBox is the only method that fills them.
     */
    private Map<String, SubBoxDelegate> delegateMap;
    /**
     * Created child boxes by id; only non-null boxes are stored, so a present key always maps to a
     * usable Box.
     */
    private Map<String, Box> subBoxMap;
    /**
     * Tables made for children by id, kept after onHidden so a later onShown reuses the same Table
     * instead of asking the delegate again.
     */
    private Map<String, Table> subBoxTableMap;
    /**
     * Child ids in declaration order; the lifecycle walks it from the end, so a piece declaring a
     * then b handles b first.
     */
    private List<String> subBoxIds;

    /**
     * 表示是否只保持一个实例，即不允许重复加入,默认为true
     */
    public boolean isExclusive() {
        return true;
    }

    @OverridingMethodsMustInvokeSuper
    public void onCreate() {
        //创建子box/Table
        iterateSubBoxesBackward(new SubBoxDelegateRunner() {

            @Override
            public void run(String subBoxId, SubBoxDelegate delegate) {
                // The containsKey guard makes onCreate run once per child: a second call creates
                // nothing and fires no callback.
                if (!getSubBoxMap().containsKey(subBoxId)) {
                    //只能创建一次

                    Box subBox = delegate.createBox();
                    // A delegate may return null; then nothing is stored, onBoxCreated is skipped,
                    // and the child is tried again on the next onCreate.
                    if (subBox != null) {
                        getSubBoxMap().put(subBoxId, subBox);
                        // The child is parented to this piece's own Box, which is null if the
                        // piece has no Box yet or it was collected.
                        subBox.setParentBox(getBox());
                    }

                    //箱子创建完毕回调
                    if (getSubBoxMap().get(subBoxId) != null) {
                        delegate.onBoxCreated(getSubBoxMap().get(subBoxId));
                    }
                }
            }
        });
    }

    @OverridingMethodsMustInvokeSuper
    public void onDestroy() {
        //销毁所有可能的子箱子
        iterateSubBoxesBackward(new SubBoxDelegateRunner() {

            @Override
            public void run(String subBoxId, SubBoxDelegate delegate) {
                // Children whose createBox returned null have no entry and are skipped.
                if (getSubBoxMap().containsKey(subBoxId)) {
                    Box subBox = getSubBoxMap().get(subBoxId);
                    if (subBox != null) {
                        subBox.onDestroy();
                    }
                }
            }
        });
    }

    @OverridingMethodsMustInvokeSuper
    public void onShown() {
        iterateSubBoxesBackward(new SubBoxDelegateRunner() {
            @Override
            public void run(String subBoxId, SubBoxDelegate delegate) {
                // Entries are never null, since onCreate stores only non-null boxes.
                if (getSubBoxMap().containsKey(subBoxId)) {
                    Box subBox = getSubBoxMap().get(subBoxId);
                    // No Table means a first show or a show after onHidden: reuse the cached Table
                    // if there is one, else ask the delegate, then attach it and fire
                    // onTableCreated, which therefore runs on every reattach, not only the first.
                    if (subBox.getTable() == null) {
                        Table subTable;
                        if (!getSubBoxTableMap().containsKey(subBoxId)) {
                            subTable = delegate.createTable(Piece.this);
                            getSubBoxTableMap().put(subBoxId, subTable);
                        } else {
                            subTable = getSubBoxTableMap().get(subBoxId);
                        }
                        subBox.setTable(subTable);
                        delegate.onTableCreated(subTable);
                    } else {
                        //子页面也都存在，更新
                        subBox.updateTable();
                    }
                }
            }
        });
    }

    @OverridingMethodsMustInvokeSuper
    public void onHidden() {
        //同步到所有子页面
        iterateSubBoxesBackward(new SubBoxDelegateRunner() {
            @Override
            public void run(String subBoxId, SubBoxDelegate delegate) {
                if (getSubBoxMap().containsKey(subBoxId)) {
                    //删除页面，等到移除时候再删除piece
                    getSubBoxMap().get(subBoxId).removeTable();
                    // Fires for every child with a created Box, whether or not a Table was
                    // attached.
                    delegate.onTableRemoved();
                }
            }
        });
    }

    /**
     * Runs the runner for each id from last to first, skipping ids without a delegate; nothing
     * runs when either collection is empty.
     */
    private void iterateSubBoxesBackward(SubBoxDelegateRunner runner) {
        //倒序回调
        Map<String, SubBoxDelegate> subDelegates = getSubBoxDelegateMap();
        List<String> subIds = getSubBoxIds();
        if (subDelegates.size() > 0 && subIds.size() > 0) {
            //倒序处理
            ListIterator<String> iterator = subIds.listIterator(subIds.size());
            while (iterator.hasPrevious()) {
                String subMapId = iterator.previous();
                SubBoxDelegate delegate = subDelegates.get(subMapId);
                if (delegate != null) {
                    runner.run(subMapId, delegate);
                }
            }
        }
    }

    /**
     * Held weakly so the piece does not keep its Box alive; each Box-dependent method checks for
     * null.
     */
    private WeakReference<Box> boxReference;//所属的box

    /**
     * After this getBox returns null, which turns remove, add and startActivity calls into no-ops.
     */
    public void removeBox() {
        if (boxReference != null) {
            boxReference.clear();
        }
        this.boxReference = null;
    }


    public Box getBox() {
        if (boxReference != null) {
            return boxReference.get();
        }
        return null;
    }

    public void setBox(Box newBox) {
        //不是同一个箱子
        removeBox();
        if (newBox != null) {
            this.boxReference = new WeakReference<>(newBox);
        }
    }

    /**
     * Table currently showing this piece, weak like the Box; Table.add sets it after showing and
     * Table.remove clears it.
     */
    private WeakReference<Table> tableReference;


    public void removeTable() {
        if (tableReference != null) {
            tableReference.clear();
        }
        this.tableReference = null;
    }

    public Table getTable() {
        if (tableReference != null) {
            return tableReference.get();
        }
        return null;
    }

    public void setTable(Table newTable) {
        //不是同一个container,先移除再添加
        removeTable();
        if (newTable != null) {
            this.tableReference = new WeakReference<>(newTable);
        }
    }

    public void remove() {
        remove(Result.CANCEL);
    }

    public void remove(Result result) {
        remove(result, null);
    }

    /**
     * Hands the piece, result and data to the owning Box; nothing happens without a Box. The
     * shorter forms pass CANCEL and null data.
     */
    public void remove(Result result, Object data) {
        if (boxReference != null) {
            Box box = boxReference.get();
            if (box != null) {
                box.remove(this, result, data);
            }
        }
    }

    /**
     * 增加一个子block跟回调，支持创建维护delegate,和container的tag列表
     * 这个方法只能在piece的构造方法中调用
     * 关联数据为map,注意保持一致性
     */
    public void addSubBox(String subId, SubBoxDelegate delegate) {
        // Allowed only while some constructor is on the stack: any frame named <init> passes, and
        // an empty trace skips the check.
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        if (traceElements.length > 0) {
            boolean found = false;
            for (StackTraceElement stackTraceElement : traceElements) {
                if (stackTraceElement.getMethodName().contentEquals("<init>")) found = true;
            }
            if (!found)
                throw new IllegalStateException("addSubBox only available in constructor method!");
        }

        // Also rejected once the owning Box already holds this piece.
        if (boxReference != null) {
            Box box = boxReference.get();
            if (box != null && box.contains(this)) {
                throw new IllegalStateException("Cannot add subBox after been created!");
            }
        }

        // Duplicate ids throw, e.g. calling addSubBox twice with id list fails on the second call
        // before any map changes.
        if ((getSubBoxDelegateMap().containsKey(subId))
                || (getSubBoxMap().containsKey(subId))
                || (getSubBoxIds().contains(subId))) {
            throw new IllegalArgumentException("Box id cannot be the same!");
        }
        getSubBoxDelegateMap().put(subId, delegate);
        getSubBoxIds().add(subId);
    }


    @Deprecated
    private void removeSubBox(String subBoxId) {
        /**
         * 目前不支持移除子box
         */
    }

    /**
     * Created lazily; the getters below share this pattern, so the fields stay null until first
     * use.
     */
    private Map<String, SubBoxDelegate> getSubBoxDelegateMap() {
        if (delegateMap == null) {
            delegateMap = new HashMap<>();
        }
        return delegateMap;
    }

    private Map<String, Box> getSubBoxMap() {
        if (subBoxMap == null) {
            subBoxMap = new HashMap<>();
        }
        return subBoxMap;
    }

    private Map<String, Table> getSubBoxTableMap() {
        if (subBoxTableMap == null) {
            subBoxTableMap = new HashMap<>();
        }
        return subBoxTableMap;
    }

    private List<String> getSubBoxIds() {
        if (subBoxIds == null) {
            subBoxIds = new ArrayList<>();
        }
        return subBoxIds;
    }

    /**
     * Returns a new list of created boxes in HashMap order, not declaration order; changing it
     * does not affect the piece.
     */
    public List<Box> getSubBoxes() {
        return new ArrayList<Box>(getSubBoxMap().values());
    }

    public Box getSubBox(String subId) {
        if (getSubBoxMap().containsKey(subId)) return getSubBoxMap().get(subId);
        return null;
    }

    /**
     * Offers back to children from the last declared to the first; the first child Box whose
     * back() returns true consumes it and stops the walk. Children not yet created are skipped.
     */
    public boolean consumeBack() {
        List<String> ids = getSubBoxIds();
        for (int i = ids.size() - 1; i > -1; i--) {
            String subId = ids.get(i);
            if (getSubBoxMap().containsKey(subId)) {
                if (getSubBoxMap().get(subId).back()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Flag returned by back(); only setBack changes it, and unlike consumeBack it does not consult
     * child boxes.
     */
    private boolean back;

    public boolean back() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    /**
     * Activity calls go to the owning Box and are dropped silently when there is none.
     */
    public void startActivity(Intent intent) {
        Box box = getBox();
        if (box != null) {
            box.startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, ActivityResultReceiver activityResultReceiver) {
        Box box = getBox();
        if (box != null) {
            box.startActivityForResult(intent, activityResultReceiver);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, ActivityResultReceiver activityResultReceiver) {
        Box box = getBox();
        if (box != null) {
            box.startActivityForResult(intent, requestCode, activityResultReceiver);
        }
    }

    public void add(Piece piece) {
        Box box = getBox();
        if (box != null) {
            box.add(piece);
        }
    }

    /**
     * With no Box the piece is not added and the callback is not passed on.
     */
    public <T extends Piece> void add(T piece, ResultCallback<T> callback) {
        Box box = getBox();
        if (box != null) {
            box.add(piece, callback);
        }
    }

    public boolean isOnFirstBox() {
        Box currentBox = getBox();
        List<Box> boxes = Boxes.getInstance().getBoxes();
        if (boxes != null && boxes.size() > 0
                && currentBox != null
                && boxes.indexOf(currentBox) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both return null when this piece has no Box.
     */
    public Box getParentBox() {
        Box box = getBox();
        if (box != null) {
            return box.getParentBox();
        } else {
            return null;
        }
    }

    public Box getRootBox() {
        Box box = getBox();
        if (box != null) {
            return box.getRootBox();
        } else {
            return null;
        }
    }
}
