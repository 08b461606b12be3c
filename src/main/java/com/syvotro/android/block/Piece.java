/*
 * Base node of a nested box and table tree. Each piece weakly references the Box and Table it sits
 * in and can own named sub-boxes, each driven by a SubBoxDelegate. Sub-boxes must be registered
 * with addSubBox before the piece is in a box. The lifecycle methods then walk them in reverse
 * registration order: onCreate creates boxes, onShown attaches fresh tables, onHidden detaches
 * them and onDestroy clears pieces. Removal is passed up to the owning box, and back handling is
 * passed down to sub-boxes.
 */
package com.syvotro.android.block;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public abstract class Piece<SELF extends Piece<SELF>> {

    /**
     * Held weakly, so the piece never keeps its box alive; getBox returns null once the reference
     * is cleared or collected.
     */
    private WeakReference<Box<SELF>> boxReference;

    private WeakReference<Table<SELF>> tableReference;
    /**
     * The delegate map, box map and id list are all created lazily. Only the id list keeps
     * registration order.
     */
    private Map<String, SubBoxDelegate<SELF>> delegateMap;
    private Map<String, Box<SELF>> subBoxMap;
    private List<String> subBoxIds;

    /**
     * Each id's box is created only once, so repeated onCreate calls reuse it, yet onBoxCreated
     * runs on every call. A delegate whose createBox returns null gets neither a map entry nor the
     * callback.
     */
    public void onCreate() {
        iterateSubBoxesBackward(new SubBoxDelegateRunner<SELF>() {
            @Override
            public void run(String boxId, SubBoxDelegate<SELF> delegate) {
                if (!getSubBoxMap().containsKey(boxId)) {
                    Box<SELF> subBox = delegate.createBox();
                    if (subBox != null) {
                        getSubBoxMap().put(boxId, subBox);
                    }
                }
                if (getSubBoxMap().get(boxId) != null) {
                    delegate.onBoxCreated(getSubBoxMap().get(boxId));
                }
            }
        });
    }

    /**
     * Empties each sub-box but keeps it in the map, so a later onCreate reuses the same box.
     */
    public void onDestroy() {
        iterateSubBoxesBackward(new SubBoxDelegateRunner<SELF>() {
            @Override
            public void run(String subBoxId, SubBoxDelegate<SELF> delegate) {
                if (getSubBoxMap().containsKey(subBoxId)) {
                    Box<SELF> subBox = getSubBoxMap().get(subBoxId);
                    if (subBox != null) {
                        subBox.removeAllPieces();
                    }
                }
            }
        });
    }

    public void onShown() {
        iterateSubBoxesBackward(new SubBoxDelegateRunner<SELF>() {
            @Override
            public void run(String subBoxId, SubBoxDelegate<SELF> delegate) {
                if (getSubBoxMap().containsKey(subBoxId)) {
                    Box<SELF> subBox = getSubBoxMap().get(subBoxId);
                    // The delegate supplies a new table on every show, replacing whatever the
                    // sub-box held. The map only ever holds non-null boxes, so containsKey
                    // guarantees subBox is usable.
                    Table<SELF> table = delegate.createTable(self());
                    subBox.setTable(table);
                    delegate.onTableCreated(table);
                }
            }
        });
    }

    public void onHidden() {
        iterateSubBoxesBackward(new SubBoxDelegateRunner<SELF>() {
            @Override
            public void run(String subBoxId, SubBoxDelegate<SELF> delegate) {
                if (getSubBoxMap().containsKey(subBoxId)) {
                    Box<SELF> subBox = getSubBoxMap().get(subBoxId);
                    subBox.removeTable();
                }
            }
        });
    }

    /**
     * Walks ids from last registered to first: ids [a, b, c] run c, b, a. Ids without a delegate
     * are skipped, and nothing runs when either collection is empty.
     */
    private void iterateSubBoxesBackward(SubBoxDelegateRunner<SELF> runner) {
        Map<String, SubBoxDelegate<SELF>> delegateMap = getDelegateMap();
        List<String> boxIds = getSubBoxIds();
        if (delegateMap.size() > 0 && boxIds.size() > 0) {
            ListIterator<String> iterator = boxIds.listIterator(boxIds.size());
            while (iterator.hasPrevious()) {
                String boxId = iterator.previous();
                SubBoxDelegate<SELF> delegate = delegateMap.get(boxId);
                if (delegate != null) {
                    runner.run(boxId, delegate);
                }
            }
        }
    }

    public boolean isExclusive() {
        return true;
    }


    public void removeBox() {
        if (boxReference != null) {
            boxReference.clear();
        }
        boxReference = null;
    }

    public Box<SELF> getBox() {
        if (boxReference != null) {
            return boxReference.get();
        }
        return null;
    }

    public void setBox(Box<SELF> box) {
        removeBox();
        if (box != null) {
            boxReference = new WeakReference<>(box);
        }
    }

    public void removeTable() {
        if (tableReference != null) {
            tableReference.clear();
        }
        tableReference = null;
    }

    public Table<SELF> getTable() {
        if (tableReference != null) {
            return tableReference.get();
        }
        return null;
    }

    public void setTable(Table<SELF> table) {
        removeTable();
        if (table != null) {
            tableReference = new WeakReference<>(table);
        }
    }

    public boolean back() {
        return false;
    }

    /**
     * 一般情况不要重写这个方法，重写更复杂的作用相同的方法。
     * 如果确实要重写，一定要先调用父类的方法，然后再自己写。
     */
    public boolean consumeBack() {
        // Asks sub-boxes newest first. The first whose back() returns true ends the search with
        // true; false means no sub-box handled it.
        List<String> boxIds = getSubBoxIds();
        int totalCount = boxIds.size();
        for (int i = totalCount - 1; i > -1; i--) {
            String boxId = boxIds.get(i);
            if (getSubBoxMap().containsKey(boxId)) {
                Box<SELF> subBox = getSubBoxMap().get(boxId);
                if (subBox.back()) {
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract SELF self();

    /**
     * Defaults to CANCEL with null data. Like the other overloads, it does nothing when the box is
     * gone.
     */
    public void remove() {
        remove(Result.CANCEL);
    }

    public void remove(Result result) {
        remove(result, null);
    }

    /**
     * 移除自己
     */
    public void remove(Result result, Object data) {
        if (boxReference != null) {
            final Box<SELF> box = boxReference.get();
            if (box != null) {
                box.remove(self(), result, data);
            }
        }
    }

    public void add(SELF piece) {
        final Box<SELF> box = getBox();
        if (box != null) {
            box.add(piece);
        }
    }

    public void add(SELF piece, ResultCallback<SELF> resultCallback) {
        final Box<SELF> box = getBox();
        if (box != null) {
            box.add(piece, resultCallback);
        }
    }

    /**
     * Throws IllegalStateException once the owning box already contains this piece. A repeated id
     * throws IllegalArgumentException, so each id maps to exactly one delegate and one position in
     * the order.
     */
    public void addSubBox(String boxId, SubBoxDelegate delegate) throws IllegalStateException {
        if (boxReference != null) {
            Box<SELF> box = boxReference.get();
            if (box != null && box.contains(self())) {
                throw new IllegalStateException("Cannot add subBox after been created!");
            }
        }
        if (getDelegateMap().containsKey(boxId) || getSubBoxMap().containsKey(boxId) || getSubBoxIds().contains(boxId)) {
            throw new IllegalArgumentException("Box id cannot be the same!");
        }
        getDelegateMap().put(boxId, delegate);
        getSubBoxIds().add(boxId);
    }

    private Map<String, SubBoxDelegate<SELF>> getDelegateMap() {
        if (delegateMap == null) {
            delegateMap = new HashMap<>();
        }
        return delegateMap;
    }

    private Map<String, Box<SELF>> getSubBoxMap() {
        if (subBoxMap == null) {
            subBoxMap = new HashMap<>();
        }
        return subBoxMap;
    }

    private List<String> getSubBoxIds() {
        if (subBoxIds == null) {
            subBoxIds = new ArrayList<>();
        }
        return subBoxIds;
    }

    /**
     * 移除子盒子
     */
    public void removeSubBox(String boxId) {
        // Empties and drops the box, then notifies and drops the delegate, then forgets the id; an
        // unknown id changes nothing.
        if (getSubBoxMap().get(boxId) != null) {
            getSubBoxMap().get(boxId).removeAllPieces();
            getSubBoxMap().remove(boxId);
        }
        if (getDelegateMap().get(boxId) != null) {
            SubBoxDelegate<SELF> delegate = getDelegateMap().get(boxId);
            if (delegate != null) {
                delegate.onBoxRemoved();
                getDelegateMap().remove(boxId);
            }
        }
        getSubBoxIds().remove(boxId);
    }

    /**
     * 获取所有子盒子
     */
    public List<Box<SELF>> getSubBoxes() {
        // A copy in HashMap iteration order, not registration order; changing it does not affect
        // the piece.
        return new ArrayList<>(getSubBoxMap().values());
    }

    /**
     * 根据id获取子盒子
     */
    public Box getSubBox(String id) {
        return getSubBoxMap().get(id);
    }

    /**
     * Returns true only when this piece's box sits after index 0 in the global box list: with
     * boxes [A, B], box B gives true. It returns false for the first box, for a box not in the
     * list, for a piece with no box, and for an empty or null list.
     */
    public boolean isOnFirstBox() {
        Box<SELF> thisBox = getBox();
        List<Box<GuiPiece>> boxes = Boxes.getInstance().getBoxes();
        // 第一个盒子永远不反悔
        //noinspection RedundantIfStatement
        if (boxes != null && boxes.size() > 0 && thisBox != null
                && boxes.indexOf(thisBox) > 0) {
            return true;
        }
        return false;
    }

}
