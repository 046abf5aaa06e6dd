package runtime;

import javax.microedition.lcdui.Image;

public final class ResourceSlot {
  private int index = -1;
  private int column = -1;
  private int row = -1;
  private int count = -1;
  private Image icon;
  private Image overlay;

  /** Released on {@link #reset()} when set. */
  ResourceTarget target = null;

  /**
   * @return the index
   */
  public final int getIndex() {
    return this.index;
  }

  /**
   * @param index the index to set
   */
  public final void setIndex(int index) {
    this.index = index;
  }

  /**
   * @return the column
   */
  public final int getColumn() {
    return this.column;
  }

  /**
   * @param column the column to set
   */
  public final void setColumn(int column) {
    this.column = column;
  }

  /**
   * @return the row
   */
  public final int getRow() {
    return this.row;
  }

  /**
   * @param row the row to set
   */
  public final void setRow(int row) {
    this.row = row;
  }

  /**
   * @return the count
   */
  public final int getCount() {
    return this.count;
  }

  /**
   * @param count the count to set
   */
  public final void setCount(int count) {
    this.count = count;
  }

  /**
   * @return the icon
   */
  public final Image getIcon() {
    return this.icon;
  }

  /**
   * @param icon the icon to set
   */
  public final void setIcon(Image icon) {
    this.icon = icon;
  }

  /**
   * @return the overlay
   */
  public final Image getOverlay() {
    return this.overlay;
  }

  /**
   * @param overlay the overlay to set
   */
  public final void setOverlay(Image overlay) {
    this.overlay = overlay;
  }

  /**
   * Clears both images and releases the target if one is set; index, column, row and count keep
   * their values.
   */
  public final void reset() {
    this.overlay = null;
    this.icon = null;
    if (this.target != null) {
      this.target.release();
    }
  }
}
