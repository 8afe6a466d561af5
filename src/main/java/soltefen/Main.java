/*
 * Program entry point: main builds and shows the StartGUI window. If building it throws
 * IOException or VisADException, or runs out of memory, the error is printed to standard output
 * and the JVM exits with status 0. Main's own constructor does nothing, and main never creates a
 * Main frame.
 */
package soltefen;

import hydroScalingAPI.mainGUI.ParentGUI;

import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import soltefen.modules.widgets.StartGUI;

import visad.VisADException;

public class Main extends JFrame {

    
    private StartGUI gui;
    
    public Main(){
                
    }

   public static void main(String[] args) {
        System.out.println("Here it starts !!!");
        
        try{
            // Only StartGUI is created here, in a local variable; the gui field of Main stays
            // null.
            StartGUI gui = new StartGUI();
            gui.setVisible(true);
        }catch (IOException IOE){
            System.out.print(IOE);
            System.exit(0);
            Object[] options2 = { "File not found !!!" };
            ParentGUI tempFrame = new ParentGUI();
            JOptionPane.showMessageDialog(tempFrame, options2, "Error", JOptionPane.ERROR_MESSAGE);
        }catch (VisADException v){
            System.out.print(v);
            System.exit(0);
        }catch (OutOfMemoryError m){
            System.out.print(m);
            System.exit(0);
            Object[] options2 = { "Out of Memory !!!" };
            ParentGUI tempFrame = new ParentGUI();
            JOptionPane.showMessageDialog(tempFrame, options2, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
