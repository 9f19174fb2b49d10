/*
 * Acts as the chat client's HTTP gateway, turning server calls into RxJava Observables or
 * OkDownload tasks. File downloads first check the local ".tmp" file's length and MD5 and either
 * report success at once, resume, or start over. Uploads pick a direct or resumable path by file
 * size, ask the file server what it already holds, and stream the rest while an upload listener
 * follows progress. Protobuf calls use a fresh OkHttp client per request built from the static
 * timeouts, while form and JSON calls go through OkGo. Token headers are read from MainStore, and
 * taskMap links each running upload's uuid to its progress listener so pauseUploadFile can reach
 * it.
 */
package com.pelronor.uimchat.service.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelronor.lzy.okgo.OkGo;
import com.pelronor.lzy.okgo.convert.StringConvert;
import com.pelronor.lzy.okgo.exception.HttpException;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.model.Response;
import com.pelronor.lzy.okgo.request.GetRequest;
import com.pelronor.lzy.okgo.request.PostRequest;
import com.pelronor.lzy.okgo.utils.HttpUtils;
import com.pelronor.lzy.okrx2.adapter.ObservableResponse;
import com.pelronor.lzy.okserver.OkDownload;
import com.pelronor.lzy.okserver.download.DownloadListener;
import com.pelronor.lzy.okserver.download.DownloadTask;
import com.pelronor.lzy.okserver.upload.UploadListener;
import com.pelronor.msgsearch.MsgSearchApi;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.exception.ErrorException;
import com.pelronor.uimchat.exception.UIMException;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventTokenLogout;
import com.pelronor.uimchat.service.http.entity.OutLineMsgResult;
import com.pelronor.uimchat.service.http.entity.ReVert;
import com.pelronor.uimchat.service.http.entity.ReqParams;
import com.pelronor.uimchat.service.http.entity.SearchFileRsp;
import com.pelronor.uimchat.service.http.entity.UIMJavaServerResult;
import com.pelronor.uimchat.service.http.entity.UploadRsp;
import com.pelronor.uimchat.service.http.urlconnection.CallBackListener;
import com.pelronor.uimchat.service.http.urlconnection.IParseProtobuffer;
import com.pelronor.uimchat.service.http.urlconnection.RealRequest;
import com.pelronor.uimchat.service.http.urlconnection.RealResponse;
import com.pelronor.uimchat.service.model.GroupRule;
import com.pelronor.uimchat.service.model.TransportFile;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Group;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.service.protobuf.OOGE;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.service.protobuf.Session;
import com.pelronor.uimchat.service.vo.AVRoomInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.UIUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Holds both static endpoint helpers and instance methods; the instance ones (downloads, uploads,
 * pauseUploadFile, the organisation and group list calls) share taskMap, so callers reach them
 * through getInstance.
 */
public class HttpClient {

	/**
	 * Created lazily by getInstance and then reused for the life of the process.
	 */
	static HttpClient mHttpClient;

	/**
	 * Marker that getFileType returns for files of 10 MB or more; uploadFile compares against it
	 * to take the resumable path, and uploadPoint sends it as the file-type header.
	 */
	public static final String resumefile = "resumefile"; // 断点文件

	/**
	 * The outer null test skips locking once the instance exists; the second test inside the lock
	 * stops two threads that both passed the first test from each building an instance.
	 */
	public static HttpClient getInstance() {
		if (mHttpClient == null) {
			synchronized (HttpClient.class) {
				if (mHttpClient == null) {
					mHttpClient = new HttpClient();
				}
			}
		}

		return mHttpClient;
	}

	/**
	 * 路由地址
	 */
	// read at each call: initUIMClient may set another file server after this class was loaded
	private static String qureyFilePath() {
		// Answers whether the file server already holds a file with a given uid and MD5;
		// uploadPoint posts here before any bytes are sent.
		return Config.fileServerUrl + "/file/searchFile";
	}

	private static String uploadPath() {
		// Target of the streaming upload that RealRequest performs inside uploadStreamFile.
		return Config.fileServerUrl + "/file/upload";
	}

	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes: the avatar size cap and the border between direct
	 * "file" uploads and resumable ones.
	 */
	private static final long sizeLimit10MB = 10 * 1024 * 1024;

	/**
	 * Sixty seconds each by default; setBuilderTimeout copies these onto every OkHttp builder, so
	 * a change made through setClientTimeout applies only to requests built after it.
	 * httpPostConnect ignores them and uses its own fixed values.
	 */
	public static int connectTimeout = 60;
	public static int readTimeout = 60;
	public static int writeTimeout = 60;
	public static TimeUnit connectTimeUnit = TimeUnit.SECONDS;
	public static TimeUnit readTimeUnit = TimeUnit.SECONDS;
	public static TimeUnit writeTimeUnit = TimeUnit.SECONDS;

	/**
	 * Maps an upload uuid to its progress listener for the time RealRequest.uploadFile is running;
	 * every read and write synchronizes on the map itself because uploads and pause calls come
	 * from different threads.
	 */
	HashMap<String, CallBackListener> taskMap = new HashMap<>();

	/**
	 * uuid 判断是否已有下载任务
	 */
	public void downloadIMFile(String uuid, String uid, String localName, String fileUrl, String fileMd5, long fileSize, DownloadListener downloadListener) {
		// The save name comes from the last URL segment cut at its first dot, e.g.
		// "/file/2/report.pdf" gives "report.pdf" and then "report"; "a.tar.gz" would give just
		// "a".
		String name = getImDownloadUrlName(fileUrl);
		if (name.contains(".")) {
			name = name.substring(0, name.indexOf("."));
		}

		// localName must not be null, since contains is called on it before the isEmpty test
		// below; it is cut at the first dot in the same way.
		if (localName.contains(".")) {
			localName = localName.substring(0, localName.indexOf("."));
		}

		// Every download lands in the save directory with a ".tmp" suffix, e.g. localName
		// "notes.docx" becomes save dir + "notes.tmp"; an empty localName falls back to the name
		// taken from the URL.
		String saveName;
		if (TextUtils.isEmpty(localName)) {
			saveName = Config.getFileSaveDir() + name + ".tmp";
		} else {
			saveName = Config.getFileSaveDir() + localName + ".tmp";
		}
		//检测任务是否暂停
		DownloadTask task = OkDownload.getInstance().getTask(uuid);
		// An OkDownload task already keyed by this uuid wins over any local file check: ERROR and
		// FINISH restart it, PAUSE rebuilds its request and starts it, and any other status (such
		// as one still loading) makes the call return without doing anything.
		if (task != null) {
			if (task.progress.status == Progress.ERROR || task.progress.status == Progress.FINISH) {
				task.restart();
				return;
			} else if (task.progress.status == Progress.PAUSE) {

				// The URL is rebuilt from the task's current size and the logged-in uid rather
				// than the uid argument.
				String downloadUrl = buildDownloadUrl(task.progress.currentSize, MainStore.ins().getLoginUid(), fileUrl);
				// On this resume path a non-empty localName sends a POST; the first-download path
				// below uses GET for both cases and differs only in Content-Type.
				if (!TextUtils.isEmpty(localName)) {
					task.request(OkGo.<File>post(downloadUrl).headers("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8").headers(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get()));
				} else {
					task.request(OkGo.<File>get(downloadUrl).headers("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8").headers(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get()));
				}
				// Both restart and start keep the listeners the task already had; the
				// downloadListener passed to this call is not registered on either path.
				task.start();
				return;
			}

		} else {


			// With no task for this uuid, an existing ".tmp" file is checked against the expected
			// size and MD5 before anything goes over the network.
			if (FileUtils.isFileExists(saveName)) {
				//本地文件已存在;

				long fileLength = FileUtils.getFileLength(saveName);

				// 如果本地文件如果错误直接删除
				if (fileLength == 0) {
					// An empty file is removed so that the download below starts from offset 0.
					FileUtils.deleteFile(saveName);
				}

				// A local file bigger than fileSize cannot be a prefix of the right file, so it is
				// deleted; e.g. 1,200 bytes against an expected 1,000 means a full new download.
				if (fileLength > fileSize) {
					// 本地文件比较大删除文件
					FileUtils.deleteFile(saveName);
				} else if (fileLength == fileSize) {
					// 文件已经下载完成,如果文件的md5一致,回调成功
					String fileMD5 = FileUtils.getFileMD5ToString(saveName);
					// Equal length is confirmed by MD5; TextUtils.equals compares exactly, so
					// fileMd5 must use the same letter case as FileUtils.getFileMD5ToString, and a
					// mismatch deletes the file and downloads it again.
					if (!TextUtils.equals(fileMd5, fileMD5)) {
						// 如果不一致重新下载;
						FileUtils.deleteFile(saveName);
					} else {
						if (downloadListener != null) {
							// A complete, matching file is reported with a made-up FINISH progress
							// whose current and total sizes both equal the file length, so the
							// listener gets onFinish without onStart or onProgress and no request
							// is made.
							Progress progress = new Progress();
							progress.status = Progress.FINISH;
							progress.totalSize = fileLength;
							progress.currentSize = progress.totalSize;
							downloadListener.onFinish(new File(saveName), progress);
						}
						return;
					}
				}
			}

			// A shorter file that survived the checks counts as a partial download: with 400 of
			// 1,000 bytes on disk, offset becomes 400.
			long offset = 0;

			{
				// 如果文件不存在offset = 0, 文件存在offset 返回文件长度
				if (FileUtils.isFileExists(saveName)) {
					offset = FileUtils.getFileLength(saveName);
				}

				String downloadUrl = buildDownloadUrl(offset, uid, fileUrl);

				// An empty localName means an ordinary chat file (form Content-Type); otherwise
				// the file is fetched for the document reader with an octet-stream Content-Type.
				if (TextUtils.isEmpty(localName)) {
					downloadFile(uuid, saveName, downloadUrl, downloadListener);
				} else {
					//文档阅读
					downloadReaderFile(uuid, saveName, downloadUrl, downloadListener);
				}

			}
		}
	}

	/**
	 * Builds the full download address from a path taken from a message.
	 */
	public static String buildDownloadUrl(long offset, String uid, String downloadPathName) {

		StringBuilder builder = new StringBuilder();
		// Any path starting with "http" (so "https" too) is taken as a complete URL and returned
		// unchanged.
		if (downloadPathName.startsWith("http")) {
			return downloadPathName;
		}

		if (!downloadPathName.contains("mp3")) {
			// The path is appended right after Config.fileServerUrl with no separator added, so
			// "/file/a.mp3" works only because it brings its own leading slash.
			builder.append(Config.fileServerUrl);
			builder.append(downloadPathName);
		} else {
			builder.append(Config.fileServerUrl);
			builder.append(downloadPathName);
		}


		return builder.toString();
	}

	/**
	 * Joins the save directory with the last URL segment, keeping its extension.
	 */
	private String getImDownloadUrlPathName(String url) {
		String downloadPathName = getImDownloadUrlName(url);
		return Config.getFileSaveDir() + downloadPathName;
	}

	private String getImDownloadUrlName(String url) {
		// lastIndexOf returns -1 when there is no slash, so +1 gives 0 and the whole string comes
		// back; "a/b/c.txt" gives "c.txt" and a trailing slash gives "".
		return url.substring(url.lastIndexOf("/") + 1);
	}

	public void downloadFile(String uuid, String saveName, String url, DownloadListener downloadListener) {

		// The token header name and value are read from MainStore when the request is built, so a
		// download started after login carries the current token.
		GetRequest<File> headers = OkGo.<File>get(url).headers("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8").headers(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get());
		File file = new File(saveName);
		// Tagging the task with uuid is what lets downloadIMFile find it again through
		// OkDownload.getTask; folder and fileName are split back out of saveName, which needs a
		// parent directory, and save() stores the task with OkDownload before start.
		OkDownload.request(uuid, headers).priority(0).folder(file.getParentFile().getPath()).fileName(file.getName()).register(downloadListener).save().start();


	}

