/*
 * Routes a bridge call, named by a string, to the ModuleFileManager method of the same name with
 * two string arguments. It also tells the caller which thread model each name needs. callNative
 * and threadModel list the same seventeen names, so a new method has to be added to both switches.
 * A name missing from callNative returns null without calling anything, and a name missing from
 * threadModel gets 3.
 */
package com.pelronor.hybird.module.filemanager;

/**
 * 此类为模块函数路由，请勿修改
 */

public final class MD_ModuleFileManager {


    /**
     * 该方法为模块函数路由，请勿修改
     */
    public static String callNative(ModuleFileManager moduleFileManager, String methodName, String arg1, String arg2) {
        // Stays null for any name not listed below and for saveBase64ToFile and fileToBase64,
        // whose results are never assigned.
        String functionRoute = null;
         // A switch on a String matches names exactly and case-sensitively, and it throws
         // NullPointerException when methodName is null.
         switch (methodName) {
			case "saveBase64ToFile":
			//保存base64到指定文件
				moduleFileManager.saveBase64ToFile(arg1, arg2);
				break;
			case "fileToBase64":
			//文件转base64
				moduleFileManager.fileToBase64(arg1, arg2);
				break;
			case "createDir":
			//创建目录
				functionRoute = moduleFileManager.createDir(arg1, arg2);
				break;
			case "rmdir":
			//删除目录
				functionRoute = moduleFileManager.rmdir(arg1, arg2);
				break;
			case "createFile":
			//创建文件
				functionRoute = moduleFileManager.createFile(arg1, arg2);
				break;
			case "remove":
			//删除文件
				functionRoute = moduleFileManager.remove(arg1, arg2);
				break;
			case "copy":
			//复制文件
				functionRoute = moduleFileManager.copy(arg1, arg2);
				break;
			case "move":
			//移动文件
				functionRoute = moduleFileManager.move(arg1, arg2);
				break;
			case "rename":
			//重命名文件
				functionRoute = moduleFileManager.rename(arg1, arg2);
				break;
			case "ls":
			//读取目录的文件列表
				functionRoute = moduleFileManager.ls(arg1, arg2);
				break;
			case "open":
			//打开文件
				functionRoute = moduleFileManager.open(arg1, arg2);
				break;
			case "close":
			//关闭文件
				functionRoute = moduleFileManager.close(arg1, arg2);
				break;
			case "read":
			//读取文件
				functionRoute = moduleFileManager.read(arg1, arg2);
				break;
			case "write":
			//写入文件
				functionRoute = moduleFileManager.write(arg1, arg2);
				break;
			case "exist":
			//判断文件或者目录是否存在
				functionRoute = moduleFileManager.exist(arg1, arg2);
				break;
			case "getMD5":
			//文件MD5计算
				functionRoute = moduleFileManager.getMD5(arg1, arg2);
				break;
			case "getAttribute":
			//获取文件属性
				functionRoute = moduleFileManager.getAttribute(arg1, arg2);
				break;
		}
		return functionRoute;
    }


    /**
     * 该方法为模块函数路由，请勿修改
     */
    public static int threadModel(String methodName) {
        // Each listed name only breaks and keeps this 1; the default branch is the only place that
        // changes it.
        int model = 1;
        switch (methodName) {
			case "saveBase64ToFile":
			//保存base64到指定文件
				break;
			case "fileToBase64":
			//文件转base64
				break;
			case "createDir":
			//创建目录
				break;
			case "rmdir":
			//删除目录
				break;
			case "createFile":
			//创建文件
				break;
			case "remove":
			//删除文件
				break;
			case "copy":
			//复制文件
				break;
			case "move":
			//移动文件
				break;
			case "rename":
			//重命名文件
				break;
			case "ls":
			//读取目录的文件列表
				break;
			case "open":
			//打开文件
				break;
			case "close":
			//关闭文件
				break;
			case "read":
			//读取文件
				break;
			case "write":
			//写入文件
				break;
			case "exist":
			//判断文件或者目录是否存在
				break;
			case "getMD5":
			//文件MD5计算
				break;
			case "getAttribute":
			//获取文件属性
				break;
			 // Any name not listed above falls here; for example, "foo" returns 3.
			 default:
				 model=3;
				 break;
        }
        return model;
    }


}
