/*
 * Ensures a file or directory exists by creating it along with its missing parent directories, and
 * renames a file within its own directory.
 */
@file:JvmName("FileKt")

package life.cbtp.totem.support.extension

import java.io.File
import java.io.IOException

val File.isExistOrCreateNewFile: Boolean
    get() = try {
        if (exists()) isFile else parentFile.isExistOrCreateNewDir && createNewFile()
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }

val File?.isExistOrCreateNewDir: Boolean
    get() = if (this == null) {
        false
    } else if (exists()) isDirectory else mkdirs()

fun File.rename(newName: String): Boolean {
    if (!this.exists()) {
        return false
    } else if (newName.isNotEmpty() && this.name != newName) {
        val renameFile = File((this.parent ?: "") + File.separator + newName)
        // Returns false rather than overwriting when the target name already exists.
        return !renameFile.exists() && this.renameTo(renameFile)
    } else {
        return false
    }
}
