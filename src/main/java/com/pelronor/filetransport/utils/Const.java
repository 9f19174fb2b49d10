package com.pelronor.filetransport.utils;

/**
 * Object storage settings. UNIFIEDSTORAGEPATH comes from UIMClient.init; the others are replaced
 * by the security config fetched after login. An empty UNIFIEDSTORAGEPATH means files go through
 * the IM file server instead of the object store.
 */
public class Const {
    public static String ACCESSKEYID = "";
    public static String ACCESSKEYSECRET = "";
    public static String BUCKETID = "";
    public static String UNIFIEDSTORAGEPATH = "";
    /** PUT or POST, for single-file and part uploads. */
    public static String YHBCPUPLOADMETHOD = "PUT";
}
