/*
 * Gathers the options for opening a window or frame: address, scrolling and bounce flags,
 * animation, geometry, child frames, native-page data, headers and a navigation bar. Only name,
 * url, animation, mdpageParams, realUrl and navigationBar are written to and read from a Parcel.
 * Every other field is back at its declared default on the receiving side: bounces,
 * slidBackEnabled and scrollEnabled are true, delay is 0, isNativePage is false, and all the
 * remaining fields are false, 0 or null.
 */
package com.pelronor.hybird.md.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

public class WindowParam implements Parcelable {
    public String name;
    public String url;
    /**
     * Defaults to true and is not parcelled, so a received instance is bouncy whatever the sender
     * set.
     */
    public boolean bounces = true;
    public String bgColor;
    public boolean vScrollBarEnabled;
    public boolean hScrollBarEnabled;
    public boolean scaleEnabled;
    public boolean slidBackEnabled = true;
    public WindowAnimation animation;
    public JsonObject pageParam;
    public String mdpageParams;
    public Rect rect;
    public boolean reload;
    public boolean allowEdit;
    public FrameRelation frameRelation;
    /**
     * Child frame parameters; not parcelled, so a received instance has null here.
     */
    public ArrayList<WindowParam> frames;
    public int index;
    public int preload;
    public String background;
    public boolean scroll;
    public MDProgress progress;
    /**
     * Not parcelled, so it is 0 after a round trip.
     */
    public int delay = 0;
    public boolean scrollEnabled = true;
    public boolean hidden;
    public boolean isNativePage = false; //是否是非h5页面
    public NativePage mNativePage;
    public Map<String, String> header;

    public boolean windowBounces;
    /**
     * Parcelled alongside url, so both addresses survive a round trip.
     */
    public String realUrl;//真实地址
    public NavigationBar navigationBar;

    public WindowParam() {
    }

    /**
     * Reads in the exact order writeToParcel writes: name, url, animation, mdpageParams, realUrl,
     * navigationBar.
     */
    public WindowParam(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.animation = in.readParcelable(WindowAnimation.class.getClassLoader());
        this.mdpageParams = in.readString();
        this.realUrl=in.readString();
        // The nested NavigationBar is rebuilt through its own Parcel constructor, which refills an
        // empty text colour or background.
        this.navigationBar=in.readParcelable(NavigationBar.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeParcelable(animation, flags);
        dest.writeString(mdpageParams);
        // New parcelled fields must be appended here and read at the same position in the Parcel
        // constructor.
        dest.writeString(realUrl);
        dest.writeParcelable(navigationBar,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WindowParam> CREATOR = new Creator<WindowParam>() {
        @Override
        public WindowParam createFromParcel(Parcel in) {
            return new WindowParam(in);
        }

        @Override
        public WindowParam[] newArray(int size) {
            return new WindowParam[size];
        }
    };

    @Override
    public String toString() {
        return "WindowParam [name=" + name + ", url=" + url + ", bounces=" + bounces + ", bgColor=" + bgColor
                + ", vScrollBarEnabled=" + vScrollBarEnabled + ", hScrollBarEnabled=" + hScrollBarEnabled
                + ", scaleEnabled=" + scaleEnabled + ", slidBackEnabled=" + slidBackEnabled + ", animation="
                + animation + ", pageParam=" + pageParam + ", mdpageParams=" + mdpageParams + ", rect=" + rect
                + ", reload=" + reload + ", allowEdit=" + allowEdit + ", frameRelation=" + frameRelation + ", frames="
                + frames + ", index=" + index + ", preload=" + preload + ", background=" + background + ", scroll="
                + scroll + ", scrollEnabled=" + scrollEnabled + ", hidden=" + hidden + ",delay=" + delay + "]";
    }
}
