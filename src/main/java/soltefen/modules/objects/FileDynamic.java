package soltefen.modules.objects;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * One dynamic output file: a line of column names, then nv lines of comma-separated values, one
 * per Voronoi node. The file is read the first time its values are needed.
 */
public class FileDynamic {

    private File file;
    private int nv;
    private float[][] data;

    public FileDynamic(File outDir, File file, int nv) {
        this.file = file;
        this.nv = nv;
    }

    /**
     * Returns column varIndex of the nv node lines.
     */
    public float[] getValues(int varIndex) {

        //Reading the file once
        if (data == null) {
            data = new float[nv][];
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                reader.readLine();
                for (int i = 0; i < nv; i++) {
                    String[] line = reader.readLine().split(",");
                    data[i] = new float[line.length];
                    for (int k = 0; k < line.length; k++) data[i][k] = Float.parseFloat(line[k].trim());
                }
                reader.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        float[] values = new float[nv];
        for (int i = 0; i < nv; i++) values[i] = data[i][varIndex];
        return values;
    }

    /** Drops what was read, so the next getValues reads the file again. */
    public void clearData() {
        data = null;
    }
}
