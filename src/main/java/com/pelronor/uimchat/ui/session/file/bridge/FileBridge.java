package com.pelronor.uimchat.ui.session.file.bridge;

import android.content.Context;

/**
 * Lets the host app take over opening some files (PDFs) from the chat; FileOpenUtils asks it
 * before handing a file to the system.
 */
public class FileBridge {
    private static volatile FileBridge instance;
    private IFileUtil fileUtil;

    public static FileBridge ins() {
        if (instance == null) {
            synchronized (FileBridge.class) {
                if (instance == null) {
                    instance = new FileBridge();
                }
            }
        }
        return instance;
    }

    /**
     * The host's file opener, or null when the host registered none.
     */
    public IFileUtil getFileUtile() {
        return fileUtil;
    }

    public void setFileUtile(IFileUtil fileUtil) {
        this.fileUtil = fileUtil;
    }

    /**
     * Opens a local file on behalf of the chat.
     */
    public interface IFileUtil {
        void openFile(Context context, String filePath);
    }
}
