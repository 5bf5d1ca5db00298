/*
 * Locates pairs of bar-width patterns in a bit matrix and returns the corner points of each
 * pattern. detect runs findPatterns on the image's matrix and, when nothing is found, on a rotated
 * copy. findPatterns calls scanBothEdges repeatedly, and scanBothEdges uses scanEdge to find each
 * pattern's top and bottom rows. scanEdge finds the pattern within one row through matchRun, which
 * judges candidate run widths with scorePattern.
 */
package app.pattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import barcode.BinaryImage;
import barcode.DetectionException;
import barcode.HintType;
import barcode.Point;
import bits.BitMatrix;

public final class PatternDetector {
  /**
   * Result slots for the first pattern: the top-row start and end go to 0 and 4, and the
   * bottom-row start and end go to 1 and 5.
   */
  private static final int[] TOP_INDICES = {0, 4, 1, 5};
  /**
   * Result slots for the second pattern: top-row start 6, end 2; bottom-row start 7, end 3.
   * findPatterns treats slots 0 and 3 as the hit test and reads slots 1 and 3 as bottom rows.
   */
  private static final int[] BOTTOM_INDICES = {6, 2, 7, 3};
  /**
   * Relative run widths, alternating set and unset pixels and starting with set. This pattern
   * totals 17 units and the next totals 18.
   */
  private static final int[] TOP_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};
  private static final int[] BOTTOM_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};

  private static void scatterPoints(Point[] points, Point[] sourcePoints, int[] indices) {
    for (int i = 0; i < indices.length; ++i) {
      int index = indices[i];
      points[index] = sourcePoints[i];
    }
  }

  public static DetectionResult detect(BinaryImage image, Map<HintType, ?> hints, boolean tryHarder) throws DetectionException {
    BitMatrix matrix = image.getMatrix();
    List<Point[]> result = findPatterns(tryHarder, matrix);
    if (result.isEmpty()) {
      // Rotating a clone leaves the image's own matrix untouched. The result carries whichever
      // matrix was searched last.
      matrix = matrix.clone();
      matrix.rotate();
      result = findPatterns(tryHarder, matrix);
    }
    return new DetectionResult(matrix, result);
  }

  private static List<Point[]> findPatterns(boolean tryHarder, BitMatrix matrix) {
    List<Point[]> patterns = new ArrayList<>();
    int bottomRow;
    int scanLine = 0;
    int center = 0;
    boolean found = false;

    while (true) {
      while (scanLine < matrix.getHeight()) {
        Point[] edges = scanBothEdges(matrix, scanLine, center);

        // A row counts as a hit when either pattern is found. When neither is found, the search
        // ends if nothing was hit since the last move down; otherwise it jumps below the patterns
        // found so far.
        if (edges[0] == null && edges[3] == null) {
          if (!found) {
            return patterns;
          }

          // Continue scanning below the lowest pattern found so far
          found = false;
          // scanLine carries over between iterations, so it ends up as the largest of the current
          // row and every pattern's bottom rows. Five more rows are then skipped and the column
          // resets to the left edge.
          for (Point[] existing : patterns) {
            bottomRow = scanLine;
            if (existing[1] != null) {
              bottomRow = (int) Math.max(bottomRow, existing[1].getY());
            }

            if (existing[3] != null) {
              bottomRow = Math.max(bottomRow, (int) existing[3].getY());
            }
            scanLine = bottomRow;
          }
          scanLine += 5;
          center = 0;
        } else {
          patterns.add(edges);
          if (!tryHarder) {
            return patterns;
          }

          found = true;
          // The next search stays on the same top row and starts right of the second pattern's
          // end, or right of the first pattern's end when the second was missing.
          Point bottomEdge = edges[2];
          if (bottomEdge != null) {
            center = (int) bottomEdge.getX();
            scanLine = (int) edges[2].getY();
          } else {
            center = (int) edges[4].getX();
            scanLine = (int) edges[4].getY();
          }
        }
      }

      return patterns;
    }
  }

  private static int[] matchRun(BitMatrix matrix, int x, int y, int width, int[] expected, int[] counts) {
    Arrays.fill(counts, 0, counts.length, 0);

    int matchedCount = 0;
    // Step back over at most three set pixels
    while (matrix.get(x, y) && x > 0) {
      if (matchedCount++ >= 3) {
        break;
      }

      --x;
    }

    matchedCount = 0;
    int patternStart = x;
    boolean flag = false;

    // counts[k] accumulates the k-th run, and flag holds the colour that ends the current run.
    for (; x < width; ++x) {
      if (matrix.get(x, y) != flag) {
        ++counts[matchedCount];
      } else {
        if (matchedCount == expected.length - 1) {
          if (scorePattern(counts, expected) < 0.42F) {
            return new int[]{patternStart, x};
          }

          // When a full window fails, its first set and unset runs are dropped and the start
          // column advances by their widths, so the window still begins with a set run.
          patternStart += counts[0] + counts[1];
          System.arraycopy(counts, 2, counts, 0, matchedCount - 1);
          counts[matchedCount - 1] = 0;
          counts[matchedCount] = 0;
          --matchedCount;
        } else {
          ++matchedCount;
        }

        counts[matchedCount] = 1;
        flag = !flag;
      }
    }

    // The last run can reach the row's edge with no closing transition, so it is scored here and
    // ends at the last column.
    if (matchedCount == expected.length - 1 && scorePattern(counts, expected) < 0.42F) {
      return new int[]{patternStart, x - 1};
    } else {
      return null;
    }
  }

  private static Point[] scanEdge(
          BitMatrix matrix,
          int height,
          int width,
          int startRow,
          int startColumn,
          int[] expected
  ) {
    Point[] points = new Point[4];
    boolean found = false;
    int[] counts = new int[expected.length];
    int[] previousRun;
    int[] previousBounds;

    while (true) {
      if (startRow >= height) {
        found = false;
        break;
      }

      previousRun = matchRun(matrix, startColumn, startRow, width, expected, counts);
      if (previousRun != null) {
        // Walk upwards to the first row that still matches
        while (startRow > 0) {
          --startRow;
          previousBounds = matchRun(matrix, startColumn, startRow, width, expected, counts);
          if (previousBounds == null) {
            ++startRow;
            break;
          }

          previousRun = previousBounds;
        }

        points[0] = new Point((float) previousRun[0], (float) startRow);
        points[1] = new Point((float) previousRun[1], (float) startRow);
        found = true;
        break;
      }

      startRow += 5;
    }

    int stopRow = startRow + 1;
    if (found) {
      int[] currentBounds = {(int) points[0].getX(), (int) points[1].getX()};
      int misses = 0;

      // Follow the pattern downwards, tolerating a limited number of missed rows
      for (; stopRow < height; ++stopRow) {
        previousBounds = matchRun(matrix, currentBounds[0], stopRow, width, expected, counts);
        // A row extends the pattern only if both ends moved fewer than five pixels from the last
        // accepted row. The bounds then follow that row, so slow drift is tracked.
        if (previousBounds != null && Math.abs(currentBounds[0] - previousBounds[0]) < 5 && Math.abs(currentBounds[1] - previousBounds[1]) < 5) {
          currentBounds = previousBounds;
          misses = 0;
        } else {
          if (misses > 25) {
            break;
          }
          ++misses;
        }
      }

      // Both exits leave stopRow at the last matched row. For example, a last match at row 100
      // with misses on rows 101 to 127 breaks at 127 with misses 26, and 127 - 27 = 100.
      stopRow -= misses + 1;
      points[2] = new Point((float) currentBounds[0], (float) stopRow);
      points[3] = new Point((float) currentBounds[1], (float) stopRow);
    }

    // A pattern spanning rows 40 to 48 gives 8 and is cleared. In the no-match case the span is 1,
    // so the points are cleared there as well.
    if (stopRow - startRow < 10) {
      Arrays.fill(points, null);
    }

    return points;
  }

  private static Point[] scanBothEdges(BitMatrix matrix, int startRow, int startColumn) {
    int height = matrix.getHeight();
    int width = matrix.getWidth();
    Point[] result = new Point[8];
    Point[] edges = scanEdge(matrix, height, width, startRow, startColumn, TOP_PATTERN);
    scatterPoints(result, edges, TOP_INDICES);

    // The second search starts at the first pattern's top-row end, so the second pattern is only
    // sought to its right. When the first pattern is missing, the search starts from the original
    // row and column.
    if (result[4] != null) {
      startColumn = (int) result[4].getX();
      startRow = (int) result[4].getY();
    }

    edges = scanEdge(matrix, height, width, startRow, startColumn, BOTTOM_PATTERN);
    scatterPoints(result, edges, BOTTOM_INDICES);
    return result;
  }

  private static float scorePattern(int[] counts, int[] expected) {
    int totalExpected = counts.length;
    int totalActual = 0;
    int expectedSum = 0;

    for (int index = 0; index < totalExpected; ++index) {
      totalActual += counts[index];
      expectedSum += expected[index];
    }

    if (totalActual < expectedSum) {
      return Float.POSITIVE_INFINITY;
    }

    // Example with the 17-unit pattern: counts {17,2,2,2,2,2,2,5} total 34, giving a unit width of
    // 2. The first and last runs are each off by 1, within the 1.6 limit, so the score is 2 / 34,
    // about 0.059.
    float unitBarWidth = (float) totalActual / (float) expectedSum;
    float maxIndividualVariance = (float) 0.8 * unitBarWidth;
    float totalVariance = 0.0F;

    for (int x = 0; x < totalExpected; ++x) {
      float variance = (float) expected[x] * unitBarWidth;
      float scaledVariance;
      if (counts[x] > variance) {
        scaledVariance = counts[x] - variance;
      } else {
        scaledVariance = variance - counts[x];
      }

      if (scaledVariance > maxIndividualVariance) {
        return Float.POSITIVE_INFINITY;
      }

      totalVariance += scaledVariance;
    }

    return totalVariance / (float) totalActual;
  }
}
