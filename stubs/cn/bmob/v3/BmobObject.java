package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bmob SDK's stored object (see BmobCloud): a row of its class's table.
 */
public class BmobObject {
  private String objectId;
  private String createdAt;

  public String getObjectId() {
    return objectId;
  }

  public void setObjectId(String objectId) {
    this.objectId = objectId;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  /** Stores the object's fields as a new row and answers with its new id. */
  public void save(final SaveListener<String> listener) {
    BmobCloud.answer(() -> {
      Map<String, Object> row = BmobCloud.values(this);
      String id = BmobCloud.insert(BmobCloud.tableOf(getClass()), row);
      BmobCloud.fill(this, row);
      listener.done(id, null);
    });
  }

  /** Writes the fields that hold a value into the stored row with this id. */
  public void update(final UpdateListener listener) {
    BmobCloud.answer(() -> {
      Map<String, Object> row = BmobCloud.find(BmobCloud.tableOf(getClass()), objectId);
      if (row == null) {
        listener.done(notFound());
      } else {
        row.putAll(BmobCloud.values(this));
        listener.done(null);
      }
    });
  }

  public void delete(final UpdateListener listener) {
    BmobCloud.answer(() -> {
      List<Map<String, Object>> rows = BmobCloud.rows(BmobCloud.tableOf(getClass()));
      if (rows == null || !rows.remove(BmobCloud.find(BmobCloud.tableOf(getClass()), objectId))) {
        listener.done(notFound());
      } else {
        listener.done(null);
      }
    });
  }

  private BmobException notFound() {
    return new BmobException(101, "object not found for " + objectId + ".");
  }
}
