/*
 * Tests the File extensions in a temporary folder that JUnit removes after each test: creating a
 * file or folder when it is missing, and renaming within the same folder.
 */
package life.cbtp.totem.support.extension

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class FileTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun ensuresAFileInANewFolderAndAFolder() {
        val file = File(folder.root, "new/a.txt")
        assertTrue(file.isExistOrCreateNewFile)
        assertTrue(file.isFile)
        assertTrue(file.isExistOrCreateNewFile)
        // The parent now exists as a folder rather than a file, so the file check answers false.
        assertFalse(file.parentFile.isExistOrCreateNewFile)
        // Several missing folder levels are created in one call.
        assertTrue(File(folder.root, "a/b/c.txt").isExistOrCreateNewFile)
        val dir = File(folder.root, "dir")
        assertTrue(dir.isExistOrCreateNewDir)
        assertTrue(dir.isDirectory)
    }

    @Test
    fun renamesInTheSameFolderAndNeverOverwrites() {
        val file = folder.newFile("a.txt").apply { writeText("a") }
        val taken = folder.newFile("taken.txt").apply { writeText("taken") }
        assertFalse(file.rename(taken.name))
        // Renaming to the current name, to an empty name or from a missing file all fail and
        // change nothing.
        assertFalse(file.rename(file.name))
        assertFalse(file.rename(""))
        assertFalse(File(folder.root, "missing.txt").rename("b.txt"))
        // The failed rename onto taken.txt left that file's content intact.
        assertEquals("taken", taken.readText())
        assertTrue(file.rename("b.txt"))
        assertFalse(file.exists())
        assertEquals("a", File(folder.root, "b.txt").readText())
    }
}
