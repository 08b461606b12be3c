/*
 * Models a named, typed tree whose capacity is each node's selfCapacity plus the sum of its
 * children's capacities, kept current by pushing each change up through parent links. A node's id
 * is the chain of names from the root joined by ID_GLUE, and it is rewritten whenever a node is
 * attached. Every node also caches a post-order list of its subtree, rebuilt on child changes.
 * Trees are built through Builder or parsed from a compact JSON form with keys nm, tp, sc and cd,
 * which toJson writes back.
 */
package com.brinorix.android.ashmem_entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataNode {

    /**
     * Separator in ids; names may not contain it, so each id segment is exactly one name.
     */
    public static final String ID_GLUE = "$";

    private final String name;
    private DataNode parent;
    private final String type;
    private final int selfCapacity;
    private int capacity;
    private int childrenCapacity;
    private List<DataNode> children;
    private final Map<String, DataNode> childrenMap;

    /**
     * Descendants come first and this node comes last: for root r with children a (holding x) and
     * b, the list is [x, a, b, r].
     */
    private final List<DataNode> flattenNodes;

    private String id;

    /**
     * Returns null when the text is not a JSON object; problems inside the object are handled by
     * fromJsonToNode.
     */
    public static DataNode fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return fromJsonToNode(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    static final String JSON_KEY_NAME = "nm";
    static final String JSON_KEY_TYPE = "tp";
    static final String JSON_KEY_SELF_CAPACITY = "sc";
    static final String JSON_KEY_CHILDREN = "cd";

    /**
     * A missing key stops parsing at that point, but build still runs. Without nm or tp the
     * constructor throws IllegalArgumentException. Without sc the node gets selfCapacity 0 and no
     * children, because cd is read afterwards.
     */
    static DataNode fromJsonToNode(JSONObject jsonObject) {
        DataNode.Builder builder = DataNode.create();
        try {
            builder.name(jsonObject.getString(JSON_KEY_NAME));
            builder.type(jsonObject.getString(JSON_KEY_TYPE));
            builder.selfCapacity(jsonObject.getInt(JSON_KEY_SELF_CAPACITY));
            JSONArray children = jsonObject.getJSONArray(JSON_KEY_CHILDREN);
            for (int i = 0; i < children.length(); i++) {
                builder.child(fromJsonToNode(children.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    private DataNode(String name, String type, int selfCapacity, List<DataNode> children) {
        if (name == null) {
            throw new IllegalArgumentException("DataNode must have name!");
        }
        if (name.length() == 0) {
            throw new IllegalArgumentException("DataNode must have name!");
        }
        if (name.contains(ID_GLUE)) {
            throw new IllegalArgumentException("DataNode name cannot contain \"" + ID_GLUE + "\" symbol!");
        }
        if (type == null) {
            throw new IllegalArgumentException("DataNode must have type!");
        }
        if (type.length() == 0) {
            throw new IllegalArgumentException("DataNode must have name!");
        }
        if (selfCapacity < 0) {
            throw new IllegalArgumentException("DataNode selfCapacity cannot be negative!!");
        }
        this.name = name;
        this.type = type;
        this.selfCapacity = selfCapacity;
        this.children = children;
        if (children == null) {
            this.children = new ArrayList<>();
        }
        childrenMap = new HashMap<>();
        flattenNodes = new ArrayList<>();

        // 先初步生成自己的id, 添加到父节点时校正id
        this.id = name;

        // Must run after id is set, since each child's setParent reads this node's id to form its
        // own; child b of a gets a$b.
        updateChildrenParent();
        // Duplicate sibling names throw here, which keeps sibling ids distinct.
        checkChildrenName();
        updateChildrenCapacity();
        // Called directly because updateChildrenCapacity only calls updateCapacity when the
        // children sum differs from 0; without this, a leaf with selfCapacity 4 would keep
        // capacity 0. With children of capacity 8 and 2 the result is 10 + 4 = 14. parent is still
        // null, so nothing propagates.
        updateCapacity();
        updateFlattenNodes();
    }

    private void updateChildrenParent() {
        if (children.size() > 0){
            for (DataNode child : children) {
                child.setParent(this);
            }
        }
    }

    private void checkChildrenName() {
        if (children.size() > 0) {
            for (DataNode child : children) {
                if (childrenMap.containsKey(child.getName())) {
                    throw new IllegalArgumentException("DataNode child cannot have same name!");
                }
                childrenMap.put(child.getName(), child);
            }
        }
    }

    public int getSelfCapacity() {
        return selfCapacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getChildrenCapacity() {
        return childrenCapacity;
    }

    /**
     * Returns the live list; adding to it directly bypasses the name map, capacity and flat-list
     * updates.
     */
    public List<DataNode> getChildren() {
        return children;
    }

    public void setChildren(List<DataNode> children) {
        this.children.clear();
        addChildren(children);
    }

    public List<DataNode> getFlattenNodes() {
        return flattenNodes;
    }

    public String getName() {
        return name;
    }

    public DataNode getParent() {
        return parent;
    }

    /**
     * Expects a non-null parent, because the id is built from the parent's id. It recurses so the
     * whole subtree's ids take the new prefix.
     */
    public void setParent(DataNode parent) {
        this.parent = parent;
        this.id = this.parent.getId() + ID_GLUE + this.name;
        for (DataNode child : children) {
            child.setParent(this);
        }
    }

    public String getType() {
        return type;
    }

    /**
     * Replaces rather than appends: existing children and their names are dropped before each new
     * child goes through addChild.
     */
    public void addChildren(List<DataNode> children) {
        this.children.clear();
        childrenMap.clear();

        if (children != null) {
            for (DataNode child : children) {
                addChild(child);
            }
        }

        updateChildrenCapacity();
        updateFlattenNodes();
    }

    public void addChild(DataNode childNode) {
        if (childNode == null) {
            return;
        }
        // Identity checks: null, this node itself and an instance already present are ignored
        // silently, while a different node with a taken name throws.
        if (childNode.equals(this)) {
            return;
        }
        if (children.contains(childNode)) {
            return;
        }
        if (childrenMap.containsKey(childNode.getName())) {
            throw new IllegalArgumentException("Cannot add child with same name:\"" + childNode.getName() + "\"");
        }

        // Attaching first rewrites the child's subtree ids under this node's id.
        childNode.setParent(this);

        children.add(childNode);
        childrenMap.put(childNode.getName(), childNode);

        updateChildrenCapacity();
        updateFlattenNodes();
        // Ancestors' flat lists contain this subtree, so they are rebuilt here. Capacity changes
        // reach ancestors through updateCapacity only when a total changes, so adding a child with
        // capacity 0 relies on this loop alone.
        for (DataNode ancestor = parent; ancestor != null; ancestor = ancestor.getParent()) {
            ancestor.updateFlattenNodes();
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Called by a child whose capacity changed. The recomputation may in turn call this method on
     * this node's parent, and so on up to the root.
     */
    public void onChildCapacityChange() {
        updateChildrenCapacity();
        updateFlattenNodes();
    }

    public String toJson() {
        JSONObject jsonObject = toJsonObject();
        if (jsonObject != null) {
            return jsonObject.toString();
        }
        return "";
    }

    /**
     * Writes the same keys fromJsonToNode reads, recursing into children, so a tree round-trips
     * through toJson and fromJson.
     */
    JSONObject toJsonObject() {
        JSONObject nodeJson = new JSONObject();
        try {
            nodeJson.put(JSON_KEY_NAME, this.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            nodeJson.put(JSON_KEY_TYPE, this.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            nodeJson.put(JSON_KEY_SELF_CAPACITY, this.selfCapacity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray array = new JSONArray();
        for (DataNode child : children) {
            array.put(child.toJsonObject());
        }

        try {
            nodeJson.put(JSON_KEY_CHILDREN, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nodeJson;
    }

    /**
     * Acts only on a real change, which is what stops the upward chain once totals stop moving.
     */
    private void updateChildrenCapacity() {
        int childrenCap = 0;
        for (DataNode child : children) {
            childrenCap += child.getCapacity();
        }
        if (childrenCapacity != childrenCap) {
            this.childrenCapacity = childrenCap;
            updateCapacity();
        }
    }

    private void updateCapacity() {
        int newCapacity = selfCapacity + childrenCapacity;
        if (capacity != newCapacity) {
            capacity = newCapacity;

            if (parent != null) {
                parent.onChildCapacityChange();
            }
        }
    }

    private void updateFlattenNodes() {
        flattenNodes.clear();
        addToList(flattenNodes);
    }

    private void addToList(List<DataNode> flattenNodes) {
        for (DataNode child : children) {
            child.addToList(flattenNodes);
        }
        flattenNodes.add(this);
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Depth-first search on full ids, so callers pass a path such as a$b$c rather than a bare
     * name; returns null when nothing matches.
     */
    public DataNode getChildById(String id) {
        if (this.id.contentEquals(id)) {
            return this;
        }
        if (children.size() > 0) {
            for (DataNode child : children) {
                DataNode find = child.getChildById(id);
                if (find != null) {
                    return find;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private String name;
        private String type;
        private int selfCapacity;
        private final List<DataNode> children;

        private Builder() {
            children = new ArrayList<>();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder selfCapacity(int selfCap) {
            this.selfCapacity = selfCap;
            return this;
        }

        public Builder child(DataNode childNode) {
            children.add(childNode);
            return this;
        }

        /**
         * Unset fields fall back to a null name or type, which the constructor rejects, and to
         * selfCapacity 0. The node keeps this builder's list itself as its children.
         */
        public DataNode build() {
            return new DataNode(name, type, selfCapacity, children);
        }
    }
}
