/*
 * Reads flow-direction, Horton-order and corrected-elevation rasters that share the DEM metafile's
 * base name, builds the basin draining to outlet (x, y), and wraps a BasinTIN for choosing points.
 * The four-argument constructor also extracts ridge cells and writes them to a file; the
 * three-argument one stops after setup. getTriangulation filters BasinTIN points and writes them
 * to a file whose name encodes the parameters. The elev, dir and order grids feed getDZ, and
 * ijPoints and zPoints are filled in step by getRidges and read by the print methods.
 */
package soltefen.modules.objects;

import hydroScalingAPI.io.DataRaster;
import hydroScalingAPI.io.MetaRaster;
import hydroScalingAPI.modules.networkAnalysis.objects.RSNDecomposition;
import hydroScalingAPI.tools.ExtensionToFormat;
import hydroScalingAPI.util.geomorphology.objects.Basin;
import hydroScalingAPI.util.geomorphology.objects.LinksAnalysis;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Vector;

import visad.VisADException;

public class TINanalysis {

    private MetaRaster mr;
    private int xout, yout;
    private Basin myCuenca;
    private byte[][] dir, order;
    private float[][] elev;
    private byte basorder;
    private RSNDecomposition myRSNAnalysis;
    private LinksAnalysis myLinksStructure;
    private Vector ijPoints = new Vector();
    private Vector zPoints = new Vector();
    private byte rl;
    private int dt;
    BasinTIN basTIN_I;

    public TINanalysis(File filedem, int x, int y, byte ridgeLevel) throws IOException, VisADException {

        //Read the parameters
        mr = new MetaRaster(filedem);
        xout = x;
        yout = y;
        rl = ridgeLevel;
        
        //Adjusting the metaRaster for further reading
        String path = filedem.getPath().substring(0, filedem.getPath().lastIndexOf("."));        
        // The one MetaRaster is re-pointed and given a new format before each read, so each
        // DataRaster reads whatever file mr names at that moment; after these steps mr is left on
        // .corrDEM.
        mr.setLocationBinaryFile(new File(path + ".dir"));
        mr.setFormat(ExtensionToFormat.getFormat(".dir"));
        dir = (new DataRaster(mr)).getByte();

        //Reading the orders file
        mr.setLocationBinaryFile(new File(path + ".horton"));
        mr.setFormat(ExtensionToFormat.getFormat(".horton"));
        order = (new DataRaster(mr)).getByte();

        //Reading the elevation file
        mr.setLocationBinaryFile(new File(path + ".corrDEM"));
        mr.setFormat(ExtensionToFormat.getFormat(".corrDEM"));
        elev = (new DataRaster(mr)).getFloat();

        //Evaluating RSN Entities        
        myCuenca = new Basin(x, y, dir, mr);
        myLinksStructure = new LinksAnalysis(myCuenca, mr, dir);
        myRSNAnalysis = new RSNDecomposition(myLinksStructure);
        basTIN_I = new BasinTIN(x, y, dir, order, mr);
        // dt is the point count before any filtering and is the baseline for the kept-point
        // percentage in getTriangulation.
        dt = basTIN_I.getNumPoints();
        // Grids are indexed [row][column], so the outlet is order[y][x].
        basorder = order[y][x];
        
        //Obtaining ridges
        getRidges(rl);
        
        //Storing all ridges Points
        toPrintFile();           
                    
    }

    public TINanalysis(File filedem, int x, int y) throws IOException, VisADException {

        //Read the parameters
        mr = new MetaRaster(filedem);
        xout = x;
        yout = y;
        
        //Adjusting the metaRaster for further reading
        String path = filedem.getPath().substring(0, filedem.getPath().lastIndexOf("."));        
        mr.setLocationBinaryFile(new File(path + ".dir"));
        mr.setFormat(ExtensionToFormat.getFormat(".dir"));
        dir = (new DataRaster(mr)).getByte();

        //Reading the orders file
        mr.setLocationBinaryFile(new File(path + ".horton"));
        mr.setFormat(ExtensionToFormat.getFormat(".horton"));
        order = (new DataRaster(mr)).getByte();

        //Reading the elevation file
        mr.setLocationBinaryFile(new File(path + ".corrDEM"));
        mr.setFormat(ExtensionToFormat.getFormat(".corrDEM"));
        elev = (new DataRaster(mr)).getFloat();

        //Evaluating RSN Entities        
        myCuenca = new Basin(x, y, dir, mr);
        myLinksStructure = new LinksAnalysis(myCuenca, mr, dir);
        myRSNAnalysis = new RSNDecomposition(myLinksStructure);
        basTIN_I = new BasinTIN(x, y, dir, order, mr);        
        dt = basTIN_I.getNumPoints();
                    
    }

