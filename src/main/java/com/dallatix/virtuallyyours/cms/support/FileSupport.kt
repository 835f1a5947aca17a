/*
 * Derives a file extension from a filename.
 */
package com.dallatix.virtuallyyours.cms.support

/**
 * Returns the text after the last dot, so "a.tar.gz" gives "gz". With no dot, substringAfterLast
 * returns the whole name.
 */
fun getExtension(filename: String): String {
    return filename.substringAfterLast(".")
}
