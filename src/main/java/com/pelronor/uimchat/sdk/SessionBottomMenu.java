/*
 * Mutable description of one session bottom-menu entry: a kind flag, a system subtype, a drawable
 * resource or icon string, a position, a session type, a label, a callMethod string and an
 * IMenuClickListener. Setters store values unchanged, so any int is accepted.
 */
package com.pelronor.uimchat.sdk;

import com.pelronor.uimchat.R;

public class SessionBottomMenu {
    /**
     * menuType takes MENUTYPESYS (0) or MENUTYPECUSTOM (1), while sysMenuType takes PHOTO through
     * VOICE (0 to 5), so CAMERA and MENUTYPECUSTOM share 1 and only the field being read tells
     * them apart.
     */
    public static final int MENUTYPESYS=0;
    public static final int PHOTO=0;
    public static final int CAMERA=1;
    public static final int WCHATFILE=2;
    public static final int LOCALFILE=3;
    public static final int VIDEO=4;
    public static final int VOICE=5;
    public static final int MENUTYPECUSTOM=1;
    int menuType=MENUTYPESYS;
    /**
     * A new entry defaults to a system PHOTO item using the ic_func_pic mipmap.
     */
    int sysMenuType=PHOTO;
    int sysMenuIcon = R.mipmap.ic_func_pic;
    String icon="";
    int index=0;
    /**
     * sessionType starts at 1, and icon, menuName and callMethod start empty rather than null.
     */
    int sessionType=1;
    String menuName="";
    String callMethod="";
    IMenuClickListener iMenuClickListener;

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

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getCallMethod() {
        return callMethod;
    }

    public void setCallMethod(String callMethod) {
        this.callMethod = callMethod;
    }

    public int getSysMenuIcon() {
        return sysMenuIcon;
    }

    public void setSysMenuIcon(int sysMenuIcon) {
        this.sysMenuIcon = sysMenuIcon;
    }

    public IMenuClickListener getiMenuClickListener() {
        return iMenuClickListener;
    }

    public void setiMenuClickListener(IMenuClickListener iMenuClickListener) {
        this.iMenuClickListener = iMenuClickListener;
    }
}
