// Stand-in for com.ess.filepicker.model.EssFile (FilePicker library): one picked file, handed back in the result Intent.
package com.ess.filepicker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A picked file: its Uri, display name, MIME type and, when it is a plain file, its path. */
public class EssFile implements Parcelable {

    private final Uri mUri;
    private final String mName;
    private final String mMimeType;
    private String mAbsolutePath;

    public EssFile(Uri uri, String name, String mimeType, String absolutePath) {
        mUri = uri;
        mName = name;
        mMimeType = mimeType;
        mAbsolutePath = absolutePath;
    }

    protected EssFile(Parcel in) {
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mName = in.readString();
        mMimeType = in.readString();
        mAbsolutePath = in.readString();
    }

    public Uri getUri() {
        return mUri;
    }

    public String getName() {
        return mName;
    }

    public String getMimeType() {
        return mMimeType;
    }

    /** Null for a file known only by its content Uri. */
    public String getAbsolutePath() {
        return mAbsolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        mAbsolutePath = absolutePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUri, flags);
        dest.writeString(mName);
        dest.writeString(mMimeType);
        dest.writeString(mAbsolutePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
