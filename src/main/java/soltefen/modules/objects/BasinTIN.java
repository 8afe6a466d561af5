package soltefen.modules.objects;

import hydroScalingAPI.io.DataRaster;
import hydroScalingAPI.io.MetaRaster;
import hydroScalingAPI.modules.networkAnalysis.objects.RSNDecomposition;
import hydroScalingAPI.util.geomorphology.objects.Basin;
import hydroScalingAPI.util.geomorphology.objects.LinksAnalysis;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import visad.VisADException;

/**
 * The TIN point set of the basin of the outlet (x, y), chosen among the basin's cells. It starts
 * as every cell.
 */
public class BasinTIN {

    private int xout, yout;
    private byte[][] dir, order;
    private float[][] elev;
    private Basin myCuenca;
    private RSNDecomposition myRSNAnalysis;
    private int[] xs, ys, flowDistance;
    private int[][] cellIds;
    private boolean[] points;

    /**
     * Reads the elevations from the raster that mr points at.
     */
    public BasinTIN(int x, int y, byte[][] dir, byte[][] order, MetaRaster mr) throws IOException {
        xout = x;
        yout = y;
        this.dir = dir;
        this.order = order;
        elev = (new DataRaster(mr)).getFloat();
        myCuenca = new Basin(x, y, dir, mr);
        myRSNAnalysis = new RSNDecomposition(new LinksAnalysis(myCuenca, mr, dir));
        int[][] xy = myCuenca.getXYBasin();
        xs = xy[0];
        ys = xy[1];

        //Basin cells are numbered from 1, the rest of the raster is 0
        cellIds = new int[dir.length][dir[0].length];
        flowDistance = new int[xs.length];
        for (int k = 0; k < xs.length; k++) {
            cellIds[ys[k]][xs[k]] = k + 1;

            //Flow distance to the outlet, in cells
            for (int i = ys[k], j = xs[k]; i != yout || j != xout; flowDistance[k]++) {
                int d = dir[i][j] - 1;
                i += d / 3 - 1;
                j += d % 3 - 1;
            }
        }
        points = new boolean[xs.length];
        Arrays.fill(points, true);
    }

    private int getCellId(int i, int j) {
        return (i < 0 || j < 0 || i >= dir.length || j >= dir[0].length) ? 0 : cellIds[i][j];
    }

    /** Returns 2 for the outlet, 1 for a cell with a 4-neighbour outside the basin, 0 otherwise. */
    private int getBorderType(int k) {
        int i = ys[k], j = xs[k];
        if (i == yout && j == xout) return 2;
        if (getCellId(i - 1, j) == 0 || getCellId(i + 1, j) == 0 || getCellId(i, j - 1) == 0 || getCellId(i, j + 1) == 0) return 1;
        return 0;
    }

    /**
     * Starts the point set afresh: the outlet, the border cells, and the cells of order >= netLevel
     * whose flow distance to the outlet is a multiple of pathDensity, each with the basin cells
     * within bufferType rows and columns.
     */
    public void initializeNetworkPoints(int netLevel, int pathDensity, int bufferType) throws VisADException {
        points = new boolean[xs.length];
        for (int k = 0; k < xs.length; k++) {
            int i = ys[k], j = xs[k];
            if (getBorderType(k) > 0) points[k] = true;
            if (order[i][j] < netLevel || flowDistance[k] % pathDensity != 0) continue;

            //The network cell and its buffer
            for (int ii = i - bufferType; ii <= i + bufferType; ii++) {
                for (int jj = j - bufferType; jj <= j + bufferType; jj++) {
                    if (getCellId(ii, jj) > 0) points[getCellId(ii, jj) - 1] = true;
                }
            }
        }
    }

    /**
     * Adds the ridge cells of level ridgeLevel, and the cells of order below netLevel whose
     * elevation departs by more than zr from the mean of their neighbours in the basin.
     */
    public void filterPoints(int ridgeLevel, float zr, int netLevel) {
        int[][] hillSlopesMask = myCuenca.getEncapsulatedHillslopesMask(dir, myRSNAnalysis, ridgeLevel + 1);
        int offI = myCuenca.getMinY() - 1;
        int offJ = myCuenca.getMinX() - 1;
        for (int k = 0; k < xs.length; k++) {
            int i = ys[k], j = xs[k];
            float sum = 0;
            int n = 0;
            for (int q = 0; q <= 8; q++) {
                int ii = i + q / 3 - 1;
                int jj = j + q % 3 - 1;

                //A straight neighbour in another segment makes a ridge cell
                if (q % 2 == 1 && hillSlopesMask[ii - offI][jj - offJ] != hillSlopesMask[i - offI][j - offJ]) points[k] = true;
                if (q != 4 && getCellId(ii, jj) > 0) {
                    sum += elev[ii][jj];
                    n++;
                }
            }
            if (order[i][j] < netLevel && n > 0 && Math.abs(elev[i][j] - sum / n) > zr) points[k] = true;
        }
    }

    public int getNumPoints() {
        int n = 0;
        for (int k = 0; k < points.length; k++) if (points[k]) n++;
        return n;
    }

    /**
     * Writes the number of points, then "x y z b" per point: longitude, latitude, elevation and
     * the border type.
     */
    public void writePoints(File f) throws IOException {
        double[][] lonLat = myCuenca.getLonLatBasin();
        BufferedWriter writer = new BufferedWriter(new FileWriter(f));
        writer.write(getNumPoints() + "\n");
        for (int k = 0; k < xs.length; k++) {
            if (points[k]) writer.write(lonLat[0][k] + " " + lonLat[1][k] + " " + elev[ys[k]][xs[k]] + " " + getBorderType(k) + "\n");
        }
        writer.close();
    }
}
