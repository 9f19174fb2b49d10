/*
 * Wraps a body so that every write through the sink adds to a Progress. At most about every 300
 * ms, or when the last byte is written, it posts a copy to uploadProgress on the UI thread.
 * Content type and length are passed through to the wrapped body.
 */
package com.pelronor.lzy.okgo.request.base;

import com.pelronor.lzy.okgo.callback.Callback;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** Wraps a body and reports the bytes written to callback.uploadProgress on the main thread. */
public class ProgressRequestBody<T> extends RequestBody {

    private final RequestBody delegate;
    private final Callback<T> callback;

    ProgressRequestBody(RequestBody delegate, Callback<T> callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new Progress is created for each call to writeTo, so each write of the body starts
        // counting from zero.
        final Progress progress = new Progress();
        // If the length is unknown (-1), fraction stays 0 and the last-byte condition never
        // matches, so only the 300 ms timer posts.
        progress.totalSize = contentLength();
        progress.status = Progress.LOADING;
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // Starts at 0, so the first write always posts.
            private long lastPost;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are forwarded before they are counted, so a failed write throws before
                // progress moves.
                super.write(source, byteCount);
                progress.addSize(byteCount);
                long now = System.currentTimeMillis();
                // For example, with totalSize 10000 and writes of 4096 at 0 ms, 4096 at 100 ms and
                // 1808 at 150 ms, the first and third writes post: the third because currentSize
                // reaches 10000.
                if (now - lastPost >= 300 || progress.currentSize == progress.totalSize) {
                    lastPost = now;
                    // A copy is posted because the writer thread keeps changing progress while the
                    // UI thread reads it.
                    final Progress snapshot = copy(progress);
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.uploadProgress(snapshot);
                        }
                    });
                }
            }
        });
        delegate.writeTo(counting);
        // Flushing pushes bytes still held in the buffered wrapper through the counting sink, so
        // the last bytes are counted and the final post is made.
        counting.flush();
    }

    private static Progress copy(Progress p) {
        Progress c = new Progress();
        c.totalSize = p.totalSize;
        c.currentSize = p.currentSize;
        c.fraction = p.fraction;
        c.speed = p.speed;
        // Derived from the counts, so FINISH appears only when the total was known and has been
        // reached.
        c.status = p.currentSize == p.totalSize ? Progress.FINISH : Progress.LOADING;
        return c;
    }
}
