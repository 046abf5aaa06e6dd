package runtime;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NinePatchFrame {
  /** Repeated along the top edge. */
  private Image topEdge;
  /** Repeated along the bottom edge. */
  private Image bottomEdge;
  /** Repeated along the left edge. */
  private Image leftEdge;
  /** Repeated along the right edge. */
  private Image rightEdge;

  /**
   * The top left corner; its size positions the edges and the other corners. If it, the top edge or
   * the left edge is null, nothing is painted.
   */
  private Image cornerTopLeft;
  private Image topRightCorner;
  private Image bottomLeftCorner;
  private Image bottomRightCorner;

  private int fillColor;
  /**
   * The repeatable image tiled over the inside of this <code>NinePatchFrame</code>, on top of the
   * fillColor; null if there is none.
   */
  private Image fill;

  /**
   * The fill argument is ignored and the fill field is left null, so this constructor never tiles
   * an inside image; only fillColor is painted inside.
   */
  public NinePatchFrame(Image topLeftCorner, Image topEdge, Image leftEdge, int fillColor, Image fill, Image bottomEdge, Image rightEdge, Image topRightCorner, Image bottomRightCorner, Image bottomLeftCorner) {
    this.cornerTopLeft = topLeftCorner;
    this.topEdge = topEdge;
    this.leftEdge = leftEdge;
    this.fillColor = fillColor;
    this.fill = null;
    this.bottomEdge = bottomEdge;
    this.rightEdge = rightEdge;
    this.topRightCorner = topRightCorner;
    this.bottomRightCorner = bottomRightCorner;
    this.bottomLeftCorner = bottomLeftCorner;
  }

  public NinePatchFrame() {
  }

  /** A frame of one corner and two edges, used on all four sides and corners. */
  public NinePatchFrame(Image topLeftCorner, Image topEdge, Image leftEdge, int fillColor, Image fill) {
    this(topLeftCorner, topEdge, leftEdge, fillColor, fill, topEdge, leftEdge, topLeftCorner, topLeftCorner, topLeftCorner);
  }

  /**
   * Paint this 9-patch graphic at the origin of the graphics; x and y are not used.
   */
  public final void paint(Graphics g, int x, int y, int width, int height) {
    // These three images set every offset and step below; without them there is nothing to
    // measure, so the method returns before touching the clip.
    if ((this.leftEdge == null) || (this.topEdge == null) || (this.cornerTopLeft == null)) {
      return;
    }
    // The caller's clip is saved here and restored before the corners are drawn, since each
    // section below narrows the clip to its own band.
    int cx = g.getClipX();
    int cy = g.getClipY();
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();

    // Draw the top and bottom edges.
    int edgeStartX = ControlUtils.getImageWidth(this.cornerTopLeft);
    // Both ends use the top left corner width, so the right corners must be as wide as it. For
    // width 100 and a 10 pixel corner, edges cover x 10 to 89.
    int edgeEndX = width - ControlUtils.getImageWidth(this.cornerTopLeft);
    g.setClip(edgeStartX, 0, width - (ControlUtils.getImageWidth(this.cornerTopLeft) << 1), height);
    // The step is the top edge width; a zero width image would never advance and this loop would
    // not end. The last tile may overrun and is cut by the clip.
    for (int i = edgeStartX; i < edgeEndX; i += ControlUtils.getImageWidth(this.topEdge)) {
      ControlUtils.drawImage(g, this.topEdge, i, 0);
    }
    for (int i = edgeStartX; i < edgeEndX; i += ControlUtils.getImageWidth(this.topEdge)) {
      // The bottom edge is placed by the top edge height, so both edges are taken to be equally
      // tall.
      ControlUtils.drawImage(g, this.bottomEdge, i, height - ControlUtils.getImageHeight(this.topEdge));
    }

    // Draw the left and right edges.
    int edgeStartY = ControlUtils.getImageHeight(this.cornerTopLeft);
    int edgeEndY = height - ControlUtils.getImageHeight(this.cornerTopLeft);
    g.setClip(0, edgeStartY, width, height - (ControlUtils.getImageHeight(this.cornerTopLeft) << 1));
    for (int i = edgeStartY; i < edgeEndY; i += ControlUtils.getImageHeight(this.leftEdge)) {
      ControlUtils.drawImage(g, this.leftEdge, 0, i);
    }
    for (int i = edgeStartY; i < edgeEndY; i += ControlUtils.getImageHeight(this.leftEdge)) {
      // The right edge is placed by the left edge width, so both edges are taken to be equally
      // wide.
      ControlUtils.drawImage(g, this.rightEdge, width - ControlUtils.getImageWidth(this.leftEdge), i);
    }

    // Draw the inside of the 9-patch graphic.
    int insideStartX = ControlUtils.getImageWidth(this.leftEdge);
    int insideStartY = ControlUtils.getImageHeight(this.topEdge);
    // Both margins use the left edge width. For width 100 and a 12 pixel edge the inside is 76
    // wide, starting at x 12.
    int insideWidth = width - ControlUtils.getImageWidth(this.leftEdge) - ControlUtils.getImageWidth(this.leftEdge);
    int insideHeight = height - ControlUtils.getImageHeight(this.topEdge) - ControlUtils.getImageHeight(this.topEdge);
    g.setClip(insideStartX, insideStartY, insideWidth, insideHeight);

    // First fill the rectangle with the fill color if any is provided.
    if (this.fillColor != -1) {
      g.setColor(ControlUtils.resolveColor(this.fillColor));
      g.fillRect(insideStartX, insideStartY, insideWidth, insideHeight);
    }

    // If a fill image is available, paint it as tiles.
    if (this.fill != null) {
      int tileX = insideStartX;
      // One extra tile width past the inside, with the inclusive loop test, makes sure the last
      // column reaches the far side; the clip trims the excess.
      int fullWidth = tileX + insideWidth + ControlUtils.getImageWidth(this.fill);
      int stepX = ControlUtils.getImageWidth(this.fill);
      int tileY;
      int fullHeight = (tileY = insideStartY) + insideHeight + ControlUtils.getImageHeight(this.fill);
      int stepY = ControlUtils.getImageHeight(this.fill);
      for (int x1 = tileX; x1 <= fullWidth; x1 += stepX) {
        for (int y1 = tileY; y1 <= fullHeight; y1 += stepY) {
          ControlUtils.drawImage(g, this.fill, x1, y1);
        }
      }
    }

    // Corners are drawn with the caller's clip, since they lie outside every band clipped above.
    g.setClip(cx, cy, clipWidth, clipHeight);

    // Draw the four corners.

    // Draw the top left corner.
    ControlUtils.drawImage(g, this.cornerTopLeft, 0, 0);
    // Draw the top right corner.
    ControlUtils.drawImage(g, this.topRightCorner, width - ControlUtils.getImageWidth(this.cornerTopLeft), 0);
    // Draw the bottom left corner.
    ControlUtils.drawImage(g, this.bottomLeftCorner, 0, height - ControlUtils.getImageHeight(this.cornerTopLeft));
    // Draw the bottom right corner.
    ControlUtils.drawImage(g, this.bottomRightCorner, width - ControlUtils.getImageWidth(this.cornerTopLeft), height - ControlUtils.getImageHeight(this.cornerTopLeft));
  }
}
