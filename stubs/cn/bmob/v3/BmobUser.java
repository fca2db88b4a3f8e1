package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bmob SDK's user (see BmobCloud): accounts are rows of "_User"; the logged-in
 * one is kept in this process.
 */
public class BmobUser extends BmobObject {
  private static String currentUserId;
  private String username;
  private String password;

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  /** Makes the account; a name that is taken is an error. It does not log in. */
  @SuppressWarnings("unchecked")
  public <T> void signUp(final SaveListener<T> listener) {
    BmobCloud.answer(() -> {
      if (isEmpty(username) || isEmpty(password)) {
        listener.done(null, new BmobException(304, "username or password is null."));
      } else if (findUser(username, null) != null) {
        listener.done(null, new BmobException(202, "username '" + username + "' already taken."));
      } else {
        Map<String, Object> row = BmobCloud.values(this);
        BmobCloud.insert("_User", row);
        listener.done((T) BmobCloud.fill(this, row), null);
      }
    });
  }

  /** Logs in with the name and password set on this user, which then is the current one. */
  @SuppressWarnings("unchecked")
  public <T> void login(final SaveListener<T> listener) {
    BmobCloud.answer(() -> {
      Map<String, Object> row = isEmpty(password) ? null : findUser(username, password);
      if (row == null) {
        listener.done(null, new BmobException(101, "username or password incorrect."));
      } else {
        currentUserId = (String) row.get("objectId");
        listener.done((T) BmobCloud.fill(this, row), null);
      }
    });
  }

  public static void logOut() {
    currentUserId = null;
  }

  /** The logged-in user as it is stored now, or null. */
  public static <T> T getCurrentUser(Class<T> type) {
    // The user is read from the row as it is stored now, so changes made after login show here;
    // Bmob's SDK instead answers from the user it cached locally at login.
    Map<String, Object> row = BmobCloud.find("_User", currentUserId);
    return row == null ? null : BmobCloud.create(type, row);
  }

  public static void updateCurrentUserPassword(final String oldPwd, final String newPwd,
                                               final UpdateListener listener) {
    BmobCloud.answer(() -> {
      Map<String, Object> row = BmobCloud.find("_User", currentUserId);
      if (row == null || !oldPwd.equals(row.get("password"))) {
        listener.done(new BmobException(210, "old password incorrect."));
      } else if (isEmpty(newPwd)) {
        listener.done(new BmobException(304, "username or password is null."));
      } else {
        row.put("password", newPwd);
        listener.done(null);
      }
    });
  }

  /** The row of that name, and of that password unless it is null. */
  private static Map<String, Object> findUser(String username, String password) {
    List<Map<String, Object>> rows = BmobCloud.rows("_User");
    if (rows != null) {
      for (Map<String, Object> row : rows) {
        if (row.get("username").equals(username)
            && (password == null || password.equals(row.get("password")))) {
          return row;
        }
      }
    }
    return null;
  }

  private static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }
}
