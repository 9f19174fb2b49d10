/*
 * A node of the contact tree wrapping an IDataNode, which may be a department or a user, together
 * with its parent, children, level, position index and the expanded and selected flags. Display
 * getters derive id, title, avatar and sex from the wrapped value, falling back when the value is
 * null, as for the root. Children added through addChild or setChildren are linked back to this
 * node as their parent.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree.view;

import com.pelronor.uimchat.service.domain.info.DeptCountInfo;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.view.tree.helper.TreeHelper;
import com.pelronor.uimchat.utils.ArrayMap;

import java.util.ArrayList;
import java.util.List;

public class TreeNode implements ArrayMap.IData{

    /**
     * Codes returned by getSex; DEPTSEX marks a department rather than a person.
     */
    public static final int WOMANSEX = 2 ;
    public static final int MANSEX = 1;

    public static final int UNKOWNSEX = 0;
    public static final int DEPTSEX = -1;
    private List<TreeNode> children;

    private String uid;

    private String departName;

    private String avatar;

    private int sex;

    private TreeNode parent;

    private DeptCountInfo mDeptCountInfo;

    //当前节点的索引
    private int index;

    private boolean expanded;

    private boolean selected;

    private boolean itemClickEnable = true;
    private boolean canOperate = true;
    private IDataNode value;
    private int level;
    boolean isSelect;


    /**
     * A root has no value and no parent, so isRoot is true and getId, getUid and getTitle return
     * "0".
     */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public void addChild(TreeNode treeNode) {
        if (treeNode == null) {
            return;
        }

        // The index is the child count after adding, so it starts at 1: the first child gets 1 and
        // the third gets 3.
        children.add(treeNode);
        treeNode.setIndex(getChildren().size());
        treeNode.setParent(this);
    }

    public void removeAllChild(){
        children.clear();
    }

    public void removeChild(TreeNode targetNode){
        // Null input or an empty child list does nothing; otherwise the first entry equal to
        // targetNode is removed, and its parent link and the siblings' index values stay as they
        // were.
        if(targetNode == null || getChildren().size() < 1){
            return;
        }

        if(getChildren().indexOf(targetNode) != -1){
            getChildren().remove(targetNode);
        }
    }



    public boolean isLastChild() {
        // False for a root. With three children only the one at position 2 matches size - 1; a
        // node absent from its parent's list gives -1 and so false.
        TreeNode parentNode = this.parent;
        if (parentNode == null) {
            return false;
        }

        List<TreeNode> childNodeList = parentNode.getChildren();
        return childNodeList.size() > 0 &&
                childNodeList.indexOf(this) == childNodeList.size() - 1;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public TreeNode(IDataNode value, int level) {
        this(value);
        this.setLevel(level);
    }

    public TreeNode(IDataNode value) {
        this.value = value;
        this.children = new ArrayList<>();
        this.level = 0;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public IDataNode getValue() {
        return value;
    }

    public void setValue(IDataNode value) {
        this.value = value;
    }




    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public List<TreeNode> getChildren() {
        // If children were null, edits to the returned empty list would not reach this node.
        return this.children == null? new ArrayList<>() : this.children;
    }

    public List<TreeNode> getSelectedChildren(){
        List<TreeNode> selectedChildren = new ArrayList<>();
        for(TreeNode child : getChildren()){
            if(child.isSelected()){
                selectedChildren.add(child);
            }
        }
        return selectedChildren;
    }

    /**
     * A null list is ignored and the current children stay; otherwise the list is rebuilt through
     * addChild, so indexes run from 1 and each child's parent becomes this node.
     */
    public void setChildren(List<TreeNode> children) {
        if(children == null){
            return;
        }

        this.children = new ArrayList<>();
        for (TreeNode n : children
             ) {
            addChild(n);
        }
    }

    /**
     * Snapshots the expanded flag of every node TreeHelper.getAllNodes returns, swaps in the
     * caller's list itself, then reapplies the flags by position only when the new node count
     * equals the old one; otherwise new nodes keep their own flags. Nodes in the new list get no
     * parent link or index here.
     */
    public void updateChildren(List<TreeNode> children){
        List<Boolean> expandFlags = new ArrayList<>();
        List<TreeNode> treeNodeAll = TreeHelper.getAllNodes(this);
        for(TreeNode n : treeNodeAll){
            expandFlags.add(n.isExpanded());
        }
        this.children = children;
        treeNodeAll = TreeHelper.getAllNodes(this);
        if(treeNodeAll.size() == expandFlags.size()){
            for(int i=0;i<treeNodeAll.size();i++){
                boolean expand = expandFlags.get(i);
                treeNodeAll.get(i).setExpanded(expand);
            }
        }

    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean hasChild(){
        return this.children.size() > 0;
    }

    public boolean isItemClickEnable() {
        return itemClickEnable;
    }

    public void setItemClickEnable(boolean itemClickEnable) {
        this.itemClickEnable = itemClickEnable;
    }

    @Override
    public String getId() {
        return value!=null?value.getId():"0";
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public boolean isSelected() {
        return isSelect;
    }

    public void setSelected(boolean selected) {
        this.isSelect = selected;
    }

    public String getUid() {
        return value !=null?value.getId():"0";
    }

    public String getTitle() {
        return value !=null?value.getTitle():"0";
    }

    public String getAvatar() {
        // Only users carry an avatar; departments and a node without a value give an empty string.
        if(value instanceof User){
            User user = (User)value;
            return user.getAvatar();
        }
        return "";
    }

    public int getSex() {
        if(value instanceof Depart){
            return TreeNode.DEPTSEX;
        }else if(value instanceof User){
            User user = (User)value;
            // User codes 1 and 2 map to MANSEX and WOMANSEX; 0 and any other code give UNKOWNSEX,
            // as does a value that is neither a user nor a department.
            switch (user.getSex()){
                case 1:
                    return TreeNode.MANSEX;
                case 2:
                    return TreeNode.WOMANSEX;
                case 0:
                default:
                    return TreeNode.UNKOWNSEX;
            }
        }

        return UNKOWNSEX;
    }

    public boolean isDept(){
        if(value instanceof Depart){
            return true;
        }
        return false;
    }

    public DeptCountInfo getmDeptCountInfo() {
        return mDeptCountInfo;
    }

    public void setmDeptCountInfo(DeptCountInfo mDeptCountInfo) {
        this.mDeptCountInfo = mDeptCountInfo;
    }

}
