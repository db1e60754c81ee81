package com.minevio.guojijsj.javascript;

import android.webkit.JavascriptInterface;

/**
 * Defines a JavaScript interface that could be exposed to an JavaScript provided by a WebView.
 */
public class WebAppInterface {

    // Name under which this interface is exposed to JavaScript
    public static String JAVASCRIPT_INTERFACE_TAG = "AppActivity";
    public static String HTML_SHELL_FILE_NAME = "html_shell.html";

    private String htmlStr = "";

    public WebAppInterface(String htmlStr) {
        this.htmlStr = htmlStr;
    }

    @JavascriptInterface
    public String getHTML() {
        return getHtmlStr();
    }

    public String getHtmlStr() {
        return htmlStr;
    }

    public void setHtmlStr(String htmlStr) {
        this.htmlStr = htmlStr;
    }
}
