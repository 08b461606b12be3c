/*
 * Base class for entities that mirror a DataNode tree. Each object owns one node, and addChild
 * links both the object tree and the node tree, so capacities and ids come from the nodes. Objects
 * keep their own post-order flat list, refreshed up the parent chain on each add. Subclasses
 * supply read and write to move their bytes at an offset, and report extra bytes that fall outside
 * capacity.
 */
package com.brinorix.android.ashmem_entity;

import java.util.ArrayList;
import java.util.List;

public abstract class DataObject {
    private final DataNode node;
    private final List<DataObject> children;

    private DataObject parent;

    private final List<DataObject> flattenObjects;

    public DataObject(String name, String type, int selfCapacity) {
        node = DataNode
                .create()
                .name(name)
                .type(type)
                .selfCapacity(selfCapacity)
                .build();
        children = new ArrayList<>();
        flattenObjects = new ArrayList<>();
    }

    /**
     * Ignores null and an object already present; the child's parent is set before the nodes are
     * linked.
     */
    public void addChild(DataObject child) {
        if (child == null) {
            return;
        }
        if (children.contains(child)) {
            return;
        }
        child.setParent(this);
        children.add(child);
        // The node tree enforces unique sibling names and updates ids and capacities.
        node.addChild(child.getNode());

        updateFlattenNodes();

        // The parent recomputes its node capacity and rebuilds its flat list; onChildrenChanged
        // forwards the change to each further ancestor.
        if (parent != null) {
            parent.onChildrenChanged(this);
        }
    }

    private void onChildrenChanged(DataObject dataObject) {
        node.onChildCapacityChange();
        updateFlattenNodes();
        if (parent != null) {
            parent.onChildrenChanged(this);
        }
    }

    private void setParent(DataObject dataObject) {
        parent = dataObject;
    }

    public DataNode getNode() {
        return node;
    }

    public List<DataObject> getChildren() {
        return children;
    }

    public int getSelfCapacity() {
        return node.getSelfCapacity();
    }

    /**
     * Matches against node ids, so the argument is a full ID_GLUE-joined path.
     */
    public DataObject getChildById(String id) {
        if (node != null) {
            if (node.getId().contentEquals(id)) {
                return this;
            }
        }
        if (children.size() > 0) {
            for (DataObject child : children) {
                DataObject find = child.getChildById(id);
                if (find != null) {
                    return find;
                }
            }
        }
        return null;
    }

    public List<DataObject> getFlattenObjects() {
        return flattenObjects;
    }

    private void updateFlattenNodes() {
        flattenObjects.clear();
        addToList(flattenObjects);
    }

    private void addToList(List<DataObject> flattenNodes) {
        for (DataObject child : children) {
            child.addToList(flattenNodes);
        }
        flattenNodes.add(this);
    }

    /**
     * 从共享内存中读取数据到entity中
     * @param src   共享内存
     */
    public void readFromBuffer(byte[] src, int offset) {
        read(src, offset);
    }

    /**
     * No-op here; subclasses override it to decode their own bytes.
     */
    protected void read(byte[] src, int offset) {}

    /**
     * 将entity中的数据写入到共享内存
     * @param dst   共享内存
     */
    public int writeToBuffer(byte[] dst, int offset) {
        write(dst, offset);
        return getSelfCapacity();
    }

    protected int write(byte[] dst, int offset) {
        return 0;
    }

    public int getCapacity() {
        if (node != null) {
            return node.getCapacity();
        }
        return 0;
    }

    /**
     * Capacity plus extra bytes: capacity 12 with 20 extra bytes gives 32.
     */
    public long getOccupy() {
        return getCapacity() + getExtraOccupy();
    }

    /**
     * 获取DataObject额外（额外为附加\外附的意思，不计入capacity，例如String类型的DataObject）
     * 在SharedMemory中占用的字节数
     * @return  额外（附加\外附）占用（字节）
     */
    protected abstract long getExtraOccupy();
}
