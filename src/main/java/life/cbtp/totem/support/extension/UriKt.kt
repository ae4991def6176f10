/*
 * Copies the content behind a Uri onto local files and opens ContentResolver streams that are
 * closed once a caller's block finishes. The path-based copyTo overloads read the whole stream
 * into memory and write it out in one call. toFile takes a display name, or else the Uri's own
 * path, builds a temp file from that name and streams the content into it in 4 KiB chunks.
 */
package life.cbtp.totem.support.extension

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * The target file is created or truncated before the input is opened, and the whole content is
 * held in one byte array before it is written.
 */
fun Uri.copyTo(context: Context, path: String) {
    val fileOutputStream = File(path).outputStream()
    fileOutputStream.use {
        context.contentResolver.openInputStream(this).use { fileInputStream ->
            val bytes = fileInputStream?.readBytes()
            fileOutputStream.write(bytes)
        }
    }
}

fun Uri.copyTo(context: Context, dirPath: String, fileName: String) {
    val path = File(dirPath, fileName).absolutePath
    this.copyTo(context, path)
}

/**
 * Copies the content behind this Uri into a temp file named after it.
 * @return File
 */
@SuppressLint("Range")
fun Uri.toFile(context: Context): File?{
    var result: String? = null

    // Only content Uris are queried for a display name; any other scheme falls back to the Uri
    // path.
    if(this.scheme == "content"){
        context.contentResolver.query(this, null, null, null, null).use {
            try {
                if (it?.moveToFirst() == true) {
                    result = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // Keeps the text after the last separator, e.g. "/docs/report.pdf" gives "report.pdf"; it
    // throws if there is neither a display name nor a path.
    result = (result ?: this.path!!).let {
        val cut = it.lastIndexOf(File.separator)
        if (cut != -1) it.substring(cut + 1) else it
    }

    var name = result!!
    var suffix = ""
    // Splits at the last dot, so "archive.tar.gz" gives name "archive.tar" and suffix ".gz"; with
    // no dot the suffix stays empty.
    result!!.lastIndexOf(".").let {
        if(it != -1){
            name = result!!.substring(0, it)
            suffix = result!!.substring(it)
        }
    }

    // createTempFile rejects a prefix shorter than three characters, so a shorter name is padded.
    val tempFile = File.createTempFile(name.padEnd(3, '_'), suffix)
    // The temp file takes the Uri's name unless a file of that name is there already.
    val file = if (tempFile.rename(result!!)) File(tempFile.parent, result!!) else tempFile
    file.deleteOnExit()

    // If no input stream opens, the copy is skipped and the file is returned empty.
    context.contentResolver.openInputStream(this)?.use { input ->
        FileOutputStream(file).use { output ->
            val buffer = ByteArray(4 * 1024) // or other buffer size
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                output.write(buffer, 0, read)
            }
        }
    }

    return file
}

/**
 * Returns null without running block when no stream opens; otherwise the stream is closed after
 * block returns or throws.
 */
inline fun <R> Uri.openInputStream(
    context: Context, block: (InputStream) -> R): R? {

    return context.contentResolver.openInputStream(this)?.use { inputStream ->
        block(inputStream)
    }
}

inline fun <R> Uri.openOutputStream(
    context: Context, block: (OutputStream) -> R): R? {

    return context.contentResolver.openOutputStream(this)?.use { outputStream ->
        block(outputStream)
    }
}
