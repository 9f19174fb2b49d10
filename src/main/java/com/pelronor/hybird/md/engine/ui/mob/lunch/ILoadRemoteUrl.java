/*
 * Reports a single boolean, the remote flag, through its only method.
 */
package com.pelronor.hybird.md.engine.ui.mob.lunch;

public interface ILoadRemoteUrl {
    boolean getRemoteFlag();
}
