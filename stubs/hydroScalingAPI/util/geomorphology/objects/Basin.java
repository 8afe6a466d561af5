package hydroScalingAPI.util.geomorphology.objects;

import hydroScalingAPI.io.MetaRaster;
import hydroScalingAPI.modules.networkAnalysis.objects.RSNDecomposition;

import java.util.Vector;

/**
 * Stands in for the hydroScalingAPI library: the cells that drain through the flow directions to
 * the outlet at column x, row y, the outlet first.
 */
public class Basin {

    private int xOut, yOut, minX, minY, maxX, maxY;
    private int[] xs, ys;
    private double[][] lonLat;

    public Basin(int x, int y, byte[][] dir, MetaRaster mr) {
        xOut = x;
        yOut = y;

        //Walk upstream from the outlet: the neighbour at offset k drains here if its code is 9 - k
        Vector cells = new Vector();
        cells.add(new int[]{y, x});
        for (int n = 0; n < cells.size(); n++) {
            int[] c = (int[]) cells.get(n);
            for (int k = 0; k <= 8; k++) {
                int i = c[0] + k / 3 - 1;
                int j = c[1] + k % 3 - 1;
                if (k != 4 && i >= 0 && j >= 0 && i < dir.length && j < dir[0].length && dir[i][j] == 9 - k) cells.add(new int[]{i, j});
            }
        }

        //Coordinates, cell centres and bounding box
        int n = cells.size();
        xs = new int[n];
        ys = new int[n];
        lonLat = new double[2][n];
        minX = maxX = x;
        minY = maxY = y;
        for (int k = 0; k < n; k++) {
            int[] c = (int[]) cells.get(k);
            ys[k] = c[0];
            xs[k] = c[1];
            lonLat[0][k] = mr.getMinLon() + (c[1] + 0.5) * mr.getResLon() / 3600.0;
            lonLat[1][k] = mr.getMinLat() + (c[0] + 0.5) * mr.getResLat() / 3600.0;
            minX = Math.min(minX, c[1]);
            maxX = Math.max(maxX, c[1]);
            minY = Math.min(minY, c[0]);
            maxY = Math.max(maxY, c[0]);
        }
    }

    /** Returns {columns, rows} of the basin's cells. */
    public int[][] getXYBasin() {
        return new int[][]{xs, ys};
    }

    /** Returns {longitudes, latitudes} of the basin's cell centres. */
    public double[][] getLonLatBasin() {
        return lonLat;
    }

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    /**
     * Labels each basin cell with the stream of order >= level it drains into: the last cell of
     * the first run of such an order met downstream, or the outlet. Entry [i][j] is raster cell
     * [i + minY - 1][j + minX - 1]; cells outside the basin are 0.
     */
    public int[][] getEncapsulatedHillslopesMask(byte[][] dir, RSNDecomposition rsn, int level) {
        byte[][] order = rsn.getHortonOrders();
        int[][] mask = new int[maxY - minY + 3][maxX - minX + 3];
        for (int k = 0; k < xs.length; k++) {
            int i = ys[k];
            int j = xs[k];
            while (i != yOut || j != xOut) {
                int d = dir[i][j] - 1;
                int in = i + d / 3 - 1;
                int jn = j + d % 3 - 1;
                //In the run, stop where the order changes
                if (order[i][j] >= level && order[in][jn] != order[i][j]) break;
                i = in;
                j = jn;
            }
            mask[ys[k] - minY + 1][xs[k] - minX + 1] = i * dir[0].length + j + 1;
        }
        return mask;
    }
}
