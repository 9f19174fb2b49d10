/*
 * Callbacks through which ShowVideoViewModel hands ready video and thumbnail paths to the screen.
 */
package com.pelronor.uimchat.ui.session.video;

public interface IVideoView {
    void updateVideoParam(String videoName,String videoPath);
    void updateThumbImage(String thumbPath);
}
