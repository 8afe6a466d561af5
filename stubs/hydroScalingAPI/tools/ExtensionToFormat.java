package hydroScalingAPI.tools;

/**
 * Stands in for the hydroScalingAPI library: the data format of a raster file, by its extension.
 */
public class ExtensionToFormat {

    public static String getFormat(String extension) {
        switch (extension) {
            case ".dir":
            case ".horton":
                return "Byte";
            case ".corrDEM":
                return "Float";
            default:
                return null;
        }
    }
}