	public void downloadReaderFile(String uuid, String saveName, String url, DownloadListener downloadListener) {

		// Same as downloadFile except for the octet-stream Content-Type sent for reader downloads.
		GetRequest<File> headers = OkGo.<File>get(url).headers("Content-Type", "application/octet-stream").headers(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get());
		File file = new File(saveName);
		OkDownload.request(uuid, headers).priority(0).folder(file.getParentFile().getPath()).fileName(file.getName()).register(downloadListener).save().start();


	}


	/**
	 * Without a chat target, `to` is null and sessionType is -1; these become the to and
	 * sessionType headers of the later requests.
	 */
	public Observable<UploadRsp> uploadFile(String uuid, String uid, String path, boolean isAvatar, UploadListener<String> mLogUploadListener) {
		String fileType = null;

		try {
			// 获取文件类型
			fileType = getFileType(isAvatar, path); // 错误在回调中返回
		} catch (Exception e) {
			// A size error from getFileType reaches both the listener's onError (tagged with uuid)
			// and the returned Observable, so a caller that only subscribes still sees it.
			e.printStackTrace();

			if (mLogUploadListener != null) {
				Progress progress = new Progress();
				progress.tag = uuid;
				progress.exception = e;
				mLogUploadListener.onError(progress);
			}
			return Observable.error(e);

		}

		// Files of 10 MB or more ask the server first and may resume; smaller files and avatars
		// are uploaded whole from offset 0.
		if (resumefile.equals(fileType)) {
			// 走断点上传逻辑

			return uploadPoint(null, -1, uuid, uid, path, mLogUploadListener);

		} else {
			return uploadUnPoint(null, -1, uuid, uid, path, fileType, mLogUploadListener);
		}

	}

	/**
	 * Same flow as the other uploadFile, but with the chat target and session type sent as headers
	 * of the upload requests.
	 */
	public Observable<UploadRsp> uploadFile(String to, int sessionType, String uuid, String uid, String path, boolean isAvatar, UploadListener<String> mLogUploadListener) {
		String fileType = null;

		try {
			// 获取文件类型
			fileType = getFileType(isAvatar, path); // 错误在回调中返回
		} catch (Exception e) {
			e.printStackTrace();

			if (mLogUploadListener != null) {
				Progress progress = new Progress();
				progress.tag = uuid;
				progress.exception = e;
				mLogUploadListener.onError(progress);
			}
			// Nothing has been sent yet at this point; the failure comes only from the local size
			// check.
			return Observable.error(e);

		}

		if (resumefile.equals(fileType)) {
			// 走断点上传逻辑

			return uploadPoint(to, sessionType, uuid, uid, path, mLogUploadListener);

		} else {
			return uploadUnPoint(to, sessionType, uuid, uid, path, fileType, mLogUploadListener);
		}

	}

	/**
	 * Checks that the path is a readable regular file whose MD5 can be computed, then streams it
	 * from byte 0; the MD5 emitted here only gates the upload, and uploadStreamFile computes it
	 * again for its headers.
	 */
	public Observable<UploadRsp> uploadUnPoint(String to, int sessionType, String uuid, String uid, String path, String fileType, UploadListener<String> mLogUploadListener) {
		return Observable.create((ObservableOnSubscribe<String>) emitter -> {

			File file = new File(path);
			if (file.exists() && file.isFile()) {

				String md5 = FileUtils.getFileMD5ToString(path);
				if (TextUtils.isEmpty(md5)) {
					// Failures are plain Throwables carrying a message, so subscribers see only
					// the text, not a typed exception.
					emitter.onError(new Throwable("无法获取文件md5"));
				} else {
					// 走上传逻辑
					emitter.onNext(md5);
					emitter.onComplete();
				}
			} else {
				emitter.onError(new Throwable("上传文件异常"));
			}
		}).flatMap(new Function<String, ObservableSource<UploadRsp>>() {
			@Override
			public ObservableSource<UploadRsp> apply(String s) throws Exception {
				// 走上传逻辑
				return uploadStreamFile(to, sessionType, uuid, uid, 0, path, fileType, mLogUploadListener);
			}
		});

	}

