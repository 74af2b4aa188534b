/*
 * Holds category data together with the sync identity inherited from SyncInfo. The id also serves
 * as the sync id, and the constructors and setId keep the two in step. equals compares color,
 * description, name, id and locked, and ignores count and userId.
 */
package notes.pro.android.notepad.it.feio.android.omninotes.commons.models;

import com.pridelor.sync.http.entity.SyncInfo;

import java.util.Calendar;

public class BaseCategory extends SyncInfo {

  private String description;
  private String name;
  private String color;
  private int locked = 0;
  private Long id;
  private String userId;
  private int count;

  public BaseCategory(){
    // The id comes from the current time in milliseconds, so two categories created in the same
    // millisecond get the same id.
    id = Calendar.getInstance().getTimeInMillis();
    setSyncId(id);
  }

  public BaseCategory(Long id, String name, String description, String color, int locked) {
    // Count starts at 0.
    this(id, name, description, color, 0, locked);
  }

  public BaseCategory(Long id, String name, String description, String color, int count, int locked) {
    this.id = id;
    this.name = name;
    this.description = description;
    this.color = color;
    this.count = count;
    this.locked = locked;
    this.setSyncId(id);
  }

  @Override
  public boolean equals(Object obj) {

    // Needs an exact class match, so an instance of a subclass never equals a plain BaseCategory.
    if (obj == null || ! obj.getClass().equals(getClass())) {
      return false;
    }

    BaseCategory other;
    try {
      other = (BaseCategory) obj;
    } catch (ClassCastException e) {
      return false;
    }

    // The reference check lets two nulls pass. A null here against "red" there fails, since
    // getColor() == null short-circuits to false.
    if (getColor() != other.getColor() && (getColor() == null || !getColor().equals(other.getColor()))) {
      return false;
    }

    if (getDescription() != other.getDescription() && (getDescription() == null || !getDescription().equals(other
        .getDescription()))) {
      return false;
    }

    if (getName() != other.getName() && (getName() == null || !getName().equals(other.getName()))) {
      return false;
    }

    // Boxed Longs that are not the same reference fall through to equals, so two separate Long
    // objects of 42 still match.
    if ((getId() != other.getId() && (getId() == null || !getId().equals(other.getId()))) || getLocked() != other
        .getLocked()) {
      return false;
    }

    return true;
  }

  public String getColor() {
    return color;
  }

  public int getCount() {
    return count;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Returns the id as text, for example 42 becomes "42" and a null id becomes "null".
   */
  @Override
  public String getSyncId() {
    return String.valueOf(id);
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public Long getId() {
    return id;
  }

  public int getLocked() {
    return locked;
  }

  public String getName() {
    return name;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Sets the sync id as well, so getSyncId and the sync state agree.
   */
  public void setId(Long id) {
    this.id = id;
    this.setSyncId(id);
  }

  public void setLocked(int locked) {
    this.locked = locked;
  }

  public void setName(String name) {
    this.name = name;
  }
}
