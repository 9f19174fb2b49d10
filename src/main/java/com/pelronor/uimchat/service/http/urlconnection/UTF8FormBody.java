/*
 * Builds an okhttp request body of type application/x-www-form-urlencoded from two parallel lists,
 * one of names and one of values. The Builder collects pairs either as given (add) or after UTF-8
 * URL-encoding (addEncode), and build wraps them as immutable lists. contentLength and writeTo
 * share one private routine, so the counted length always matches the bytes written.
 */
package com.pelronor.uimchat.service.http.urlconnection;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;

public final class UTF8FormBody extends RequestBody {

    private static final MediaType CONTENT_TYPE
            = MediaType.parse("application/x-www-form-urlencoded");

    private final List<String> encodedNames;
    private final List<String> encodedValues;

    /**
     * Package-private, so callers go through Builder. Index i of each list forms one pair.
     */
    UTF8FormBody(List<String> encodedNames, List<String> encodedValues) {
        this.encodedNames = Util.immutableList(encodedNames);
        this.encodedValues = Util.immutableList(encodedValues);
    }

    /**
     * Gives the number of pairs; the index passed to encodedName or encodedValue must be below
     * this count.
     */
    public int size() {
        return encodedNames.size();
    }

    public String encodedName(int index) {
        return encodedNames.get(index);
    }

    public String encodedValue(int index) {
        return encodedValues.get(index);
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return writeOrCountBytes(null, true);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        writeOrCountBytes(sink, false);
    }

    /**
     * Either writes this request to {@code sink} or measures its content length.
     */
    private long writeOrCountBytes(@Nullable BufferedSink sink, boolean countBytes) {
        // When counting, the pairs are rendered into a scratch Buffer, its size is read and the
        // buffer is cleared, so sink may be null. When writing, they go straight into sink's
        // buffer and 0 is returned. Example: pairs a=1 and b=2 render as a=1&b=2, which is 7
        // bytes.
        long byteCount = 0L;

        Buffer buffer;
        if (countBytes) {
            buffer = new Buffer();
        } else {
            buffer = sink.buffer();
        }

        for (int i = 0, size = encodedNames.size(); i < size; i++) {
            // The separator goes before every pair but the first, so there is no leading or
            // trailing ampersand, and an empty form yields zero bytes.
            if (i > 0) {
                buffer.writeByte('&');
            }
            // Names and values are written verbatim; any escaping must already have been done, as
            // addEncode does.
            buffer.writeUtf8(encodedNames.get(i));
            buffer.writeByte('=');
            buffer.writeUtf8(encodedValues.get(i));
        }

        if (countBytes) {
            byteCount = buffer.size();
            buffer.clear();
        }

        return byteCount;
    }

    public static final class Builder {
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();
        private final Charset charset;

        public Builder(Charset charset) {
            this.charset = charset;
        }

        public Builder() {
            this(null);
        }

        /**
         * Stores the pair unchanged, so the caller must pass text that is already encoded. A null
         * name or value throws NullPointerException.
         */
        public Builder add(String name, String value) {
            if (name == null) throw new NullPointerException("name == null");
            if (value == null) throw new NullPointerException("value == null");

            names.add(name);
            values.add(value);
            return this;
        }

        /**
         * Both parts go through URLEncoder with UTF-8 before storing, so a space becomes + and an
         * ampersand becomes %26. A null name or value throws NullPointerException first.
         */
        public Builder addEncode(String name, String value) {
            if (name == null) throw new NullPointerException("name == null");
            if (value == null) throw new NullPointerException("value == null");

            try {
                names.add(URLEncoder.encode(name, "UTF-8"));
                values.add(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return this;
        }

        public UTF8FormBody build() {
            return new UTF8FormBody(names, values);
        }
    }

}
