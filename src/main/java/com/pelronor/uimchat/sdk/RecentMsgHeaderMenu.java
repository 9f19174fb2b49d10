/*
 * Mutable description of one header menu entry: a kind flag, a system subtype, a drawable resource
 * or icon string, a position, a label and a click listener. Setters store values unchanged with no
 * checks, and no method reads one field to choose another.
 */
package com.pelronor.uimchat.sdk;

import com.pelronor.uimchat.R;

public class RecentMsgHeaderMenu {
    /**
     * MENUTYPESYS and CREATEGROUP both equal 0 but belong to different fields, menuType and
     * sysMenuType, so a value's meaning depends on which field holds it.
     */
    public static final int MENUTYPESYS=0;
    public static final int CREATEGROUP=0;
    public static final int MENUTYPECUSTOM=1;
    int menuType=MENUTYPESYS;
    int sysMenuType=CREATEGROUP;
    /**
     * Defaults to the ic_func_pic mipmap resource, while icon and menuName start empty rather than
     * null.
     */
    int sysMenuIcon = R.mipmap.ic_func_pic;
    String icon="";
    int index=0;
    String menuName="";
    IRecentHeaderMenuClickListener iMenuClickListener;

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public int getSysMenuType() {
        return sysMenuType;
    }

    public void setSysMenuType(int sysMenuType) {
        this.sysMenuType = sysMenuType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getSysMenuIcon() {
        return sysMenuIcon;
    }

    public void setSysMenuIcon(int sysMenuIcon) {
        this.sysMenuIcon = sysMenuIcon;
    }

    public IRecentHeaderMenuClickListener getiMenuClickListener() {
        return iMenuClickListener;
    }

    public void setiMenuClickListener(IRecentHeaderMenuClickListener iMenuClickListener) {
        this.iMenuClickListener = iMenuClickListener;
    }
}
