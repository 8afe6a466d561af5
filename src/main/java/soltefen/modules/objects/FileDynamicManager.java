package soltefen.modules.objects;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;

/**
 *
 * Keeps one FileDynamic per input file, keyed by the file name
 */
public class FileDynamicManager {
    
    private Hashtable availableDynamic;
    private boolean snowModel = false;
    
    /**
     * Builds one FileDynamic per file in files, all sharing outDir and nv. The file name is the
     * key, so a later file with the same name replaces an earlier one.
     */
    public FileDynamicManager(File outDir, File[] files, int nv) {        
        //Instantiating
        availableDynamic = new Hashtable();        
        for(int i=0; i<files.length; i++) {
            FileDynamic fd = new FileDynamic(outDir, files[i], nv);            
            availableDynamic.put(files[i].getName(), fd);            
        }      
    }
    
        /**
         * The snow flag is only stored here and read back through isSnowModel.
         */
        public FileDynamicManager(File outDir, File[] files, int nv, boolean snow) {        
        this(outDir, files, nv);
        snowModel = snow;        
    }
    
    public boolean isSnowModel(){
    	return snowModel;    	
    }
    
    /**
     * Once the needed file has been read, this function returns the array 
     * of values
     * @param theKey to get the stored Array
     * @param varIndex to get the information
     * @return the information stored in the FileDynamic Class
     */
    public float[] getValues(Object theKey, int varIndex) {
        
        // theKey must be one of getKeys(). An unknown key makes the lookup return null, and the
        // next call throws a NullPointerException.
        FileDynamic theNode = (FileDynamic)availableDynamic.get(theKey);        
        
        return theNode.getValues(varIndex);        
        
    }
    
    public Object[] getKeys() {
        Object[] toReturn = availableDynamic.keySet().toArray();
        // Keys are file names, so the sort puts them in String order.
        Arrays.sort(toReturn);
        return toReturn;
    }
    
    public void clearData(Object theKey) {        
        FileDynamic theNode = (FileDynamic)availableDynamic.get(theKey);               
        theNode.clearData();                
    }
    
    
    public static void main(String[] args) {
        new FileDynamicManager(
                new File("/home/user/WorkFiles/NetBeansProjects_tribs/BenchmarkSnow/quemazon/"),
                new File[]{new File("/home/user/WorkFiles/NetBeansProjects_tribs/BenchmarkSnow/quemazon/Output/voronoi/peach_f96_tt_dist.0180_00d")},
                6099);
    }
    
}
