/*
 * Turns an update-check JSON response into an UpdateAppBean and reacts to the result. parseJson
 * recognises three response layouts by their keys and copies the matching fields into one bean.
 * hasNewApp hands the new version to the UpdateAppManager, which shows its dialog. onBefore,
 * onAfter and noNewApp are empty hooks that subclasses can override.
 */
package com.pelronor.hybird.md.engine.update_app;

import com.alibaba.fastjson.JSONObject;
import com.pelronor.hybird.md.engine.util.MDJsonUtil;

/**
 * <p>描述：</p>
 * 1.匹配后台返回json数据<br>
 * 2.解析json<br>
 * 3.当发现新应用的时候执行更新逻辑，弹出更新对话框<br>
 * 4.当没有新版本的时有一些操作<br>
 * 5.在访问接口前、后的一些操作<br>
 */

public class UpdateCallback {

    /**
     * 执行请求动作之前
     */
    protected void onBefore() {
    }

    /**
     * 结束访问网络之后
     */
    protected void onAfter() {
    }

    /**
     * 解析服务器返回的json，支持三种数据格式
     *
     * @param json 从服务器获得的json字符串
     */
    protected UpdateAppBean parseJson(String json) {
        // The bean is created before parsing so that a default, unfilled bean is still returned
        // when parsing fails or no layout matches.
        UpdateAppBean updateAppBean = new UpdateAppBean();
        try {
            // A malformed string fails here and goes straight to the catch.
            JSONObject jsonAll = MDJsonUtil.parseStrToJSONObj(json);
            // Read before the branches because the second and third layouts both use it. It is
            // null when the response has no "data" object.
            JSONObject jsonData = jsonAll.getJSONObject("data");
            // The checks run in order: a top-level "update" key wins over "success", which wins
            // over "upgradeFlag" inside data. Only this first layout sets target_size.
            if (jsonAll.containsKey("update")) {
                //融合接口
                updateAppBean
                        .setUpdate(jsonAll.getBoolean("update"))
                        .setOriginRes(json)
                        .setNewVersion(jsonAll.getString("new_version"))
                        .setApkFileUrl(jsonAll.getString("client_file_url"))
                        .setTargetSize(jsonAll.getLong("target_size"))
                        .setUpdateDefDialogTitle(jsonAll.getString("update_title"))
                        .setUpdateLog(jsonAll.getString("update_message"))
                .setConstraint(jsonAll.getBoolean("constraint"))
                .setNewMd5(jsonAll.getString("new_md5"))
                ;
            } else if (jsonAll.containsKey("success")) {
                //新融合
              updateAppBean
                      .setUpdate(jsonData.getBoolean("canUpdate"))
                      .setOriginRes(json)
                      .setNewVersion(jsonData.getString("version"))
                      .setApkFileUrl(jsonData.getString("downloadUrl"))
                      .setUpdateDefDialogTitle(jsonData.getString("update_title"))
                      .setUpdateLog(jsonData.getString("message"))
                      .setConstraint(jsonData.getBoolean("isForce"))
                      .setNewMd5(jsonData.getString("md5"))
              ;
            }
            else if (jsonData.containsKey("upgradeFlag")){
                // Version details in this layout sit one level deeper, under data.versionInfo.
                JSONObject versionInfo = jsonData.getJSONObject("versionInfo");
                updateAppBean
                        .setUpdate(jsonData.getBoolean("upgradeFlag"))
                        .setOriginRes(json)
                        .setNewVersion(versionInfo.getString("version"))
                        .setApkFileUrl(versionInfo.getString("url"))
                        .setUpdateDefDialogTitle(versionInfo.getString("update_title"))
                        .setUpdateLog(versionInfo.getString("upgradeTips"))
                        .setConstraint(versionInfo.getBoolean("forceUpgrade"))
                        .setNewMd5(versionInfo.getString("md5"))
                ;
            }
        } catch (Exception e) {
            // Parse errors are only printed, so callers receive the partly filled bean.
            e.printStackTrace();
        }
        return updateAppBean;
    }

    /**
     * 有新版本
     *
     * @param updateApp     新版本信息
     * @param updateAppManager 版本管理器，可用用于操作版本
     */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        // The bean argument is not used here. Showing the dialog is left entirely to the manager.
        updateAppManager.showDialogFragment();
    }

    /**
     * 无新版本
     *
     * @param error 错误信息
     */
    protected void noNewApp(String error) {
    }

}
