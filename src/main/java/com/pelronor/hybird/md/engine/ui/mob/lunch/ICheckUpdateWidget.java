/*
 * Receives the stages of an update check: a start, an error, or a success with an int type and a
 * show flag.
 */
package com.pelronor.hybird.md.engine.ui.mob.lunch;

public interface ICheckUpdateWidget {
    public static final int LOAD_RESOURCE = 0;
    public static final int RESTART = 1;
    public static final int EXIT = 2;
    public static final int LOAD_REMOTE = 3;

    void startLoad();
    void loadError();
    void loadSuccess(int type, boolean showWidget);

}
