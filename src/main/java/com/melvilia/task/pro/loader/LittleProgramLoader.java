/*
 * Fetches one task's details from "api/detail": the common params plus "id" are signed with the
 * app key and sent through HttpRequester, whose callback runs on the main thread.
 */
package com.melvilia.task.pro.loader;

import android.app.Activity;

import com.melvilia.task.pro.api.DyAdApiImpl;
import com.melvilia.task.pro.api.ParamUtils;
import com.melvilia.task.pro.http.HttpCallback;
import com.melvilia.task.pro.http.HttpRequester;

import java.util.Map;

public class LittleProgramLoader {
    // 获取任务详情
    public static void load(Activity activity, String taskId, HttpCallback callback) {
        Map<String, String> maps = ParamUtils.getCommonParams(activity);
        maps.put("id", taskId);
        // Signing after "id" is added makes the sign cover the task id as well.
        ParamUtils.putSign(maps, DyAdApiImpl.getInstance().getAppKey());
        HttpRequester.request("api/detail", maps, callback);
    }
}
