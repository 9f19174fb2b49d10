/*
 * Holds the engine's shared constants and its mutable static state in one class. Event names,
 * broadcast actions, HTTP method names, download status codes, button types, animation,
 * orientation and layout values are fixed strings or ints. Current activities, the splash data,
 * permission sets, database handles and runtime flags are public static fields that any caller can
 * read or reassign. Two static initializer blocks run once when the class loads: one fills the
 * permission icon map, the other fills the system event list. Everything here lives for the whole
 * process and is shared by all callers.
 */
package com.pelronor.hybird.md.engine.util;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.pelronor.hybird.md.engine.bridge.IWinClose;
import com.pelronor.hybird.md.engine.ui.mob.entity.SplashEntity;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.webview.ReBuildUrl;
import com.pelronor.hybird.md.engine.window.MDActivity;
import com.pelronor.mdmodule.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 常量相关文件
 */
public class MDConstants {
	public final static String ENGINE_VERSION = "2.0.9_20170120_01";
	public static final String KEY_FRAGMENT_BUNDLE = "WindowParam";//盛放窗口对象的key
	public static final String KEY_FRAGMENT_ISROOT = "isroot";//js中 放置是否是root的 key
	
	/**
	 * A HashSet, so adding the same permission name twice still leaves one entry; it starts empty
	 * on every process start.
	 */
	public static Set<String> apiPermissSet = new HashSet<String>();//存放到js 的权限
	/**
	 * Putting a key that is already present replaces its earlier time value instead of keeping
	 * both.
	 */
	public static Map<String, String> apiPermissSetTime = new HashMap<String, String>();//存放 时间 权限
	/**
	 * The list starts empty and the drawable below starts null, so a reader must handle both
	 * before any splash data is stored.
	 */
	public static List<SplashEntity> splashEntities = new ArrayList<SplashEntity>();
	public static Drawable splashDrawable = null;

	/**
	 * These three references stay null until something assigns them, and they keep pointing to
	 * that object until reassigned.
	 */
	public static MDActivity mActivity;
	public static FragmentActivity mFActivity;
	public static IWinClose mIWinClose;
	public static Map<String ,Integer> privacyIcons = new HashMap<String, Integer>();
	static{
		// Keys are upper-case group names and HashMap lookups are case-sensitive, so "camera"
		// returns null; unboxing that null Integer to an int throws a NullPointerException.
		privacyIcons.put("CAMERA", R.drawable.pri_camera);
		privacyIcons.put("CONTACTS", R.drawable.pri_plist);
		privacyIcons.put("LOCATION", R.drawable.pri_location);
		privacyIcons.put("MICROPHONE", R.drawable.pri_microphone);
		privacyIcons.put("STORAGE", R.drawable.pri_ablum);
	}

	/**
	 * Null until assigned, like the activity fields above.
	 */
	public static ReBuildUrl reBuildUrl;
	/**
	 * Not final, so the value read at any moment is whatever was last assigned.
	 */
	public static String PERMISSCONTENT = "PERMISS_CONTENT";//许可说明内容
	
	//系统事件
	public static final String ACTION_SPLASH_FINISH = "com.pelronor.splashfinish";
	public static final String ACTION_HTML_LOAD_FINISH = "com.pelronor.html.loadingfinish";
	public static final String ACTION_MANUAL_CLOSE = "com.pelronor.manualclose";
	public static final String ACTION_CUS_GLOABLE_EVENT = "com.pelronor.gloable.event";
	public static final String ACTON_SENDLOACALNOTIFICATION = "com.pelronor.sendLocalNotification";
	public static final String ACTON_JPUSH = "jpush"; //推送相关
	public static final String ACTON_JPUSH_EVENT = "notifyclicked";
	public static final String ACTON_JPUSH_DATA = "jpushData";
	public static final String UMS_URL = "http://203.0.113.10:9089/md_count/index.php?/ums";
	
	// 下载状态
	public static final int DOWNLOAD_ING = 0X00;
	/**
	 * The three download states are the distinct ints 0 (in progress), 1 (success) and 2 (failed),
	 * so they can be compared directly or switched on.
	 */
	public static final int DOWNLOAD_SUCCESS = 0X01;
	public static final int DOWNLOAD_FAILED = 0X02;
	
