/*
 * Wraps one contact-tree node, a department or a user, for the letter-sorted list, deriving name,
 * avatar, id and a sex code from the wrapped IDataNode. pinyin, firstLetter and the first-in-group
 * flag are set from outside. compareTo reads pinyin and firstLetter, so both must be set on every
 * item before sorting.
 */
package com.pelronor.uimchat.ui.main.contact.view.sortlist;

import android.support.annotation.NonNull;

import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;

import java.io.Serializable;

public class TreeItem implements Comparable<TreeItem>, Serializable {
    /**
     * Codes consumed by the adapter's avatar switch; DEPTSEX marks departments rather than a sex.
     */
    public static final int UNKOWNSEX = 0;
    public static final int MANSEX = 1;
    public static final int WOMANSEX = 2;
    public static final int DEPTSEX = -1;

    private Boolean isFirst = false;
    private IDataNode value;
    private String pinyin;
    private String firstLetter;


    /**
     * 创建一个部门节点或者用户节点
     */
    public TreeItem(IDataNode object) {
        this.value = object;
    }

    public String getName() {
        return this.value.getTitle();
    }

    public String getAvatar() {
        // Only users carry an avatar; departments and other nodes give an empty string.
        if (value instanceof User) {
            return ((User) value).getAvatar();
        }
        return "";
    }

    public IDataNode getValue() {
        return this.value;
    }

    /**
     * Departments are checked first; a user's sex value of 1 or 2 maps to MANSEX or WOMANSEX, and
     * any other value to UNKOWNSEX.
     */
    public int getSex() {
        if (value instanceof Depart) {
            return DEPTSEX;
        } else if (value instanceof User) {
            switch (((User) value).getSex()) {
                case 1:
                    return MANSEX;
                case 2:
                    return WOMANSEX;
                default:
                    return UNKOWNSEX;
            }
        } else {
            return UNKOWNSEX;
        }
    }

    public String getUid() {
        return value.getId();
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setPinyin(String mPinyin) {
        this.pinyin = mPinyin;
    }

    public void setFirstLetter(String mFirstLetter) {
        this.firstLetter = mFirstLetter;
    }

    public Boolean getFirst() {
        return isFirst;
    }

    public void setFirst(Boolean first) {
        isFirst = first;
    }


    @Override
    public int compareTo(@NonNull TreeItem another) {
        // items under "#" go last, the rest are ordered by pinyin
        if (getFirstLetter().equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        } else if (!getFirstLetter().equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        } else {
            // Example: "#" against "A" returns 1, so "#" sorts after it; when both letters are "#"
            // or neither is, pinyin decides ignoring case, so "zhang" comes before "Zhao" because
            // 'n' precedes 'o'. A null letter or pinyin throws NullPointerException.
            return getPinyin().compareToIgnoreCase(another.getPinyin());
        }
    }
}
