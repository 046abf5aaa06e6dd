/*
 * Turns a serialized grid description into cell rectangles and uses them to place a form's
 * children. read takes column and row counts and starts with one cell per grid position in
 * row-major order. It then merges the listed cell groups into larger spans and reads per-cell
 * resize modes, enabled flags and alignment pairs; the four geometry arrays and those per-cell
 * arrays all share one cell index. addNode needs read to have run first; it walks the form's
 * unparented children and centers, aligns or resizes each inside successive enabled cells.
 * countNodes and countChildren size the grid from the widest and tallest child.
 */
package app.grid;

import runtime.Component;
import runtime.ControlUtils;
import runtime.Form;
import runtime.NodeHost;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class GridLayout implements NodeHost {

	/**
	 * Number of grid columns (the absolute value of the first value read), not a pixel width;
	 * addNode divides the content width by it.
	 */
	private int cellWidth;
	/**
	 * Number of grid rows; addNode divides the content height by it to get the row height in
	 * pixels.
	 */
	private int cellHeight;
	/**
	 * Per cell, the grid column where the cell starts; index 0 is the top-left cell, and baseY
	 * holds the matching starting row.
	 */
	private int[] baseX;
	private int[] baseY;
	/**
	 * Per cell, how many columns it covers (spanY: how many rows); 1 until a merge grows it.
	 */
	private int[] spanX;
	private int[] spanY;
	/**
	 * Per cell, whether addNode may place a child there; null lets every cell be used.
	 */
	private boolean[] cellEnabled;
	/**
	 * Per cell mode: 1 stretches the child to the cell width, 2 to the cell height, 3 to both;
	 * other values keep the child's size.
	 */
	private int[] resizeModes;
	/**
	 * Per cell pair of horizontal and vertical alignment: 0 pushes the child to the left or top
	 * edge, 2 to the right or bottom edge, any other value centers it.
	 */
	private int[][] alignments;

	/**
	 * Defaults of one column and one row let countNodes and countChildren return the widest and
	 * tallest child before read runs.
	 */
	public GridLayout() {
		cellWidth = 1;
		cellHeight = 1;
	}

	/**
	 * Returns a copy one element shorter, with the element at index dropped and later ones shifted
	 * down; index must lie in 0..length-1 or arraycopy throws.
	 */
	private static int[] removeIndex(int[] arr, int index) {
		int[] newArr = new int[arr.length - 1];
		System.arraycopy(arr, 0, newArr, 0, index);
		System.arraycopy(arr, index + 1, newArr, index, arr.length - index - 1);
		return newArr;
	}

	/**
	 * Reads in a fixed order: columns, rows, merge groups, resize modes, enabled flags,
	 * alignments; then closes the stream and returns null.
	 */
	public ByteArrayInputStream read(ByteArrayInputStream stream) throws IOException {
		int columns = ControlUtils.readValue(stream, 1);
      int rows = ControlUtils.readValue(stream, 1);
      // Negative counts are taken as positive; a zero in either leaves the cell arrays as they
      // were.
      this.cellWidth = Math.abs(columns);
      this.cellHeight = Math.abs(rows);
      int cellCount = this.cellWidth * this.cellHeight;
      if(this.cellWidth != 0 && this.cellHeight != 0) {
         this.baseX = new int[cellCount];
         this.baseY = new int[cellCount];
         this.spanX = new int[cellCount];
         this.spanY = new int[cellCount];

         // Cells are numbered row by row: with 3 columns, cell 4 gets baseX 4 % 3 = 1 and baseY 4
         // / 3 = 1.
         for(int cell = 0; cell < cellCount; ++cell) {
            this.baseX[cell] = 1 * (cell % this.cellWidth);
            this.baseY[cell] = 1 * (cell / this.cellWidth);
            this.spanX[cell] = 1;
            this.spanY[cell] = 1;
         }
      }

      // each group lists cells that are joined where they touch
      int[][] groups = ControlUtils.readMatrix(stream);
      if(groups != null) {
         for(int groupIndex = 0; groupIndex < groups.length; ++groupIndex) {
            int[] group = groups[groupIndex];
            // Snapshot of the geometry, so the group's merges can be undone if the group does not
            // collapse to a single cell.
            int[] savedBaseX = new int[this.baseX.length];
            int[] savedBaseY = new int[this.baseY.length];
            int[] savedSpanX = new int[this.spanX.length];
            int[] savedSpanY = new int[this.spanY.length];
            System.arraycopy(this.baseX, 0, savedBaseX, 0, this.baseX.length);
            System.arraycopy(this.baseY, 0, savedBaseY, 0, this.baseY.length);
            System.arraycopy(this.spanX, 0, savedSpanX, 0, this.spanX.length);
            System.arraycopy(this.spanY, 0, savedSpanY, 0, this.spanY.length);
            boolean[] savedEnabled = null;
            if(this.cellEnabled != null) {
               savedEnabled = new boolean[this.cellEnabled.length];
               System.arraycopy(this.cellEnabled, 0, savedEnabled, 0, this.cellEnabled.length);
            }

            int[] savedAlignments = null;
            if(this.alignments != null) {
               savedAlignments = new int[this.alignments.length];
               System.arraycopy(this.alignments, 0, savedAlignments, 0, this.alignments.length);
            }

            int[] savedResizeModes = null;
            if(this.resizeModes != null) {
               savedResizeModes = new int[this.resizeModes.length];
               System.arraycopy(this.resizeModes, 0, savedResizeModes, 0, this.resizeModes.length);
            }

            // Tries every ordered pair of group members; the values are indices into the current
            // arrays, which earlier merges may already have shrunk, so later groups also use the
            // shrunk numbering.
            for(int first = 0; first < group.length; ++first) {
               int second = 0;
               while(second < group.length) {
                  int low = Math.min(group[first], group[second]);
                  int high = Math.max(group[first], group[second]);
                  boolean merged = false;
                  if(low != high && low < this.baseX.length && high < this.baseX.length) {
                     // Joins horizontally when high starts where low ends and both share the same
                     // top and bottom; the else branch joins vertically when high starts just
                     // below low and both share the same left and right edges.
                     if(this.baseX[low] + this.spanX[low] == this.baseX[high] && this.baseY[low] == this.baseY[high] && this.baseY[low] + this.spanY[low] == this.baseY[high] + this.spanY[high]) {
                        merged = true;
                     } else if(this.baseY[low] + this.spanY[low] == this.baseY[high] && this.baseX[low] == this.baseX[high] && this.baseX[low] + this.spanX[low] == this.baseX[high] + this.spanX[high]) {
                        merged = true;
                     }

                     // Only the axis where the two cells touch grows: in a 2 by 2 grid, joining
                     // cells 0 and 1 gives cell 0 spanX 2, while spanY stays 1.
                     if(merged) {
                        if(this.baseX[low] + this.spanX[low] == this.baseX[high] || this.baseX[high] + this.spanX[high] == this.baseX[low]) {
                           this.spanX[low] += this.spanX[high];
                        }

                        if(this.baseY[low] + this.spanY[low] == this.baseY[high] || this.baseY[high] + this.spanY[high] == this.baseY[low]) {
                           this.spanY[low] += this.spanY[high];
                        }

                        // The absorbed cell leaves every geometry array, so each later cell moves
                        // down one index; resize modes and enabled flags already present are
                        // trimmed the same way so they stay aligned.
                        this.baseX = removeIndex(this.baseX, high);
                        this.baseY = removeIndex(this.baseY, high);
                        this.spanX = removeIndex(this.spanX, high);
                        this.spanY = removeIndex(this.spanY, high);
                        if(this.resizeModes != null && this.resizeModes.length > high) {
                           this.resizeModes = removeIndex(this.resizeModes, high);
                        }

                        if(this.cellEnabled != null && this.cellEnabled.length > high) {
                           boolean[] enabled = this.cellEnabled;
                           boolean[] trimmed = new boolean[enabled.length - 1];
                           System.arraycopy(enabled, 0, trimmed, 0, high);
                           System.arraycopy(enabled, high + 1, trimmed, high, enabled.length - high - 1);
                           this.cellEnabled = trimmed;
                        }
                     }
                  }

                  if(!merged) {
                     ++second;
                     continue;
                  }

                  // drop the absorbed cell from the group and shift the indices above it down
                  int removeAt = first;
                  if(group[second] > group[first]) {
                     removeAt = second;
                  }

                  int removedCell = group[removeAt];
                  group = removeIndex(group, removeAt);
                  for(int k = 0; k < group.length; ++k) {
                     if(removedCell < group[k]) {
                        --group[k];
                     }
                  }

                  // The break leaves the inner loop and the for increment then turns first from 0
                  // into 1, so the scan resumes at the group's second entry with the renumbered
                  // members.
                  first = 0;
                  break;
               }
            }

            // A group takes effect only if it shrank to one cell. Example: group {0,1,3} in a 2 by
            // 2 grid merges 0 and 1, but the renumbered cell 2 touches the wide cell along neither
            // full edge, so all geometry is restored.
            if(group.length != 1) {
               this.baseX = new int[savedBaseX.length];
               this.baseY = new int[savedBaseX.length];
               this.spanX = new int[savedBaseX.length];
               this.spanY = new int[savedBaseX.length];
               System.arraycopy(savedBaseX, 0, this.baseX, 0, savedBaseX.length);
               System.arraycopy(savedBaseY, 0, this.baseY, 0, savedBaseX.length);
               System.arraycopy(savedSpanX, 0, this.spanX, 0, savedBaseX.length);
               System.arraycopy(savedSpanY, 0, this.spanY, 0, savedBaseX.length);
            }
         }
      }

      // Read after merging, so these per-cell arrays follow the merged numbering; each replaces
      // its previous contents.
      int[] modes = ControlUtils.readIntArray(stream);
      this.resizeModes = modes;
      boolean[] enabled = ControlUtils.readBooleanArray(stream);
      this.cellEnabled = enabled;
      int[][] cellAlignments = ControlUtils.readMatrix(stream);
      this.alignments = cellAlignments;
      stream.close();
      return null;
	
	}

   /**
    * Expects node to be a Form and places nothing when either count is zero. Column and row sizes
    * use integer division, so any remainder of the content size stays unused at the right and
    * bottom.
    */
   public void addNode(Component node) {
      if(this.cellWidth != 0 && this.cellHeight != 0) {
         Form form = (Form)node;
         int formWidth = form.getContentWidth();
         int formHeight = form.getContentHeight();
         int columnWidth = formWidth / this.cellWidth;
         int rowHeight = formHeight / this.cellHeight;
         
         int y = 0;
         int x = 0;
         int z = 0;
         // Index of the last cell: z never passes it, so once the cells run out, every further
         // child goes into the last cell.
         int arrayLen = this.baseX.length;

         for(int child = 0; child < form.getChildCount(); ++child) {
            // Only children without a parent are laid out, and only they use up a cell.
            if(form.getChild(child).getParent() == null) {
               if(this.cellEnabled != null && this.cellEnabled.length > z) {
                  // Skips disabled cells but stops at the last cell, even if that cell is
                  // disabled.
                  while(this.cellEnabled.length > z && !this.cellEnabled[z] && z < arrayLen - 1) {
                     ++z;
                  }
               }

               // Cell center in pixels, taken as the right edge minus half the cell width: with
               // columnWidth 40, baseX 1 and spanX 2 this is 40*3 - 40 = 80, midway between 40 and
               // 120.
               x = columnWidth * (this.baseX[z] + this.spanX[z]) - (columnWidth * this.spanX[z] >> 1);
               y = rowHeight * (this.baseY[z] + this.spanY[z]) - (this.spanY[z] * rowHeight >> 1);
               if(this.alignments != null && this.alignments.length > z) {
                  // Shifts the center by half the cell width minus half the child width, so the
                  // child's right edge meets the cell's right edge; value 0 below makes the mirror
                  // shift toward the left edge.
                  if(this.alignments[z][0] == 2) {
                     x += (columnWidth * this.spanX[z] >> 1) - (form.getChild(child).getWidth() >> 1);
                  }

                  if(this.alignments[z][0] == 0) {
                     x -= (columnWidth * this.spanX[z] >> 1) - (form.getChild(child).getWidth() >> 1);
                  }

                  // The vertical value works the same way: 0 puts the child against the cell's
                  // top, 2 against its bottom.
                  if(this.alignments[z][1] == 0) {
                     y -= (rowHeight * this.spanY[z] >> 1) - (form.getChild(child).getHeight() >> 1);
                  }

                  if(this.alignments[z][1] == 2) {
                     y += (rowHeight * this.spanY[z] >> 1) - (form.getChild(child).getHeight() >> 1);
                  }
               }

               if(this.resizeModes != null && this.resizeModes.length > z) {
                  // Stretching recomputes the center on that axis, which drops any alignment
                  // shift; a child as wide as the cell has no room to shift anyway.
                  if(this.resizeModes[z] == 1) {
                     form.getChild(child).setWidth(columnWidth * this.spanX[z]);
                     x = columnWidth * (this.baseX[z] + this.spanX[z]) - (columnWidth * this.spanX[z] >> 1);
                  }

                  if(this.resizeModes[z] == 2) {
                     form.getChild(child).setHeight(rowHeight * this.spanY[z]);
                     y = rowHeight * (this.baseY[z] + this.spanY[z]) - (this.spanY[z] * rowHeight >> 1);
                  }

                  if(this.resizeModes[z] == 3) {
                     form.getChild(child).setWidth(columnWidth * this.spanX[z]);
                     form.getChild(child).setHeight(rowHeight * this.spanY[z]);
                     x = columnWidth * (this.baseX[z] + this.spanX[z]) - (columnWidth * this.spanX[z] >> 1);
                     y = rowHeight * (this.baseY[z] + this.spanY[z]) - (this.spanY[z] * rowHeight >> 1);
                  }
               }

               Component placed = form.getChild(child);
               // x and y hold the child's center, so half its size is subtracted to get the
               // top-left corner.
               placed.setX(x - (placed.getWidth() >> 1));
               placed.setY(y - (placed.getHeight() >> 1));
               if(z < arrayLen - 1) {
                  ++z;
               }
            }
         }
      }

   }

   /**
    * Width the grid needs for every column to hold the widest child: columns times the widest
    * width, or 0 for a form with no children.
    */
   public int countNodes(Form form) {
      int widest = 0;

      for(int child = 0; child < form.getChildCount(); ++child) {
         if(form.getChild(child).getWidth() > widest) {
            widest = form.getChild(child).getWidth();
         }
      }

      return this.cellWidth * widest;
   }

   /**
    * Height counterpart: rows times the tallest child's height.
    */
   public int countChildren(Form form) {
      int tallest = 0;

      for(int child = 0; child < form.getChildCount(); ++child) {
         if(form.getChild(child).getHeight() > tallest) {
            tallest = form.getChild(child).getHeight();
         }
      }

      return this.cellHeight * tallest;
   }

   public void clearNodes() {
   }

   /** NodeHost's names (the other layouts'): load = read, applyLayout = addNode, scaleToScreen = clearNodes, measureWidth = countNodes, measureHeight = countChildren. */
   public ByteArrayInputStream load(ByteArrayInputStream stream) throws IOException {
      return read(stream);
   }

   public void applyLayout(Component node) {
      addNode(node);
   }

   public void scaleToScreen() {
      clearNodes();
   }

   public int measureWidth(Form form) {
      return countNodes(form);
   }

   public int measureHeight(Form form) {
      return countChildren(form);
   }
}