	//系统事件
	public static final String SYS_EVENT_KEYBACK = "keyback";
	/**
	 * Event names are compared as exact lowercase or camelCase strings; note that "onRefresh" and
	 * "onLoadMore" keep their capital letters.
	 */
	public static final String SYS_EVENT_KEYBOARDSHOW="keyboardshow";
	public static final String SYS_EVENT_KEYBOARDHIDE="keyboardhide";
	public static final String SYS_EVENT_KEYBMENU = "keymenu";
	public static final String SYS_EVENT_OFFLINE = "offline";
	public static final String SYS_EVENT_ONLINE = "online";
	public static final String SYS_EVENT_PAUSE = "pause";
	public static final String SYS_EVENT_RESUME = "resume";
	public static final String SYS_EVENT_FOREGROUD = "foreground";
	public static final String SYS_EVENT_BACKGROUND = "background";
	public static final String SYS_EVENT_SCROLLTOTOP="scrolltotop";
	public static final String SYS_EVENT_SCROLLTOBOTTOM="scrolltobottom";
	public static final String SYS_EVENT_ONREFRESH="onRefresh";
	public static final String SYS_EVENT_LOADMORE="onLoadMore";
	/**
	 * Same text as ACTON_JPUSH_EVENT, so a string comparison cannot tell those two constants
	 * apart.
	 */
	public static final String SYS_EVENT_NOTIFYCLICKED = "notifyclicked";
	public static final String SYS_EVENT_RIGHTBTNCLICKED = "navrightclicked";
	public static final String SYS_EVENT_LEFTBTNCLICKED = "navleftclicked";
	public static final String SYS_EVENT_CLOSEBTNCLICKED = "navcloseclicked";
	public static final String SYS_EVENT_SWIPEUP = "swipeup";
	public static final String SYS_EVENT_SWIPEDOWN = "swipedown";
	public static final String SYS_EVENT_SHAKE = "shake";
	public static final String SYS_EVENT_SWIPELEFT = "swipeleft";
	public static final String SYS_EVENT_SWIPERIGHT = "swiperight";
	
	//导航条按钮类型
	public final static String BTN_TYPE_TXT="txt";
	public final static String BTN_TYPE_IMG="img";
	public final static String BTN_IMG_ADD="add";
	public final static String BTN_IMG_MORE="more";
	public final static String BTN_IMG_BACK="back";
	
	//http请求相关
	public final static String METHOD_PUT="put";
	/**
	 * The method names are lowercase, and MDHttpUtil compares them with case-sensitive equals, so
	 * "POST" matches none of them.
	 */
	public final static String METHOD_DELETE="delete";
	public final static String METHOD_POST="post";
	public final static String METHOD_GET="get";
	public final static String METHOD_HEAD="head";
	//进度条样式
	public final static String PROGRESS_TYP_CIRCLE="circle";
	public final static String PROGRESS_TYP_BAR="progressbar";
	
	
	public final static int CONTAINERVIEWID = 65537;
	/**
	 * The minimum title-bar button width of 50 is below the maximum of 60, giving a 10-unit range.
	 */
	public final static int MIN_TITLE_BAR_BTN_WIDTH = 50;
	public final static int MAX_TITLE_BAR_BTN_WIDTH = 60;
	public final static int STATUS_BAR_HEIGHT = 20;
	public final static int TITLE_BAR_HEIGHT = 50;
	// 存放窗口对象的列表
	public static List<MDWebview> webviewList = new ArrayList<MDWebview>();

	// 用于动画的信息
	public final static String INTER_LINEAR="inear";
	public final static String INTER_EASEIN="easein ";
	public final static String INTER_EASEOUT="easeout";
	public final static String INTER_EASEINOUT="easeinout";
	
	//位置相关
	public final static String SCREEN_PORTRAIT="portrait";
	public final static String SCREEN_PORTRAITUPSIDEDOWN="portraitUpsideDown";
	public final static String SCREEN_LANDSCAPELEFT="landscapeLeft";
	public final static String SCREEN_LANDSCAPERIGHT="landscapeRight";
	public final static String SCREEN_UNKNOWN="unknown";
	
	
	public final static String FLAG_CUS_GLOABLE_EVENT = "event";
	public final static String FLAG_CUS_GLOABLE_EVENT_DATA = "eventData";
	
