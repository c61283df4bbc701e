package util

import java.io.File

/** Orders recording files newest first; [kind] names the list it sorts (2 keyboard, 3 microphone). */
class FileSortComparator(kind: Int) : Comparator<File> {
    override fun compare(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())
}
