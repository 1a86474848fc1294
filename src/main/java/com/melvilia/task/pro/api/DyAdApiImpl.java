/*
 * Implements the SDK's public API as a lazily created singleton. Configuration lives in public
 * fields, and most of it is mirrored into the PrefsStore preferences so the getters can reload a
 * value when its field is empty. init should run first: it records the context, media id and app
 * key, prepares HttpRequester and starts an OAID lookup. The jump and open methods then check the
 * user id, save it, refresh the OAID and open a web view page whose URL comes from UrlBuilder.
 * getTaskList signs its request with the app key, and launchLittleProgram chooses between a game
 * player screen and the task detail page.
 */
package com.melvilia.task.pro.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melvilia.oaid.api.DeviceID;
import com.melvilia.oaid.api.IGetter;
import com.melvilia.task.openapi.IDyAdApi;
import com.melvilia.task.openapi.OnCommonCallback;
import com.melvilia.task.openapi.OnDownloadListener;
import com.melvilia.task.openapi.OnHttpCallback;
import com.melvilia.task.openapi.OnNeedLoginCallback;
import com.melvilia.task.openapi.OnPayInterceptorCallback;
import com.melvilia.task.openapi.TaskListParams;
import com.melvilia.task.openapi.WebViewObject;
import com.melvilia.task.pro.fragment.AdListFragment;
import com.melvilia.task.pro.loader.LittleProgramLoader;
import com.melvilia.task.pro.download.DownloadCallback;
import com.melvilia.task.pro.download.DownloadManager;
import com.melvilia.task.pro.download.DownloadRequest;
import com.melvilia.task.pro.model.TaskFilter;
import com.melvilia.task.pro.model.TaskTab;
import com.melvilia.task.pro.http.HttpCallback;
import com.melvilia.task.pro.http.HttpRequester;
import com.melvilia.task.pro.http.UrlBuilder;
import com.melvilia.task.sdk.PlayGameActivity;
import com.melvilia.task.sdk.WebViewActivity;
import com.melvilia.task.sdk.entity.GameInfo;
import com.melvilia.task.sdk.view.dialog.LoadingUtils;
import com.melvilia.task.sdk.xutils.common.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DyAdApiImpl implements IDyAdApi {
    /**
     * Except for extra, each of these strings caches a preference of the same role: the getters
     * below reload from preferences while the field is empty, so setters write both the field and
     * the preference.
     */
    public String mediaId, appKey, userId, taskId, title, channel, extra;
    //用户未登录回调
    public OnNeedLoginCallback needLoginCallback;
    public boolean installNotStart;
    //支付拦截回调
    public OnPayInterceptorCallback payInterceptorCallback;
    /**
     * -1 marks taskType and taskCount as unset; getTaskType reads preferences only while the field
     * is still -1. tabIndex starts at 0.
     */
    public int taskType = -1, taskCount = -1, tabIndex;
    /**
     * -1 means no value was given. The two colour getters reload from preferences whenever their
     * field is not positive, and the splash image getters return -1 unchanged when nothing was
     * set.
     */
    public int titleBarColor = -1, titleColor = -1, portraitImageRes = -1, landscapeImageRes = -1, taskOffset = -1, taskLimit = -1;
    //默认开启获取OAID
    public boolean oaidEnabled = true;
    public String taskDetailHost, rightText;
    public String webViewJsName;
    /**
     * Starts as true until setDebug changes it, and is read through isDebug.
     */
    public boolean debug = true;
    /**
     * Set by init or ensureContext. Every PrefsStore call in this class uses it, and PrefsStore
     * skips writes and returns defaults while it is null, so setters called before init save
     * nothing.
     */
    public Context context;
    public View.OnClickListener rightClickListener;
    public WebViewObject webViewObject;
    /**
     * setParamsMap and the four-argument jumpAdDetail replace this map outright rather than
     * merging into it.
     */
    public Map<String, String> paramsMap = new HashMap<>();
    /**
     * Never replaced by a null or empty list, because setTaskFilters ignores those.
     */
    public List<TaskFilter> taskFilters = new ArrayList<>();
    public Activity activity;
    /**
     * Starts null; getTabs fills it on first use.
     */
    public List<TaskTab> tabs;
    public OnCommonCallback commonCallback;

    /**
     * Created on the first getInstance call and then reused, since the static field keeps it.
     */
    public static DyAdApiImpl instance;

    public static DyAdApiImpl getInstance() {
        if (instance == null) {
            instance = new DyAdApiImpl();
        }
        return instance;
    }

    @Override
    public IDyAdApi init(Context context, String mediaId, String appKey, String channel) {
        return init(context, mediaId, appKey, channel, true);
    }

    @Override
    public IDyAdApi init(Context context, String mediaId, String appKey, String channel, boolean oaidEnable) {
        this.mediaId = mediaId;
        this.appKey = appKey;
        this.context = context;
        this.oaidEnabled = oaidEnable;
        // Must run before any request; ensureContext does the same when init has not supplied a
        // context.
        HttpRequester.init(context);
        fetchOaid(context, true);
        PrefsStore.putString(context, "media_id", mediaId);
        PrefsStore.putString(context, "app_key", appKey);
        PrefsStore.putString(context, "channel", channel);
        return this;
    }

    @Override
    public IDyAdApi setUserId(String userId) {
        this.userId = userId;
        // The preference write is skipped if no context has been set yet, so calling this before
        // init keeps the id in memory only.
        PrefsStore.putString(context, "user_id", userId);
        return this;
    }

    @Override
    public void jumpAdList(Context context, String userId, int type) {
        this.userId = userId;
        this.taskType = type;
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show(context, "缺少用户ID");
            return;
        }
        if ("null".equals(userId) || "NULL".equals(userId)) {
            ToastUtils.show(context, "用户ID不能为null或者NULL");
            return;
        }
        fetchOaid(context, false);
        PrefsStore.putString(context, "user_id", userId);
        PrefsStore.putInt(context, "task_type", type);
        // The en preference defaults to 1 and is passed through to UrlBuilder unchanged.
        WebViewActivity.start(context, UrlBuilder.build("home", PrefsStore.getInt(context, "en", 1)));
    }

    @Override
    public void jumpAdList(Context context, int type) {
        taskType = type;
        fetchOaid(context, false);
        PrefsStore.putInt(context, "task_type", type);
        WebViewActivity.start(context, UrlBuilder.build("home", PrefsStore.getInt(context, "en", 1)));
    }

    /**
     * 打开任务列表web页
     */
    public void openHomePage(Context context) {
        // Opens the same page as jumpAdList without touching the user id, task type or OAID.
        WebViewActivity.start(context, UrlBuilder.build("home", PrefsStore.getInt(context, "en", 1)));
    }

    @Override
    public void jumpAdDetail(Context context, String userId, String taskId) {
        openAdDetail(context, userId, taskId, true);
    }

    @Override
    public void jumpAdDetail(Context context, String userId, String taskId, Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
        jumpAdDetail(context, userId, taskId);
    }

    /**
     * 单任务详情页
     */
    public void openAdDetail(Context context, String userId, String taskId, boolean isFullScreen) {
        this.userId = userId;
        this.taskId = taskId;
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show(context, "缺少用户ID");
            return;
        }
        if (userId.equals("null") || userId.equals("NULL")) {
            ToastUtils.show(context, "用户ID不能为null或者NULL");
            return;
        }
        if (TextUtils.isEmpty(taskId)) {
            ToastUtils.show(context, "缺少广告ID");
            return;
        }
        fetchOaid(context, false);
        PrefsStore.putString(context, "user_id", userId);
        PrefsStore.putString(context, "task_id", taskId);
        int en = PrefsStore.getInt(context, "en", 1);
        String url;
        // Calling the getter also fills taskDetailHost from preferences, which the branch below
        // then reads directly.
        if (TextUtils.isEmpty(getTaskDetailHost())) {
            url = String.format("tasks/%s", taskId);
        } else {
            if (taskDetailHost.contains("?")) {
                url = taskDetailHost + "&isHideTitle=1";
            } else {
                url = taskDetailHost + "?isHideTitle=1";
            }
        }
        WebViewActivity.launch(context, UrlBuilder.build(url, en), isFullScreen);
    }

    @Override
    public void jumpMine(Context context, String userId) {
        this.userId = userId;
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show(context, "缺少用户ID");
            return;
        }
        if (userId.equals("null") || userId.equals("NULL")) {
            ToastUtils.show(context, "用户ID不能为null或者NULL");
            return;
        }
        PrefsStore.putString(context, "user_id", userId);
        fetchOaid(context, false);
        WebViewActivity.start(context, UrlBuilder.build("participates", PrefsStore.getInt(context, "en", 1)));
    }

    @Override
    public AdListFragment getAdListFragment(String userId, int type) {
        this.userId = userId;
        this.taskType = type;
        PrefsStore.putString(context, "user_id", userId);
        PrefsStore.putInt(context, "task_type", type);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("taskType", type);
        AdListFragment fragment = new AdListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AdListFragment getAdListFragment(int type) {
        this.taskType = type;
        PrefsStore.putInt(context, "task_type", type);
        Bundle bundle = new Bundle();
        bundle.putInt("taskType", type);
        AdListFragment fragment = new AdListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public IDyAdApi setTitleBarColor(int color) {
        this.titleBarColor = color;
        // Saved so getTitleBarColor can reload it after the field resets to -1.
        PrefsStore.putInt(context, "title_bar_color", color);
        return this;
    }

    @Override
    public IDyAdApi setTitleBarColor(int barColor, int titleColor, boolean isDark) {
        this.titleBarColor = barColor;
        this.titleColor = titleColor;
        PrefsStore.putInt(context, "title_bar_color", barColor);
        PrefsStore.putInt(context, "title_color", titleColor);
        PrefsStore.putBoolean(context, "is_dark", isDark);
        return this;
    }

    @Override
    public IDyAdApi setTitle(String title) {
        this.title = title;
        PrefsStore.putString(context, "title", title);
        return this;
    }

    @Override
    public void startWebViewActivity(Context context, String url) {
        // Opens the given URL as is, without UrlBuilder and without saving anything.
        WebViewActivity.start(context, url);
    }

    /**
     * Field first, preference second: an empty field is refilled from media_id, giving an empty
     * string when nothing was saved or the context is null. The getters down to getChannel follow
     * the same pattern.
     */
    public String getMediaId() {
        if (TextUtils.isEmpty(mediaId)) {
            mediaId = PrefsStore.getString(context, "media_id", "");
        }
        return mediaId;
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = PrefsStore.getString(context, "app_key", "");
        }
        return appKey;
    }

    public String getTaskId() {
        if (TextUtils.isEmpty(taskId)) {
            taskId = PrefsStore.getString(context, "task_id", "");
        }
        return taskId;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = PrefsStore.getString(context, "user_id", "");
        }
        return userId;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = PrefsStore.getString(context, "title", "");
        }
        return title;
    }

    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = PrefsStore.getString(context, "channel", "");
        }
        return channel;
    }

    /**
     * Adopts the given context only if none is set yet, then saves the id using the context passed
     * in.
     */
    public void saveTaskId(Context context, String id) {
        ensureContext(context);
        this.taskId = id;
        PrefsStore.putString(context, "task_id", id);
    }

    /**
     * Reloads whenever the field is zero or negative, so both the -1 default and a stored 0 lead
     * to a preference read.
     */
    public int getTitleBarColor() {
        if (titleBarColor <= 0) {
            titleBarColor = PrefsStore.getInt(context, "title_bar_color", 0);
        }
        return titleBarColor;
    }

    public int getTaskType() {
        // Reads preferences only while the field holds -1, and yields 0 when nothing was saved.
        if (taskType == -1) {
            taskType = PrefsStore.getInt(context, "task_type", 0);
        }
        return taskType;
    }

    public int getTitleColor() {
        // Same rule as getTitleBarColor: a positive field is returned, anything else reloads from
        // title_color.
        if (titleColor > 0) {
            return titleColor;
        }
        titleColor = PrefsStore.getInt(context, "title_color", 0);
        return titleColor;
    }

    public boolean isDark() {
        return PrefsStore.getBoolean(context, "is_dark", false);
    }

    @Override
    public IDyAdApi setOAID(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            PrefsStore.putString(context, "oaid", oaid);
        }
        return this;
    }

    @Override
    public IDyAdApi putOAID(Context context, String oaid) {
        ensureContext(context);
        return setOAID(oaid);
    }

    @Override
    public IDyAdApi setSplashPortraitImageResource(int resource) {
        this.portraitImageRes = resource;
        return this;
    }

    @Override
    public IDyAdApi setSplashLandscapeImageResource(int resource) {
        this.landscapeImageRes = resource;
        return this;
    }

    public int getLandscapeImageRes() {
        return landscapeImageRes;
    }

    public int getPortraitImageRes() {
        return portraitImageRes;
    }

    public String getTaskDetailHost() {
        if (TextUtils.isEmpty(taskDetailHost)) {
            taskDetailHost = PrefsStore.getString(context, "task_detail_host", "");
        }
        return taskDetailHost;
    }

    /**
     * 获取广告列表数据
     *
     * @param userId 用户ID
     */
    @Override
    public IDyAdApi getTaskList(String userId, TaskListParams params, OnHttpCallback listener) {
        String mediaId = getMediaId();
        String appKey = getAppKey();
        String sign = "";
        // The signature covers only media_id, user_id and device_type; the optional fields added
        // below are not part of the signed set.
        try {
            Map<String, String> maps = new HashMap<>();
            maps.put("media_id", mediaId);
            maps.put("user_id", userId);
            maps.put("device_type", "2");
            sign = SignUtils.sign(maps, appKey);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure("-1", "签名失败");
            }
            return this;
        }

        // The request map repeats the three signed fields and adds the sign value.
        Map<String, String> maps = new HashMap<>();
        maps.put("media_id", mediaId);
        maps.put("user_id", userId);
        maps.put("device_type", "2");
        maps.put("sign", sign);
        if (params != null) {
            if (!TextUtils.isEmpty(params.type)) {
                maps.put("type", params.type);
            }
            // page and size are sent only when positive, so 0 or a negative value leaves them out.
            if (params.page > 0) {
                maps.put("page", params.page + "");
            }
            if (params.size > 0) {
                maps.put("size", params.size + "");
            }
            if (!TextUtils.isEmpty(params.extra)) {
                maps.put("extra", params.extra);
            }
        }
        // Both outcomes of the request reach the listener: onSuccess parses the reply, and
        // onFailure passes the error through unchanged.
        HttpRequester.request("api/list", maps, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    String statusCode = jo.optString("status_code");
                    String message = jo.optString("message");
                    if ("200".equals(statusCode)) {
                        JSONArray data = jo.optJSONArray("data");
                        // optJSONArray returns null when data is missing or is not an array, so an
                        // empty array is used and onSuccess never receives null.
                        if (data == null) {
                            data = new JSONArray();
                        }
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(statusCode, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailure("-1", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (listener != null) {
                    listener.onFailure(errorNo, strMsg);
                }
            }
        });
        return this;
    }

    public View.OnClickListener getRightClickListener() {
        return rightClickListener;
    }

    public String getRightText() {
        return rightText;
    }

    @Override
    public IDyAdApi setRightText(String text, View.OnClickListener listener) {
        this.rightText = text;
        this.rightClickListener = listener;
        return this;
    }

    /**
     * 获取OAID
     */
    public void fetchOaid(Context context, boolean isForce) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        if (!oaidEnabled) {
            return;
        }
        String oaid = PrefsStore.getString(context, "oaid", "");
        if (TextUtils.isEmpty(oaid) || isForce) {
            try {
                DeviceID.getOAID(context, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String result) {
                        Log.i("json", "oaid third = " + result);
                        if (!TextUtils.isEmpty(result)) {
                            putOAID(context, result);
                        }
                    }
                    @Override
                    public void onOAIDGetError(Exception e) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty lists are ignored so the previous filters stay; any other list is kept as the
     * same object.
     */
    public void setTaskFilters(List<TaskFilter> filters) {
        if (filters == null || filters.size() == 0) {
            return;
        }
        this.taskFilters = filters;
    }

    public List<TaskFilter> getTaskFilters() {
        return taskFilters;
    }

    public void setTaskCount(int count) {
        this.taskCount = count;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getTaskCount() {
        return taskCount;
    }

    @Override
    public IDyAdApi changeTaskDetailHost(String url) {
        this.taskDetailHost = url;
        PrefsStore.putString(context, "task_detail_host", taskDetailHost);
        return this;
    }

    @Override
    public void launchLittleProgram(final Activity activity, final String uid, final String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            ToastUtils.show(activity, "任务Id为空");
            return;
        }
        // Saving first also sets the context through ensureContext when none exists yet.
        saveTaskId(activity, taskId);
        LoadingUtils.showLoading(activity);
        LittleProgramLoader.load(activity, taskId, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoadingUtils.hideLoading();
                if (!JsonUtils.isSuccess(data)) {
                    jumpAdDetail(activity, uid, taskId);
                    return;
                }
                try {
                    JSONObject jo = JsonUtils.getData(data);
                    JSONObject advert = jo.optJSONObject("advert");
                    String h5GameUrl = advert.optString("h5_game_url");
                    String productName = advert.optString("product_name");
                    String packageUrl = advert.optString("package_url");
                    String productIcon = advert.optString("product_icon");

                    // taskParams is a query string made of the common parameters plus the task id,
                    // built with the app key.
                    Map<String, String> maps = ParamUtils.getCommonParams(activity);
                    maps.put("id", taskId);
                    String taskParams = ParamUtils.buildQuery(maps, getInstance().getAppKey());
                    // Without a game URL there is nothing to play, so the detail page is shown
                    // instead.
                    if (TextUtils.isEmpty(h5GameUrl)) {
                        jumpAdDetail(activity, uid, taskId);
                        return;
                    }
                    GameInfo info = new GameInfo();
                    // game_id is read from the game URL's own query string and is null when the
                    // URL lacks it.
                    info.gameId = Uri.parse(h5GameUrl).getQueryParameter("game_id");
                    info.playUrl = h5GameUrl;
                    info.gameIcon = productIcon;
                    info.gameName = productName;
                    info.downloadUrl = packageUrl;
                    info.taskParams = taskParams;

                    PlayGameActivity.start(activity, info);
                } catch (Exception e) {
                    e.printStackTrace();
                    jumpAdDetail(activity, uid, taskId);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                LoadingUtils.hideLoading();
                jumpAdDetail(activity, uid, taskId);
            }
        });
    }

    @Override
    public void setOnNeedLoginCallback(OnNeedLoginCallback callback) {
        this.needLoginCallback = callback;
    }

    @Override
    public IDyAdApi addWebViewJavascriptInterface(WebViewObject webViewObject, String name) {
        this.webViewObject = webViewObject;
        this.webViewJsName = name;
        return this;
    }

    /**
     * Takes the given context and initialises HttpRequester only when no context is set yet; once
     * one is set, it does nothing.
     */
    public void ensureContext(Context context) {
        if (this.context == null) {
            this.context = context;
            HttpRequester.init(context);
        }
    }

    /**
     * 获取标签的列表数据
     */
    public List<TaskTab> getTabs() {
        // An absent or empty list is filled with three blank entries, which setTabItem then fills
        // by index.
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        if (tabs.size() == 0) {
            TaskTab t1 = new TaskTab();
            tabs.add(t1);
            TaskTab t2 = new TaskTab();
            tabs.add(t2);
            TaskTab t3 = new TaskTab();
            tabs.add(t3);
        }
        return tabs;
    }

    /**
     * 设置标签项数据
     *
     * @param index 下标
     * @param title 标题
     * @param type  标题类型
     */
    public void setTabItem(int index, String title, int type) {
        // An index outside the list throws inside the try and is only logged, so such a call
        // changes nothing.
        try {
            TaskTab tab = getTabs().get(index);
            tab.title = title;
            tab.type = type;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TaskTab findTabByName(String name) {
        // Returns the first tab whose title equals name, or null when none matches.
        for (TaskTab tab : getTabs()) {
            if (name.equals(tab.title)) {
                return tab;
            }
        }
        return null;
    }

    @Override
    public IDyAdApi setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public void setOnPayInterceptorCallback(OnPayInterceptorCallback callback) {
        this.payInterceptorCallback = callback;
    }

    @Override
    public void download(Context context, String url, String destPath, final OnDownloadListener downloadListener) {
        DownloadRequest request = DownloadRequest.create(url, destPath);
        DownloadManager.getInstance().start(context, request, new DownloadCallback() {
            @Override
            public void onProgress(int status, long total, long current, long speed) {
                if (downloadListener != null) {
                    downloadListener.onProgress(status, total, current, speed);
                }
            }

            @Override
            public void onWaiting() {
                if (downloadListener != null) {
                    downloadListener.onWaiting();
                }
            }

            @Override
            public void onSuccess(File file) {
                if (downloadListener != null) {
                    downloadListener.onSuccess(file);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (downloadListener != null) {
                    downloadListener.onFailure(errorNo, strMsg);
                }
            }
        });
    }

    @Override
    public void startApp(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            ToastUtils.show(context, "包名为空");
            return;
        }
        ToastUtils.show(context, "即将打开应用...");
        // The first toast is shown before the attempt; a second toast follows only when openApp
        // returns false.
        if (!DownloadManager.getInstance().openApp(context, pkgName)) {
            ToastUtils.show(context, "该应用不存在！请稍后再试");
        }
    }

    @Override
    public int checkAppInstalled(Context context, String pkgName) {
        // Returns 1 when the package is installed and 0 otherwise.
        return AppUtils.isAppInstalled(context, pkgName) ? 1 : 0;
    }

    public OnPayInterceptorCallback getPayInterceptorCallback() {
        return payInterceptorCallback;
    }

    @Override
    public IDyAdApi setInstallNotStart(boolean installNotStart) {
        this.installNotStart = installNotStart;
        return this;
    }

    @Override
    public IDyAdApi setIsLikeLittleProgram(boolean isLikeLittleProgram) {
        return this;
    }

    @Override
    public IDyAdApi jumpCPAList(Context context, String userId) {
        setUserId(userId);
        fetchOaid(context, false);
        WebViewActivity.start(context, UrlBuilder.build("cpa", PrefsStore.getInt(context, "en", 1)));
        return this;
    }

    public boolean isInstallNotStart() {
        return installNotStart;
    }

    @Override
    public IDyAdApi setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @Override
    public IDyAdApi setCommonCallback(OnCommonCallback commonCallback) {
        this.commonCallback = commonCallback;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public IDyAdApi setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
        return this;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String getSdkVersion() {
        return "3.5.6";
    }
}
