/*
 * Builds a window with one text field per entry of LABELS, a snow check box and three buttons that
 * share one listener. actionPerformed chooses the job from the pressed button's text and reads the
 * fields it needs only then. Ridges and TIN each build a TINanalysis from the metafile and outlet;
 * TIN also writes the triangulation's point files into the chosen folder. Values builds a
 * FileDynamicManager and prints each file's chosen column. Any exception ends up in an error
 * dialog, so the window stays open.
 */
package soltefen.modules.widgets;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import soltefen.modules.objects.FileDynamicManager;
import soltefen.modules.objects.TINanalysis;

import visad.VisADException;

/**
 * Start window: runs the ridges, TIN and dynamic output jobs on the values typed in its fields.
 */
public class StartGUI extends JFrame implements ActionListener {

    private static final String[] LABELS = {"DEM metafile", "Outlet column x", "Outlet row y", "Ridge level",
        "Network level", "Path density", "Buffer type", "Zr", "TIN output folder",
        "Dynamic output files (" + File.pathSeparator + " separated)", "Voronoi nodes nv", "Variable index"};
    /**
     * Kept parallel to LABELS, so getNumber(k) reads the field labelled LABELS[k]: 1 and 2 are the
     * outlet, 3 ridge level, 4 network level, 5 path density, 6 buffer type, 7 Zr, 8 folder, 9
     * file list, 10 nv and 11 the variable index.
     */
    private JTextField[] fields = new JTextField[LABELS.length];
    private JCheckBox snow = new JCheckBox("Snow model");
    private JTextArea output = new JTextArea(10, 50);

    public StartGUI() throws IOException, VisADException {
        super("soltefen");
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        //Labelled fields, then the buttons
        JPanel form = new JPanel(new GridLayout(0, 2));
        // GridLayout(0, 2) adds rows as needed, so each label sits left of its field, and the
        // check box takes the left cell of a last row.
        for (int k = 0; k < LABELS.length; k++) {
            fields[k] = new JTextField(30);
            form.add(new JLabel(LABELS[k]));
            form.add(fields[k]);
        }
        form.add(snow);
        JPanel buttons = new JPanel();
        // A JButton's action command defaults to its text, so these strings must match the
        // comparisons in actionPerformed; "Values" is the else branch.
        String[] names = {"Ridges", "TIN", "Values"};
        for (int k = 0; k < names.length; k++) {
            JButton button = new JButton(names[k]);
            button.addActionListener(this);
            buttons.add(button);
        }
        add(form, BorderLayout.NORTH);
        add(new JScrollPane(output), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Empty or non-integer text throws NumberFormatException, which actionPerformed turns into an
     * error dialog.
     */
    private int getNumber(int k) {
        return Integer.parseInt(fields[k].getText().trim());
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // Made absolute so that meta.getParent() is not null for a bare file name such as
            // "basin.metaDEM".
            File meta = new File(fields[0].getText().trim()).getAbsoluteFile();
            if (e.getActionCommand().equals("Ridges")) {
                // The cast wraps values outside -128..127, so a ridge level of 300 becomes 44.
                new TINanalysis(meta, getNumber(1), getNumber(2), (byte) getNumber(3));
                JOptionPane.showMessageDialog(this, "Wrote " + new File(meta.getParent(), "Ridges_" + getNumber(3) + ".dat"));
            } else if (e.getActionCommand().equals("TIN")) {
                File folder = new File(fields[8].getText().trim());
                new TINanalysis(meta, getNumber(1), getNumber(2)).getTriangulation(getNumber(4), getNumber(5),
                        getNumber(6), getNumber(3), Float.parseFloat(fields[7].getText().trim()), folder);
                JOptionPane.showMessageDialog(this, "TIN points written into " + folder);
            } else {
                // File.pathSeparator is ":" on Unix and ";" on Windows.
                String[] paths = fields[9].getText().trim().split(File.pathSeparator);
                File[] files = new File[paths.length];
                for (int k = 0; k < paths.length; k++) files[k] = new File(paths[k]).getAbsoluteFile();
                // The first file's folder serves as the output folder; the absolute paths above
                // keep getParentFile from returning null.
                FileDynamicManager manager = new FileDynamicManager(files[0].getParentFile(), files, getNumber(10), snow.isSelected());

                //Each file's values, read and then cleared
                output.setText("Snow model: " + manager.isSnowModel() + "\n");
                Object[] keys = manager.getKeys();
                for (int k = 0; k < keys.length; k++) {
                    output.append(keys[k] + ": " + Arrays.toString(manager.getValues(keys[k], getNumber(11))) + "\n");
                    // After clearData the next press reads the files again, so edits to them show
                    // up.
                    manager.clearData(keys[k]);
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
