package hydroScalingAPI.mainGUI;

import javax.swing.JFrame;

/**
 * Stands in for the hydroScalingAPI library's main window: a plain frame, used as the parent of
 * soltefen.Main's error dialogs.
 */
public class ParentGUI extends JFrame {
}
