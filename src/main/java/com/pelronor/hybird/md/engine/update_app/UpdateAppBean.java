/*
 * Carries one update-check result from UpdateCallback.parseJson through UpdateAppManager, which
 * adds targetPath and httpManager, into UpdateDialogFragment, which gets it back from its
 * arguments Bundle. Every setter returns the bean itself, so calls can be chained.
 */
package com.pelronor.hybird.md.engine.update_app;

import java.io.Serializable;

/**
 * What the update server answered (see UpdateCallback.parseJson), plus where to save the apk and
 * the network layer that fetches it. The network layer is not kept when the bean is serialized.
 */
public class UpdateAppBean implements Serializable {

    /**
     * Set from the server answer. UpdateAppManager counts the bean as an update only when this is
     * true and apkFileUrl is not empty.
     */
    private boolean update;
    private String originRes;
    private String newVersion;
    /**
     * Must not be empty for the update to be offered. UpdateDialogFragment uses the text after its
     * last '/' as the saved file name.
     */
    private String apkFileUrl;
    private long targetSize;
    private String updateDefDialogTitle;
    private String updateLog;
    /**
     * Forced update: the dialog gets no cancel button, cannot be cancelled, and stays open after
     * the installer is started.
     */
    private boolean constraint;
    /**
     * Optional. When it is not empty, the downloaded file's MD5 must match it, trimmed and
     * ignoring case, or the file is deleted.
     */
    private String newMd5;
    /**
     * Directory for the download. UpdateAppManager sets it from MDFileUtil.getApkBaseFile before
     * the dialog is shown.
     */
    private String targetPath;
    /**
     * Transient, so it comes back null after deserialization. For that reason the dialog is also
     * given the manager directly.
     */
    private transient HttpManager httpManager;

    public boolean isUpdate() {
        return update;
    }

    public UpdateAppBean setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    public String getOriginRes() {
        return originRes;
    }

    public UpdateAppBean setOriginRes(String originRes) {
        this.originRes = originRes;
        return this;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public long getTargetSize() {
        return targetSize;
    }

    public UpdateAppBean setTargetSize(long targetSize) {
        this.targetSize = targetSize;
        return this;
    }

    public String getUpdateDefDialogTitle() {
        return updateDefDialogTitle;
    }

    public UpdateAppBean setUpdateDefDialogTitle(String updateDefDialogTitle) {
        this.updateDefDialogTitle = updateDefDialogTitle;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public UpdateAppBean setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
        return this;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public UpdateAppBean setTargetPath(String targetPath) {
        this.targetPath = targetPath;
        return this;
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public UpdateAppBean setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
        return this;
    }
}
