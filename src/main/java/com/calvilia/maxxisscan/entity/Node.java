/*
 * Tree node for a selectable, collapsible hierarchy: each node keeps a title and value, a direct
 * parent reference, a child list, checked, expanded and checkbox flags, string ids and a level.
 * Linking is manual, since addNode does not set the child's parent and the constructor sets no
 * parent, so callers must both call setParent on the child and addNode on the parent. Ancestor
 * queries such as isParent and isParentCollapsed walk the parent chain recursively.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Node implements Serializable {
    private String title;
    private String value;
    /**
     * A null parent is what makes isRoot return true and ends the recursive ancestor walks.
     */
    private Node parent = null;
    private List<Node> childrens = new ArrayList<>();
    /**
     * No method in this class adds to this list; it is only exposed through getParents.
     */
    private List<Node> parents = new ArrayList<>();
    // 是否选中
    private boolean isChecked = true;
    // 是否展开
    private boolean isExpand = true;
    // 是否存在复选框
    private boolean hasCheckBox = true;
    /**
     * The string ids are stored separately from the parent reference, and nothing here keeps
     * parentId matching parent.getCurId().
     */
    private String parentId = null;
    private String curId = null;
    // 层级
    private int level;

    /**
     * Replaces the child list outright; passing null makes isLeaf, addNode and the removeNode
     * methods throw NullPointerException.
     */
    public void setChildrens(List<Node> childrens) {
        this.childrens = childrens;
    }

    /**
     * Builds a detached node: the parent stays null and the child list is empty until the caller
     * links it up.
     */
    public Node(String title, String value, String parentId, String curId, int level, boolean isChecked) {
        this.title = title;
        this.value = value;
        this.parentId = parentId;
        this.curId = curId;
        this.level = level;
        this.isChecked = isChecked;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildrens() {
        return childrens;
    }

    public List<Node> getParents() {
        return parents;
    }

    public boolean isRoot() {
        return (parent == null);
    }

    // 是否选中
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    // 是否展开
    public boolean isExplaned() {
        return isExpand;
    }

    public void setExplaned(boolean explaned) {
        isExpand = explaned;
    }

    // 是否存在复选框
    public boolean hasCheckBox() {
        return hasCheckBox;
    }

    public void setHasCheckBox(boolean hasCheckBox) {
        this.hasCheckBox = hasCheckBox;
    }

    // 获取标题
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The contains check stops duplicates. Node does not override equals, so the check compares
     * identity, and two nodes with equal titles are both added.
     */
    public void addNode(Node node) {
        if (!childrens.contains(node))
            childrens.add(node);
    }

    /**
     * Removes the node by identity and does nothing when it is absent, so calling it twice is
     * harmless.
     */
    public void removeNode(Node node) {
        if (childrens.contains(node))
            childrens.remove(node);
    }

    /**
     * Removes by position, and an index outside 0..size-1 throws IndexOutOfBoundsException; an int
     * argument selects this overload rather than the Node one.
     */
    public void removeNode(int location) {
        childrens.remove(location);
    }

    /**
     * Empties only this node's child list; the removed children keep their parent reference.
     */
    public void clears() {
        childrens.clear();
    }

    /**
     * 判断父节点是否是 node 节点
     *
     * @param node 父节点
     * @return true 是指定父节点
     */
    public boolean isParent(Node node) {
        // Walks up one ancestor per call. For the chain C to B to A, C.isParent(A) checks B, finds
        // no match, then calls B.isParent(A), which matches and returns true. A root returns
        // false.
        if (parent == null)
            return false;

        if (parent.equals(node))
            return true;

        return parent.isParent(node);
    }

    public int getLevel() {
        return level;
    }

    /**
     * 判断节点的父节点是否收起
     *
     * @return true 父节点已收起
     */
    public boolean isParentCollapsed() {
        // Returns true when any ancestor is not expanded, not just the direct parent. A root is
        // never treated as hidden.
        if (parent == null)
            return false;

        if (!parent.isExplaned())
            return true;

        return parent.isParentCollapsed();
    }

    /**
     * 判断节点是否为叶节点
     *
     * @return true 叶节点
     */
    public boolean isLeaf() {
        // A node whose child list is empty counts as a leaf, even if it is not the root.
        return (childrens.size() < 1);
    }

    public String getCurId() {
        return curId;
    }

    public String getParentId() {
        return parentId;
    }

}
