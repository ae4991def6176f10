/*
 * Tests the Uri extensions against Robolectric's content resolver, which answers each registered
 * Uri with the bytes of "content". copyTo is checked with a full path and with a folder plus a
 * name. toFile is checked with names from a content provider and from the path. The stream helpers
 * are checked with a block that reads or writes. Uris under the named authority reach
 * NamesProvider for their display name, while Uris under docs have no provider, so the name falls
 * back to the last segment.
 */
package life.cbtp.totem.support.extension

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UriTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private val resolver = shadowOf(context.contentResolver)
    private val bytes = "content".toByteArray()

    /**
     * Each call registers a supplier that makes a new stream, so the Uri can be read more than
     * once in a test.
     */
    private fun uri(text: String) = Uri.parse(text).also { uri ->
        resolver.registerInputStreamSupplier(uri) { bytes.inputStream() }
    }

    /** Answers the display name of every Uri with its last path segment's text after "named-". */
    class NamesProvider : ContentProvider() {
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment!!.removePrefix("named-"))) }
        override fun onCreate() = true
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun copiesToAPathAndToAFolderAndName() {
        val uri = uri("content://docs/1")
        uri.copyTo(context, File(folder.root, "a.bin").path)
        uri.copyTo(context, folder.root.path, "b.bin")
        assertArrayEquals(bytes, File(folder.root, "a.bin").readBytes())
        assertArrayEquals(bytes, File(folder.root, "b.bin").readBytes())
    }

    @Test
    fun toFileIsNamedAfterTheDisplayNameElseTheLastSegment() {
        // Registering under the named authority sends display-name queries for those Uris to
        // NamesProvider.
        Robolectric.setupContentProvider(NamesProvider::class.java, "named")
        for ((text, name) in listOf(
            "content://named/named-report.final.pdf" to "report.final.pdf",
            "content://named/named-ab.txt" to "ab.txt",
            "content://docs/folder/plain.txt" to "plain.txt")) {
            // toFile is expected to write into the JVM temp folder, so any existing file with that
            // name is removed first to leave the expected name free.
            File(System.getProperty("java.io.tmpdir"), name).delete()
            val file = uri(text).toFile(context)!!
            assertEquals(name, file.name)
            assertArrayEquals(bytes, file.readBytes())
        }
    }

    @Test
    fun streamsInAndOut() {
        val uri = uri("content://docs/2")
        assertArrayEquals(bytes, uri.openInputStream(context) { it.readBytes() })
        val sink = ByteArrayOutputStream()
        // Output goes to an in-memory sink registered for this Uri, so the write can be checked
        // byte for byte.
        resolver.registerOutputStream(uri, sink)
        uri.openOutputStream(context) { it.write(bytes) }
        assertArrayEquals(bytes, sink.toByteArray())
    }
}
