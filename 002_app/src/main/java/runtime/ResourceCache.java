/*
 * A lazily created singleton that keeps loaded resources in Hashtables keyed by the decimal text
 * of an int index. Frames and images can be stored and fetched by index, and clear empties only
 * those two tables. GT sheets and button frames share one table that clear leaves alone; they are
 * told apart by a "buttons" key prefix. Component lookups read a separate table.
 */
package runtime;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ResourceCache {
  /** Previously loaded frames. */
  private Hashtable frames = new Hashtable();
  private Hashtable components;
  /** Previously loaded images. */
  private Hashtable images;
  /** GT sheets and button frames, kept through clear. */
  private Hashtable sheets = new Hashtable();

  private static ResourceCache instance = null;

  /**
   * The instance is created on the first call and the same one returned afterwards.
   */
  public static ResourceCache getInstance() {
    if (ResourceCache.instance == null) {
      ResourceCache.instance = new ResourceCache();
    }
    return ResourceCache.instance;
  }

  private ResourceCache() {
    this.components = new Hashtable();
    this.images = new Hashtable();
  }

  public final void clear() {
    this.frames.clear();
    this.images.clear();
  }

  public final void putFrame(int index, GFont frame) {
    // Null is ignored because Hashtable rejects null values.
    if (frame == null) {
      return;
    }
    this.frames.put("" + index, frame);
  }

  /** A GT sheet and a button frame for controls that draw with them, by slot. */
  public final void registerGT(int index, GTantra sheet) {
    this.sheets.put(index + "", sheet);
  }

  public final void registerButtons(int index, NinePatchFrame buttons) {
    // The prefix keeps keys apart within the shared table, e.g. index 2 stores the sheet under "2"
    // and the buttons under "buttons2".
    this.sheets.put("buttons" + index, buttons);
  }

  public final ResourceTarget getComponent(int index) {
    return (ResourceTarget)this.components.get(index + "");
  }

  public final GFont getFrame(int index) {
    return (GFont)this.frames.get(index + "");
  }

  public final void putImage(int imageIndex, Image image) {
    if (image == null) {
      return;
    }
    // Any image already under this index is replaced by the new one.
    if (this.images.get(imageIndex + "") != null) {
      this.images.remove(imageIndex + "");
    }
    this.images.put(imageIndex + "", image);
  }

  public final Image getImage(int imageIndex) {
    Image result = null;
    result = (Image)this.images.get(imageIndex + "");
    return result;
  }
}
