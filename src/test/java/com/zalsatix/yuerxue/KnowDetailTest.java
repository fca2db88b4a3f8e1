/*
 * Checks the article list opened for one typeId. Only that type's Guosense rows should show, in
 * save order, each as title, desc, date and visit joined by " | ", with the cover image gone when
 * no cover is stored. A row click is expected to pass url, title, objectId and cover to
 * SenseWebActivity, and an empty cloud is expected to give an error toast.
 */
package com.zalsatix.yuerxue;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobCloud;

import com.zalsatix.yuerxue.know.KnowDetailActivity;
import com.zalsatix.yuerxue.web.SenseWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class KnowDetailTest extends BaseTest {

    private KnowDetailActivity open(String typeId) {
        return (KnowDetailActivity) open(new Intent(RuntimeEnvironment.getApplication(), KnowDetailActivity.class)
                .putExtra("typeId", typeId).putExtra("title", "儿童读经"));
    }

    @Test
    public void showsTheArticlesOfItsTypeAndOpensOne() {
        String id = BmobCloud.put("Guosense", "title", "a", "desc", "da", "date", "2019-05-01", "visit", "12",
                "typeId", "3", "url", "http://127.0.0.1:9/a", "cover", "http://127.0.0.1:9/a.png");
        BmobCloud.put("Guosense", "title", "b", "typeId", "3");
        // Type "4" is seeded only to check that the list for "3" leaves it out.
        BmobCloud.put("Guosense", "title", "c", "typeId", "4");
        KnowDetailActivity detail = open("3");
        assertEquals("儿童读经", ((TextView) detail.findViewById(R.id.tv_title)).getText());
        RecyclerView list = detail.findViewById(R.id.rv_knowdetail);
        assertEquals(Arrays.asList("a | da | 2019-05-01 | 12", "b |  |  | "), rows(list));
        assertEquals(View.VISIBLE, row(list, 0).itemView.findViewById(R.id.iv_cover).getVisibility());
        // Row b has no cover field, which is why its image view is expected to be GONE rather than
        // just empty.
        assertEquals(View.GONE, row(list, 1).itemView.findViewById(R.id.iv_cover).getVisibility());

        click(row(list, 0).itemView);
        Intent article = nextStarted();
        assertEquals(SenseWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/a", article.getStringExtra("url"));
        assertEquals("a", article.getStringExtra("title"));
        assertEquals(id, article.getStringExtra("obId"));
        assertEquals("http://127.0.0.1:9/a.png", article.getStringExtra("cover"));
    }

    @Test
    public void aFailedQueryIsToasted() {
        // Nothing is seeded, so the Guosense table was never made and the query is expected to
        // fail.
        open("3");
        assertEquals("获取数据失败!", ShadowToast.getTextOfLatestToast());
    }
}
