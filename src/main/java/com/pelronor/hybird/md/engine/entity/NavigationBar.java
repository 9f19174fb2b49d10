/*
 * Describes a page's title bar, meaning title, text colour, background colour and up to three
 * NavBtnInfo buttons, and carries it between components as a Parcel. Both constructors derive the
 * default background from the app configuration: when MDApplication has a context and the loaded
 * AppSetting has a non-empty statusBarColor, that colour replaces #03a9f4. The Parcel constructor
 * reads fields in the order writeToParcel writes them and then refills an empty text colour or
 * background.
 */
package com.pelronor.hybird.md.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDTextUtil;

public class NavigationBar implements Parcelable {

    public String title;

    public String textColor = "#FFFFFF";

    /**
     * Initial value only; the no-arg constructor may overwrite it with the configured
     * statusBarColor.
     */
    public String background = "#03a9f4";

    public NavBtnInfo leftBtn;

    public NavBtnInfo rightBtn;
    /**
     * Included in the Parcel round trip like leftBtn and rightBtn.
     */
    public NavBtnInfo closeBtn;

    public NavBtnInfo getCloseBtn() {
        return closeBtn;
    }

    public void setCloseBtn(NavBtnInfo closeBtn) {
        this.closeBtn = closeBtn;
    }

    /**
     * Loads the configuration on each construction; with no context or no loaded config the
     * background stays "#03a9f4".
     */
    public NavigationBar() {
        if(MDApplication.getContext()!=null){
            ConfigInfo configInfo = MDConfigLoad.loadConfigInfo(MDApplication.getContext());
            if(configInfo!=null){
                if(!TextUtils.isEmpty(configInfo.appSetting.statusBarColor)){
                    background=configInfo.appSetting.statusBarColor;
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public NavBtnInfo getLeftBtn() {
        return leftBtn;
    }

    public void setLeftBtn(NavBtnInfo leftBtn) {
        this.leftBtn = leftBtn;
    }

    public NavBtnInfo getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(NavBtnInfo rightBtn) {
        this.rightBtn = rightBtn;
    }

    @Override
    public String toString() {
        return "NavigationBar{" +
                "title='" + title + '\'' +
                ", textColor='" + textColor + '\'' +
                ", background='" + background + '\'' +
                ", leftBtn=" + leftBtn +
                ", rightBtn=" + rightBtn +
                '}';
    }

    /**
     * Reads title, textColor, background, then the three buttons, in the same order writeToParcel
     * writes them. A button written as null comes back null, and a non-null one is rebuilt through
     * NavBtnInfo.CREATOR with its own defaults refilled.
     */
    protected NavigationBar(Parcel in) {
        this.title = in.readString();
        this.textColor = in.readString();
        this.background = in.readString();
        this.leftBtn = in.readParcelable(NavBtnInfo.class.getClassLoader());
        this.rightBtn = in.readParcelable(NavBtnInfo.class.getClassLoader());
        this.closeBtn = in.readParcelable(NavBtnInfo.class.getClassLoader());
        // An empty text colour after the round trip falls back to white, the same default as a new
        // instance.
        if(MDTextUtil.isEmpty(textColor)){
            textColor="#FFFFFF";
        }
        // An empty background is replaced by the configured statusBarColor, or by "#03a9f4" when
        // there is none; if MDApplication has no context the empty value is kept as read.
        if(MDTextUtil.isEmpty(background)&&MDApplication.getContext()!=null){
            ConfigInfo configInfo = MDConfigLoad.loadConfigInfo(MDApplication.getContext());
            if(configInfo!=null&&!TextUtils.isEmpty(configInfo.appSetting.statusBarColor)){
                background=configInfo.appSetting.statusBarColor;
            }
            else{
                background="#03a9f4";
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(textColor);
        dest.writeString(background);
        // writeParcelable records the button's class before its fields, which is what the
        // readParcelable calls in the Parcel constructor rely on.
        dest.writeParcelable(leftBtn, flags);
        dest.writeParcelable(rightBtn, flags);
        dest.writeParcelable(closeBtn, flags);
    }

    public static final Creator<NavigationBar> CREATOR = new Creator<NavigationBar>() {
        @Override
        public NavigationBar createFromParcel(Parcel in) {
            return new NavigationBar(in);
        }

        @Override
        public NavigationBar[] newArray(int size) {
            return new NavigationBar[size];
        }
    };
}
