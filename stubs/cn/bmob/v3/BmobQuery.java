package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the Bmob SDK's query (see BmobCloud). The table is the class that the listener
 * names as its type argument.
 */
public class BmobQuery<T> {
  private final Map<String, Object> where = new HashMap<>();
  private int limit;
  private String order;

  /** Every condition must hold. */
  public BmobQuery<T> addWhereEqualTo(String key, Object value) {
    where.put(key, value);
    return this;
  }

  public BmobQuery<T> setLimit(int limit) {
    this.limit = limit;
    return this;
  }

  /** A field name, led by "-" for descending. */
  public BmobQuery<T> order(String order) {
    this.order = order;
    return this;
  }

  @SuppressWarnings("unchecked")
  public void findObjects(final FindListener<T> listener) {
    final Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
        .getActualTypeArguments()[0];
    BmobCloud.answer(() -> {
      String table = BmobCloud.tableOf(type);
      List<Map<String, Object>> rows = BmobCloud.rows(table);
      if (rows == null) {
        listener.done(null, new BmobException(101, "object not found for " + table + "."));
        return;
      }
      List<Map<String, Object>> found = new ArrayList<>();
      for (Map<String, Object> row : rows) {
        boolean matches = true;
        for (Map.Entry<String, Object> condition : where.entrySet()) {
          matches &= Objects.equals(row.get(condition.getKey()), condition.getValue());
        }
        if (matches) {
          found.add(row);
        }
      }
      if (order != null) {
        boolean descending = order.startsWith("-");
        final String key = descending ? order.substring(1) : order;
        // Rows are compared by the text of the value, so 9 sorts after 10; the Bmob server orders
        // number fields by their value.
        Comparator<Map<String, Object>> byKey = Comparator.comparing(row -> String.valueOf(row.get(key)));
        if (descending) {
          // Rows saved in the same second keep the newer first: the sort is stable.
          Collections.reverse(found);
          byKey = byKey.reversed();
        }
        found.sort(byKey);
      }
      List<T> result = new ArrayList<>();
      for (Map<String, Object> row : found) {
        if (limit > 0 && result.size() == limit) {
          break;
        }
        result.add(BmobCloud.create(type, row));
      }
      listener.done(result, null);
    });
  }
}
