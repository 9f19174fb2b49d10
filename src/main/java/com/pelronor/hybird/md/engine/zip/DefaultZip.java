/*
 * Extracts zip archives into a directory, either streaming entries from an InputStream or walking
 * a ZipFile opened by path. Both ways drop entries whose names contain "../" or resolve outside
 * the target directory. They create folders for directory entries and write file entries to the
 * path getRealFileName builds. Each returns true once the entries are done and false after a
 * caught failure, printing its stack trace.
 */
package com.pelronor.hybird.md.engine.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class DefaultZip implements Zip {

    @Override
    public boolean unzip(InputStream in, String unzipDir) {
        ZipEntry zipEntry = null;
        // Read loops stop at -1, which ZipInputStream returns at the end of the current entry, so
        // each file gets only its own bytes.
        byte[] buffer = new byte[4096];
        int readLen = 0;
        BufferedInputStream inBuffer = new BufferedInputStream(in);
        ZipInputStream zin = new ZipInputStream(inBuffer);
        File outFile;
        File tempFile = new File(unzipDir);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        // unzipDir/widget is created before any entry is read, whatever the archive holds.
        File widget = new File(unzipDir + "/widget");
        if (!widget.exists()) {
            widget.mkdirs();
        }
        try {
            while ((zipEntry = zin.getNextEntry()) != null) {
                String name = zipEntry.getName();
                // Example: "../x" and "a/../../x" are skipped by the text check, and an entry
                // whose canonical path lands outside unzipDir is skipped by isInsideDir. An
                // IOException from that check ends the whole extraction with false.
                if (name.contains("../") || !isInsideDir(unzipDir, name)) continue;
                outFile = new File(unzipDir + name);
                if (zipEntry.isDirectory()) {
                    //如果指定文件不存在
                    if (!outFile.exists()) {
                        //创建指定文件目录
                        outFile.mkdirs();
                        continue;
                    }
                } else { //解压文件
                    // getRealFileName creates the entry's parent folders first, so a file is still
                    // written when its folder entry comes later or is absent.
                    BufferedOutputStream outBuffer = new BufferedOutputStream(new FileOutputStream(getRealFileName(unzipDir, name)));
                    while ((readLen = zin.read(buffer)) != -1) {
                        outBuffer.write(buffer, 0, readLen);
                    }
                    outBuffer.close();
                }
            }
            // Also reached for an archive with no entries.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // Closing the zip stream also closes the buffered stream and the caller's stream
                // beneath it.
                zin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean unzipFile(String zipFileName, String unzipDir, String unzipFileName) {
        File tempFile = new File(unzipDir);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        // unzipDir/unzipFileName is created as a directory up front; entries are not filtered by
        // it and still land relative to unzipDir.
        File writerFile = new File(unzipDir + File.separator + unzipFileName);
        if (!writerFile.exists()) {
            writerFile.mkdirs();
        }
        ZipFile zipFile = null;
        InputStream is = null;
        try {
            zipFile = new ZipFile(zipFileName);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                if (name.contains("../") || !isInsideDir(unzipDir, name)) continue;
                is = zipFile.getInputStream(entry);
                File outFile = new File(unzipDir + name);
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                } else {
                    int len = 0;
                    byte[] b = new byte[8 * 1024];
                    BufferedOutputStream outBuffer = new BufferedOutputStream(new FileOutputStream(getRealFileName(unzipDir, name)));
                    while ((len = is.read(b)) != -1) {
                        outBuffer.write(b, 0, len);
                    }
                    outBuffer.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. Example: with base
     * "/data/app", "/data/app/x" is inside, while "/data/app2/x" fails because the prefix must be
     * base plus a separator.
     */
    private static boolean isInsideDir(String baseDir, String name) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(baseDir, name).getCanonicalPath();
        return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * 给定根目录，返回一个相对路径所对应的实际文件名.
     *
     * @param baseDir     指定根目录
     * @param absFileName 相对路径名，来自于ZipEntry中的name
     * @return java.io.File 实际的文件
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        // Example: base "/out" and "a/b/c.txt" split to [a, b, c.txt]; "/out/a/b" is created if
        // missing and "/out/a/b/c.txt" is returned. A name with no "/", such as "c.txt", becomes
        // "/out/c.txt" with nothing created.
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                ret = new File(ret, substr);

            }
            if (!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length - 1];
            ret = new File(ret, substr);
            return ret;
        } else
            ret = new File(ret, absFileName);
        return ret;
    }

}
