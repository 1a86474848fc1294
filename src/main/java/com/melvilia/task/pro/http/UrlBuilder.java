package com.melvilia.task.pro.http;

import com.melvilia.task.pro.api.DyAdApiImpl;
import com.melvilia.task.pro.api.ParamUtils;

import java.util.Map;

public class UrlBuilder {
    /**
     * A page's address: the base address plus path (a full url stays as it is) and the signed
     * common params with "en".
     */
    public static String build(String path, int en) {
        DyAdApiImpl api = DyAdApiImpl.getInstance();
        Map<String, String> map = ParamUtils.getCommonParams(api.getContext());
        // en is added before signing, so the sign covers it.
        map.put("en", String.valueOf(en));
        // Any path starting with "http", https included, is taken as a full url.
        String url = path.startsWith("http") ? path : HttpRequester.baseUrl + path;
        // Joins with "&" when the url already has a query, e.g. "detail?a=1" becomes
        // "detail?a=1&…".
        return url + (url.contains("?") ? "&" : "?") + ParamUtils.buildQuery(map, api.getAppKey());
    }
}