	/**
	 * Three chained steps run on subscription: the local file and MD5 check, a JSON POST of uid
	 * and MD5 to the search endpoint, then either a ready result or a streamed upload starting
	 * where the server says it stopped.
	 */
	public Observable<UploadRsp> uploadPoint(String to, int sessionType, String uuid, String uid, String path, UploadListener<String> mLogUploadListener) {
		return Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) throws Exception {
				File file = new File(path);
				if (file.exists() && file.isFile()) {

					String md5 = FileUtils.getFileMD5ToString(path);
					if (TextUtils.isEmpty(md5)) {
						emitter.onError(new Throwable("无法获取文件md5"));
					} else {

						emitter.onNext(md5);
						emitter.onComplete();
					}
				} else {
					emitter.onError(new Throwable("上传文件异常"));
				}
			}
		}).flatMap(new Function<String, ObservableSource<Response<String>>>() {
			@Override
			public ObservableSource<Response<String>> apply(String s) throws Exception {


				Map<String, String> map = new HashMap<>();
				map.put("uid", uid);
				map.put("md5", s);
				String json = new Gson().toJson(map);

				// Unlike uploadStreamFile, this lookup sends the to and sessionType headers but no
				// token header, and its body is only {"uid": ..., "md5": ...}.
				PostRequest<String> stringPostRequest = OkGo.<String>post(qureyFilePath()).headers("Content-Type", "application/json").headers("Accept", "application/json").headers("to", to).headers("sessionType", sessionType + "").upJson(json).converter(new StringConvert());
				return stringPostRequest.adapt(new ObservableResponse<String>());
			}
		}).flatMap(new Function<Response<String>, ObservableSource<UploadRsp>>() {
			@Override
			public ObservableSource<UploadRsp> apply(Response<String> stringResponse) throws Exception {
				// status false fails the chain; code 0 means the server already has the whole
				// file, so its path is returned and nothing is uploaded.
				SearchFileRsp searchFileRsp = new Gson().fromJson(stringResponse.body(), SearchFileRsp.class);
				if (searchFileRsp.status) {
					if (searchFileRsp.code == 0) {

						UploadRsp rsp = new UploadRsp();
						rsp.status = true;
						rsp.path = searchFileRsp.path;
						return Observable.just(rsp);
					} else {

						long startIndex = 0;
						// Only code 1 carries a usable resume point: with size 4,194,304 the
						// upload restarts at byte 4,194,304, while any other non-zero code uploads
						// from 0.
						if (searchFileRsp.code == 1) {
							startIndex = searchFileRsp.size;
						}

						// The file-type header is forced to resumefile whatever getFileType said,
						// since only files on this path are resumable.
						return uploadStreamFile(to, sessionType, uuid, uid, startIndex, path, resumefile, mLogUploadListener);
					}

				} else {
					return Observable.error(new Throwable("  result searchFileRsp.status = false"));
				}

			}
		});

	}

	/**
	 * RealRequest.uploadFile blocks the thread that subscribes, so callers should subscribe on a
	 * background scheduler; the result or error is emitted only after the transfer ends.
	 */
	public Observable<UploadRsp> uploadStreamFile(String to, int sessionType, String uuid, String uid, long startIndex, String path, String fileType, UploadListener<String> mLogUploadListener) {
		return Observable.create(new ObservableOnSubscribe<UploadRsp>() {
			@Override
			public void subscribe(ObservableEmitter<UploadRsp> emitter) throws Exception {

				long fileLength = FileUtils.getFileLength(path);
				String fileMD5 = FileUtils.getFileMD5ToString(path);
				String extension = "." + FileUtils.getFileExtension(path);
				Map<String, String> headers = new HashMap<>();
				// The MD5 is lowercased before sending, and the uid is URL-encoded so it travels
				// safely in a header; file-length, Content-Length and file-extension (".pdf" for
				// "a.pdf") describe the whole file.
				headers.put("md5", fileMD5.toLowerCase());
				headers.put("uid", URLEncoder.encode(uid, "UTF-8"));  //需要转码
				headers.put("to", to);
				headers.put("sessionType", sessionType + "");
				headers.put("file-type", fileType);
				headers.put(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get());
				headers.put("file-length", String.valueOf(fileLength));
				headers.put("content-type", "application/octet-stream");
				headers.put("file-extension", extension);
				headers.put("Content-Length", String.valueOf(fileLength));

				// One Progress object, tagged with uuid, is shared by onStart, every onProgress
				// call and the final onFinish or onError, so listeners always see the latest sizes
				// and status on the same instance.
				Progress progress = new Progress();
				progress.tag = uuid;
				progress.currentSize = 0;
				progress.totalSize = fileLength;
				progress.status = Progress.LOADING;


				if (mLogUploadListener != null) {
					mLogUploadListener.onStart(progress);
				}

				// RealRequest reports progress as a float, which is cut to whole bytes; total also
				// replaces the size set from the file length above.
				CallBackListener<Progress> progressCallBackListener = new CallBackListener<Progress>() {
					@Override
					public void onProgress(float current, long total) {
						progress.currentSize = (long) current;
						progress.totalSize = total;
						if (mLogUploadListener != null) {
							mLogUploadListener.onProgress(progress);
						}
					}

				};
				// The tag lets code that only holds the listener reach the shared Progress.
				progressCallBackListener.setTag(progress);
				// The listener is registered just before the blocking transfer and removed right
				// after it returns, so pauseUploadFile finds only uploads that are still moving
				// bytes.
				synchronized (taskMap) {
					taskMap.put(uuid, progressCallBackListener);
				}
				RealRequest realRequest = new RealRequest();
				RealResponse realResponse = realRequest.uploadFile(uploadPath(), startIndex, new File(path), null, null, null, null, null, headers, progressCallBackListener);
				synchronized (taskMap) {
					taskMap.remove(uuid);
				}
				// Only HTTP 200 counts; the body must also parse into an UploadRsp with status
				// true before the listener gets onFinish and the subscriber gets the response.
				if (realResponse.code == 200) {
					String uploadResult = getRetString(realResponse.inputStream);
					UploadRsp logUploadRsp = new Gson().fromJson(uploadResult, UploadRsp.class);
					if (logUploadRsp != null && logUploadRsp.status) {
						KLog.i(" upload result = " + uploadResult);
						progress.status = Progress.FINISH;
						// currentSize is set to totalSize so a finished upload always shows 100 %
						// even if the last progress call reported a bit less.
						progress.currentSize = progress.totalSize;
						if (mLogUploadListener != null)
							mLogUploadListener.onFinish(uuid, progress);
						emitter.onNext(logUploadRsp);
						emitter.onComplete();
					} else {
						progress.status = Progress.ERROR;
						// A body that parsed with status false reports the server's message; a
						// body that would not parse at all reports the fixed parse-failure text.
						progress.exception = new Exception(logUploadRsp != null ? logUploadRsp.message : "上传结果解析失败");
						if (mLogUploadListener != null)
							mLogUploadListener.onError(progress);
						emitter.onError(progress.exception);
					}
				} else {
					progress.tag = uuid;
					progress.status = Progress.ERROR;
					// Any other HTTP code builds an error text from the code and RealResponse's
					// exception message; the subscriber gets that exception itself.
					progress.exception = new Exception(" code = " + realResponse.code + " errorMessage" + realResponse.exception.getMessage());
					if (mLogUploadListener != null)
						mLogUploadListener.onError(progress);
					emitter.onError(realResponse.exception);
				}


			}
		});
	}

	/**
	 * Sets the exit flag on the listener of the running upload with this uuid; when no such upload
	 * is in flight the call does nothing.
	 */
	public void pauseUploadFile(String uuid) {
		CallBackListener callBackListener;
		synchronized (taskMap) {
			callBackListener = taskMap.get(uuid);
		}
		if (callBackListener != null) {
			callBackListener.setExit(true);
		}


	}

	/**
	 * Classifies an upload by size: avatars over 10 MB throw, other avatars return "avatar", files
	 * from 1 byte to just under 10 MB return "file", empty files throw, and anything from exactly
	 * 10,485,760 bytes up returns resumefile.
	 */
	public String getFileType(boolean isAvatar, String filePath) throws Exception {
		long fileLength = FileUtils.getFileLength(filePath);
		if (isAvatar && fileLength > sizeLimit10MB) {
			throw new Exception("头像文件不能超过10MB");
		}

		// An empty avatar is not rejected, because the zero-length test sits only on the
		// non-avatar path.
		if (isAvatar) {
			return "avatar";
		} else {
			//文件大小10M以下直接文件上传
			if (fileLength > 0 && fileLength < sizeLimit10MB) {
				return "file";
			} else if (fileLength <= 0) {
				throw new Exception("文件大小不能为0");
			} else {
				return resumefile;
			}

		}
	}


	/**
	 * 将输入流转换成字符串
	 *
	 * @param is 从网络获取的输入流
	 * @return 服务器的响应信息String
	 */
	private static String getRetString(InputStream is) {
		// Reads the body as UTF-8 lines, ending each with "\n", so a body "ok" becomes "ok\n";
		// Gson in uploadStreamFile ignores that extra whitespace. A read failure closes the stream
		// and returns null.
		String responsedata = "";
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(is, "utf-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			responsedata = sb.toString();
		} catch (Exception e) {
			responsedata = null;
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}

		return responsedata;
	}

	/**
	 * Emitting the URL first and building the request in flatMap puts the request build at
	 * subscription time, so the token headers are read then and not when the Observable is
	 * created.
	 */
	public static Observable<Response<String>> httpRequestGet(String url, Map<String, Object> params) {

		return Observable.create((ObservableOnSubscribe<String>) emitter -> {
			emitter.onNext(url);
			emitter.onComplete();
		}).flatMap((Function<String, Observable<Response<String>>>) s -> {
			GetRequest<String> headers = OkGo.<String>get(s).headers("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8").headers(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get());
			return headers.converter(new StringConvert()).adapt(new ObservableResponse<>());
		});
	}


	/**
	 * Each ReqParams emitted becomes one form POST; endpoint helpers build their params inside
	 * Observable.create so the values are computed only when someone subscribes.
	 */
	public static Observable<Response<String>> httpRequest(Observable<ReqParams> paramsObservableOb) {
		return paramsObservableOb.flatMap((Function<ReqParams, ObservableSource<Response<String>>>) reqParams -> httpRequest(reqParams.getUrl(), reqParams.getParams()));
	}


	// 普通请求  Content-Type = "application/x-www-form-urlencoded; charset=UTF-8"
	public static Observable<Response<String>> httpRequest(String url, Map<String, ?> params) {

		// The form body is built right away from params; null values go out as empty fields and
		// others through toString, e.g. sessionType 2 becomes "2", and a null or empty map gives
		// an empty body.
		FormBody.Builder body = new FormBody.Builder();
		//构建body参数
		if (params != null && params.size() > 0) {

			for (String key : params.keySet()) {
				body.add(key, params.get(key) == null ? "" : params.get(key).toString());
			}
		}
		RequestBody formBody = body.build();

		// The POST is built in flatMap so the token headers are taken from MainStore at
		// subscription time.
		return Observable.create((ObservableOnSubscribe<String>) emitter -> {
			emitter.onNext(url);
			emitter.onComplete();
		}).flatMap((Function<String, Observable<Response<String>>>) s -> {
			PostRequest<String> stringPostRequest = OkGo.<String>post(s).headers("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8").headers(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get()).upRequestBody(formBody).converter(new StringConvert());
			return stringPostRequest.adapt(new ObservableResponse<>());
		});
	}

	/**
	 * Asks for one session's messages between the two timestamps and reads the protobuf reply
	 * straight from the response stream.
	 */
	public static Observable<Session.UIMSynMsgListRsp> synMsgList(long beginTime, long endTime, String sessionId, BaseDefine.SessionType sessionType) {
		Session.UIMSynMsgListReq synMsgList = Session.UIMSynMsgListReq.newBuilder().setSessionId(sessionId).setStartTimeStamp(beginTime).setEndTimeStamp(endTime).setSessionType(sessionType).build();
		return httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/msg/synMsgList", synMsgList.toByteArray(), new IParseProtobuffer<Session.UIMSynMsgListRsp>() {
			@Override
			public Session.UIMSynMsgListRsp parsePB(InputStream inputStream) throws IOException {
				return Session.UIMSynMsgListRsp.parseFrom(inputStream);
			}
		});

	}
	// json 请求
   // Content-Type ='application/json' ;

	public static Observable<Response<String>> httpRequestJSON(Observable<ReqParams> paramsObservableOb) {

		// JSON counterpart of httpRequest(Observable): each ReqParams becomes one JSON POST.
		return paramsObservableOb.flatMap((Function<ReqParams, ObservableSource<Response<String>>>) reqParams -> httpRequestJSON(reqParams.getUrl(), reqParams.getParams()));
	}

	/**
	 * The params map is turned into JSON with fastjson and the token headers are read when this
	 * method is called, not at subscription as in httpRequest; nested lists and arrays become JSON
	 * arrays.
	 */
	public static Observable<Response<String>> httpRequestJSON(String uidUrl, Map<String, Object> params) {

		PostRequest<String> stringPostRequest = OkGo.<String>post(uidUrl).headers("Content-Type", "application/json").headers("Accept", "application/json").headers(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get()).upJson(JSON.toJSONString(params)).converter(new StringConvert());
		return stringPostRequest.adapt(new ObservableResponse<>());
	}

	/**
	 * Builds a fresh OkHttp client with the static timeouts for each subscription and enqueues the
	 * call, so subscribe returns at once and the result is emitted from OkHttp's callback thread.
	 */
	public static <T> Observable<T> httpRequestProtobuf(String filename, byte[] param, IParseProtobuffer<T> mIParseProtobuffer) {
		return Observable.create(new ObservableOnSubscribe<T>() {

			@Override
			public void subscribe(ObservableEmitter<T> emitter) throws Exception {

				try {

					//自定义OKHttpsClient
					OkHttpClient.Builder sslBuilder = new OkHttpClient.Builder();
					setBuilderTimeout(sslBuilder);
					Request request = httpClientPostRequest(param,filename);
					sslBuilder.build().newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							// Network failures such as timeouts and refused connections arrive
							// here and become an error naming the URL.
							emitter.onError(new Throwable("--> POSTByte：" + filename + "-----" + e.toString()));
							KLog.d(">>>>>>>>>> onFailure" + e.toString() + "---" + filename);
						}

						@Override
						public void onResponse(Call call, okhttp3.Response response) throws IOException {
							InputStream inputStream = null;
							try {
								// Any 2xx answer counts as success and its stream is handed to the
								// parser; a non-2xx answer closes the response and fails with its
								// code.
								if (response.isSuccessful()) {
									T result = null;
									if (response.body() != null) {
										inputStream = response.body().byteStream();
									}

									if (inputStream != null && mIParseProtobuffer != null) {
										result = mIParseProtobuffer.parsePB(inputStream);

									} else {
										emitter.onError(new Throwable("--> POSTByte：" + filename + "---->  mIParseProtobuffer is null"));
									}
									emitter.onNext(result);
									emitter.onComplete();

								} else {
									response.close();
									emitter.onError(new Throwable("--> POSTByte：" + filename + "---->getResponseCode：" + response.code()));
								}
							} catch (Exception e) {
								emitter.onError(new Throwable("--> POSTByte：" + filename + "-----" + e.getLocalizedMessage()));
								e.printStackTrace();
							} finally {
								// The body stream is closed after parsing whether the parse worked
								// or not.
								if (inputStream != null) {
									try {
										inputStream.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}

							}
						}
					});


				} catch (Exception e) {
					emitter.onError(new Throwable("--> POSTByte：" + filename + "-----" + e.getLocalizedMessage()));
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Blocking HttpURLConnection form of httpRequestProtobuf: the request runs on the subscribing
	 * thread and uses httpPostConnect's own 30-second timeouts rather than the static values.
	 */
	public static <T> Observable<T> httpRequestProtobufOld(String filename, byte[] param, IParseProtobuffer<T> mIParseProtobuffer) {
		return Observable.create(new ObservableOnSubscribe<T>() {

			@Override
			public void subscribe(ObservableEmitter<T> emitter) throws Exception {

				InputStream inputStream = null;
				try {


					HttpURLConnection httpURLConnection = httpPostConnect(param, filename);
					// Only exactly 200 counts as success here; other 2xx codes go to the error
					// branch, unlike the OkHttp version.
					if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						inputStream = httpURLConnection.getInputStream();
						T result = null;
						if (mIParseProtobuffer != null) {
							result = mIParseProtobuffer.parsePB(inputStream);
						} else {
							emitter.onError(new Throwable("--> POSTByte：" + filename + "---->  mIParseProtobuffer is null"));
						}
						emitter.onNext(result);
						emitter.onComplete();
					} else {
						KLog.i("--> POSTByte：" + filename + "---->getResponseCode：" + httpURLConnection.getResponseCode() + "---->getResponseMessage：" + httpURLConnection.getResponseMessage());
						System.out.println(httpURLConnection.getResponseCode());
						System.out.println(httpURLConnection.getResponseMessage());
						emitter.onError(new Throwable("--> POSTByte：" + filename + "---->getResponseCode：" + httpURLConnection.getResponseCode() + "---->getResponseMessage：" + httpURLConnection.getResponseMessage()));
					}
				} catch (Exception e) {
					emitter.onError(new Throwable("--> POSTByte：" + filename + "-----" + e.getLocalizedMessage()));
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}


			}
		});

	}

	/**
	 * Returns the raw reply bytes wrapped in an OkGo Response marked as not from cache, so callers
	 * run parseFrom on body() themselves, as getOutLinePushMsgList and getOOGEList do.
	 */
	public static Observable<Response<byte[]>> httpRequestProtobuf(String filename, byte[] param) {
		Observable<byte[]> observable = httpPost(param, filename);

		return observable.map(new Function<byte[], Response<byte[]>>() {
			@Override
			public Response<byte[]> apply(byte[] bytes) throws Exception {
				return Response.success(false, bytes, null, null);
			}
		});
	}

	/**
	 * Same OkHttp set-up as httpRequestProtobuf, but the whole body is read into a byte array
	 * instead of being parsed from the stream.
	 */
	private static Observable<byte[]> httpPost(byte[] reqBytes, String reqUrl) {
		return Observable.create(new ObservableOnSubscribe<byte[]>() {
			@Override
			public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {

				try {
					//自定义OKHttpsClient
					OkHttpClient.Builder sslBuilder = new OkHttpClient.Builder();
					setBuilderTimeout(sslBuilder);
					Request request = httpClientPostRequest(reqBytes,reqUrl);
					sslBuilder.build().newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							KLog.d(">>>>>>>>>> onFailure" + e.toString() + "---" + reqUrl);
							emitter.onError(new Throwable("--> POSTByte：" + reqUrl + "-----" + e.toString()));
						}

						@Override
						public void onResponse(Call call, okhttp3.Response response) throws IOException {
							InputStream inputStream = null;
							try {
								if (response.isSuccessful()) {
									if (response.body() != null) {
										inputStream = response.body().byteStream();
									}
									// A response without a body leaves inputStream null;
									// toByteArray then throws and the catch turns that into an
									// error rather than an empty result.
									byte[] responseBytes = toByteArray(inputStream);
									if (responseBytes == null) {
										responseBytes = new byte[0];
									}
									emitter.onNext(responseBytes);
									emitter.onComplete();

								} else {
									response.close();
									emitter.onError(new Throwable("--> POSTByte：" + reqUrl + "---->getResponseCode：" + response.code()));
								}
							} catch (Exception e) {
								emitter.onError(new Throwable("--> POSTByte：" + reqUrl + "-----" + e.getLocalizedMessage()));
								e.printStackTrace();
							} finally {
								if (inputStream != null) {
									try {
										inputStream.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					});


				} catch (Exception e) {
					emitter.onError(new Throwable("--> POSTByte：" + reqUrl + "-----" + e.getLocalizedMessage()));
					e.printStackTrace();
				}
			}

		});

	}

	/**
	 * Blocking HttpURLConnection form of httpPost, with 200 as the only success code and
	 * httpPostConnect's fixed timeouts.
	 */
	private static Observable<byte[]> httpPostWithUrlConnection(byte[] reqBytes, String reqUrl) {
		return Observable.create(new ObservableOnSubscribe<byte[]>() {
			@Override
			public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
				InputStream inputStream = null;
				try {
					HttpURLConnection httpURLConnection = httpPostConnect(reqBytes, reqUrl);

					if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						inputStream = httpURLConnection.getInputStream();

						byte[] responseBytes = toByteArray(inputStream);
						if (responseBytes == null) {
							responseBytes = new byte[0];
						}
						emitter.onNext(responseBytes);
						emitter.onComplete();

					} else {
						KLog.i("--> POSTByte：" + reqUrl + "---->getResponseCode：" + httpURLConnection.getResponseCode() + "---->getResponseMessage：" + httpURLConnection.getResponseMessage());
						System.out.println(httpURLConnection.getResponseCode());
						System.out.println(httpURLConnection.getResponseMessage());
						emitter.onError(new Throwable("--> POSTByte：" + reqUrl + "---->getResponseCode：" + httpURLConnection.getResponseCode() + "---->getResponseMessage：" + httpURLConnection.getResponseMessage()));
					}
				} catch (Exception e) {
					emitter.onError(new Throwable("--> POSTByte：" + reqUrl + "-----" + e.getLocalizedMessage()));
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	/**
	 * Builds the protobuf POST used by both OkHttp paths; the body is typed
	 * application/x-protobuf.
	 */
	private static Request httpClientPostRequest(byte[] reqBytes, String reqUrl) throws IOException {
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-protobuf"), reqBytes);

		Headers.Builder headersBuilder = new Headers.Builder();

		// Each token header is added only when both its name and value are non-empty, so a
		// logged-out client sends the request without them rather than with a blank header.
		if (!TextUtils.isEmpty(MainStore.ins().imTokenKey.get()) && !TextUtils.isEmpty(MainStore.ins().imTokenValue.get())) {
			headersBuilder.add(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get());
		}

		if (!TextUtils.isEmpty(MainStore.ins().bTokenKey.get()) && !TextUtils.isEmpty(MainStore.ins().getBTokenValue())) {
			headersBuilder.add(MainStore.ins().bTokenKey.get(), MainStore.ins().getBTokenValue());
		}
		// "Connection: close" asks for the connection to be dropped after the reply, which matches
		// the new client built for every request.
		headersBuilder.add("Connection", "close");


		Headers headers = headersBuilder.build();
		Request request = new Request.Builder()
				.url(reqUrl)
				.headers(headers)
				.post(requestBody)
				.build();
		return request;
	}

	/**
	 * retryOnConnectionFailure(false) stops OkHttp from quietly sending the same POST again after
	 * a connection failure, so each failure reaches onFailure once.
	 */
	private static void setBuilderTimeout(OkHttpClient.Builder sslBuilder) {
		sslBuilder.connectTimeout(connectTimeout, connectTimeUnit);
		sslBuilder.readTimeout(readTimeout, readTimeUnit);
		sslBuilder.writeTimeout(writeTimeout, writeTimeUnit);
		sslBuilder.retryOnConnectionFailure(false);
	}

	/**
	 *
	 时间单位.
	 TimeUnit.DAYS          天
	 TimeUnit.HOURS         小时
	 TimeUnit.MINUTES       分钟
	 TimeUnit.SECONDS       秒
	 TimeUnit.MILLISECONDS  毫秒
	 */
	public static void setClientTimeout(int connectTimeout, TimeUnit connectTimeUnit, int readTimeout, TimeUnit readTimeUnit, int writeTimeout, TimeUnit writeTimeUnit) {

		// Only the static fields change; clients already built keep their old values and the next
		// protobuf request picks up the new ones, e.g. setClientTimeout(10, SECONDS, 30, SECONDS,
		// 30, SECONDS).
		HttpClient.connectTimeout = connectTimeout;
		HttpClient.connectTimeUnit = connectTimeUnit;
		HttpClient.readTimeout = readTimeout;
		HttpClient.readTimeUnit = readTimeUnit;
		HttpClient.writeTimeout = writeTimeout;
		HttpClient.writeTimeUnit = writeTimeUnit;


	}

	/**
	 * Opens a POST with fixed 30,000 ms connect and read timeouts, sets the protobuf type and
	 * token headers, then writes the whole body; the caller's getResponseCode call is what waits
	 * for the reply.
	 */
	private static HttpURLConnection httpPostConnect(byte[] content, String filename) throws IOException {

		OutputStream out = null;
		HttpURLConnection conn = null;
		try {

			URL url = new URL(filename);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);//打开输出流，以便向服务器提交数据,post为true
			conn.setDoInput(true);
			conn.setUseCaches(false);//Post 请求不能使用缓存
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Connection", "close");

			conn.setRequestProperty("Content-Type", "application/x-protobuf");
			// Headers must be set before connect(); setting them after would fail because the
			// request has already started.
			if (!TextUtils.isEmpty(MainStore.ins().imTokenKey.get()) && !TextUtils.isEmpty(MainStore.ins().imTokenValue.get())) {
				conn.setRequestProperty(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get());
			}

			if (!TextUtils.isEmpty(MainStore.ins().bTokenKey.get()) && !TextUtils.isEmpty(MainStore.ins().getBTokenValue())) {
				conn.setRequestProperty(MainStore.ins().bTokenKey.get(), MainStore.ins().getBTokenValue());
			}
			conn.connect();
			KLog.i("--> POSTByte" + filename);

			out = conn.getOutputStream();
			out.write(content);
			out.flush();
			out.close();
		} catch (Exception e) {
			// The exception goes on to the caller's catch, which turns it into an Observable
			// error; the finally block still closes the output stream.
			throw e;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return conn;
	}

	/**
	 * 对应的字节流转字节数组
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		// Copies the stream in 4,096-byte reads until read returns -1, e.g. 10,000 bytes could
		// arrive as 4,096 + 4,096 + 1,808; it never closes the stream, which its callers do in
		// their finally blocks.
		ByteArrayOutputStream outPut = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (true) {
			int bytesRead = input.read(buffer);
			if (-1 == bytesRead) {
				break;
			}
			outPut.write(buffer, 0, bytesRead);
		}
		return outPut.toByteArray();
	}

	/**
	 * Posts login id, password, client type and the device id as a form and returns the data map
	 * of the reply.
	 */
	public static Observable<Map<String, Object>> getLoginToken(String loginId, String password, String clientType) {
		return httpRequest(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {
			String url = Config.MSG_HTTP_URL + "/uim/login";

			Map<String, Object> params = new HashMap<>();
			params.put("loginId", loginId);
			params.put("password", password);
			params.put("clientType", clientType);
			params.put("deviceId", UIMApp.getDeviceId());

			ReqParams reqParams = new ReqParams();
			reqParams.setUrl(url);
			reqParams.setParams(params);
			emitter.onNext(reqParams);
			emitter.onComplete();
		})).map(stringResponse -> {
			// Non-2xx replies become an OkGo HttpException carrying the response.
			if (!stringResponse.isSuccessful()) {
				throw new HttpException(stringResponse);
			}
			String responseStr = stringResponse.body();
			if (responseStr != null) {
				AVResult tResult = JSONObject.parseObject(responseStr, AVResult.class);
				// data wins over msg: data is returned when present, otherwise msg becomes a
				// UIMException; with neither, or no body, the map returns null, which RxJava 2
				// rejects with a NullPointerException instead of emitting.
				if (tResult.data != null)
					return tResult.data;
				else if (tResult.msg != null)
					throw new UIMException(tResult.msg);
			}

			return null;
		});
	}

	/**
	 * Emits true only when the reply parses into a ReVert whose isSuccess is true; an empty body
	 * or a failed result gives false, and a non-2xx status gives an error.
	 */
	public static Observable<Boolean> readChatSession(String to, int sessionType) {
		return httpRequest(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {
			String url = Config.MSG_HTTP_URL + "/uim/chatSession/readChatSession";

			Map<String, Object> params = new HashMap<>();
			params.put("to", to);
			params.put("sessionType", sessionType);

			ReqParams reqParams = new ReqParams();
			reqParams.setUrl(url);
			reqParams.setParams(params);
			emitter.onNext(reqParams);
			emitter.onComplete();
		})).map(response -> {
			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}

			String readMsg = response.body();
			if (readMsg != null) {
				ReVert readRe = JSONObject.parseObject(readMsg, ReVert.class);
				if (readRe != null && readRe.isSuccess()) {

					return true;
				}
			}

			return false;
		});
	}

	/**
	 * Sends an empty form and passes the parsed ReVert straight through, leaving the success check
	 * to the caller.
	 */
	public static Observable<ReVert> cleanUnreadCount() {

		return httpRequest(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {

			String url = Config.MSG_HTTP_URL + "/uim/chatSession/cleanUnreadCount";

			Map<String, Object> params = new HashMap<>();

			ReqParams reqParams = new ReqParams();
			reqParams.setUrl(url);
			reqParams.setParams(params);
			emitter.onNext(reqParams);
			emitter.onComplete();
		})).map(reVertObject -> {
			if (!reVertObject.isSuccessful()) {
				throw new HttpException(reVertObject);
			}
			String responseStr = reVertObject.body();
			if (responseStr != null) {
				return JSONObject.parseObject(responseStr, ReVert.class);
			}
			return null;
		});
	}


	/**
	 * The request message has no fields set; the raw reply bytes are parsed into the protobuf
	 * response type.
	 */
	public static Observable<Message.UIMGetOutlinePushNotifyRsp> getOutLinePushMsgList() {
		Message.UIMGetOutlinePushNotifyReq outlinePushNotifyReq = Message.UIMGetOutlinePushNotifyReq.newBuilder().build();
		return httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/msgPush/getOutlinePushNotify", outlinePushNotifyReq.toByteArray()).map(new Function<Response<byte[]>, Message.UIMGetOutlinePushNotifyRsp>() {
			@Override
			public Message.UIMGetOutlinePushNotifyRsp apply(Response<byte[]> stringResponse) throws Exception {
				return Message.UIMGetOutlinePushNotifyRsp.parseFrom(stringResponse.body());
			}
		});

	}

	public static Observable<ReVert> sendPushMsgAckAction(List<String> idList) {
		return httpRequestJSON(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {
			// A null or empty id list fails with a UIMException before any request is built, so no
			// empty acknowledgement is sent.
			if (idList == null || idList.size() == 0) {
				emitter.onError(new UIMException("没有离线推送消息id,不发送请求"));
			} else {
				String url = Config.MSG_HTTP_URL + "/uim/msgPush/receivePushNotify";

				Map<String, Object> params = new HashMap<>();
				// Sent as JSON, so the list becomes {"idList": ["id1", "id2"]}.
				params.put("idList", idList);

				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(params);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		})).map(response -> {
			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}
			String responseStr = response.body();
			if (responseStr != null) {
				return JSONObject.parseObject(responseStr, ReVert.class);
			}
			return null;
		});
	}

	/**
	 * Sends the user ids as a JSON array together with the id of the user asking.
	 */
	public static Observable<ReVert> getUserInfoListAction(List<String> userIDList, String optUid) {

		return httpRequestJSON(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {

			String url = Config.MSG_HTTP_URL + "/uim/user/getUserListByIds";

			Map<String, Object> params = new HashMap<>();
			params.put("uids", userIDList);
			params.put("optUid", optUid);

			ReqParams reqParams = new ReqParams();
			reqParams.setUrl(url);
			reqParams.setParams(params);

			emitter.onNext(reqParams);
			emitter.onComplete();
		})).map(response -> {

			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}
			String responseStr = response.body();
			if (responseStr != null) {
				return JSONObject.parseObject(responseStr, ReVert.class);
			}
			return null;
		});
	}

	/**
	 * Posts an empty form and returns the parsed ReVert without judging its success flag.
	 */
	public static Observable<ReVert> getPushSessionList() {

		return httpRequest(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {

			String url = Config.MSG_HTTP_URL + "/uim/msgPush/getPushSessionList";

			Map<String, Object> params = new HashMap<>();

			ReqParams reqParams = new ReqParams();
			reqParams.setUrl(url);
			reqParams.setParams(params);

			emitter.onNext(reqParams);
			emitter.onComplete();
		})).map(response -> {

			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}

			String responseStr = response.body();
			if (responseStr != null) {
				return JSONObject.parseObject(responseStr, ReVert.class);
			}

			return null;
		});
	}

	/**
	 * Sends the id string in a protobuf request and parses the raw reply bytes into the notify
	 * response.
	 */
	public Observable<Message.UIMGetPushNotifyRsp> getPushNotify(String ids) {
		Message.UIMGetPushNotifyReq outlinePushNotifyReq = Message.UIMGetPushNotifyReq.newBuilder().setId(ids).build();
		return httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/msgPush/getPushNotify", outlinePushNotifyReq.toByteArray()).map(new Function<Response<byte[]>, Message.UIMGetPushNotifyRsp>() {
			@Override
			public Message.UIMGetPushNotifyRsp apply(Response<byte[]> stringResponse) throws Exception {
				return Message.UIMGetPushNotifyRsp.parseFrom(stringResponse.body());
			}
		});

	}

	/**
	 * Fetches one page of offline messages with nothing to acknowledge and no timer config
	 * version; emits whether the server answered with success.
	 */
	public static Observable<Boolean> getOutLineMsgList(int size) {
		// When the inner call's body is missing, its map yields null and the stream ends with an
		// error instead of emitting false.
		return getOutLineMsgList(size, "", 0).map(result -> result.isSuccess());
	}

	/**
	 * The form fields are fixed when this method is called, e.g. size 50, "" and 0 become size=50,
	 * receiveIdList= and timerConfigVersion=0.
	 */
	public static Observable<OutLineMsgResult> getOutLineMsgList(int size, String receiveIdList, long timerConfigVersion) {
		String url = Config.MSG_HTTP_URL + "/uim/msgPost/getOutLineMsgList";
		Map<String, Object> params = new HashMap<>();
		params.put("size", size);
		params.put("timerConfigVersion", timerConfigVersion);
		params.put("receiveIdList", receiveIdList);
		return httpRequest(url, params).map(new Function<Response<String>, OutLineMsgResult>() {
			@Override
			public OutLineMsgResult apply(Response<String> outLineMsgResultResponse) throws Exception {
				if (!outLineMsgResultResponse.isSuccessful()) {
					throw new HttpException(outLineMsgResultResponse);
				}
				String responseStr = outLineMsgResultResponse.body();
				if (responseStr != null) {
					return JSONObject.parseObject(responseStr, OutLineMsgResult.class);
				}
				return null;
			}
		});
	}

	/**
	 * Resolves QR text to its content, using only the part after the last "@": "x@AB12" gives
	 * "AB12" and a string with no "@" is used whole.
	 */
	public static Observable<String> updateQRContent(String targetId, boolean isNew) {

		return httpRequest(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {

				String url;

				Map<String, Object> pmap = new HashMap<>();
				// isNew sends that part as a ticket to the content lookup and reads
				// data.qr.content; otherwise it is sent for decryption and data.content is read.
				if (isNew) {
					String ticket = targetId.substring(targetId.lastIndexOf("@") + 1);
					url = Config.MSG_HTTP_URL + "/uim/qrCode/getContent";
					pmap.put("ticket", ticket);
				} else {
					String content = targetId.substring(targetId.lastIndexOf("@") + 1);
					url = Config.MSG_HTTP_URL + "/uim/qrCode/decrypt";
					pmap.put("content", content);

				}
				// The app's package name goes along as appId.
				pmap.put("appId", UIMApp.getContext().getPackageName());

				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(pmap);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		})).map(responseResponse -> {
			if (responseResponse.isSuccessful()) {
				String response = responseResponse.body();
				if (response == null) {
					throw new Exception("请求失败");
				}
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(response);
					// A reply whose success is false becomes an ErrorException with the server's
					// code and msg.
					if (!jsonObject.optBoolean("success")) {
						String msg = jsonObject.optString("msg");
						int code = jsonObject.optInt("code");
						throw new ErrorException(code, msg);
					}
					org.json.JSONObject dataObject = jsonObject.optJSONObject("data");
					if (isNew)
						return dataObject.optJSONObject("qr").optString("content");
					return dataObject.optString("content");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			throw new HttpException(responseResponse);
		});

	}

	/**
	 * type is sent as the status field, so callers pass the pin state the server expects.
	 */
	public static Observable<ReVert> setChatSessionTop(String to, int type) {

		return httpRequest(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {

			String url = Config.MSG_HTTP_URL + "/uim/msg/setChatSessionTop";

			Map<String, Object> params = new HashMap<>();
			params.put("to", to);
			params.put("status", type);

			ReqParams reqParams = new ReqParams();
			reqParams.setUrl(url);
			reqParams.setParams(params);
			emitter.onNext(reqParams);
			emitter.onComplete();
		})).map(response -> {

			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}
			String responseStr = response.body();
			if (responseStr != null) {
				return JSONObject.parseObject(responseStr, ReVert.class);
			}
			return null;
		});
	}

	/**
	 * Marks the given message ids as received; the varargs array goes out as a JSON array through
	 * httpRequestJSON.
	 */
	public static Observable<String> readFeedback(String... ids) {


		Observable<ReqParams> reqOb = Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {

				String url = Config.MSG_HTTP_URL + "/uim/msgPost/replyReceived";

				Map<String, Object> params = new HashMap<>();
				params.put("ids", ids);

				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(params);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		});

		// The FutureTask is run in place inside subscribe, and call() only builds the Observable
		// chain, so task.get returns at once; the request itself starts when flatMap subscribes to
		// the Observable it returns.
		return Observable.create(new ObservableOnSubscribe<FutureTask<Observable<String>>>() {
			@Override
			public void subscribe(ObservableEmitter<FutureTask<Observable<String>>> emitter) throws Exception {

				FutureTask<Observable<String>> futureTask =new FutureTask<Observable<String>>(new Callable<Observable<String>>() {
					@Override
					public Observable<String> call() throws Exception {
						return httpRequestJSON(reqOb).map(response -> {
							if (!response.isSuccessful()) {
								throw new HttpException(response);
							}
							String body = response.body();
							if (body != null) {
								UIMJavaServerResult readReceipt = JSONObject.parseObject(body, UIMJavaServerResult.class);
								// A successful result emits its msg, or the fixed success text
								// when msg is null.
								if (readReceipt != null && readReceipt.isSuccess()) {
									return readReceipt.getMsg() == null ? "请求成功" : readReceipt.getMsg();

								} else {
									// A failed result first lets handleErrorCode react to the
									// code, then emits the server's message as an ordinary value
									// instead of an error.
									handleErrorCode(readReceipt.getCode());
									return readReceipt.getMsg();
								}
							} else {
								// A missing body is only logged and the chain still emits the
								// fixed success text.
								KLog.e("replyReceived--" + new HttpException(response).getLocalizedMessage());
							}

							return "请求成功";
						});
					}
				});
				futureTask.run();
				emitter.onNext(futureTask);
				emitter.onComplete();
			}
		}).flatMap(new Function<FutureTask<Observable<String>>, ObservableSource<? extends String>>() {
			@Override
			public ObservableSource<? extends String> apply(FutureTask<Observable<String>> task) throws Exception {
				// The 60-second limit applies only to getting the built Observable, not to the
				// network call.
				return task.get(60,TimeUnit.SECONDS);
			}
		});

	}

	public static void handleErrorCode(int errorCode) {
		// Every other code is ignored, so callers still have to deal with the failed result
		// themselves.
		if (errorCode == 90004) {
			//无效的Token  退出登录，
			EventBus.getDefault().post(new EventTokenLogout());
		}
	}

	/**
	 * Sends a JSON POST with no params and maps the reply the same way as readFeedback: message on
	 * success, handleErrorCode plus the message on failure.
	 */
	public static Observable<String> delOutLineMsg() {

		return httpRequestJSON(Config.MSG_HTTP_URL + "/uim/msgPost/delOutLineMsg", null).map(response -> {

			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}

			String body = response.body();
			if (body != null) {
				UIMJavaServerResult readReceipt = JSONObject.parseObject(body, UIMJavaServerResult.class);
				if (readReceipt != null && readReceipt.isSuccess()) {

					return readReceipt.getMsg() == null ? "请求成功" : readReceipt.getMsg();

				} else {
					handleErrorCode(readReceipt.getCode());
					return readReceipt.getMsg();
				}
			}
			return "请求成功";
		});
	}

	/**
	 * Starts an audio or video room, sending joinUids as a JSON array along with the room and
	 * mount details.
	 */
	public static Observable<AVRoomInfo> initiateSingleRTC(int type, int roomId, int mountType, String mountId, String... joinUids) {

		Observable<ReqParams> reqParamsOb = Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {
				String url = Config.MSG_HTTP_URL + "/uim/rtc/initiateRTC";

				Map<String, Object> paraMap = new HashMap<>();
				paraMap.put("type", type);
				paraMap.put("roomId", roomId);
				paraMap.put("joinUids", joinUids);
				paraMap.put("mountType", mountType);
				paraMap.put("mountId", mountId);


				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(paraMap);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		});
		return httpRequestJSON(reqParamsOb).map(responseResponse -> {

			if (responseResponse.isSuccessful()) {
				String response = responseResponse.body();
				if (response != null) {
					AVResult tResult = JSONObject.parseObject(response, AVResult.class);
					// A success flag of false throws the server's msg; a successful reply without
					// a usable roomInfo object falls through to the HttpException at the end.
					if (tResult.isSuccess()) {
						Object map = tResult.getData().get("roomInfo");
						// fastjson turns a nested object inside the Map-typed data into a
						// JSONObject, so roomInfo is written back to a JSON string and parsed
						// again to bind it to AVRoomInfo.
						if (map != null && map instanceof JSONObject) {
							AVRoomInfo avRoomInfo = JSONObject.parseObject(((JSONObject) map).toJSONString(), AVRoomInfo.class);
							if (avRoomInfo != null) {
								return avRoomInfo;
							}
						}
					} else {
						throw new Exception(tResult.getMsg());
					}
				}
			}
			throw new HttpException(responseResponse);
		});
	}

	/**
	 * Adds users to an existing room and reads the updated roomInfo with the same rules as
	 * initiateSingleRTC.
	 */
	public static Observable<AVRoomInfo> invitePersonJoinRTC(int roomId, String... joinUids) {

		Observable<ReqParams> reqParamsOb = Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {
				String url = Config.MSG_HTTP_URL + "/uim/rtc/invitePersonJoinRTC";

				Map<String, Object> paraMap = new HashMap<>();
				paraMap.put("roomId", roomId);// 房间id
				paraMap.put("joinUids", joinUids);  // 邀请的用户


				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(paraMap);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		});
		return httpRequestJSON(reqParamsOb).map(responseResponse -> {
			Log.i("invitePersonJoinRTC: ", responseResponse.isSuccessful() + "");
			if (responseResponse.isSuccessful()) {
				String response = responseResponse.body();
				if (response != null) {
					AVResult tResult = JSONObject.parseObject(response, AVResult.class);
					if (tResult.isSuccess()) {
						Object map = tResult.getData().get("roomInfo");
						if (map != null && map instanceof JSONObject) {
							AVRoomInfo avRoomInfo = JSONObject.parseObject(((JSONObject) map).toJSONString(), AVRoomInfo.class);
							if (avRoomInfo != null) {
								return avRoomInfo;
							}
						}
					} else {
						throw new Exception(tResult.getMsg());
					}
				}
			}
			throw new HttpException(responseResponse);
		});
	}

	/**
	 * 挂断
	 *
	 * @param roomId
	 */
	public static Observable<Boolean> rtcHungUp(String roomId) {

		// Hangs up the room; the result is true only when the reply's code is 0, and the success
		// flag is not looked at.
		return httpRequest(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {

			String url = Config.MSG_HTTP_URL + "/uim/rtc/hangup";

			Map<String, Object> params = new HashMap<>();
			params.put("roomId", roomId);

			ReqParams reqParams = new ReqParams();
			reqParams.setUrl(url);
			reqParams.setParams(params);
			emitter.onNext(reqParams);
			emitter.onComplete();
		})).map(response -> {
			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}
			String hangUpResponse = response.body();
			if (hangUpResponse != null) {
				// The call notification is cancelled whenever a body came back, before the result
				// is parsed and even if it reports failure.
				NotificationManager.getInstance().cancelAVNoti();

				AVResult hangUpReVert = JSONObject.parseObject(hangUpResponse, AVResult.class);
				return hangUpReVert != null && hangUpReVert.code == 0;
			}
			return false;
		});

	}


	/**
	 * 撤回
	 *
	 * @param message
	 */
	public static Observable<Boolean> sendRecall(String uid, com.pelronor.uimchat.service.model.Message message, int sessionType) {


		// Asks the server to recall the message; only after a successful ReVert is the local copy
		// changed.
		return httpRequest(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {
			String url = Config.MSG_HTTP_URL + "/uim/msg/revertChatMsg";

			Map<String, Object> params = new HashMap<>();

			params.put("msgId", message.getMsgId());
			params.put("sessionType", sessionType);

			ReqParams reqParams = new ReqParams();
			reqParams.setUrl(url);
			reqParams.setParams(params);
			emitter.onNext(reqParams);
			emitter.onComplete();
		})).map(response -> {
			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}
			String body = response.body();
			if (body != null) {
				ReVert reVert = JSONObject.parseObject(body, ReVert.class);
				boolean isTrue = reVert != null && reVert.isSuccess();
				if (isTrue) {
					// Local changes in order: mark the message as recalled, replace its content
					// with a text prefixed with 你 and the recall string resource, save it through
					// the message DAO, refresh the session preview for uid, then drop it from
					// search.
					message.setOperation(Contant.MessageOptType.REVERT);
					message.setMsgData(BaseDefine.MsgData.newBuilder().setTextMsg(BaseDefine.TextMsg.newBuilder().setText("你" + UIUtils.getString(com.pelronor.uimchat.R.string.recall_message))).build());
					IMDataControl.getInstance().getDb().messageDao().update(message);
					SessionStore.ins().updateSessionContentByUiThread(uid, message);

					deleteSearch(message);

				}
				return isTrue;
			}
			return false;
		});

	}

	private static void deleteSearch(com.pelronor.uimchat.service.model.Message message) {
		// Removes a recalled message from the full-text search index by message id.
		int msgType = message.getMsgType();

		// 仅这几种消息类型需要删除搜索记录
		if (msgType == BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE || msgType == BaseDefine.MsgType.MSG_TYPE_LINK_VALUE || msgType == BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG_VALUE || msgType == BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE) {
			MsgSearchApi.ins().deleteSearcheMsg(message.getMsgId());
		}

	}

	/**
	 * 验证房间是否未释放（存在）
	 *
	 * @param roomId
	 * @return
	 */
	public static Observable<Integer> validateRoom(String roomId) {

		// Reports a room's status as an integer; flatMap with Observable.just lets each branch
		// emit its own value.
		return httpRequest(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {
			String url = Config.MSG_HTTP_URL + "/uim/rtc/validateRoomStatus";
			Map<String, Object> params = new HashMap<>();
			params.put("roomId", roomId);
			ReqParams reqParams = new ReqParams();
			reqParams.setUrl(url);
			reqParams.setParams(params);
			emitter.onNext(reqParams);
			emitter.onComplete();
		})).flatMap(response -> {
			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}
			String body = response.body();
			if (body != null) {
				AVResult tResult = JSONObject.parseObject(body, AVResult.class);
				// The status is used only when data.status is an Integer: {"status":2} gives 2,
				// while a missing status or a string such as "2" gives 1. A missing body gives the
				// dismissed-room number.
				int statusCode = 1;
				if (tResult.getData() != null && tResult.getData().containsKey("status") && tResult.getData().get("status") != null && (tResult.getData().get("status") instanceof Integer)) {
					Integer status = (Integer) tResult.getData().get("status");
					return Observable.just(status);
				}

				return Observable.just(statusCode);
			}
			return Observable.just(BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS.getNumber());
		});

	}


	/**
	 * 接听
	 *
	 * @param roomId
	 * @return
	 */
	public static Observable<Boolean> rtcReceive(String roomId) {

		// Accepts a call; the request runs on the io scheduler because subscribeOn is applied to
		// the request Observable.
		return httpRequest(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {
			String url = Config.MSG_HTTP_URL + "/uim/rtc/receive";

			Map<String, Object> params = new HashMap<>();
			params.put("roomId", roomId);

			ReqParams reqParams = new ReqParams();
			reqParams.setUrl(url);
			reqParams.setParams(params);


			emitter.onNext(reqParams);
			emitter.onComplete();
		})).subscribeOn(Schedulers.io()).map(response -> {

			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}


			String receiveResponse = response.body();
			if (receiveResponse != null) {

				// The incoming-call notification is cancelled as soon as any body arrives,
				// whatever the result.
				NotificationManager.getInstance().cancelAVNoti();

				AVResult receiveReVert = JSONObject.parseObject(receiveResponse, AVResult.class);
				// A non-zero code shows the server's msg as a toast, posted to the UI thread
				// because this map runs on a background thread, and the call emits false.
				if (receiveReVert.code != 0) {
					KLog.i("/uim/rtc/receive-----" + receiveReVert.msg);
					HttpUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showShort(receiveReVert.msg);
						}
					});
				}

				return receiveReVert != null && receiveReVert.code == 0;
			}

			return false;
		});
	}

	public static Observable<Integer> getRoomId() {
		// The body is expected to be a bare integer such as "1024"; text that does not parse, or
		// no body, yields null, which RxJava 2 turns into an error.
		return httpRequest(Config.MSG_HTTP_URL + "/uim/rtc/getRoomId", null).map(response -> {

			if (!response.isSuccessful()) {
				throw new HttpException(response);
			}
			String avResult = response.body();
			if (avResult != null) {
				try {
					int roomId = Integer.parseInt(avResult);
					return roomId;
				} catch (Exception e) {
					return null;
				}
			}
			return null;
		});
	}

	public static Observable<ReVert> setDeviceInfo(String uid, String deviceToken, String pushModel) {
		return httpRequest(Observable.create((ObservableOnSubscribe<ReqParams>) emitter -> {
			// An empty uid fails before any request, so a device token is never sent without an
			// owner.
			if (TextUtils.isEmpty(uid)) {
				emitter.onError(new UIMException("UID不允许为空"));
			} else {
				String url = Config.MSG_HTTP_URL + "/uim/push/setDeviceInfo";

				Map<String, Object> params = new HashMap<>();
				params.put("deviceToken", deviceToken);
				params.put("uid", uid);
				params.put("appId", UIMApp.getContext().getPackageName());
				// Both the client type and the push model are sent unchanged with the device token
				// and the package-name appId.
				params.put("clientType", 18);// push 推送
				params.put("pushModel", pushModel);
				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(params);

				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		})).map(responseResponse -> {

			if (responseResponse.isSuccessful()) {
				String response = responseResponse.body();
				if (response != null) {
					return JSONObject.parseObject(response, ReVert.class);
				}
			}
			throw new HttpException(responseResponse);
		});
	}


	/**
	 * Deletes a file from a group; the result is the reply's success field, or false when the key
	 * is absent.
	 */
	public static Observable<Boolean> deleteFile(String fileId, String groupId) {
		return httpRequest(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {

				String body = Config.MSG_HTTP_URL + "/uim/group/file/deleteGroupFile";

				Map<String, Object> params = new HashMap<>();
				params.put("groupId", groupId);
				params.put("fileId", fileId);


				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(body);
				reqParams.setParams(params);

				emitter.onNext(reqParams);

				emitter.onComplete();
			}
		})).subscribeOn(Schedulers.io()).map(new Function<Response<String>, Boolean>() {
			@Override
			public Boolean apply(Response<String> stringResponse) throws Exception {
				if (!stringResponse.isSuccessful()) {
					throw new HttpException(stringResponse);
				}
				JSONObject jsonObject = JSONObject.parseObject(stringResponse.body());


				if (jsonObject.containsKey("success")) {

					return jsonObject.getBoolean("success");
				}
				return false;
			}
		});
	}

	/**
	 * Fetches one page of group files, filtered by searchKey, and maps data.PageInfo.list into
	 * TransportFile objects.
	 */
	public static Observable<List<TransportFile>> getGroupFile(String groupId, int page, int size, String searchKey) {

		return httpRequestJSON(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {


				String body = Config.MSG_HTTP_URL + "/uim/group/file/queryGroupFile";

				Map<String, Object> params = new HashMap<>();
				params.put("groupId", groupId);
				params.put("page", page);
				params.put("size", size);
				params.put("searchText", searchKey);

				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(body);
				reqParams.setParams(params);

				emitter.onNext(reqParams);

				emitter.onComplete();
			}
		})).observeOn(Schedulers.io()).map(new Function<Response<String>, List<TransportFile>>() {
			@Override
			public List<TransportFile> apply(Response<String> stringResponse) throws Exception {
				if (!stringResponse.isSuccessful()) {
					throw new HttpException(stringResponse);
				}
				String body = stringResponse.body();

				JSONObject jsonObject = JSONObject.parseObject(body);
				if (jsonObject.getBoolean("success")) {
					JSONObject dataJSONObject = jsonObject.getJSONObject("data");
					JSONObject pageInfo = dataJSONObject.getJSONObject("PageInfo");
					JSONArray list = pageInfo.getJSONArray("list");
					List<TransportFile> files = new ArrayList<>();
					for (JSONObject object : (Iterable<JSONObject>) (Iterable) list) {
						TransportFile transportFile = new TransportFile();
						transportFile.setFileId(object.getString("fileId"));
						transportFile.setName(object.getString("fileName"));
						transportFile.setTop(object.getString("flagTop"));
						transportFile.setCreateTime(object.getLong("uploadTime"));
						transportFile.setUploadUserId(object.getString("uploadUserId"));
						transportFile.setGroupId(object.getString("groupId"));
						transportFile.setHasDeleteAuth(object.getBoolean("hasDeleteAuth"));
						transportFile.setTotalSize(object.getLong("fileSize"));
						// split takes a regex, hence the escaped dot; "plan.v2.pdf" gives type
						// "pdf", while "README" has no dot and its type is left unset.
						String[] strs = transportFile.getName().split("\\.");
						if (strs.length > 1) {
							transportFile.setFileType(strs[strs.length - 1]);
						}

						files.add(transportFile);

					}

					return files;
				}
				throw new HttpException(stringResponse);
			}
		});
	}

	/**
	 * Links an uploaded file to a group by group id and file id.
	 */
	public static Observable<Boolean> addGroupFile(TransportFile selectedFile) {
		return httpRequest(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {


				String body = Config.MSG_HTTP_URL + "/uim/group/file/addGroupFile";


				Map<String, Object> params = new HashMap<>();
				params.put("groupId", selectedFile.getGroupId());
				params.put("fileId", selectedFile.getFileId());

				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(body);
				reqParams.setParams(params);

				emitter.onNext(reqParams);

				emitter.onComplete();
			}
		})).observeOn(Schedulers.io()).map(new Function<Response<String>, Boolean>() {
			@Override
			public Boolean apply(Response<String> stringResponse) throws Exception {
				// The body is parsed before the HTTP status is checked; a non-2xx reply throws
				// ErrorException with the status code and the response's exception text, and
				// success false throws a bare Exception.
				JSONObject jsonObject = JSONObject.parseObject(stringResponse.body());
				if (!stringResponse.isSuccessful()) {

					throw new ErrorException(stringResponse.code(), stringResponse.getException().toString());
				}
				if (!jsonObject.getBoolean("success")) {
					throw new Exception();
				}
				return true;
			}
		});
	}

	/**
	 * 获取所有用户
	 *
	 * @param dataVersion
	 * @param latestUpdateTime
	 * @return
	 */
	public Observable<OrgBuddy.UIMAllUserRsp> getAllUser(int dataVersion, long latestUpdateTime) {
		// Builds a protobuf request for the logged-in uid with the caller's data version and
		// latest update time, and parses the reply from the stream.
		KLog.w("write", "getAllUser请求处理，dataVersion：【" + dataVersion + "】------------latestUpdateTime：【" + latestUpdateTime + "】");
		OrgBuddy.UIMAllUserReq uimAllUserReq = OrgBuddy.UIMAllUserReq.newBuilder().setUid(MainStore.ins().getLoginUid()).
				setDataVersion(dataVersion).setLatestUpdateTime(latestUpdateTime).build();
		return httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/user/getAllUser", uimAllUserReq.toByteArray(), new IParseProtobuffer<OrgBuddy.UIMAllUserRsp>() {
			@Override
			public OrgBuddy.UIMAllUserRsp parsePB(InputStream inputStream) throws IOException {
				return OrgBuddy.UIMAllUserRsp.parseFrom(inputStream);
			}
		});
	}

	/**
	 * 获取所有部门
	 *
	 * @param dataVersion
	 * @param latestUpdateTime
	 * @return
	 */
	public Observable<OrgBuddy.UIMDepartmentRsp> getAllDept(int dataVersion, long latestUpdateTime) {
		// Same pattern as getAllUser for the department list.
		KLog.w("write", "getAllDept请求处理，dataVersion：【" + dataVersion + "】------------latestUpdateTime：【" + latestUpdateTime + "】");
		OrgBuddy.UIMDepartmentReq uimDepartmentReq = OrgBuddy.UIMDepartmentReq.newBuilder().
				setUid(MainStore.ins().getLoginUid()).
				setDataVersion(dataVersion).
				setLatestUpdateTime(latestUpdateTime).build();
		return httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/dept/getAllDept", uimDepartmentReq.toByteArray(), new IParseProtobuffer<OrgBuddy.UIMDepartmentRsp>() {
			@Override
			public OrgBuddy.UIMDepartmentRsp parsePB(InputStream inputStream) throws IOException {
				return OrgBuddy.UIMDepartmentRsp.parseFrom(inputStream);
			}
		});
	}

	/**
	 * 获取群列表信息
	 *
	 * @param latestUpdateTime
	 * @return
	 */
	public Observable<Group.UIMGroupListRsp> getGroupListAaction(long latestUpdateTime) {
		// Asks for the logged-in user's groups with a latest update time and parses the protobuf
		// reply from the stream.
		Group.UIMGroupListReq groupList = Group.UIMGroupListReq.newBuilder().setUid(MainStore.ins().getLoginUid()).setLatestUpdateTime(latestUpdateTime).build();
		return httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/group/getGroupList", groupList.toByteArray(), new IParseProtobuffer<Group.UIMGroupListRsp>() {
			@Override
			public Group.UIMGroupListRsp parsePB(InputStream inputStream) throws IOException {
				return Group.UIMGroupListRsp.parseFrom(inputStream);
			}
		});
	}

	/**
	 * 登录
	 *
	 * @param optnLoginReq
	 * @return
	 */
	public Observable<Login.UIMLoginRsp> loginAction(Login.UIMLoginReq optnLoginReq) {
		// Sends the caller's prebuilt login message and parses the login reply from the response
		// stream.
		return httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/uimLogin", optnLoginReq.toByteArray(), new IParseProtobuffer<Login.UIMLoginRsp>() {
			@Override
			public Login.UIMLoginRsp parsePB(InputStream inputStream) throws IOException {
				return Login.UIMLoginRsp.parseFrom(inputStream);
			}
		});
	}

	/**
	 * 应用列表
	 *
	 * @return
	 */
	public Observable<OOGE.UIMAppListRsp> getOOGEList() {
		// The latest update time is always the current time, not a stored value.
		OOGE.UIMAppListReq.Builder uimAppListReq = OOGE.UIMAppListReq.newBuilder();
		uimAppListReq.setLatestUpdateTime(System.currentTimeMillis());

		// Without a logged-in uid the call fails at once and no request is made.
		if (TextUtils.isEmpty(MainStore.ins().getLoginUid())) {
			return Observable.error(new Exception("uid 为空"));
		}

		return httpRequestProtobuf(Config.MSG_HTTP_URL + "/uim/ooge/getAppList", uimAppListReq.setUid(MainStore.ins().getLoginUid()).setClientType(BaseDefine.ClientType.CLIENT_TYPE_ANDROID).build().toByteArray()).map(new Function<Response<byte[]>, OOGE.UIMAppListRsp>() {
			@Override
			public OOGE.UIMAppListRsp apply(Response<byte[]> stringResponse) throws Exception {

				return OOGE.UIMAppListRsp.parseFrom(stringResponse.body());
			}
		});
	}

	/**
	 * 获取根部门ID
	 *
	 * @return
	 */
	public Observable<String> getRootDeptId() {

		// Returns data.deptId as a string; a missing or non-string value gives "0".
		return httpRequest(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {

				String url = Config.MSG_HTTP_URL + "/uim/dept/getRootDeptId";

				Map<String, Object> params = new HashMap<>();
				params.put("optUid", MainStore.ins().getLoginUid());

				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(params);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		})).map(responseResponse -> {
			if (responseResponse.isSuccessful()) {
				String response = responseResponse.body();
				if (response != null) {
					AVResult tResult = JSONObject.parseObject(response, AVResult.class);

					Object obj = tResult.data.get("deptId");
					if (obj == null || !(obj instanceof String))
						return "0";
					return (String) obj;
				}
			}
			throw new HttpException(responseResponse);
		});
	}

	/**
	 * Success here depends only on the HTTP status; the reply body is never read.
	 */
	public static Observable<Boolean> collectGroup(String id) {

		return httpRequest(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {

				String url = Config.MSG_HTTP_URL + "/uim/group/collectGroup";
				Map<String, Object> params = new HashMap<>();
				params.put("groupId", id);

				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(params);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		})).map(new Function<Response<String>, Boolean>() {
			@Override
			public Boolean apply(Response<String> stringResponse) throws Exception {
				if (!stringResponse.isSuccessful()) {
					throw new HttpException(stringResponse);
				}
				return true;
			}
		});
	}

	/**
	 * Same as collectGroup for the reverse action: any 2xx status counts as success.
	 */
	public static Observable<Boolean> cancelCollectGroup(String id) {

		return httpRequest(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {

				String url = Config.MSG_HTTP_URL + "/uim/group/cancelCollectGroup";
				Map<String, Object> params = new HashMap<>();
				params.put("groupId", id);

				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(params);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		})).map(new Function<Response<String>, Boolean>() {
			@Override
			public Boolean apply(Response<String> stringResponse) throws Exception {
				if (!stringResponse.isSuccessful()) {
					throw new HttpException(stringResponse);
				}
				return true;
			}
		});
	}

	/**
	 * Lists the groups for a fixed source value through org.json parsing.
	 */
	public static Observable<List<com.pelronor.uimchat.service.model.Group>> getFixedGroup() {

		return httpRequest(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {

				String url = Config.MSG_HTTP_URL + "/uim/group/getUserGroupBySource";

				Map<String, Object> params = new HashMap<>();
				params.put("source", "gdq");
				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(params);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		})).map(new Function<Response<String>, List<com.pelronor.uimchat.service.model.Group>>() {
			@Override
			public List<com.pelronor.uimchat.service.model.Group> apply(Response<String> stringResponse) throws Exception {
				if (!stringResponse.isSuccessful()) {
					throw new HttpException(stringResponse);
				}


				org.json.JSONObject jsonObject = new org.json.JSONObject(stringResponse.body());
				// optBoolean yields false for a missing key, so a reply without success is treated
				// as a failure.
				if (jsonObject.optBoolean("success") == false) {

					throw new HttpException(stringResponse);
				}
				org.json.JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("groupList");
				List<com.pelronor.uimchat.service.model.Group> groups = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					org.json.JSONObject groupJson = jsonArray.getJSONObject(i);
					com.pelronor.uimchat.service.model.Group group = new com.pelronor.uimchat.service.model.Group();

					// getString and getInt throw when a key is missing, so one incomplete group
					// fails the whole list instead of being skipped.
					group.setGroupId(groupJson.getString("groupId"));
					group.setGroupName(groupJson.getString("groupName"));
					group.setAnnouncement(groupJson.getString("announcement"));
					group.setRuleId(groupJson.getString("ruleId"));
					group.setOwnerUid(groupJson.getString("ownerUid"));
					group.setGroupVersion(groupJson.getInt("groupVersion"));
					groups.add(group);
				}
				return groups;
			}
		});
	}

	/**
	 * Same parsing as getFixedGroup for the user's collected groups; the null params map sends an
	 * empty form.
	 */
	public static Observable<List<com.pelronor.uimchat.service.model.Group>> getUserCollectGroup() {

		return httpRequest(Config.MSG_HTTP_URL + "/uim/group/getUserCollectGroup", null).map(new Function<Response<String>, List<com.pelronor.uimchat.service.model.Group>>() {
			@Override
			public List<com.pelronor.uimchat.service.model.Group> apply(Response<String> stringResponse) throws Exception {
				if (!stringResponse.isSuccessful()) {
					throw new HttpException(stringResponse);
				}


				org.json.JSONObject jsonObject = new org.json.JSONObject(stringResponse.body());
				if (jsonObject.optBoolean("success") == false) {
					throw new HttpException(stringResponse);
				}
				org.json.JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("groupList");
				List<com.pelronor.uimchat.service.model.Group> groups = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					org.json.JSONObject groupJson = jsonArray.getJSONObject(i);
					com.pelronor.uimchat.service.model.Group group = new com.pelronor.uimchat.service.model.Group();

					group.setGroupId(groupJson.getString("groupId"));
					group.setGroupName(groupJson.getString("groupName"));
					group.setAnnouncement(groupJson.getString("announcement"));
					group.setRuleId(groupJson.getString("ruleId"));
					group.setOwnerUid(groupJson.getString("ownerUid"));
					group.setGroupVersion(groupJson.getInt("groupVersion"));
					groups.add(group);
				}
				return groups;
			}
		});
	}


	/**
	 * Returns every group rule keyed by ruleId; if two entries share an id, the later one replaces
	 * the earlier.
	 */
	public static Observable<Map<String, GroupRule>> getGroupRule() {
		return httpRequest(Config.MSG_HTTP_URL + "/uim/group/getGroupRule", null).map(new Function<Response<String>, Map<String, GroupRule>>() {
			@Override
			public Map<String, GroupRule> apply(Response<String> stringResponse) throws Exception {
				if (stringResponse.isSuccessful()) {
					org.json.JSONObject jsonObject = new org.json.JSONObject(stringResponse.body());
					if (jsonObject.optBoolean("success")) {
						org.json.JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("ruleList");
						Map<String, GroupRule> rulesById = new HashMap<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							org.json.JSONObject ruleJson = jsonArray.getJSONObject(i);
							GroupRule groupRule = new GroupRule();

							// ruleId, canCollect, maxMember and memberRule are required and throw
							// when missing.
							groupRule.setRuleId(ruleJson.getString("ruleId"));
							groupRule.setCanCollect(ruleJson.getInt("canCollect"));
							groupRule.setMaxMember(ruleJson.getInt("maxMember"));

							org.json.JSONArray memberRulesJson = ruleJson.getJSONArray("memberRule");
							List<GroupRule.MemberRule> list = new ArrayList<>();
							for (int m = 0; m < memberRulesJson.length(); m++) {
								org.json.JSONObject memberJson = memberRulesJson.getJSONObject(m);
								GroupRule.MemberRule memberRule = new GroupRule.MemberRule();

								// Member rule fields are optional and default to 0, except sendMsg
								// which defaults to 1: an entry with only a role sets sendMsg 1
								// and every other permission 0.
								memberRule.setAddMember(memberJson.optInt("addMember"));
								memberRule.setRuleId(memberJson.optString("ruleId"));
								memberRule.setSendMsg(memberJson.optInt("sendMsg", 1));
								memberRule.setRole(memberJson.optInt("role"));
								memberRule.setRemoveMember(memberJson.optInt("removeMember"));
								memberRule.setDismissGroup(memberJson.optInt("dismissGroup"));
								memberRule.setExitGroup(memberJson.optInt("exitGroup"));
								memberRule.setModifyGroupName(memberJson.optInt("modifyGroupName"));
								memberRule.setModifyGroupAnnouncement(memberJson.optInt("modifyGroupAnnouncement"));
								memberRule.setRemindAll(memberJson.optInt("remindAll"));
								list.add(memberRule);
							}
							groupRule.setMemberRules(list);
							rulesById.put(groupRule.getRuleId(), groupRule);
						}
						return rulesById;
					}

				}
				throw new HttpException(stringResponse);
			}
		});
	}

	/**
	 * Fetches one rule from data.rule and parses it with the same field rules as getGroupRule.
	 */
	public static Observable<GroupRule> getGroupRuleById(String ruleId) {
		String path = Config.MSG_HTTP_URL + "/uim/group/getGroupRuleDetailById";

		Map<String, Object> paraMap = new HashMap<>();
		paraMap.put("ruleId", ruleId);

		return httpRequest(path, paraMap).map(new Function<Response<String>, GroupRule>() {
			@Override
			public GroupRule apply(Response<String> stringResponse) throws Exception {
				if (stringResponse.isSuccessful()) {
					org.json.JSONObject jsonObject = new org.json.JSONObject(stringResponse.body());
					if (jsonObject.optBoolean("success")) {
						org.json.JSONObject dataJson = jsonObject.getJSONObject("data");
						org.json.JSONObject ruleJson = dataJson.getJSONObject("rule");
						GroupRule groupRule = new GroupRule();

						groupRule.setRuleId(ruleJson.getString("ruleId"));
						groupRule.setCanCollect(ruleJson.getInt("canCollect"));
						groupRule.setMaxMember(ruleJson.getInt("maxMember"));

						org.json.JSONArray memberRulesJson = ruleJson.getJSONArray("memberRule");
						List<GroupRule.MemberRule> list = new ArrayList<>();
						for (int m = 0; m < memberRulesJson.length(); m++) {
							org.json.JSONObject memberJson = memberRulesJson.getJSONObject(m);
							GroupRule.MemberRule memberRule = new GroupRule.MemberRule();

							memberRule.setAddMember(memberJson.optInt("addMember"));
							memberRule.setRuleId(memberJson.optString("ruleId"));
							memberRule.setSendMsg(memberJson.optInt("sendMsg", 1));
							memberRule.setRole(memberJson.optInt("role"));
							memberRule.setRemoveMember(memberJson.optInt("removeMember"));
							memberRule.setDismissGroup(memberJson.optInt("dismissGroup"));
							memberRule.setExitGroup(memberJson.optInt("exitGroup"));
							memberRule.setModifyGroupName(memberJson.optInt("modifyGroupName"));
							memberRule.setModifyGroupAnnouncement(memberJson.optInt("modifyGroupAnnouncement"));
							memberRule.setRemindAll(memberJson.optInt("remindAll"));
							list.add(memberRule);
						}
						groupRule.setMemberRules(list);
						return groupRule;
					}

				}
				throw new HttpException(stringResponse);
			}
		});


	}


	/**
	 * Emits the data.isUserCollect flag; a non-2xx reply or success false emits false instead of
	 * an error.
	 */
	public static Observable<Boolean> groupIsUserCollect(String id) {

		String url = Config.MSG_HTTP_URL + "/uim/group/isUserCollect";
		Map<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("groupId", id);

		return httpRequest(url, requestBody).map(new Function<Response<String>, Boolean>() {
			@Override
			public Boolean apply(Response<String> stringResponse) throws Exception {
				if (stringResponse.isSuccessful()) {
					org.json.JSONObject jsonObject = new org.json.JSONObject(stringResponse.body());
					if (jsonObject.optBoolean("success")) {

						return jsonObject.getJSONObject("data").optBoolean("isUserCollect");
					}
				}
				return false;
			}
		});
	}

	/**
	 * Reads a temporary key through a GET; failure paths emit "" rather than an error, and
	 * optString also gives "" when the key is missing.
	 */
	public static Observable<String> getTemporaryKey() {

		String url = Config.MSG_HTTP_URL + "/uim/auth/getTemporaryKey";
		Map<String, Object> requestBody = new HashMap<String, Object>();

		return httpRequestGet(url, requestBody).map(new Function<Response<String>, String>() {
			@Override
			public String apply(Response<String> stringResponse) throws Exception {
				if (stringResponse.isSuccessful()) {
					org.json.JSONObject jsonObject = new org.json.JSONObject(stringResponse.body());
					if (jsonObject.optBoolean("success")) {

						return jsonObject.getJSONObject("data").optString("key");
					}
				}
				return "";
			}
		});
	}

	/**
	 * Reads one chat session's shield status, pin status and latest update time into a Session
	 * object.
	 */
	public Observable<com.pelronor.uimchat.service.model.Session> getSessionInfo(final String sessionTo) {

		return httpRequest(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {

				String url = Config.MSG_HTTP_URL + "/uim/chatSession/getChatSessionOption";
				Map<String, Object> params = new HashMap<>();
				params.put("to", sessionTo);

				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(params);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		})).map(new Function<Response<String>, com.pelronor.uimchat.service.model.Session>() {
			@Override
			public com.pelronor.uimchat.service.model.Session apply(Response<String> stringResponse) throws Exception {

				if (stringResponse.isSuccessful()) {
					org.json.JSONObject jsonObject = new org.json.JSONObject(stringResponse.body());
					if (jsonObject.optBoolean("success")) {
						com.pelronor.uimchat.service.model.Session session = new com.pelronor.uimchat.service.model.Session();

						org.json.JSONObject dataObject = jsonObject.optJSONObject("data");
						// A missing data or option object still yields an empty Session, without
						// even the session id.
						if (dataObject == null)
							return session;

						org.json.JSONObject optionObject = dataObject.optJSONObject("option");
						if (optionObject == null)
							return session;


						session.setSessionId(sessionTo);
						session.setShieldStatus(optionObject.optInt("shieldStatus"));
						session.setIs_stick(optionObject.optInt("topStatus"));
						session.setSortTime(optionObject.optLong("latestUpdateTime"));

						return session;
					}
				}
				// A non-2xx reply or success false returns null, which RxJava 2 turns into an
				// error.
				return null;

			}
		});
	}

	public static Observable<ReVert> setCategoryStatus(String msgCategory, int status, String appid) {


		return httpRequest(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {

				// A non-empty appid replaces the package name as appId, so one client can set
				// categories for another app id.
				String packageName = UIMApp.getContext().getPackageName();
				if (!TextUtils.isEmpty(appid)) {
					packageName = appid;
				}

				String url = Config.MSG_HTTP_URL + "/uim/push/setCategoryStatus";
				Map<String, Object> params = new HashMap<>();
				params.put("appId", packageName);
				params.put("msgCategory", msgCategory);
				// Sent with the message category, and the parsed ReVert is returned without a
				// success check.
				params.put("status", status);
				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(params);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		})).map(new Function<Response<String>, ReVert>() {
			@Override
			public ReVert apply(Response<String> stringResponse) throws Exception {
				if (stringResponse.isSuccessful()) {
					String response = stringResponse.body();
					if (response != null) {

						return JSONObject.parseObject(response, ReVert.class);
					}
				}
				throw new HttpException(stringResponse);
			}
		});
	}


	/**
	 * Lists the message categories for the package name, or for appid when it is not empty.
	 */
	public static Observable<ReVert> userMsgCategoryList(String appid) {


		return httpRequest(io.reactivex.Observable.create(new ObservableOnSubscribe<ReqParams>() {
			@Override
			public void subscribe(ObservableEmitter<ReqParams> emitter) throws Exception {

				String packageName = UIMApp.getContext().getPackageName();
				if (!TextUtils.isEmpty(appid)) {
					packageName = appid;
				}

				String url = Config.MSG_HTTP_URL + "/uim/push/userMsgCategoryList";
				Map<String, Object> params = new HashMap<>();
				params.put("appId", packageName);
				ReqParams reqParams = new ReqParams();
				reqParams.setUrl(url);
				reqParams.setParams(params);
				emitter.onNext(reqParams);
				emitter.onComplete();
			}
		})).map(new Function<Response<String>, ReVert>() {
			@Override
			public ReVert apply(Response<String> stringResponse) throws Exception {
				if (stringResponse.isSuccessful()) {
					String response = stringResponse.body();
					if (response != null) {

						return JSONObject.parseObject(response, ReVert.class);
					}
				}
				throw new HttpException(stringResponse);
			}
		});
	}

	/**
	 * Generic reply envelope read by fastjson; because data is a Map, nested objects such as
	 * roomInfo arrive as JSONObject values and need a second parse.
	 */
	private static class AVResult {
		private boolean success;
		private Map<String, Object> data;
		private int code;
		private String msg;

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public Map<String, Object> getData() {
			return data;
		}

		public void setData(Map<String, Object> data) {
			this.data = data;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}

	private static class HttpResult {
		boolean success;
		boolean hasMore;
		String msg;
		List<String> messageIds;
		List<List<Integer>> messageList;


		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public boolean isHasMore() {
			return hasMore;
		}

		public void setHasMore(boolean hasMore) {
			this.hasMore = hasMore;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public List<String> getMessageIds() {
			return messageIds;
		}

		public void setMessageIds(List<String> messageIds) {
			this.messageIds = messageIds;
		}

		public List<List<Integer>> getMessageList() {
			return messageList;
		}

		public void setMessageList(List<List<Integer>> messageList) {
			this.messageList = messageList;
		}
	}


}
