/*
 * Shows one article page with a favourite toggle backed by Bmob. SenseTask downloads the page with
 * Jsoup in the background, strips a subtitle and trailing paragraphs, and hands the HTML to the
 * WebView with BASE_URL as its base. initFav and goFav share isFav and favData: initFav marks an
 * existing favourite found on the server, and goFav either deletes favData or saves a new record.
 * Link clicks inside the page are swallowed, so the view stays on this article.
 */
package com.zalsatix.yuerxue.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.bean.FavSense;
import com.zalsatix.yuerxue.utils.DensityUtil;
import com.zalsatix.yuerxue.utils.LoginUtils;
import com.zalsatix.yuerxue.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@Route(path = "/web/sense")
public class SenseWebActivity extends AppCompatActivity {
  private WebView webSense;
  private FrameLayout flProgress;
  private String mUrl;
  /**
   * Base for relative links and images in the fetched HTML, passed on to loadDataWithBaseURL.
   */
  private final String BASE_URL = "http://www.234.cn";
  private TextView tvTitle;
  private String title;
  private ImageView ivFav;
  private boolean isFav = false;
  /**
   * Holds the server record so that un-favouriting can delete it; set by initFav or just before a
   * save.
   */
  private FavSense favData = null;
  private String senseId;
  private String cover;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_senseweb);
    mUrl = getIntent().getStringExtra("url");
    title = getIntent().getStringExtra("title");
    senseId = getIntent().getStringExtra("obId");
    cover = getIntent().getStringExtra("cover");
    System.out.println("url---" + mUrl + "---title=" + title);
    initView();
  }

  private void initView() {
    ImageView ivBack = findViewById(R.id.iv_back);
    ivBack.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
    tvTitle = findViewById(R.id.tv_title);
    tvTitle.setText(title);
    ivFav = findViewById(R.id.iv_right_img);
    ivFav.setVisibility(View.VISIBLE);
    int padding = DensityUtil.dp2px(this, 13);
    ivFav.setPadding(padding, padding, padding, padding);
    // Starts as not favourited; initFav switches the icon only if a record is found.
    ivFav.setImageResource(R.drawable.ic_fav_dis);
    ivFav.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            goFav();
          }
        });
    flProgress = findViewById(R.id.fl_progress);
    flProgress.setVisibility(View.VISIBLE);
    webSense = findViewById(R.id.web_news);
    configureWebView(webSense);
    webSense.setWebViewClient(
        new WebViewClient() {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true; // 所有的链接都不做跳转
          }
        });
    webSense.setWebChromeClient(
        new WebChromeClient() {
          @Override
          public void onProgressChanged(WebView view, int newProgress) {
            // The overlay stays until progress reaches 98, so it hides slightly before the load
            // reports 100.
            if (newProgress < 98) {
              flProgress.setVisibility(View.VISIBLE);
            } else {
              flProgress.setVisibility(View.GONE);
            }
          }
        });
    // The favourite lookup and the page download both run asynchronously and do not depend on each
    // other.
    initFav();
    // SenseTask fetches and trims the page before it reaches the WebView, so the page is not loaded
    // by URL.
    new SenseTask(webSense, BASE_URL).execute(mUrl);
  }

  private void goFav() {
    if (!LoginUtils.getInstance().isLogin()) {
      ARouter.getInstance().build("/login/login").navigation();
    } else {
      if (isFav) {
        // favData is set whenever isFav is true, since both are set together in initFav and around
        // the save.
        favData.delete(
            new UpdateListener() {
              @Override
              public void done(BmobException e) {
                if (e == null) {
                  isFav = false;
                  ivFav.setImageResource(R.drawable.ic_fav_dis);
                  ToastUtils.showShort("已取消收藏", SenseWebActivity.this);
                }
              }
            });
      } else {
        // Replaced before the save, so after a failed save favData holds an unsaved record while
        // isFav stays false.
        favData = new FavSense();
        favData.setUserId(LoginUtils.getInstance().getUserId());
        favData.setSenseId(senseId);
        favData.setCover(cover);
        favData.setTitle(title);
        favData.setUrl(mUrl);
        favData.save(
            new SaveListener<String>() {
              @Override
              public void done(String s, BmobException e) {
                if (e == null) {
                  isFav = true;
                  ivFav.setImageResource(R.drawable.ic_fav_en);
                  ToastUtils.showShort("收藏成功", SenseWebActivity.this);
                }
              }
            });
      }
    }
  }

  private void initFav() {
    if (!LoginUtils.getInstance().isLogin()) {
      isFav = false;
    } else {
      String userId = LoginUtils.getInstance().getUserId();
      BmobQuery<FavSense> query = new BmobQuery<>();
      query.addWhereEqualTo("senseId", senseId);
      query.addWhereEqualTo("userId", userId);
      query.findObjects(
          new FindListener<FavSense>() {
            @Override
            public void done(List<FavSense> list, BmobException e) {
              // On error or no match the state stays not favourited and the icon keeps the state
              // set in initView.
              if (e == null && list.size() > 0) {
                isFav = true;
                favData = list.get(0);
                ivFav.setImageResource(R.drawable.ic_fav_en);
              } else {
                isFav = false;
              }
            }
          });
    }
  }

  /**
   * Settings for the fetched page: scripts and DOM storage on so its JavaScript can run, wide
   * viewport with overview mode to fit the page to the screen width, pinch zoom without on-screen
   * buttons, no file access and no cache.
   */
  private void configureWebView(WebView web) {
    WebSettings settings = web.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setAllowFileAccess(false);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setDefaultTextEncodingName("utf-8");
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setAppCacheEnabled(true);
  }

  /**
   * Does the page trimming; it returns empty HTML on any failure, so the WebView still gets a load
   * call.
   */
  public class SenseTask extends BaseWebTask {

    public SenseTask(WebView webMain, String baseurl) {
      super(webMain, baseurl);
    }

    @Override
    public String resolveHtml(String url) {
      try {
        Document doc = Jsoup.connect(url).get();
        // Empties the subtitle under the header if present; a page without one is left as is.
        Element element = doc.select("body > header > div.subtitle").first();
        if (element != null) element.empty();
        Elements ps = doc.select("body > article > p");
        int size = ps.size();
        // Needs at least two article paragraphs: with none, last() yields null, and with one,
        // get(size - 2) throws; both reach the Throwable catch and return "".
        ps.last().empty();
        // Example: with 5 paragraphs, index 4 is always emptied and index 3 only if it holds a
        // link.
        Element element1 = ps.get(size - 2);
        if (element1.select("p>a").size() > 0) {
          element1.empty();
        }
        return doc.toString();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Throwable throwable) {
        return "";
      }
      return "";
    }
  }
}
