/*
 * Writes two files of two nodes each and passes them out of name order. getKeys must return them
 * sorted by name, and getValues must pick the column by index: 1 gives b's q, 2 gives a's s. After
 * b is rewritten its old values must stay until clearData forces a fresh read.
 */
package soltefen.modules.objects;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDynamicManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void valuesAreReadOnceUntilCleared() throws Exception {
        File b = tmp.newFile("b_0180");
        File a = tmp.newFile("a_0180");
        Files.writeString(b.toPath(), "id,q,s\n0,1.5,7\n1,2.5,8\n");
        Files.writeString(a.toPath(), "id,q,s\n0,3,9\n1,4,10\n");
        // nv is 2, matching the two data lines under each header.
        FileDynamicManager manager = new FileDynamicManager(tmp.getRoot(), new File[]{b, a}, 2);

        assertArrayEquals(new Object[]{"a_0180", "b_0180"}, manager.getKeys());
        assertArrayEquals(new float[]{1.5f, 2.5f}, manager.getValues("b_0180", 1), 0f);
        assertArrayEquals(new float[]{9f, 10f}, manager.getValues("a_0180", 2), 0f);

        //What was read stays until clearData
        Files.writeString(b.toPath(), "id,q,s\n0,5,7\n1,6,8\n");
        assertArrayEquals(new float[]{1.5f, 2.5f}, manager.getValues("b_0180", 1), 0f);
        manager.clearData("b_0180");
        assertArrayEquals(new float[]{5f, 6f}, manager.getValues("b_0180", 1), 0f);
    }
}
