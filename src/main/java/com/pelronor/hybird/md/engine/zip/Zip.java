package com.pelronor.hybird.md.engine.zip;

import java.io.InputStream;

/**
 * <p>文件解压接口 unzip解压输入流文件 unzipFile解压文件 .</p>
 */
public interface Zip {

    /**
     * 解压文件.
     *
     * @param is 输入流文件
     * @param unzipDir 解压输出文件根目录，最好以分隔符结束
     * @return boolean
     */
    boolean unzip(InputStream is, String unzipDir);

    /**
     * 解压指定文件名的至指定文件夹.
     * @param zipFileName zip文件名
     * @param unzipDir 解压输出文件根目录
     * @param unzipFileName 压缩包里软件包的目录
     */
    boolean unzipFile(String zipFileName,String unzipDir,String unzipFileName);
}
