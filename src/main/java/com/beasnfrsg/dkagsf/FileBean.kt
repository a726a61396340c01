/*
 * Plain holder for one listed file: the File itself, its name, a directory flag, the modification
 * time and the size.
 */
package com.beasnfrsg.dkagsf

import java.io.File

class FileBean(val file: File, val name: String, val isDirectory: Boolean, val lastModified: Long, val size: Long)