	public static final String SYSTEM_INFO = "android";
	public static final String ROOTWINDOWNAME = "root";
	/**
	 * Not final, so the default colour can be replaced at runtime, and every later reader sees the
	 * new value.
	 */
	public static String DEFALUTTITLEBG = "#03a9f4";//默认的导航条的颜色
	/**
	 * Maps a name to an open database handle; a second put under the same name replaces the stored
	 * reference.
	 */
	public static Map<String, SQLiteDatabase> dbMap = new HashMap<String, SQLiteDatabase>();
	/**
	 * These flags start false (PATH_REALSE starts true) and are plain static fields, so a change
	 * is visible to every later reader.
	 */
	public static boolean ISCONTINUERUNJS = false;
	
	public static boolean ISAPPLOADER = false;
	
	public static boolean PATH_MODULE = false;//是否支持相对路径
	public static boolean PATH_REALSE = true;//对应的加载方式
	public static boolean PATH_LOADER = false;//对应的加载方式
	
	//屏幕方向对应的map集合
	public static HashMap<String, Integer> orientationMap = new HashMap<String, Integer>();
	
	/**
	 * orientationMap above is declared empty and nothing in this class fills it.
	 */
	public static boolean ORIENTATION = false;
	
	public static String FRAME_BACKGROUNDCOLOR = "transparent";//开放给用户  设置内容区域的背景颜色
	
	/**
	 * Stays 0 until assigned.
	 */
	public static int NAVIGATIONBAR_BAR_HEIGHT = 0;
	
	public static int THRESHOLDTOP = -1;//触发下拉事件的 顶部阈值  为-1 表示 不触发
	public static int THRESHOLDBOTTOM = -1;//触发上拉加载的 底部阈值  为-1 表示 不触发
	
	
	/**
	 * Holds 22 event names in the order added below; contains on an ArrayList scans them one by
	 * one.
	 */
	public static ArrayList<String> SYSTEMEVENTES = new ArrayList<String>(); 
	
	static {
			// This block runs once at class load, after the list initializer above it, so the list
			// already exists when add is called.
			SYSTEMEVENTES.add(SYS_EVENT_KEYBACK);
			SYSTEMEVENTES.add(SYS_EVENT_KEYBOARDSHOW);
			SYSTEMEVENTES.add(SYS_EVENT_KEYBOARDHIDE);
			SYSTEMEVENTES.add(SYS_EVENT_KEYBMENU);
			SYSTEMEVENTES.add(SYS_EVENT_OFFLINE);
			SYSTEMEVENTES.add(SYS_EVENT_ONLINE);
			SYSTEMEVENTES.add(SYS_EVENT_PAUSE);
			SYSTEMEVENTES.add(SYS_EVENT_RESUME);
			SYSTEMEVENTES.add(SYS_EVENT_FOREGROUD);
			SYSTEMEVENTES.add(SYS_EVENT_BACKGROUND);
			SYSTEMEVENTES.add(SYS_EVENT_SCROLLTOTOP);
			SYSTEMEVENTES.add(SYS_EVENT_SCROLLTOBOTTOM);
			SYSTEMEVENTES.add(SYS_EVENT_ONREFRESH);
			SYSTEMEVENTES.add(SYS_EVENT_LOADMORE);
			SYSTEMEVENTES.add(SYS_EVENT_NOTIFYCLICKED);
			SYSTEMEVENTES.add(SYS_EVENT_RIGHTBTNCLICKED);
			SYSTEMEVENTES.add(SYS_EVENT_LEFTBTNCLICKED);
			SYSTEMEVENTES.add(SYS_EVENT_SWIPEUP);
			SYSTEMEVENTES.add(SYS_EVENT_SWIPEDOWN);
			SYSTEMEVENTES.add(SYS_EVENT_SWIPELEFT);
			SYSTEMEVENTES.add(SYS_EVENT_SWIPERIGHT);
			SYSTEMEVENTES.add(SYS_EVENT_SHAKE);
	}
}
