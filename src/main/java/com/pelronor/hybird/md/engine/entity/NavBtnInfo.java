/*
 * Describes one navigation-bar button (kind, icon, label, image path, action) and carries it
 * between components as a Parcel. writeToParcel and the Parcel constructor handle the same five
 * strings in the same order. Any value that comes back empty is reset to the default the no-arg
 * constructor gives, so a round trip never leaves a field blank where a default exists.
 */
package com.pelronor.hybird.md.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelronor.hybird.md.engine.util.MDTextUtil;

public class NavBtnInfo implements Parcelable {

    public String type = "img";

    public String imgType = "back";

    public String text = "返回";

    public String imgPath = "";
    public String modelType = "close";

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public NavBtnInfo() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Must read in exactly the order writeToParcel writes: type, imgType, text, imgPath,
     * modelType; swapping two reads would silently swap their values.
     */
    protected NavBtnInfo(Parcel in) {
        this.type = in.readString();
        this.imgType = in.readString();
        this.text = in.readString();
        this.imgPath = in.readString();
        this.modelType = in.readString();

        // Refills defaults after reading, e.g. a sender whose text was "" yields text "返回" on the
        // receiving side, matching the no-arg constructor.
        if(MDTextUtil.isEmpty(type)){
            type="img";
        }
        if(MDTextUtil.isEmpty(imgType)){
            imgType="back";
        }
        if(MDTextUtil.isEmpty(text)){
            text="返回";
        }
        // For an empty string this assignment changes nothing; it only matters when
        // MDTextUtil.isEmpty also counts null, turning a null imgPath into "".
        if(MDTextUtil.isEmpty(imgPath)){
            imgPath="";
        }
        if(MDTextUtil.isEmpty(modelType)){
            modelType="close";
        }


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor depends on; add new fields
        // at the end of both methods.
        dest.writeString(type);
        dest.writeString(imgType);
        dest.writeString(text);
        dest.writeString(imgPath);
        dest.writeString(modelType);
    }

    public static final Creator<NavBtnInfo> CREATOR = new Creator<NavBtnInfo>() {
        @Override
        public NavBtnInfo createFromParcel(Parcel in) {
            return new NavBtnInfo(in);
        }

        @Override
        public NavBtnInfo[] newArray(int size) {
            return new NavBtnInfo[size];
        }
    };

    @Override
    public String toString() {
        return "NavBtnInfo{" +
                "type='" + type + '\'' +
                ", imgType='" + imgType + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
