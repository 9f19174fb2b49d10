/*
 * Represents one user both as a Room row in table user keyed by uid and as a bindable model whose
 * setters notify the matching BR property. The nickname drives two derived values: setNickName
 * rebuilds the keywords char array that KeywordsConverter stores, and getTitle falls back to the
 * nickname when no title is set. ext holds a JSON string that getExt(Class) parses on demand with
 * fastjson. Equality and hashing depend only on uid, so two instances with the same uid count as
 * one user in sets and maps whatever their other fields hold. Department info and sort order are
 * kept only in memory.
 */
package com.pelronor.uimchat.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.db.converter.KeywordsConverter;
import com.pelronor.uimchat.service.domain.orm.IORMCacheData;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimcore.base.collection.ICollectionKey;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@Entity(
        tableName = "user"
)
public class User extends BaseObservable implements ICollectionKey<String>, IDataNode , IORMCacheData<User> {

    /**
     * uid is the primary key and also the value behind getKey, getId, equals and hashCode. It must
     * be set before equals is called on this instance, because equals dereferences it.
     */
    @PrimaryKey
    @NonNull
    private String uid;

    private int sex;
    private int age;

    @ColumnInfo(name = "nick_name")
    private String nickName;

    private String title;
    private String avatar;
    private String email;
    private String tel;
    private String phone;
    private String sign;
    private String userId;

    /**
     * Derived from nickName by setNickName rather than copied directly. Room stores the array
     * through KeywordsConverter.
     */
    @ColumnInfo(name = "keywords")
    @TypeConverters(KeywordsConverter.class)
    private char[] keywords;

    @ColumnInfo(name = "updated_time")
    long updatedTime; // 记录当前对象修改的时间戳

    int operation;

    // 扩展字段
    String ext;
    @Ignore boolean isLast = false;
    @Ignore List<BaseDefine.UserDeptInfo> userDeptInfoList;
    // order within a department list; not stored with the user
    @Ignore long sort;

    public long getSort() {
        return sort;
    }


    public List<BaseDefine.UserDeptInfo> getUserDeptInfoList() {
        return userDeptInfoList;
    }

    public void setUserDeptInfoList(List<BaseDefine.UserDeptInfo> userDeptInfoList) {
        this.userDeptInfoList = userDeptInfoList;
    }

    @Bindable
    public String getExt() {
        return ext;
    }

    /**
     * Returns null when ext is null or empty. Otherwise fastjson parses the JSON into clazz, so a
     * malformed string raises fastjson's parse exception instead of returning null.
     */
    public <T> T getExt(Class<T> clazz) {

        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        return JSONObject.parseObject(ext, clazz);
    }


    public void setExt(String ext) {
        this.ext = ext;
        notifyPropertyChanged(BR.ext);
    }

    @Bindable
    public String getUid() {
        return uid;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
        notifyPropertyChanged(BR.uid);
    }

    @Bindable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        notifyPropertyChanged(BR.userId);
    }

    @Bindable
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
        notifyPropertyChanged(BR.sex);
    }

    @Bindable
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
        notifyPropertyChanged(BR.age);
    }

    @Bindable
    public String getNickName() {
        return nickName;
    }

    /**
     * Keywords are rebuilt from the new nickname on every call. A null nickName therefore throws a
     * NullPointerException at toCharArray after the field is assigned and before any notification
     * fires.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
        setKeywords(nickName.toCharArray());
        notifyPropertyChanged(BR.nickName);
    }

    @Bindable
    @Override
    public String getTitle() {

        // Falls back to the nickname when title is null or empty; for example, title "" with
        // nickName "Ann" returns "Ann".
        if (TextUtils.isEmpty(title)) {
            return getNickName();
        }

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(BR.avatar);
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
        notifyPropertyChanged(BR.tel);
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR.phone);
    }

    @Bindable
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
        notifyPropertyChanged(BR.sign);
    }

    /**
     * This timestamp is also the value IORMCacheData reads as the update time.
     */
    @Bindable
    @Override
    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
        notifyPropertyChanged(BR.updatedTime);
    }

    @Bindable
    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
        notifyPropertyChanged(BR.operation);
    }

    @Override
    public String getKey() {
        return uid;
    }

    public char[] getKeywords() {
        return keywords;
    }

    /**
     * Unlike the other setters, this one fires no change notification, so bound views are not told
     * about keyword changes made here.
     */
    public void setKeywords(char[] keywords) {
        this.keywords = keywords;
    }


    @Override
    public boolean isLastData() {
        return isLast;
    }

    @Override
    public void setIsLastData(boolean isLast) {
        this.isLast = isLast;
    }

    @Override
    public boolean isSelectCount() {
        return true;
    }

    /**
     * Compares uid only: two User objects with uid "u1" are equal even if every other field
     * differs. A null argument or an object of another type gives false.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof User) {
            if (getUid().equals(((User) obj).getUid())) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }


    @Override
    public String toString() {
        return "User{" +
                "uid='" + uid + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", nickName='" + nickName + '\'' +
                ", title='" + title + '\'' +
                ", avatar='" + avatar + '\'' +
                ", email='" + email + '\'' +
                ", tel='" + tel + '\'' +
                ", phone='" + phone + '\'' +
                ", sign='" + sign + '\'' +
                ", userId='" + userId + '\'' +
                ", keywords=" + Arrays.toString(keywords) +
                ", updatedTime=" + updatedTime +
                ", operation=" + operation +
                '}';
    }

    @Override
    public String getId() {
        return uid;
    }

    /**
     * Hashes uid alone, so objects that equals treats as equal also get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uid);
    }

    /**
     * Copies through the setters so every bound property fires. title is read through getTitle, so
     * an empty source title is stored as the source nickname; for example, title null with
     * nickName "Ann" leaves this.title set to "Ann". setNickName runs last and rebuilds keywords
     * from the copied nickname, throwing if that nickname is null. sort is not copied, and the
     * department list is shared by reference.
     */
    @Override
    public void copyData(User data) {
        setUid(data.getUid());
        setExt(data.getExt());
        setUserId(data.getUserId());
        setUpdatedTime(data.getUpdatedTime());
        setTitle(data.getTitle());
        setTel(data.getTel());
        setSign(data.getSign());
        setSex(data.getSex());
        setPhone(data.getPhone());
        setOperation(data.getOperation());
        setIsLastData(data.isLastData());
        setEmail(data.getEmail());
        setAvatar(data.getAvatar());
        setAge(data.getAge());
        setUserDeptInfoList(data.getUserDeptInfoList());
        setNickName(data.getNickName());
    }
}
