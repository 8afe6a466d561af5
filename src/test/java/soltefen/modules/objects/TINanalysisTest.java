package soltefen.modules.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TINanalysisTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A 6 x 6 raster; the outlet (x 2, y 1) drains rows 1 to 5, columns 0 to 4, into the order 4
     * cell (0, 2). Order 4 runs up to row 2, two order 3 cells join it there and an order 1 cell at
     * (4, 1) feeds the left one. z = 10 i + j^2.
     */
    private File writeBasin() throws Exception {
        String[] dir = {"222222", "662446", "662446", "632146", "621216", "321226"};
        String[] order = {"..4...", "..4...", "..4...", ".3.3..", ".1....", "......"};
        File meta = tmp.newFile("basin.metaDEM");
        Files.writeString(meta.toPath(), "[# Rows]\n6\n[# Columns]\n6\n[Southernmost Latitude]\n0\n[Westernmost Longitude]\n0\n"
                + "[Latitudinal Resolution (ArcSec)]\n3600\n[Longitudinal Resolution (ArcSec)]\n3600\n");
        DataOutputStream d = new DataOutputStream(new FileOutputStream(new File(tmp.getRoot(), "basin.dir")));
        DataOutputStream o = new DataOutputStream(new FileOutputStream(new File(tmp.getRoot(), "basin.horton")));
        DataOutputStream z = new DataOutputStream(new FileOutputStream(new File(tmp.getRoot(), "basin.corrDEM")));
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                d.writeByte(dir[i].charAt(j) - '0');
                o.writeByte(order[i].charAt(j) == '.' ? -1 : order[i].charAt(j) - '0');
                z.writeFloat(10 * i + j * j);
            }
        }
        d.close();
        o.close();
        z.close();
        return meta;
    }

    @Test
    public void ridgesFileListsBoundaryCellsAndTheirDrops() throws Exception {
        new TINanalysis(writeBasin(), 2, 1, (byte) 2);

        //Segments at level 3: the order 4 run, and each order 3 cell with what drains into it
        List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "Ridges_2.dat").toPath());
        String cells = "";
        for (String line : lines) cells += line.split("\t")[0] + "," + line.split("\t")[1] + " ";
        assertEquals("1,0 1,1 1,2 1,3 1,4 2,0 2,1 2,3 2,4 3,0 3,1 3,2 3,3 3,4 4,0 4,2 4,3 4,4 5,0 5,1 5,2 5,3 5,4 ", cells);

        //(5, 1) meets the order 1 cell before the order 3 one, (5, 3) meets no network cell before it
        assertTrue(lines.contains("5\t1\t51.0\t10.0\t20.0"));
        assertTrue(lines.contains("5\t3\t59.0\t20.0\t20.0"));
    }

    @Test
    public void triangulationWritesPointsFileNamedByItsParameters() throws Exception {
        TINanalysis tin = new TINanalysis(writeBasin(), 2, 1);
        File out = tmp.newFolder("tins");
        tin.getTriangulation(-1, 1, 0, 0, 0f, out);
        tin.getTriangulation(5, 1, 0, 4, 0f, out);
        tin.getTriangulation(5, 1, 0, 4, 1f, out);

        //Every cell is a network cell at level -1
        List<String> all = Files.readAllLines(new File(out, "TIN_nl_-1_pd_1_bt_0_rl_0_Zr_0.0_drel_100.0.points").toPath());
        assertEquals(all.size() - 1, Integer.parseInt(all.get(0)));
        assertEquals(25, all.size() - 1);
        assertTrue(all.contains("2.5 1.5 14.0 2"));

        //Inner cells depart 0.75 from their neighbours' mean: kept with zr 0, not with zr 1
        assertEquals("25", Files.readAllLines(new File(out, "TIN_nl_5_pd_1_bt_0_rl_4_Zr_0.0_drel_100.0.points").toPath()).get(0));
        assertEquals("16", Files.readAllLines(new File(out, "TIN_nl_5_pd_1_bt_0_rl_4_Zr_1.0_drel_64.0.points").toPath()).get(0));
    }
}
