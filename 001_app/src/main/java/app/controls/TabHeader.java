package app.controls;

import com.garlevel.gtantra.GFont;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The tab above a TabPane's form: its title on a tab drawn from a left, a repeated centre and a
 * right image (the selected set while the pane has the focus), between the left and right arrow
 * images. Colours of one byte are -1 for none; the title's is a palette of its font, the others a
 * grey level (value times 0x020202).
 */
final class TabHeader {

    private String title;
    private int fontId;
    private GFont font;
    private int titleColor;
    private int selectedTitleColor;
    private int backgroundColor;
    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int bottomPadding;
    private int tabSpacing;
    private int titleSpacing;
    private int tabLeftImageId;
    private int tabCenterImageId;
    private int tabRightImageId;
    private int selectedTabLeftImageId;
    private int selectedTabCenterImageId;
    private int selectedTabRightImageId;
    private int leftArrowImageId;
    private int rightArrowImageId;
    private Image tabLeftImage;
    private Image tabCenterImage;
    private Image tabRightImage;
    private Image selectedTabLeftImage;
    private Image selectedTabCenterImage;
    private Image selectedTabRightImage;
    private Image leftArrowImage;
    private Image rightArrowImage;
    private int borderColor;
    private int borderThickness;
    private int highlightColor;
    private int shadowColor;
    private int minTabWidth;
    private int minTabHeight;
    private int titleOffsetX;
    private int titleOffsetY;
    private int width;
    private int height;

    void setTitle(String title) { this.title = title; }
    void setFontId(int fontId) { this.fontId = fontId; }
    int getFontId() { return fontId; }
    void setFont(GFont font) { this.font = font; }
    void setTitleColor(int color) { titleColor = color; }
    void setSelectedTitleColor(int color) { selectedTitleColor = color; }
    void setBackgroundColor(int color) { backgroundColor = color; }
    void setLeftPadding(int padding) { leftPadding = padding; }
    void setRightPadding(int padding) { rightPadding = padding; }
    void setTopPadding(int padding) { topPadding = padding; }
    void setBottomPadding(int padding) { bottomPadding = padding; }
    void setTabSpacing(int spacing) { tabSpacing = spacing; }
    void setTitleSpacing(int spacing) { titleSpacing = spacing; }
    void setTabLeftImageId(int id) { tabLeftImageId = id; }
    int getTabLeftImageId() { return tabLeftImageId; }
    void setTabCenterImageId(int id) { tabCenterImageId = id; }
    int getTabCenterImageId() { return tabCenterImageId; }
    void setTabRightImageId(int id) { tabRightImageId = id; }
    int getTabRightImageId() { return tabRightImageId; }
    void setSelectedTabLeftImageId(int id) { selectedTabLeftImageId = id; }
    int getSelectedTabLeftImageId() { return selectedTabLeftImageId; }
    void setSelectedTabCenterImageId(int id) { selectedTabCenterImageId = id; }
    int getSelectedTabCenterImageId() { return selectedTabCenterImageId; }
    void setSelectedTabRightImageId(int id) { selectedTabRightImageId = id; }
    int getSelectedTabRightImageId() { return selectedTabRightImageId; }
    void setLeftArrowImageId(int id) { leftArrowImageId = id; }
    int getLeftArrowImageId() { return leftArrowImageId; }
    void setRightArrowImageId(int id) { rightArrowImageId = id; }
    int getRightArrowImageId() { return rightArrowImageId; }
    void setTabLeftImage(Image image) { tabLeftImage = image; }
    void setTabCenterImage(Image image) { tabCenterImage = image; }
    void setTabRightImage(Image image) { tabRightImage = image; }
    void setSelectedTabLeftImage(Image image) { selectedTabLeftImage = image; }
    void setSelectedTabCenterImage(Image image) { selectedTabCenterImage = image; }
    void setSelectedTabRightImage(Image image) { selectedTabRightImage = image; }
    void setLeftArrowImage(Image image) { leftArrowImage = image; }
    void setRightArrowImage(Image image) { rightArrowImage = image; }
    void setBorderColor(int color) { borderColor = color; }
    void setBorderThickness(int thickness) { borderThickness = thickness; }
    void setHighlightColor(int color) { highlightColor = color; }
    void setShadowColor(int color) { shadowColor = color; }
    void setMinTabWidth(int minWidth) { minTabWidth = minWidth; }
    void setMinTabHeight(int minHeight) { minTabHeight = minHeight; }
    void setTitleOffsetX(int offset) { titleOffsetX = offset; }
    void setTitleOffsetY(int offset) { titleOffsetY = offset; }