    public void getRidges(byte ridgeLevel) {

        //Get basin coordinates
        myCuenca.getLonLatBasin();
        myCuenca.getXYBasin();

        //Get encapsulated hillslopes mask
        int[][] hillSlopesMask = myCuenca.getEncapsulatedHillslopesMask(dir, myRSNAnalysis, ridgeLevel + 1);

        //Get offsets values from the cuenca
        int cuencaMinX = myCuenca.getMinX();
        int cuencaMinY = myCuenca.getMinY();

        //Make the calculation     
        int jg = 0, ig = 0;
        for (int i = 0; i < hillSlopesMask.length; i++) {

            for (int j = 0; j < hillSlopesMask[0].length; j++) {


                //Only the wanted cells please
                if (hillSlopesMask[i][j] != 0) {

                    //First look for the centers of the ridges
                    boolean gotIn = false;
                    float normalizer = 0;

                    //Taking neighborhood in consideration

                    for (int k = 0; k <= 8; k++) {

                        // k runs over a 3x3 block: row offset k/3-1, column offset k%3-1. k=1, 3,
                        // 5 and 7 are the cells above, left, right and below.
                        int ii = i + k / 3 - 1;
                        int jj = j + k % 3 - 1;

                        //Only for straight neighborhod
                        if ((k == 1 || k == 3 || k == 5 || k == 7)) {

                            //If the next cell is in a different segment, its a boundary cell
                            if (hillSlopesMask[ii][jj] != hillSlopesMask[i][j]) {

                                normalizer++;
                                gotIn = true;
                            }
                        }
                    }

                    //If it is in, increase the Zs
                    if (gotIn) {

                        // Mask indices are shifted to raster indices by the basin minimum less
                        // one, e.g. j=1 with minX=40 gives column 40.
                        jg = j + cuencaMinX - 1;
                        ig = i + cuencaMinY - 1;

                        ijPoints.add(new int[]{ig, jg});
                        // Each ridge point gets {elevation, drop to the first channel cell, drop
                        // to the first cell of order at least ridgeLevel}.
                        zPoints.add(getDZ(ig, jg, ridgeLevel));

                    }
                }
            }
        }
    }

    /**
     * Walks downstream along dir, where code d moves (d-1)/3-1 rows and (d-1)%3-1 columns, e.g. 3
     * goes one row up and one column right. A negative order marks a non-channel cell. Example:
     * z=100, the first channel cell is at 95, and an order-o cell is at 80, giving {100, 5, 20}.
     * The loop ends only on reaching a cell of order at least o.
     */
    public float[] getDZ(int i, int j, byte o) {

        float[] dz = {elev[i][j], 0f, 0f};

        float zini = elev[i][j];
        int iPn, jPn, iPv, jPv;

        //Get next node downstream
        boolean in = false;
        iPn = i - 1 + (dir[i][j] - 1) / 3;
        jPn = j - 1 + (dir[i][j] - 1) % 3;
        iPv = i;
        jPv = j;

        //Loop searching for targets until the border condition is meet
        while (true) {

            //StopCondition, a cell with order of at least o has been reached
            if (order[iPn][jPn] >= 0 && order[iPn][jPn] >= o) {

                // If the first channel cell reached already has order o or more, both drops are
                // equal.
                if (!in) dz[1] = zini - elev[iPn][jPn];
                dz[2] = zini - elev[iPn][jPn];
                break;

            } else if (!in && order[iPn][jPn] >= 0) {
                dz[1] = zini - elev[iPn][jPn];
                in = true;
            }
            //Next cell downstream

            iPn = iPv - 1 + (dir[iPv][jPv] - 1) / 3;
            jPn = jPv - 1 + (dir[iPv][jPv] - 1) % 3;

            // The first step is computed again from (i, j), so the first downstream cell is tested
            // twice; the in flag keeps dz[1] from being overwritten.
            iPv = iPn;
            jPv = jPn;

        }


        return dz;
    }

