/*
 * Checks how the article screen fetches its page and trims it before handing it to its WebView. A
 * local HttpServer answers every path with a page whose article holds "first", then the path (or a
 * link for "linked") and "last"; "short" gets only "first". shown waits for the background fetch
 * by polling the WebView's last loadDataWithBaseURL call. The star test also expects a logged-out
 * click to open LoginActivity, and a second open of the same obId to show the star already filled.
 */
package com.zalsatix.yuerxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.bmob.v3.BmobCloud;

import com.sun.net.httpserver.HttpServer;
import com.zalsatix.yuerxue.login.LoginActivity;
import com.zalsatix.yuerxue.web.SenseWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SenseWebTest extends BaseTest {
    /**
     * Made anew before each test and stopped after it, so every test gets its own port.
     */
    private HttpServer server;

    /** Article pages whose second-to-last paragraph is the path or a link, and one with one paragraph. */
    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free port; open reads it back from getAddress, so the URLs
        // always match.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path minus its leading slash picks the page: "/linked" gives "linked".
            String path = exchange.getRequestURI().getPath().substring(1);
            String paragraph = path.equals("linked") ? "<a href=\"x\">link</a>" : path;
            byte[] page = ("<html><body><header><div class=\"subtitle\">subtitle</div></header><article><p>first</p>"
                    + (path.equals("short") ? "" : "<p>" + paragraph + "</p><p>last</p>") + "</article></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            // The length sent up front must be the UTF-8 byte count of the page, not the string
            // length, or the response would not match its header.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private SenseWebActivity open(String path) {
        return (SenseWebActivity) open(new Intent(RuntimeEnvironment.getApplication(), SenseWebActivity.class)
                .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path)
                .putExtra("title", "t").putExtra("obId", "s1"));
    }

    /** The page that the WebView was given, once the fetch in the background is done. */
    private String shown(SenseWebActivity activity) throws InterruptedException {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_news));
        // At most 500 tries of 10 ms each, about five seconds, with the main looper idled between
        // tries; if nothing arrives, the null makes the next line throw and the test fail.
        for (int i = 0; i < 500 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void trimsTheSubtitleTheLastAndALinkedParagraph() throws InterruptedException {
        String linked = shown(open("linked"));
        assertTrue(linked.contains("<p>first</p>"));
        // The subtitle, the last paragraph and the paragraph holding a link are all expected gone;
        // "subtitle<" matches the div's text, not its class attribute.
        assertFalse(linked.contains("subtitle<") || linked.contains("last") || linked.contains("link"));

        String plain = shown(open("kept"));
        assertTrue(plain.contains("<p>first</p>") && plain.contains("<p>kept</p>"));
        assertFalse(plain.contains("last"));
    }

    @Test
    public void aShortOrMissingPageIsBlank() throws InterruptedException {
        assertEquals("", shown(open("short")));
        // Stopping the server makes the next fetch fail, which is expected to give a blank page
        // too.
        server.stop(0);
        assertEquals("", shown(open("kept")));
    }

    @Test
    public void theStarSavesAndDeletesTheFavourite() {
        click(open("kept").findViewById(R.id.iv_right_img));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        BmobCloud.put("_User", "username", "tom", "password", "pw");
        login("tom", "pw");
        ImageView star = open("kept").findViewById(R.id.iv_right_img);
        click(star);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav_en, shadowOf(star.getDrawable()).getCreatedFromResId());

        // A fresh screen for the same obId is expected to show the star already filled, from the
        // favourite saved above.
        ImageView again = open("kept").findViewById(R.id.iv_right_img);
        assertEquals(R.drawable.ic_fav_en, shadowOf(again.getDrawable()).getCreatedFromResId());
        click(again);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav_dis, shadowOf(again.getDrawable()).getCreatedFromResId());
    }
}
