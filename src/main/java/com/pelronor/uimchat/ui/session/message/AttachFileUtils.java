/*
 * Works out whether a chat message's attachment is uploaded or downloaded, which download state to
 * show for it, and which icon fits a file extension. The status methods check several sources in a
 * fixed order: the file on disk (by existence, MD5 or length), a task found through IMDataControl,
 * and a status already stored on the message or in FileStore's fileDownStatus map.
 * updateAttachFileTransferType sets the transfer direction, and showDownload reads it back. Each
 * status method returns one of the int constants declared below.
 */
package com.pelronor.uimchat.ui.session.message;

import android.text.TextUtils;

import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.lzy.okserver.download.DownloadTask;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimcore.utils.KLog;

public class AttachFileUtils {

    /**
     * These status codes are compared against values stored on messages and in FileStore, so
     * changing a number changes how those stored values are read.
     */
    public static final int UNDOWNLOAD = 0;     //未下载
    public static final int DOWNLOADING = 2;    //下载中
    public static final int DOWNLOADPAUSE = 3;  //下载暂停
    public static final int DOWNLOADERROR = 4;  //下载错误
    public static final int DOWNLOADED = 5;     //下载完成

    /**
     * 判断本地文件文件是否存在
     */
    public static boolean localFileExist(Message message) {
        boolean result = false;
        String attachFilePath = message.getAttachFileLocalPath();
        // An empty path is rejected before the filesystem is touched.
        if (!TextUtils.isEmpty(attachFilePath) && FileUtils.isFileExists(attachFilePath)) {
            result = true;
        }
        return result;
    }

    public static void updateAttachFileTransferType(Message message) {
        // A message counts as the user's own when its sender id equals the logged-in uid.
        if (TextUtils.equals(message.getFrom(), MainStore.ins().getLoginUid())) {
            // An own message is treated as a download only once it was sent successfully and its
            // local copy is gone. Any other own message, such as one still sending, counts as an
            // upload.
            if (message.getStatus() == Contant.MessageSendStatus.SUCCESS && !localFileExist(message)) {
                //自己发送的消息已经上传成功,且本地文件不存在
                message.setAttachFileTransferType(Contant.MessageAttachFileTransferType.DOWNLOAD);
            } else {
                //自己发送的消息还未上传完成
                message.setAttachFileTransferType(Contant.MessageAttachFileTransferType.UPLOAD);
            }
        } else {
            //解析别人发送的消息,需要下载文件
            message.setAttachFileTransferType(Contant.MessageAttachFileTransferType.DOWNLOAD);
        }
    }

