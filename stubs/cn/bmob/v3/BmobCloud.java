package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Bmob cloud, which can't be reached here: its tables, kept in memory in this
 * process, one per class (users in "_User"), each row a map of field names to values. put and
 * clear are what the cloud's console does with the content; the stand-in SDK classes beside this
 * one use the rest, and answer later on the main thread, as the real SDK's network answers come.
 */
public class BmobCloud {
  /**
   * Rows live only in this process's static memory and last until clear. The Bmob cloud service,
   * by contrast, keeps them on its servers across app runs.
   */
  private static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
  private static long lastId;

  /** Puts a row into a table as the console does, from field names and values in turn. */
  public static String put(String table, String... fieldsAndValues) {
    Map<String, Object> row = new HashMap<>();
    for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
      row.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
    }
    return insert(table, row);
  }

  /** Drops every table, users included. */
  public static void clear() {
    tables.clear();
  }

  static String insert(String table, Map<String, Object> row) {
    String id = String.format(Locale.US, "%010x", ++lastId);
    row.put("objectId", id);
    row.put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
    List<Map<String, Object>> rows = tables.get(table);
    if (rows == null) {
      rows = new ArrayList<>();
      tables.put(table, rows);
    }
    rows.add(row);
    return id;
  }

  /** The rows of a table in the order they were saved, or null when it was never made. */
  static List<Map<String, Object>> rows(String table) {
    return tables.get(table);
  }

  static Map<String, Object> find(String table, String objectId) {
    List<Map<String, Object>> rows = tables.get(table);
    if (rows != null && objectId != null) {
      for (Map<String, Object> row : rows) {
        if (objectId.equals(row.get("objectId"))) {
          return row;
        }
      }
    }
    return null;
  }

  static String tableOf(Class<?> type) {
    return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
  }

  /** The object's fields that hold a value. */
  static Map<String, Object> values(Object object) {
    Map<String, Object> values = new HashMap<>();
    try {
      for (Field field : fields(object.getClass())) {
        Object value = field.get(object);
        if (value != null) {
          values.put(field.getName(), value);
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    return values;
  }

  /** Sets the object's fields from a row, as the SDK does with an answer; passwords stay out. */
  static <T> T fill(T object, Map<String, Object> row) {
    try {
      for (Field field : fields(object.getClass())) {
        if (row.containsKey(field.getName()) && !field.getName().equals("password")) {
          field.set(object, row.get(field.getName()));
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    return object;
  }

  static <T> T create(Class<T> type, Map<String, Object> row) {
    try {
      return fill(type.getDeclaredConstructor().newInstance(), row);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  static void answer(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }

  private static List<Field> fields(Class<?> type) {
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        int modifiers = field.getModifiers();
        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    return fields;
  }
}
