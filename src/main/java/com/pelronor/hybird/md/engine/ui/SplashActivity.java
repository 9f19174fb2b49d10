/*
 * Runs the startup gate in front of MDMainActivity: it shows a full-screen splash image, gets
 * privacy consent and runtime permissions, clears the cache, may unpack app files, and then starts
 * the main activity. onCreate picks the image, either a cached drawable or one that getSplash
 * chooses from saved splash JSON, and then calls checkPermission. That leads through the privacy
 * dialog and inspectPermission to loadAppFile. loadAppFile starts DelCacheTask, which calls
 * checkApkWidgetUpdate when it completes; that either unzips in ApkWgtclass before skip or calls
 * skip at once. Shared state lives in statics here and in MDConstants.
 */
package com.pelronor.hybird.md.engine.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;
import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.easyprotector.AtyModule;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.uimchat.utils.dialog.UIAlertParam;
import com.pelronor.hybird.md.engine.ui.dialog.handler.ConfirmDialog;
import com.pelronor.hybird.md.engine.ui.dialog.handler.PermissionDialog;
import com.pelronor.hybird.md.engine.ui.mob.entity.SplashEntity;
import com.pelronor.hybird.md.engine.ums.SharedPrefUtil;
import com.pelronor.hybird.md.engine.util.MDBuildConfigUtil;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDFileUtil;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDJsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.util.MDSharedPreference;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.util.PermissionUtils;
import com.pelronor.hybird.md.engine.util.SplashDownloadUtil;
import com.pelronor.hybird.md.engine.util.cache.CacheUtil;
import com.pelronor.hybird.md.engine.widget.MDDialog;
import com.pelronor.hybird.md.engine.zip.MDZipUtil;
import com.yinhia.hybird.md.engine.apploader.MdAppLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends FragmentActivity {

	/**
	 * 是否跳过
	 */
	private static AtomicBoolean isSkip = new AtomicBoolean(false);

	/**
	 * Being static, this is shared across instances. onCreate replaces it with a CheckHandler
	 * bound to the new instance, and onDestroy sets it to null.
	 */
	static Handler handler = new Handler();
	private static final int permissionRequestWaht = 1;
	/**
	 * Maps a splash level to the entries of that level whose image file exists and whose time
	 * window contains the current time. onCreate empties it, and getSplash refills it.
	 */
	private static Map<Integer, List<SplashEntity>> splashMap;
	public static final String SPLASH = "splash";
	/**
	 * Shared-preference key whose value is the JSON array of splash entries that getSplash reads.
	 */
	public static String splashKey = "SPLASHKEY";

	Dialog permissDialog;
	private PermissionUtils.OnPermissionListener permissionListener;

	/**
	 * Registered on the local broadcast manager in checkPermission and unregistered in onDestroy.
	 * A local broadcast with the "com.pelronor.splashfinish" action closes the splash, using the
	 * same no-animation transition as skip.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.pelronor.splashfinish")) {
				SplashActivity.this.finish();
				int animID = MDResourcesUtil.getResAnimID("loading_no_anim");
				SplashActivity.this.overridePendingTransition(animID, animID);
			}
		}
	};

	/**
	 * Parses each saved JSON entry into a SplashEntity and keeps it in a list. An entry with an
	 * image MD5 gets a file name made of the MD5 plus the URL's suffix (".png" when there is no
	 * URL) under the splash directory. Its download status is 0 when that file is missing and 1
	 * when it is present. Present files whose time window contains now are grouped by level.
	 * Returns null when nothing is saved, no entry qualifies, the JSON is malformed or the image
	 * cannot be decoded.
	 */
	private Drawable getSplash() {
		long startTime = System.currentTimeMillis();
		new MDSharedPreference(this);
		String splashSrc = MDSharedPreference.getData(this, splashKey);
		if (MDTextUtil.isEmpty(splashSrc))
			return null;
		try {
			JSONArray array = new JSONArray(splashSrc);
			File splashPath = MDFileUtil.getSplashPath(this);
			Set<Integer> levels = new HashSet<>();
			Random r = new Random();
			List<SplashEntity> splashEntities=new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				List<SplashEntity> levelSplashes=new ArrayList<>();
				JSONObject jsonObject = array.optJSONObject(i);
				if (jsonObject == null)
					continue;
				SplashEntity splash = MDJsonUtil.fromJson(jsonObject.toString(), SplashEntity.class);
				splashEntities.add(splash);
				String suffix = ".png";
				if (!MDTextUtil.isEmpty(splash.getImage_md5())) {
					if (!MDTextUtil.isEmpty(splash.getImage_url())) {
						suffix = SplashDownloadUtil.imageSuffix(splash.getImage_url());
					}
					File file = new File(splashPath, splash.getImage_md5() + suffix);
					splash.setDownloadStatus(0);
					if (file.exists()) {
						splash.setDownloadStatus(1);
						// Times are stored in seconds and scaled to milliseconds. For example,
						// start_time 1000 and end_time 2000 match a current time from 1,000,000 to
						// 2,000,000 ms inclusive.
						if (startTime >= (splash.start_time * 1000L) && startTime <= (splash.end_time * 1000L)) {
							if (splashMap != null) {
								// Each qualifying entry builds a fresh list holding the level's
								// earlier entries plus itself and puts it back, so splashMap ends
								// up with every qualifying entry of each level.
								if (splashMap.size() > 0 && splashMap.containsKey(splash.level)) {
									levelSplashes.addAll(splashMap.get(splash.level));
								}
							} else
								splashMap = new HashMap<>();
							levelSplashes.add(splash);
							splashMap.put(splash.level, levelSplashes);
							levels.add(splash.level);
						}
					}
				}
			}
			// xml 缓存所有的splash数据
			MDConstants.splashEntities=splashEntities;
			// Sorting in descending order makes ary[0] the highest level. For example, levels {1,
			// 3, 2} give [3, 2, 1], and a level 3 entry is shown.
			List<Integer> list = new ArrayList<>(levels);
			Integer[] ary = bubbleSort(list);
			if (ary != null && ary.length > 0) {
				int indexLevel=ary[0];
				List<SplashEntity> topSplashes=splashMap.get(indexLevel);

				// When the top level has several entries, one is picked at random on each call; a
				// single entry uses index 0.
				int index = 0;
				if (topSplashes != null && topSplashes.size() > 1) {
					index = r.nextInt(topSplashes.size());
				}
				String suffix = ".png";
				if (!MDTextUtil.isEmpty(topSplashes.get(index).getImage_url())) {
					suffix = SplashDownloadUtil.imageSuffix(topSplashes.get(index).getImage_url());
				}
				File file = new File(splashPath, topSplashes.get(index).getImage_md5() + suffix);
				Drawable d = fileToDrawable(file.getAbsolutePath());
				if (d != null) {
					// Cached so that later onCreate calls reuse it without reading preferences or
					// the disk again.
					MDConstants.splashDrawable = d;
				}
				return d;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the list's values as an array in descending order, swapping adjacent pairs where the
	 * left value is smaller. An empty list gives an empty array.
	 */
	public static Integer[] bubbleSort(List<Integer> list) {
		Integer[] array = list.toArray(new Integer[list.size()]);
		int len = array.length;

		for (int i = 0; i < len - 1; i++) {
			for (int j = 0; j < len - 1 - i; j++) {
				if (array[j] < array[j + 1]) {
					int temp = array[j];
					array[j] = array[j + 1];
					array[j + 1] = temp;
				}
			}
		}

		return array;
	}

	/**
	 * decodeFile gives null for a missing or undecodable file. Null is returned in that
	 * case.
	 */
	public Drawable fileToDrawable(String filePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null) {
			return null;
		}
		BitmapDrawable bm = new BitmapDrawable(bitmap);
		return bm;
	}

	/**
	 * Holds the activity weakly so a queued message does not keep a finished activity alive. Any
	 * message starts checkApkWidgetUpdate while the activity still exists.
	 */
	private static class CheckHandler extends Handler {
		private WeakReference<SplashActivity> mActivity;

		public CheckHandler(SplashActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mActivity.get() != null) {
				checkApkWidgetUpdate(mActivity.get());
			}
		}
	}

	/**
	 * When MDConstants.PATH_REALSE is set, the app files are unzipped in the background first;
	 * otherwise the main activity starts at once.
	 */
	private static void checkApkWidgetUpdate(SplashActivity activity) {
		if (MDConstants.PATH_REALSE) {
			ApkWgtclass apkwgt = new ApkWgtclass(activity);
			apkwgt.execute();
		} else {
			skip(activity);
		}
	}

	/**
	 * Starts MDMainActivity, records the skip in isSkip, replaces the transition with
	 * loading_no_anim and closes the splash.
	 */
	private static void skip(SplashActivity activity) {
		activity.startActivity(new Intent(activity, MDMainActivity.class));
		isSkip.set(true);
		int animID = MDResourcesUtil.getResAnimID("loading_no_anim");
		activity.overridePendingTransition(animID, animID);
		activity.finish();
	}

	private static class ApkWgtclass extends AsyncTask<Void, Void, Boolean> {

		private SplashActivity activity;

		public ApkWgtclass(SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return MDZipUtil.unzip(activity);
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// Only a successful unzip moves on to the main activity; a failed one closes the
			// splash without starting anything else.
			if (success) {
				skip(activity);
			} else {
				activity.finish();
			}

		}
	}

	private static class DelCacheTask extends AsyncTask<Void, Void, Boolean> {

		private WeakReference<SplashActivity> activity;

		public DelCacheTask(SplashActivity activity) {
			this.activity = new WeakReference<>(activity);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Deletes the app cache directory off the main thread. The result is not checked:
			// onPostExecute continues to checkApkWidgetUpdate either way, as long as the activity
			// still exists.
			boolean isdelete = CacheUtil.deleteDirectory(MDApplication.getContext().getCacheDir().getPath());
			return isdelete;
		}

		@Override
		protected void onPostExecute(Boolean o) {
			super.onPostExecute(o);
			if (activity.get() != null) {
				checkApkWidgetUpdate(activity.get());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(MDResourcesUtil.getResStyleID("splashTheme"));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LinearLayout root = new LinearLayout(getApplicationContext());
		root.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Emptied here because the map is static, so getSplash does not mix in levels collected by
		// an earlier instance.
		splashMap = new HashMap<>();
		Drawable drawable = MDConstants.splashDrawable;
		// A drawable cached by an earlier getSplash call is reused; the saved splash data is read
		// only when none is cached.
		if (drawable == null) {
			drawable = getSplash();
		}
		if (MDResourcesUtil.getResDrawableID(SPLASH) > 0) {
			root.setBackgroundResource(MDResourcesUtil.getResDrawableID(SPLASH));
		} else {
			root.setBackgroundResource(MDResourcesUtil.getResDrawableID(SPLASH));
		}
		// The chosen splash image is set after the resource background and so replaces it when one
		// was found.
		if (drawable != null) {
			root.setBackground(drawable);
		}
		setContentView(root);
		// Rebinding the static handler to this instance makes its messages act on the current
		// activity.
		handler = new SplashActivity.CheckHandler(SplashActivity.this);
		// Both outcomes continue to loadAppFile, so a denial does not stop startup; the denied
		// names are only joined into a string.
		permissionListener = new PermissionUtils.OnPermissionListener() {
			@Override public void onPermissionGranted() {
				MyLog.log("", MyLog.LOGTYPE_MD,"onPermissionGranted", MyLog.LOGLEVEL_D);
				loadAppFile();
			}
			@Override
			public void onPermissionDenied(String[] deniedPermissions) {
				StringBuilder permission = new StringBuilder();
				for (String denied : deniedPermissions) {
					permission.append(denied);
				}
				loadAppFile();
			}
		};
		checkPermission();
	}

	/**
	 * 应用内权限检测
	 */
	private void checkPermission() {
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, new IntentFilter("com.pelronor.splashfinish"));
		String privacyContent = (String) MDBuildConfigUtil.getBuildConfigValue(SplashActivity.this, "PRIVACY_CONTENT");
		try {
			// notFirstPermission is stored once the privacy text is accepted, so the privacy
			// dialog appears only until the user agrees. A build without PRIVACY_CONTENT goes
			// straight to the permission check, and so does any exception while reading the flag.
			boolean configure = new SharedPrefUtil(this).getValue("notFirstPermission", false);
			if (configure) {
				inspectPermission();
			} else {
				if (!MDTextUtil.isEmpty(privacyContent)) {
					initDiolog(privacyContent);
				} else {
					inspectPermission();
				}
			}
		} catch (Exception e) {
			inspectPermission();
		}
	}

	/**
	 * Returns true when at least one of the given permissions is storage read or write, phone
	 * state, fine location or task listing; an empty input returns false.
	 */
	private boolean hasMustPermiss(String[] permissionStrings) {
		Set<String> permissionSet = new HashSet<>();
		for (String permission : permissionStrings) {
			permissionSet.add(permission);
		}
		String[] mustPermissionStrings = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.GET_TASKS
		};
		for (String mustPermission : mustPermissionStrings) {
			if (permissionSet.contains(mustPermission)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 创建并显示权限申请框
	 */
	private void showPermissionDialog() {

		// The dialog is built once and reused, and it is shown only when it is not already on
		// screen.
		if (permissDialog == null) {
			UIAlertParam permAlertParams = new UIAlertParam();
			permAlertParams.title = "权限申请";
			permAlertParams.cancelAble = false;
			permAlertParams.msg = "电话权限、存储权限为必备权限，请全部开通才能正常使用APP";
			permAlertParams.buttons = new ArrayList<>();
			permAlertParams.buttons.add("取消");
			permAlertParams.buttons.add("申请");
			ConfirmDialog confirmDialog = new ConfirmDialog(permAlertParams, SplashActivity.this, new MDDialog.OnAlertClickListener() {
				@Override
				public void onClick(int index) {
					// Index 1 continues to loadAppFile, and any other index reruns
					// inspectPermission; in both cases the dialog is then dismissed.
					if (index == 1) {
						loadAppFile();
					} else {
						inspectPermission();
					}
					permissDialog.dismiss();
				}
			});
			permissDialog = confirmDialog.createDialog();
		}
		if (!permissDialog.isShowing()) {
			permissDialog.show();
		}

	}

	public void initDiolog(String privacyContent) {
		// PRIVACY_CONTENT holds Base64 text, which is decoded here before it is displayed.
		final String privacyContentBase64 = new String(Base64.decode(privacyContent.getBytes(), Base64.DEFAULT));
		final PermissionDialog permissionDialog = new PermissionDialog(this);
		permissionDialog.setSingle(false).setCancelAble(false).setPositive("同意").setNegtive("不同意")
				.setMessage(privacyContentBase64).setOnClickBottomListener(new PermissionDialog.OnClickBottomListener() {
			@Override
			public void onPositiveClick() {
				// Saved before moving on so that the next launch skips this dialog.
				new SharedPrefUtil(SplashActivity.this).setValue("notFirstPermission", true);
				permissionDialog.dismiss();
				inspectPermission();
			}

			@Override
			public void onNegtiveClick() {
				AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
				builder.setMessage(getString(MDResourcesUtil.getResStringID("permission_refuse")));
				builder.setCancelable(false);
				builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						permissionDialog.dismiss();
						// Choosing exit closes both dialogs and the splash. Choosing return closes
						// only the confirmation, leaving the privacy dialog on screen.
						finish();
					}
				});
				builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}

			@Override
			public void onSureClick() {
				permissionDialog.dismiss();
			}
		}).show();
	}

	/**
	 * Returns null when app-loader mode is on and MdAppLoader.checkUpdate fails; otherwise it
	 * loads the configuration through MDConfigLoad.
	 */
	public ConfigInfo handleLoadConfigInfo() {
		if (MDConstants.ISAPPLOADER) {//需要check版本更新
			if (!MdAppLoader.checkUpdate()) {//检查不通过
				return null;
			}
		}
		return MDConfigLoad.loadConfigInfo(getApplicationContext());
	}

	private void inspectPermission() {

		DeviceID.register(MDApplication.getInstance());
		MDApplication.getInstance().checkIsRunningInEmulator();

		// Below Android 6.0, permissions are granted at install time, so no runtime request is
		// made and loading starts at once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			loadAppFile();
		} else {
			String[] mPerms = new String[]{
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
					android.Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.GET_TASKS,
			};

			List list = new ArrayList();
			for (String str : mPerms) {
				list.add(str);
			}
			 String[] mySTR = new String[list.size()];
			 list.toArray(mySTR);
			if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isTem", false)) {


			} else {
				// PermissionUtils works out what is still needed. onSuccess passes those
				// permissions to setPermiss with filtering on, while a failed check or nothing
				// left to request goes straight to loadAppFile.
				PermissionUtils.setPermiss(this, mySTR, permissionListener, new PermissionUtils.PermissCheckCallback() {
					@Override
					public void onSuccess(String[] needPermiss) {
						setPermiss(true, true, needPermiss, permissionListener);
					}

					@Override
					public void onFail() {
						loadAppFile();
					}

					@Override
					public void noNeedPermis() {
						loadAppFile();
					}
				});
			}
		}
	}

	/**
	 * 运行时权限申请
	 * @param isCallbackListener 是否申请权限并回调结果。false：只输出日志
	 * @param needFilterRequireApiPermissTime 是否过滤掉已被拒绝过的权限
	 * @param needPermiss 需要的权限
	 * @param permissionListener 申请结果回调
	 */
	public void setPermiss(boolean isCallbackListener, boolean needFilterRequireApiPermissTime, String[] needPermiss, PermissionUtils.OnPermissionListener permissionListener) {
		// When filtering, permissions already in apiPermissSet are dropped. For example, [A, B, C]
		// with A denied before requests [B, C]. If nothing remains, the method reports them all as
		// denied and returns.
		if (isCallbackListener) {
			String[] requestPermiss;
			if (needFilterRequireApiPermissTime) {
				String[] tempapis = new String[needPermiss.length];
				int index = 0;
				for (String api : needPermiss) {
					if (!MDConstants.apiPermissSet.contains(api)) {
						tempapis[index] = api;
						index++;
					}
				}
				if (tempapis.length < 1 || MDTextUtil.isEmpty(tempapis[0])) {
					MDModlueUtil.log("当前权限被禁止申请：" + Arrays.toString(needPermiss));
					permissionListener.onPermissionDenied(needPermiss);
					return;
				} else {
					requestPermiss = new String[index];
					for (int i = 0; i < index; ++i) {
						requestPermiss[i] = tempapis[i];
					}
				}
			} else {
				requestPermiss = needPermiss;
			}
			PermissionX.init(SplashActivity.this).permissions(requestPermiss).onForwardToSettings(new ForwardToSettingsCallback() {
				@Override
				public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
				}
			}).request(new RequestCallback() {
				@Override
				public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
					if (allGranted) {
						permissionListener.onPermissionGranted();
					} else {
						String[] deniedStrings = new String[deniedList.size()];
						permissionListener.onPermissionDenied(deniedList.toArray(deniedStrings));
						// The listener hears the outcome first. Each denied permission is then
						// added to apiPermissSet along with its denial time in milliseconds, and
						// both collections are saved as JSON under apiPermiss and apiPermissTime
						// after each addition, so later filtered calls leave them out.
						for (int i = 0; i < deniedList.size(); i++) {
							MDConstants.apiPermissSet.add(deniedList.get(i));
							Date date = new Date();
							MDConstants.apiPermissSetTime.put(deniedList.get(i), (date.getTime() + ""));
							new MDSharedPreference(SplashActivity.this);
							String permissStr = MDGsonUtil.getInstance().toJson(MDConstants.apiPermissSet);
							String permissTimeStr = MDGsonUtil.getInstance().toJson(MDConstants.apiPermissSetTime);
							MDSharedPreference.saveData(SplashActivity.this, "apiPermiss", permissStr);
							MDSharedPreference.saveData(SplashActivity.this, "apiPermissTime", permissTimeStr);

						}
					}
				}
			});
		} else {
			MDModlueUtil.log("无法获取权限，请手动调用requireApiPermiss()方法获取！");
		}

	}

	/**
	 * DelCacheTask leads on to checkApkWidgetUpdate. An exception while reading the intent extras
	 * is only logged, and the splash stays open.
	 */
	private void loadAppFile() {
		try {
			if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isTem", false)) {


			} else {
				DelCacheTask cacheTask = new DelCacheTask(this);
				cacheTask.execute();
			}
		} catch (Exception e) {
			MDModlueUtil.log("SplashActivity接收intent字段异常!!!!");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the results on to PermissionUtils so that requests made through it receive their
		// outcome.
		PermissionUtils.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy. The static handler, the listener
		// fields and the PermissionUtils listener are then cleared so they no longer hold this
		// instance.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
		super.onDestroy();
		permissionListener = null;
		broadcastReceiver = null;
		handler = null;
		PermissionUtils.setmOnPermissionListener(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the user cannot leave the splash while startup is still running.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported to AtyModule in step with the activity lifecycle.
		AtyModule.getinstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AtyModule.getinstance().onResume();
	}

	@Override
	public void finish() {
		super.finish();
	}

}
