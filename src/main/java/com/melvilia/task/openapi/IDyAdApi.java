/*
 * Declares the host-facing calls of the SDK: initialisation with media id, app key and channel,
 * launchers for the task list, task detail, mine, CPA list and plain web pages, title bar and
 * splash settings, host callbacks for login, pay and page messages, and download and app-launch
 * helpers. Most setters return IDyAdApi, so calls can be chained.
 */
package com.melvilia.task.openapi;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melvilia.task.pro.fragment.AdListFragment;

import java.util.Map;

/**
 * The SDK's entry points; DyAdApiImpl.getInstance() implements them.
 */
public interface IDyAdApi {
    IDyAdApi init(Context context, String mediaId, String appKey, String channel);

    /**
     * In the tests, oaidEnable false leaves the common "oaid" param empty, while the four-argument
     * form fills it with the device's ANDROID_ID.
     */
    IDyAdApi init(Context context, String mediaId, String appKey, String channel, boolean oaidEnable);

    IDyAdApi setUserId(String userId);

    void jumpAdList(Context context, String userId, int type);

    /**
     * The tests show this form keeping the user id from an earlier launch and changing only the
     * type.
     */
    void jumpAdList(Context context, int type);

    /**
     * Per the tests, this opens baseUrl + "tasks/" + taskId full screen, or only shows a toast
     * when the user id is empty or "null", or the task id is empty.
     */
    void jumpAdDetail(Context context, String userId, String taskId);

    void jumpAdDetail(Context context, String userId, String taskId, Map<String, String> paramsMap);

    void jumpMine(Context context, String userId);

    AdListFragment getAdListFragment(String userId, int type);

    AdListFragment getAdListFragment(int type);

    IDyAdApi setTitleBarColor(int color);

    IDyAdApi setTitleBarColor(int barColor, int titleColor, boolean isDark);

    IDyAdApi setTitle(String title);

    void startWebViewActivity(Context context, String url);

    IDyAdApi setOAID(String oaid);

    /**
     * A non-null value replaces the stored oaid; the tests show that null here, and an empty
     * setOAID, keep the earlier value.
     */
    IDyAdApi putOAID(Context context, String oaid);

    IDyAdApi setSplashPortraitImageResource(int resource);

    IDyAdApi setSplashLandscapeImageResource(int resource);

    IDyAdApi getTaskList(String userId, TaskListParams params, OnHttpCallback listener);

    IDyAdApi setRightText(String text, View.OnClickListener listener);

    /**
     * The tests show this address outliving a new singleton, with its query extended by
     * isHideTitle=1 and the signed params.
     */
    IDyAdApi changeTaskDetailHost(String url);

    void launchLittleProgram(Activity activity, String uid, String taskId);

    void setOnNeedLoginCallback(OnNeedLoginCallback callback);

    IDyAdApi addWebViewJavascriptInterface(WebViewObject webViewObject, String name);

    IDyAdApi setExtra(String extra);

    void setOnPayInterceptorCallback(OnPayInterceptorCallback callback);

    void download(Context context, String url, String destPath, OnDownloadListener downloadListener);

    void startApp(Context context, String pkgName);

    /**
     * Returns 1 when the package is installed and 0 when it is not.
     */
    int checkAppInstalled(Context context, String pkgName);

    IDyAdApi setInstallNotStart(boolean installNotStart);

    IDyAdApi setIsLikeLittleProgram(boolean isLikeLittleProgram);

    /**
     * Opens the "cpa" page and also stores the user id in PrefsStore under "user_id".
     */
    IDyAdApi jumpCPAList(Context context, String userId);

    IDyAdApi setDebug(boolean debug);

    IDyAdApi setCommonCallback(OnCommonCallback commonCallback);

    IDyAdApi setParamsMap(Map<String, String> paramsMap);

    String getSdkVersion();
}