    public void getTriangulation(int netLevel, int pathDensity, int bufferType, int ridgeLevel, float zr, File f) {

        try {

            //Initializing the network Points        
            basTIN_I.initializeNetworkPoints(netLevel, pathDensity, bufferType);
            basTIN_I.filterPoints(ridgeLevel, zr, netLevel);
            
            int d = basTIN_I.getNumPoints();
            // drel is the percentage of points kept, e.g. d=2500 and dt=10000 give 25.0. Since
            // this is float division, dt=0 yields Infinity or NaN instead of an exception.
            float drel = (float)d/dt*100f;           
            // The name begins with "/" because it is appended directly to f's path.
            String name = "/TIN_nl_"+netLevel+"_pd_"+pathDensity+"_bt_"+bufferType+"_rl_"+ridgeLevel+"_Zr_"+zr+"_drel_"+ drel+".points";          
            
            //Write output file             
            basTIN_I.writePoints(new File(f.getPath()+name));

        } catch (RemoteException re) {
            // Errors are printed, not rethrown, so one failed call in a parameter sweep does not
            // stop the next.
            re.printStackTrace();
        } catch (VisADException ve) {
            ve.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void toPrint() {

        int n = zPoints.size();

        System.out.println("i   j   z   dzs dzo");
        for (int i = 0; i < n; i++) {
            int[] ij = (int[]) ijPoints.get(i);
            float[] z = (float[]) zPoints.get(i);
            System.out.println(ij[0] + "    " + ij[1] + "    " + z[0] + "    " + z[1] + "    " + z[2] + "    ");
        }
    }

    public void toPrintFile() {

        BufferedWriter writer;

        try {

            // Written to Ridges_<rl>.dat beside the metafile, as tab-separated i, j, z, dz1, dz2
            // rows; only the four-argument constructor sets rl.
            File saveFile = new File(mr.getLocationMeta().getParent() + "/Ridges_" + rl + ".dat");
            writer = new BufferedWriter(new FileWriter(saveFile));
            int n = zPoints.size();

            for (int i = 0; i < n; i++) {
                int[] ij = (int[]) ijPoints.get(i);
                float[] z = (float[]) zPoints.get(i);
                writer.write(ij[0] + "\t" + ij[1] + "\t" + z[0] + "\t" + z[1] + "\t" + z[2] + "\n");
            }

            writer.close();


        } catch (IOException ioe) {
            ioe.printStackTrace();
        }


    }

    public static void main(String[] args) {
        
        try {

            File filedem = new File("/home/user/WorkFiles/4_MyPapers/triangulation/rasters/PeachNED/peachnedlat.metaDEM");

            float[] zr = new float[21];
            zr[0] = 0.0f;
            // zr runs from 0.0 to 10.0 in steps of 0.5, 21 values.
            for (int i = 1; i <= 20; i++) zr[i] = zr[i - 1] + 0.5f;

            int[] nl = {-1, 0, 1, 2, 3, 4, 5};
            int[] rl = {0, 1, 2, 3, 4, 5, 6};
            int[] buff = {0, 1, 2};
            File f = new File("/home/user/WorkFiles/4_MyPapers/triangulation/TINs/");

            TINanalysis tin = new TINanalysis(filedem, 63, 27);

            for (int aa = 0; aa < zr.length; aa++) {
                for (int bb = 0; bb < nl.length; bb++) {
                    for (int cc = 0; cc < buff.length; cc++) {
                        // nl and rl share index bb, so net level and ridge level move in pairs (-1
                        // with 0, 0 with 1, ...), with path density fixed at 1: 21*7*3 = 441
                        // calls.
                        tin.getTriangulation(nl[bb], 1, buff[cc], rl[bb], zr[aa], f);
                        System.out.println("One Done!!!");
                    }                    
                }
            }
            
            System.out.println("All Done!!!");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (VisADException ve) {
            ve.printStackTrace();
        }
               
    }
}
