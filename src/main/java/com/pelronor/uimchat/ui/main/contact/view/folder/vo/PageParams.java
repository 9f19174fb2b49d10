package com.pelronor.uimchat.ui.main.contact.view.folder.vo;

import java.io.Serializable;

/**
 * What one contacts page shows: its depth in the tree, its title, whether it has a back button and
 * the node whose children it lists. Travels serialized in the fragment arguments.
 */
public class PageParams implements Serializable {

    private int level;

    private String title;

    private boolean showBack;

    private String currentNodeId;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public String getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(String currentNodeId) {
        this.currentNodeId = currentNodeId;
    }
}
