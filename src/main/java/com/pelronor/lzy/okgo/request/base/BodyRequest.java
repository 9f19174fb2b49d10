/*
 * Picks the body for POST and PUT in a fixed order: a preset requestBody first, then a url-encoded
 * form, then multipart/form-data. Multipart lists the text parts before the file parts. The
 * setters return R, so a chain keeps the subclass type. Headers and params live in the base
 * Request and are read only when the body is generated.
 */
package com.pelronor.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A request with a body. A body set with upJson or upRequestBody is sent as it is; otherwise the
 * params go out as a form, or as multipart when isMultipart(true) was set or a file was added.
 */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    protected boolean isMultipart = false;
    protected RequestBody requestBody;

    public BodyRequest(String url) {
        super(url);
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    /** 注意使用该方法上传字符串会清空实体中其他所有的参数，头信息不清除 */
    public R upJson(String json) {
        // A null json becomes an empty JSON-typed body rather than a form, because requestBody is
        // now non-null.
        this.requestBody = RequestBody.create(MEDIA_TYPE_JSON, json == null ? "" : json);
        return (R) this;
    }

    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        // A preset body wins, and params and files are then left out of the request.
        if (requestBody != null) return requestBody;
        // With params a=1 and b=[2,3] and no files, this sends a=1&b=2&b=3 as url-encoded form
        // data.
        if (!isMultipart && fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) form.add(entry.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) multipart.addFormDataPart(entry.getKey(), value);
        }
        for (Map.Entry<String, List<File>> entry : fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                // The type comes from the file name's extension; a name that is not recognized
                // gets application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                // Each file becomes its own part under the key, with its own name as the filename.
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }
}
