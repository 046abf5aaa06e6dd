/*
 * Loads a layered tile map from a binary stream and draws the part of it under a camera rectangle.
 * load sets the tile size, the grid size and a list of layers, each holding a frame and a flag per
 * cell in row-major order, so it must run before draw or the lookups. draw hands each visible
 * cell's frames to the GTantra given to setTileRenderer, and adds a GAnim overlay on cells that
 * layer 1 marks. Layer 1 also serves the getTile and getTileAtPixel lookups.
 */
package anim;

import com.garlevel.dragondefense.GameScreen;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TileMap {
    private int tileWidth;
    private int tileHeight;
    private int columns;
    private int rows;
    private GTantra tileRenderer;
    /**
     * Layers in file order, drawn from index 0 up; index 1 is read by the lookups and by the
     * overlay test, so draw needs at least two layers.
     */
    private Vector layers;
    /**
     * -1 means no tile frame is skipped.
     */
    private int ignoredTile;
    /**
     * Caller's clip, held between the start and end of draw so it can be put back.
     */
    private int savedClipX;
    private int savedClipY;
    private int savedClipWidth;
    private int savedClipHeight;
    private GAnim edgeSprite;
    private GAnim cornerSprite;
    private GAnim shadowSprite;

    public TileMap() {
        layers = new Vector();
        ignoredTile = -1;
    }

    public final void setTileRenderer(GTantra renderer) {
        tileRenderer = renderer;
    }

    public final TileLayer getLayer(int index) {
        return (TileLayer) layers.elementAt(index);
    }

    public final int getTile(int col, int row, int zIndex) {
        // Row-major lookup: with 20 columns, column 3 of row 2 is entry 43.
        return getLayer(1).tiles[(row * columns) + col];
    }

    public final int getTileAtPixel(int pixelX, int pixelY, int zIndex) {
        int row = pixelY / tileHeight;
        int col = pixelX / tileWidth;
        return getLayer(1).tiles[(row * columns) + col];
    }

    public final int toRow(int pixelY) {
        return pixelY / tileHeight;
    }

    public final int toColumn(int pixelX) {
        return pixelX / tileWidth;
    }

    public final void load(InputStream stream, int idx) {
        try {
            // The overlay sprites use indices 4, 11 and 5 of the shared sprite set and are rebuilt
            // on each load.
            edgeSprite = new GAnim(GameScreen.juwelEffectSprites, 4);
            cornerSprite = new GAnim(GameScreen.juwelEffectSprites, 11);
            shadowSprite = new GAnim(GameScreen.juwelEffectSprites, 5);

            // One leading byte is skipped; the header then holds tile width, tile height, columns,
            // rows and layer count as 16-bit little-endian values.
            readValue(stream, 1);
            int mapWidth = 0;
            int mapHeight = 0;

            tileWidth = readValue(stream, 2);
            tileHeight = readValue(stream, 2);
            columns = readValue(stream, 2);
            rows = readValue(stream, 2);
            int layerCount = readValue(stream, 2);

            layers.removeAllElements();
            for (int i = 0; i < layerCount; i++) {
                TileLayer layer = new TileLayer();
                layer.tiles = new int[columns * rows];
                layer.flags = new int[columns * rows];

                // Each layer lists all its 16-bit frames first, then one flag byte per cell; draw
                // passes the flag to drawFrame unchanged.
                for (int j = 0; j < columns * rows; j++) {
                    layer.tiles[j] = readValue(stream, 2);
                }

                for (int j = 0; j < columns * rows; j++) {
                    layer.flags[j] = readValue(stream, 1);
                }

                layers.addElement(layer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Little-endian unsigned read of 1, 2 or 4 bytes; size 3 reads a 16-bit magnitude, then a sign
     * byte that negates it when exactly 1. Bytes 0x34 0x12 give 4660, and any other size gives 0.
     */
    private static int readValue(InputStream stream, int bytes) throws IOException {
        int value = 0;
        switch (bytes) {
            case 1:
                value = stream.read() & 0xFF;
                break;
            case 2:
                value = (stream.read() & 0xFF) + ((stream.read() & 0xFF) << 8);
                break;
            case 3:
                value = (stream.read() & 0xFF) + ((stream.read() & 0xFF) << 8);
                if (stream.read() == 1) {
                    value = -value;
                }
                break;
            case 4:
                value = (stream.read() & 0xFF) + ((stream.read() & 0xFF) << 8)
                        + ((stream.read() & 0xFF) << 16) + ((stream.read() & 0xFF) << 24);
                break;
        }
        return value;
    }

    public final int getTileWidth() {
        return tileWidth;
    }

    public final int getTileHeight() {
        return tileHeight;
    }

    public final int getColumns() {
        return columns;
    }

    public final int getRows() {
        return rows;
    }

    public final void draw(Graphics g, int screenX, int screenY, int viewW, int viewH, int cameraX, int cameraY) {
        // Columns run from startCol up to, but not including, endCol, which is rounded up when the
        // view edge falls inside a tile: 16-pixel tiles, cameraX 20 and viewW 100 give startCol 1
        // and 120/16 = 7 with remainder 8, so endCol is 8.
        int startCol = cameraX / tileWidth;
        int startRow = cameraY / tileHeight;
        int endCol = (cameraX + viewW) / tileWidth;
        int endRow = (cameraY + viewH) / tileHeight;

        if ((cameraX + viewW) % tileWidth != 0) {
            endCol++;
        }
        if ((cameraY + viewH) % tileHeight != 0) {
            endRow++;
        }

        // In that example offsetX is 4, so column 1 starts at x -4 and the clip cuts off its first
        // 4 pixels.
        int offsetX = cameraX - (startCol * tileWidth);
        int offsetY = cameraY - (startRow * tileHeight);

        savedClipX = g.getClipX();
        savedClipY = g.getClipY();
        savedClipWidth = g.getClipWidth();
        savedClipHeight = g.getClipHeight();
        g.setClip(0, 0, viewW, viewH);

        for (int col = startCol; col < endCol; col++) {
            for (int row = startRow; row < endRow; row++) {
                int tileIndex = (row * columns) + col;
                int drawX = 0 + ((col - startCol) * tileWidth) - offsetX;
                int drawY = 0 + ((row - startRow) * tileHeight) - offsetY;

                int flagValue = 0;
                int flagCol = 0;
                int flagRow = 0;

                // Tile 17 on layer 1 marks a cell that gets an overlay sprite
                for (int layerIndex = 0; layerIndex < layers.size(); layerIndex++) {
                    TileLayer layer = (TileLayer) layers.elementAt(layerIndex);

                    // The marker test runs before drawing in every layer pass, so the marker is
                    // already set when layer 0, the only layer given an overlay, is drawn.
                    if (tileIndex >= 0 && tileIndex <= ((TileLayer) layers.elementAt(1)).tiles.length - 1) {
                        if (((TileLayer) layers.elementAt(1)).tiles[tileIndex] == 17) {
                            flagCol = tileIndex % columns;
                            // Row is derived by dividing by columns, matching the row-major
                            // layout.
                            flagRow = tileIndex / columns;
                            flagValue = 1;
                        }
                    }

                    if (!layer.isEmpty()) {
                        // Indexes that fall off the layer, such as those from a negative camera
                        // position, are filled black instead of drawn.
                        if (tileIndex < 0 || tileIndex > layer.tiles.length - 1) {
                            g.setColor(0);
                            g.fillRect(drawX, drawY, tileWidth, tileHeight);
                        } else {
                            // break ends the layer loop, so nothing above a matching tile is drawn
                            // in this cell.
                            if (ignoredTile != -1) {
                                if (layer.tiles[tileIndex] == ignoredTile) {
                                    break;
                                }
                            }

                            if (flagValue != 0 && layerIndex == 0) {
                                tileRenderer.drawFrame(g, layer.tiles[tileIndex], drawX, drawY, layer.flags[tileIndex]);

                                // Column 3 takes the corner sprite and column 19 the shadow
                                // sprite, neither on rows 3 or 19; other columns take the edge
                                // sprite, level with the tile on row 3 and otherwise raised by
                                // tileHeight/2 + tileHeight/4, which is 12 pixels for 16-pixel
                                // tiles.
                                if (flagCol == 3) {
                                    if (flagRow == 3 || flagRow == 19) {
                                        // skip
                                    } else {
                                        cornerSprite.render(g, drawX, drawY, 0, true);
                                    }
                                } else if (flagCol == 19) {
                                    if (flagRow == 3 || flagRow == 19) {
                                        // skip
                                    } else {
                                        shadowSprite.render(g, drawX, drawY, 0, true);
                                    }
                                } else {
                                    if (flagRow == 3) {
                                        edgeSprite.render(g, drawX, drawY, 0, true);
                                    } else {
                                        edgeSprite.render(g, drawX, drawY - (tileHeight / 2 + tileHeight / 4),
                                                0, true);
                                    }
                                }
                            } else {
                                tileRenderer.drawFrame(g, layer.tiles[tileIndex], drawX, drawY, layer.flags[tileIndex]);
                            }
                        }
                    }
                }
            }
        }
        // Puts back the caller's clip that was saved before the loop.
        g.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
    }

    /** The callers' names: getColumn/snapX = toColumn, getRow/snapY = toRow, getTileSize = getTileWidth. */
    public final int getColumn(int pixelX) {
        return toColumn(pixelX);
    }

    public final int getRow(int pixelY) {
        return toRow(pixelY);
    }

    public final int snapX(int pixelX) {
        return toColumn(pixelX);
    }

    public final int snapY(int pixelY) {
        return toRow(pixelY);
    }

    public final int getTileSize() {
        return getTileWidth();
    }
}
