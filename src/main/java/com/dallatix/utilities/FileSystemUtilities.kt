/*
 * Helpers that measure free storage and format byte counts as short text.
 */
package com.dallatix.utilities

import android.os.StatFs
import java.io.File
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

object FileSystemUtilities {

    fun getAvailableSpace(dir: File): Long {
        // Free bytes are block size times available blocks on the file system holding dir's
        // parent.
        val stat = StatFs(dir.parent)
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    fun humanReadableByteCount(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        // The exponent picks the unit: 1536 bytes with si false gives ln 1536 / ln 1024 ≈ 1.06, so
        // 1, prefix "Ki", and "1.5 KiB".
        val exponent = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
        val pre = (if (si) "kMGTPE" else "KMGTPE")[exponent - 1].toString() + if (si) "" else "i"
        return String.format(Locale.getDefault(),"%.1f %sB", bytes / unit.toDouble().pow(exponent.toDouble()), pre)
    }
}
