package hydroScalingAPI.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Stands in for the hydroScalingAPI library: a raster's metafile, and the binary file and format
 * to read with it.
 */
public class MetaRaster {

    private File locationMeta, locationBinary;
    private String format;
    private Hashtable properties = new Hashtable();

    /**
     * Reads the metafile, where each entry is a "[Name]" line followed by a line with its value.
     */
    public MetaRaster(File metafile) throws IOException {
        locationMeta = metafile;
        BufferedReader reader = new BufferedReader(new FileReader(metafile));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.startsWith("[")) properties.put(line.trim(), reader.readLine().trim());
        }
        reader.close();
    }

    private double getValue(String name) {
        return Double.parseDouble((String) properties.get(name));
    }

    public int getNumRows() {
        return (int) getValue("[# Rows]");
    }

    public int getNumCols() {
        return (int) getValue("[# Columns]");
    }

    public double getMinLat() {
        return getValue("[Southernmost Latitude]");
    }

    public double getMinLon() {
        return getValue("[Westernmost Longitude]");
    }

    public double getResLat() {
        return getValue("[Latitudinal Resolution (ArcSec)]");
    }

    public double getResLon() {
        return getValue("[Longitudinal Resolution (ArcSec)]");
    }

    public File getLocationMeta() {
        return locationMeta;
    }

    public File getLocationBinaryFile() {
        return locationBinary;
    }

    public void setLocationBinaryFile(File file) {
        locationBinary = file;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
