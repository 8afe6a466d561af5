package hydroScalingAPI.io;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stands in for the hydroScalingAPI library: the values of the raster file that a MetaRaster
 * points at, rows x columns, row 0 first, big-endian, in the MetaRaster's format.
 */
public class DataRaster {

    private float[][] data;

    public DataRaster(MetaRaster mr) throws IOException {
        data = new float[mr.getNumRows()][mr.getNumCols()];
        boolean isByte = mr.getFormat().equals("Byte");
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(mr.getLocationBinaryFile())));
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[0].length; j++) data[i][j] = isByte ? in.readByte() : in.readFloat();
        }
        in.close();
    }

    public byte[][] getByte() {
        byte[][] values = new byte[data.length][data[0].length];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[0].length; j++) values[i][j] = (byte) data[i][j];
        }
        return values;
    }

    public float[][] getFloat() {
        return data;
    }
}
