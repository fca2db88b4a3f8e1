/*
 * Fetches and transforms a page off the main thread through the subclass's resolveHtml, then loads
 * the returned HTML into the WebView on the main thread, with baseurl resolving relative links.
 */
package com.zalsatix.yuerxue.web;

import android.os.AsyncTask;
import android.webkit.WebView;

public abstract class BaseWebTask extends AsyncTask<String, Void, String> {
  private WebView webMain;
  private String baseurl;

  public BaseWebTask(WebView webMain, String baseurl) {
    this.webMain = webMain;
    this.baseurl = baseurl;
  }

  @Override
  protected String doInBackground(String... params) {
    return resolveHtml(params[0]);
  }

  @Override
  protected void onPostExecute(String s) {
    webMain.loadDataWithBaseURL(baseurl, s, "text/html", "utf-8", null);
  }

  public abstract String resolveHtml(String url);
}