    int getHeight() {
        return height;
    }

    /** The tab's size: its title with the paddings and spacing, at least the least size and its images. */
    void layout() {
        // The title width is 0 without a font or a title. The height still comes from the font
        // when the title is null.
        int titleWidth = font == null || title == null ? 0 : font.getStringWidth(title);
        int titleHeight = font == null ? 0 : font.getFontHeight();
        // The title spacing is counted on both sides of the title. For example, paddings 4 and 4,
        // spacing 2 and a title 50 wide give 62, unless minTabWidth is larger.
        width = Math.max(minTabWidth, leftPadding + titleSpacing + titleWidth + titleSpacing + rightPadding);
        height = Math.max(minTabHeight, topPadding + titleHeight + bottomPadding);
        if (tabCenterImage != null) {
            // Only the centre image can raise the height. No image ever widens the tab.
            height = Math.max(height, tabCenterImage.getHeight());
        }
    }

    void paint(Graphics g, boolean selected) {
        Image left = selected ? selectedTabLeftImage : tabLeftImage;
        Image center = selected ? selectedTabCenterImage : tabCenterImage;
        Image right = selected ? selectedTabRightImage : tabRightImage;
        // The tab starts after the spacing and the left arrow's width. The arrow itself sits at x
        // 0.
        int x = tabSpacing + (leftArrowImage == null ? 0 : leftArrowImage.getWidth());
        if (backgroundColor != -1) {
            // The grey value is repeated in each channel; for example, 100 gives 0xC8C8C8. Values
            // above 127 carry into the next channel.
            g.setColor(backgroundColor * 0x020202);
            g.fillRect(x, 0, width, height);
        }
        if (left != null) {
            g.drawImage(left, x, 0, Graphics.TOP | Graphics.LEFT);
        }
        // The centre image repeats from the end of the left image up to the right image. The last
        // tile may run past end, but the right image is drawn after it and covers it.
        int end = x + width - (right == null ? 0 : right.getWidth());
        for (int cx = x + (left == null ? 0 : left.getWidth()); center != null && cx < end; cx += center.getWidth()) {
            g.drawImage(center, cx, 0, Graphics.TOP | Graphics.LEFT);
        }
        if (right != null) {
            g.drawImage(right, end, 0, Graphics.TOP | Graphics.LEFT);
        }
        // The highlight and shadow lines are drawn over the images, on the tab's top and bottom
        // rows.
        line(g, highlightColor, x, 0);
        line(g, shadowColor, x, height - 1);
        for (int i = 0; borderColor != -1 && i < borderThickness; i++) {
            g.setColor(borderColor * 0x020202);
            // Each pass insets the rectangle by one more pixel. Width - 1 makes drawRect cover
            // exactly width pixels.
            g.drawRect(x + i, i, width - 1 - 2 * i, height - 1 - 2 * i);
        }
        if (leftArrowImage != null) {
            // Both arrows are centred on the tab's height.
            g.drawImage(leftArrowImage, 0, height >> 1, Graphics.VCENTER | Graphics.LEFT);
        }
        if (rightArrowImage != null) {
            // The right arrow sits past the tab plus one more tabSpacing, mirroring the left side.
            g.drawImage(rightArrowImage, x + width + tabSpacing, height >> 1, Graphics.VCENTER | Graphics.LEFT);
        }
        if (font != null && title != null) {
            int color = selected ? selectedTitleColor : titleColor;
            if (color != -1) {
                // At -1 there is no setColor call, so the font draws in its current colour.
                font.setColor(color);
            }
            // The title is drawn top-aligned at the paddings plus its offset. It is not centred
            // vertically.
            font.drawString(g, title, x + leftPadding + titleSpacing + titleOffsetX, topPadding + titleOffsetY,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    private void line(Graphics g, int color, int x, int y) {
        if (color != -1) {
            g.setColor(color * 0x020202);
            g.drawLine(x, y, x + width - 1, y);
        }
    }
}
