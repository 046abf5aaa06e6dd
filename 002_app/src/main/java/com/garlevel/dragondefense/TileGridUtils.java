package com.garlevel.dragondefense;

import anim.TileMap;

public final class TileGridUtils {

    /**
     * Scans in {@code direction} from {@code tileIndex}, one tile at a time, and
     * returns the index of the first tile whose layer-1 value is 16, or -1 once
     * the scan leaves the map. {@code count} is unused.
     *
     * <p>Directions: <ul>
     * <li>{@code 0} = +x</li>
     * <li>{@code 1} = +y</li>
     * <li>{@code 2} = -x</li>
     * <li>{@code 3} = -y</li>
     * </ul>
     */
    public static final int findNextTile( int direction, int tileIndex, int count,
                                         TileMap tileManager)
    {
        int numColumns = tileManager.getColumns() ;
        int numRows = tileManager.getRows() ;

        // The start tile's column and row come from row-major indexing; for example, index 23 on a
        // 10-column map is column 3, row 2.
        int tcol = tileIndex % numColumns ;
        int row = tileIndex / numColumns ;

        int outTile = -1 ;

        // The first move happens before any test, so the start tile itself is never matched. A
        // direction other than 0-3 never moves, and the loop would then spin on one tile until it
        // holds 16.
        while (true)
        {
            switch( direction )
            {
                case 0:  tcol++; break;
                case 1:   row++; break;
                case 2:  tcol--; break;
                case 3:   row--; break;
            }

            // Bounds are checked before getTile, so the lookup only ever sees in-map coordinates.
            if( tcol <0 || tcol >= numColumns || row < 0 || row >= numRows)
                    break ;

            if( tileManager.getTile(tcol, row, 1) == 16 )
            {
                // The match is converted back to a row-major index, the inverse of the split
                // above.
                outTile = row* numColumns + tcol ;
                break;
            }
        }

        return outTile;
    }

    /**
     * Like {@link #findNextTile} but returns the last matching tile in that direction
     * before the scan exits the map bounds.
     */
    public static final  int findLastTileInDirection(int direction, int tileIndex, int count,
                                                    TileMap tileManager)
    {
        int numColumns = tileManager.getColumns() ;
        int numRows = tileManager.getRows() ;

        int tcol = tileIndex % numColumns ;
        int row = tileIndex / numColumns ;

        int outTile = -1 ;

        // Unlike findNextTile, the scan does not stop at a match. It runs to the map edge, so each
        // later match overwrites outTile and the farthest one wins.
        while (true)
        {

            switch( direction )
            {
                case 0:  tcol++; break;
                case 1:   row++; break;
                case 2:  tcol--; break;
                case 3:   row--; break;
            }

            if( tcol < 0 || tcol >= numColumns || row < 0 || row >= numRows)
            {
                break ;
            }
            if( tileManager.getTile(tcol, row, 1) == 16 )
            {
                outTile = row * numColumns + tcol;
            }
        }

        return outTile ;
    }

    /**
     * Returns 0 if the row through {@code tileIndex} contains a tile whose layer-1
     * value is 16, otherwise 1.
     */
    public static final int hasPathOnCrossLines(TileMap tileManager, int tileIndex){
        int numColumns = tileManager.getColumns();

        int i;
        int temp;
        // The row scans only run along columns of the start tile's row. The column scan further
        // down cannot change the result, because both of its exits return mask.
        int maxColumn = numColumns;
        int column = (tileIndex % maxColumn);
        int row = (tileIndex / maxColumn);

        int mask = 1;
        temp = column;

        // This scans from the start column down to column 0, start tile included.
        for (i = temp; i >= 0; i--) {
            if (tileManager.getTile(i, row, 1) == 16) {
                return 0;
            }
        }
        // This scans from the start column up to the right edge, so the start column is checked a
        // second time.
        for (i = (tileIndex % maxColumn); i < maxColumn; i++) {
            if (tileManager.getTile(i, row, 1) == 16) {
                return 0;
            }
        }

        temp = (tileIndex % maxColumn);

        for (i = row; i > 0; i--) {
            if (tileManager.getTile(temp, i, 1) == 16) {
                return mask;
            }
        }
        return mask;
    }

    /**
     * Map-pixel center of the tile at {@code tileIndex}, as a {@link PixelPoint}.
     */
    public static PixelPoint getTileCenter(int tileIndex, TileMap TM) {
        PixelPoint point = new PixelPoint();

        // The index splits by column count; for example, index 23 with 10 columns and 16-pixel
        // tiles gives a center at (56, 40).
        int col = (tileIndex % TM.getColumns());
        int row = (tileIndex / TM.getColumns());

        point.x = col * TM.getTileWidth() + (TM.getTileWidth() >> 1);
        point.y = row * TM.getTileHeight() + (TM.getTileHeight() >> 1);

        return point;
    }

    /**
     * This is the inverse of getTileCenter for non-negative pixels. Any pixel inside a tile maps
     * back to that tile's index, and the column is not clamped, so x past the map width spills
     * into the next row.
     */
    public static int pixelToTileIndex(int pixelX, int pixelY, TileMap TM) {
        int column = pixelX / TM.getTileWidth();
        int row = pixelY / TM.getTileHeight();

        return (row * TM.getColumns() + column);
    }

    /** VikingUnit's name for findNextTile. */
    public static final int findAdjacentTile(int direction, int tileIndex, int count, TileMap tileManager) {
        return findNextTile(direction, tileIndex, count, tileManager);
    }
}
