package hydroScalingAPI.util.geomorphology.objects;

import hydroScalingAPI.io.DataRaster;
import hydroScalingAPI.io.MetaRaster;
import hydroScalingAPI.tools.ExtensionToFormat;

import java.io.File;
import java.io.IOException;

/**
 * Stands in for the hydroScalingAPI library: carries the basin's network, the Horton orders of the
 * .horton raster beside the metafile.
 */
public class LinksAnalysis {

    private byte[][] order;

    public LinksAnalysis(Basin basin, MetaRaster mr, byte[][] dir) throws IOException {
        //A MetaRaster of its own, so that mr keeps pointing at its raster
        MetaRaster mrOrders = new MetaRaster(mr.getLocationMeta());
        String path = mr.getLocationMeta().getPath();
        mrOrders.setLocationBinaryFile(new File(path.substring(0, path.lastIndexOf(".")) + ".horton"));
        mrOrders.setFormat(ExtensionToFormat.getFormat(".horton"));
        order = new DataRaster(mrOrders).getByte();
    }

    public byte[][] getHortonOrders() {
        return order;
    }
}
