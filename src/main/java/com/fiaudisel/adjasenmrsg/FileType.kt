/*
 * Media categories, each listing lowercase file extensions; OTHER lists none and only serves as
 * the fallback.
 */
package com.fiaudisel.adjasenmrsg

enum class FileType(vararg val extensions: String) {
    IMAGE("jpg", "jpeg", "png", "gif", "bmp", "webp"),
    VIDEO("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv"),
    AUDIO("mp3", "wav", "aac", "flac", "ogg", "m4a", "amr", "wma"),
    OTHER
}
