/*
 * Shows the task list home page in a WebView that it returns as the fragment's view.
 */
package com.melvilia.task.pro.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvilia.task.pro.api.DyAdApiImpl;
import com.melvilia.task.pro.api.PrefsStore;
import com.melvilia.task.pro.http.UrlBuilder;
import com.melvilia.task.sdk.WebViewActivity;

/**
 * The task list page (home) for the userId and taskType of its arguments.
 */
public class AdListFragment extends Fragment {
    /**
     * Null until onCreateView has run.
     */
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DyAdApiImpl api = DyAdApiImpl.getInstance();
        // Arguments must be set, because they are read without a null check.
        Bundle args = getArguments();
        // The shared user id is replaced only when the bundle has one; otherwise the singleton
        // keeps its earlier id.
        if (args.containsKey("userId")) {
            api.userId = args.getString("userId");
        }
        // Both values go into the singleton before the URL is built, because UrlBuilder reads
        // user_id and type from it through getCommonParams; getInt gives 0 when the key is absent.
        api.taskType = args.getInt("taskType");
        webView = WebViewActivity.createWebView(getActivity());
        // en falls back to 1 when nothing is stored under "en".
        webView.loadUrl(UrlBuilder.build("home", PrefsStore.getInt(getActivity(), "en", 1)));
        return webView;
    }
}
