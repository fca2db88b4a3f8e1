package com.zalsatix.yuerxue.utils;

import com.zalsatix.yuerxue.R;
import com.zalsatix.yuerxue.bean.KnowBean;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {
  /**
   * The three arrays are parallel. Entry i of resIds, titles and typeIds makes one item, so they
   * must keep the same length and order.
   */
  private static final int[] resIds =
      new int[] {
        R.drawable.ic_gxxcs,
        R.drawable.ic_gxmymj,
        R.drawable.ic_etdj,
        R.drawable.ic_yegxjy,
        R.drawable.ic_gxjdjcdq,
        R.drawable.ic_gxjdsd
      };

  private static final String[] titles =
      new String[] {"国学小常识", "国学名言名句", "儿童读经", "幼儿国学教育", "国学经典教材大全", "国学经典诵读"};
  private static final String[] typeIds = new String[] {"1", "2", "3", "4", "5", "6"};

  public static List<KnowBean> getKnowData() {
    List<KnowBean> data = new ArrayList<>();
    // The loop bound comes from resIds, so a shorter titles or typeIds array throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < resIds.length; i++) {
      KnowBean item = new KnowBean();
      item.setResId(resIds[i]);
      item.setTitle(titles[i]);
      item.setTypeId(typeIds[i]);
      data.add(item);
    }
    return data;
  }
}