    public static boolean showDownload(Message message) {
        // Upload-direction messages never show the download control.
        if (message.getAttachFileTransferType() == Contant.MessageAttachFileTransferType.DOWNLOAD) {
            // An error always shows the control. Any other status except DOWNLOADED shows it only
            // while no task is registered under the message id, so a running task hides it.
            if (message.getAttachFileTransferStatus() == AttachFileUtils.DOWNLOADERROR) {
                return true;
            } else if (message.getAttachFileTransferStatus() != AttachFileUtils.DOWNLOADED) {
                if (null == IMDataControl.getInstance().getDownloadTask(message.getMsgId())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 获取文件下载状态
     *
     * @param file
     * @return
     */
    public static int getDonwloadFileReaderStatus(File file) {
        // Delegates unchanged to getDonwloadReaderStatus.
        return getDonwloadReaderStatus(file);
    }

    /**
     * 获取文件下载状态
     *
     * @param message
     * @return
     */
    public static int getDonwloadFileMsgStatus(Message message) {
        // Reads the expected hash from the file payload, so the message must carry file data. The
        // audio and video variants below differ only in which payload they read.
        String md5 = message.getMsgData().getFileMsg().getMd5();
        return getDonwloadStatus(message, md5);
    }

    /**
     * 获取语音文件下载状态
     *
     * @param message
     * @return
     */
    public static int getDonwloadAudioMsgStatus(Message message) {
        String md5 = message.getMsgData().getAudioMsg().getMd5();
        return getDonwloadStatus(message, md5);
    }

    /**
     * 获取视频文件下载状态
     *
     * @param message
     * @return
     */
    public static int getDonwloadVideoMsgStatus(Message message) {
        String md5 = message.getMsgData().getVideoMsg().getMd5();
        return getDonwloadStatus(message, md5);
    }

    /**
     * 获取文件下载状态
     *
     * @param message
     * @param md5
     * @return
     */
    public static int getDonwloadStatus(Message message, String md5) {
        // The value 0 equals UNDOWNLOAD, and every branch below overwrites it.
        int attachStatus = 0;
        KLog.i("message message.attachStatus = " + message.getAttachFileTransferStatus());

        // When a local file exists, the result depends only on its MD5. For example, a computed
        // "AB12" against an expected "ab12" gives DOWNLOADED, because both sides are lowercased.
        // An empty expected hash is compared as "", so it never matches.
        if (!TextUtils.isEmpty(message.getAttachFileLocalPath()) && FileUtils.isFileExists(message.getAttachFileLocalPath())) {
            String attachMD5 = FileUtils.getFileMD5ToString(message.getAttachFileLocalPath());
            if (!TextUtils.isEmpty(attachMD5) && TextUtils.equals(attachMD5.toLowerCase(), TextUtils.isEmpty(md5) ? "" : md5.toLowerCase())) {
                attachStatus = DOWNLOADED;
            } else {
                attachStatus = DOWNLOADERROR;
            }
        } else {
            // With no local file and no task under the message id, the result is always
            // UNDOWNLOAD, whatever status the message has stored. With a task, the stored status
            // picks error or pause. Otherwise it is DOWNLOADING unless the stored status says
            // DOWNLOADED.
            DownloadTask downloadTask = IMDataControl.getInstance().getDownloadTask(message.getMsgId());
            if (null != downloadTask && message.getAttachFileTransferStatus() == DOWNLOADERROR) {
                attachStatus = DOWNLOADERROR;
            } else if (null != downloadTask && message.getAttachFileTransferStatus() == DOWNLOADPAUSE) {
                attachStatus = DOWNLOADPAUSE;
            } else if (null != downloadTask && message.getAttachFileTransferStatus() != DOWNLOADED) {
                attachStatus = DOWNLOADING;
            } else {
                attachStatus = UNDOWNLOAD;
            }
        }
        return attachStatus;
    }


    /**
     * 获取文件下载状态
     *
     * @param file 消息体Bean  (文件或视频文件状态)
     * @return
     */
    public static int getDonwloadReaderStatus(File file) {
        // Every branch below reassigns this initial value.
        int attachStatus = DOWNLOADERROR;
        // The queue lookup strips the "fsid:" prefix from the id. When a task is found, its own
        // status is returned unchanged and takes precedence over any file on disk.
        TransportTask uniDownloadTask = IMDataControl.getInstance().getUniDownloadTask(file.getFileId().replace("fsid:", ""));
        if (uniDownloadTask != null) {
            //下载队列中存在
            attachStatus = uniDownloadTask.getStatus();
        } else if (!TextUtils.isEmpty(file.getFilePath()) && FileUtils.isFileExists(file.getFilePath()) && FileStore.ins().fileDownStatus.get(file.getFileId()) == DOWNLOADED) {
            String md5 = FileUtils.getFileMD5ToString(file.getFilePath());
            long fileSize = FileUtils.getFileLength(file.getFilePath());
            // A local length at or above the expected size means success, and an expected size of
            // 0 is accepted as it is. For example, expected 2048 with 1024 on disk gives
            // DOWNLOADERROR.
            if (fileSize >= file.getFileSize() || file.getFileSize() == 0) {   //下载成功
                attachStatus = DOWNLOADED;
            } else {                                                               //下载失败
                attachStatus = DOWNLOADERROR;
            }
        } else {
            // This lookup uses the full file id, prefix included. Unlike the message version, a
            // task maps to DOWNLOADING only when the stored status says so explicitly. Any other
            // stored value falls through to UNDOWNLOAD.
            DownloadTask downloadTask = IMDataControl.getInstance().getDownloadTask(file.getFileId());
            if (null != downloadTask && FileStore.ins().fileDownStatus.get(file.getFileId()) == DOWNLOADERROR) {
                attachStatus = DOWNLOADERROR;
            } else if (null != downloadTask && FileStore.ins().fileDownStatus.get(file.getFileId()) == DOWNLOADPAUSE) {
                attachStatus = DOWNLOADPAUSE;
            } else if (null != downloadTask && FileStore.ins().fileDownStatus.get(file.getFileId()) == DOWNLOADING) {
                attachStatus = DOWNLOADING;
            } else {
                attachStatus = UNDOWNLOAD;
            }

        }
        return attachStatus;
    }


    /**
     * 根据扩展名判断文件类型<br>
     *
     * @return
     */
    public static int getMimeType(String suffix) {
        // The suffix must be non-null, because a switch on a null String throws
        // NullPointerException. It is matched case-sensitively without a leading dot, so "PDF" or
        // ".pdf" reaches the default branch.
        switch (suffix) {
            case "doc":
            case "docx":    //word文档
                return R.drawable.file_word;
            case "ppt":
            case "pptx":    //ppt文档
                return R.drawable.file_ppt;
            case "xls":
            case "xlsx":    //excel文档
                return R.drawable.file_excel;
            case "pdf":
                return R.drawable.file_pdf;
            case "txt":
                return R.drawable.file_txt;
            case "gz":
            case "tgz":
            case "bz":
            case "bz2":
            case "tbz":
            case "zip":
            case "rar":
            case "tar":
            case "7z":  //压缩文件
                return R.drawable.file_zip;
            case "avi":
            case "dv":
            case "mp4":
            case "mpeg":
            case "mpg":
            case "mov":
            case "wm":
            case "flv":
            case "mkv": //视频文件
                return R.drawable.file_video;
            case "mp3":
            case "mid":
            case "ogg":
            case "mp4a":
            case "wav":
            case "wma":
            case "amr": //音频文件
                return R.drawable.file_music;
            case "bmp":
            case "jpg":
            case "jpeg":
            case "gif":
            case "png":
            case "tif":
            case "tiff":
            case "tga": //图片文件
                return R.drawable.file_img;
            case "apk":
                return R.drawable.file_apk;
            case "psd":
                return R.drawable.file_psd;
            case "exe":
                return R.drawable.file_exe;
            case "swf":
                return R.drawable.file_flash;
            case "cad":
                return R.drawable.file_cad;
            case "php":
            case "html":
            case "htm":
            case "js":
            case "css":
            case "rtf":
            case "rtfd":
            case "py":
            case "java":
            case "rb":
            case "sh":
            case "pl":
            case "sql": //程序代码
                return R.drawable.file_code;
            // Any unlisted extension, including an empty one, gets the blank icon.
            default:    //未知文件格式
                return R.drawable.file_blank;
        }
    }
}
