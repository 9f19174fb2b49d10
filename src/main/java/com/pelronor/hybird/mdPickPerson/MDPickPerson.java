/*
 * Bridge module that lets a web page pick people and reports the choice back as a JSON callback.
 * openSelectView stores the page's callback id, parses the preset uid lists and starts
 * ContactHandler's group picker, whose listener returns user uids and department ids.
 * onActivityResult answers the picker request code with full user objects. Both report through
 * handleCallbackOnUi using the stored id, so openSelectView must run first and a later call
 * replaces the id.
 */
package com.pelronor.hybird.mdPickPerson;

import android.content.Context;
import android.content.Intent;

import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IMdlifeModuleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>创建群组</p>
 */
public class MDPickPerson extends MDModule {

    /**
     * Callback id of the latest openSelectView call, shared by the picker listener and
     * onActivityResult.
     */
    private String openSelectViewCallback;
    /**
     * Rebuilt on every openSelectView call, holding uids in first-seen order without duplicates.
     */
    private ArrayList<String> existCanOpreateUidsList,existCanNotOpreateUidsList;

    public MDPickPerson(Context context, MDWebview mdWebview) {
        super(context, mdWebview);
    }

    public void openSelectView(String dataStr, String callBackId) {
        openSelectViewCallback = callBackId;
        // Only logs when dataStr is empty; execution continues to the parse below.
        isNull(dataStr);
        existCanOpreateUidsList = new ArrayList<>();
        existCanNotOpreateUidsList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            // optInt yields 0 when chooseModel is absent or not a number.
            int chooseModel = jsonObject.optInt("chooseModel");
            JSONArray uidsCan = jsonObject.optJSONArray("existCanOpreateUids");
            if (uidsCan!= null) {
                for (int i=0; i<uidsCan.length(); i++) {
                    // Each uid is added once; for example, ["a","b","a"] gives [a, b]. A missing
                    // array leaves the list empty.
                    if (!existCanOpreateUidsList.contains(uidsCan.optString(i))) {
                        existCanOpreateUidsList.add(uidsCan.optString(i));
                    }
                }
            }
            JSONArray uidsCannot = jsonObject.optJSONArray("existCanNotOpreateUids");
            if (uidsCannot!= null) {
                for (int i=0; i<uidsCannot.length(); i++) {
                    if (!existCanNotOpreateUidsList.contains(uidsCannot.optString(i))) {
                        existCanNotOpreateUidsList.add(uidsCannot.optString(i));
                    }
                }
            }
            // The cannot-operate list is passed before the can-operate list.
            ContactHandler.getInstance().createGroup(chooseModel,existCanNotOpreateUidsList,existCanOpreateUidsList, new IMdlifeModuleCallback() {
                @Override
                public void onCallback(List<IDataNode> dataList) {
                    JSONArray departIdsJsonArray = new JSONArray();
                    JSONArray usersIdsJsonArray = new JSONArray();
                    // A null list means the picker was dismissed and is reported as code -1 with
                    // msg 取消 (cancel) and an empty result.
                    if (dataList == null) {
                        handleCallbackOnUi(getResultObj(-1, "取消", ""),openSelectViewCallback);
                    } else {
                        JSONObject result = new JSONObject();
                        // Users contribute their uid and departments their dept id; any other node
                        // type is ignored.
                        for (IDataNode dataNode : dataList) {
                            if (dataNode instanceof User) {
                                User user = (User) dataNode;
                                usersIdsJsonArray.put(user.getUid());
                            } else if (dataNode instanceof Depart) {
                                Depart depart = (Depart) dataNode;
                                departIdsJsonArray.put(depart.getDeptId());
                            }
                        }

                        try {
                            // Resulting payload: code 0, msg 完成 (done), and a result holding uids
                            // and departIds arrays, either of which may be empty.
                            result.put("code", 0);
                            result.put("msg", "完成");
                            JSONObject retJson = new JSONObject();
                            retJson.put("uids", usersIdsJsonArray);
                            retJson.put("departIds", departIdsJsonArray);
                            result.put("result", retJson);
                            handleCallbackOnUi(result.toString(), openSelectViewCallback);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the PICK_PERSON_CODE request is answered; other request codes reach the superclass
        // alone.
        if (requestCode==Contant.PICK_PERSON_CODE){
            if (data != null) {
                int code = data.getExtras().getInt("code");
                // Code 0 is success; any other code, and a null Intent, report -1 cancel with an
                // empty result.
                if (code == 0) {
                    String uid = data.getExtras().getString("uid");
                    // An empty uid marks a multi-select: the chosen users are read from
                    // ContactStore's groupUsertList, and non-User entries are skipped.
                    if(MDTextUtil.isEmpty(uid)){
                        //多选
                        JSONArray arr = new JSONArray();
                        for(Object iDataNode : ContactStore.ins().groupUsertList){
                            if(iDataNode instanceof User){
                                User user = (User) iDataNode;
                                // Each User goes through Gson JSON and a map into a JSONObject, so
                                // the callback result carries nested objects rather than JSON
                                // strings.
                                String userJson = MDGsonUtil.getInstance().toJson(user);
                                HashMap  userMap = MDGsonUtil.jsonToMap(userJson);
                                JSONObject userObj = mapToJson(userMap);
                                arr.put(userObj);
                            }
                        }
                        handleCallbackOnUi(getResultObj(code,"完成",arr),openSelectViewCallback);
                    }else{
                        // Single-select looks the user up by uid in the contact store's map domain
                        // and returns that one object.
                        User user = (User) ContactStore.ins().getMapDomain().getUser(uid);
                        String userJson = MDGsonUtil.getInstance().toJson(user);
                        HashMap  userMap = MDGsonUtil.jsonToMap(userJson);
                        JSONObject userObj = mapToJson(userMap);
                        handleCallbackOnUi(getResultObj(code,"完成",userObj),openSelectViewCallback);
                    }
                }else {
                    handleCallbackOnUi(getResultObj(-1, "取消", ""),openSelectViewCallback);
                }
            } else {
                handleCallbackOnUi(getResultObj(-1, "取消", ""),openSelectViewCallback);
            }

        }
    }

    /**
     * map轉 JSONObject
     */
    public  static JSONObject mapToJson(HashMap<String, String>map){
        // Copies each entry with a string value. An exception while copying is printed and the
        // entries copied so far are returned, and a null map gives an empty object.
        JSONObject jsonObject=new JSONObject();
        try {
            if (map != null) {
                Set< String > keys = map.keySet();
                for (String key : keys) {
                    String value = map.get(key);
                    jsonObject.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Example: getResultObj(-1, "取消", "") gives an object with code -1, msg 取消 and result as an
     * empty string.
     */
    private String getResultObj(int code, String msg, Object result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            jsonObject.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void isNull(String dataStr) {
        if (MDTextUtil.isEmpty(dataStr)) {
            MDModlueUtil.log("参数不能为空！");
            return;
        }
    }

    /**
     * Builds the same CallbackInfo as handleCallbackOnUi but hands it to excuteCallback rather
     * than the main-thread variant.
     */
    private void handleCallback(String msg, String callBackId) {
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.error = null;
        callbackInfo.data = msg;
        callbackInfo.callbackId = callBackId;
        excuteCallback(callbackInfo);
    }

    private void handleCallbackOnUi(String msg, String callBackId) {
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.error = null;
        callbackInfo.data = msg;
        callbackInfo.callbackId = callBackId;
        excuteCallbackOnMainThread(callbackInfo);
    }
}
