/*
 * Stores cookbook entries in one SQLite table, with each entry's goods list saved as a JSON array
 * of name, count and isChoose objects. Every call opens a fresh helper, runs its block on the
 * writable database and closes the helper in finally, so no connection is kept between calls.
 */
package com.mirevo.dmsnmg.caeofsgr

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mirevo.dmsnmg.vadsgbd.JDSHEJRSGSRJA
import org.json.JSONArray
import org.json.JSONObject

object CookbookDb {

    private fun <T> db(block: (SQLiteDatabase) -> T): T {
        // Version 1 with an empty onUpgrade: the table is created only when the database file is
        // first made.
        val helper = object : SQLiteOpenHelper(JDSHEJRSGSRJA.app, "cookbook.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) =
                db.execSQL("CREATE TABLE cookbook (id INTEGER PRIMARY KEY, time TEXT, title TEXT, goods TEXT)")

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        try {
            // close runs after the block returns, so any Cursor must be fully read inside the
            // block.
            return block(helper.writableDatabase)
        } finally {
            helper.close()
        }
    }

    fun getCookbookList(): MutableList<CookbookBean> = db { db ->
        val list = mutableListOf<CookbookBean>()
        db.rawQuery("SELECT id, time, title, goods FROM cookbook ORDER BY id", null).use { c ->
            while (c.moveToNext()) {
                // goods must hold a JSON array in the shape values writes; otherwise JSONArray
                // throws and the whole read fails.
                val goods = JSONArray(c.getString(3))
                list.add(CookbookBean(c.getInt(0), c.getString(1), c.getString(2), MutableList(goods.length()) {
                    val o = goods.getJSONObject(it)
                    // Each object needs all three keys; getString and getBoolean throw when one is
                    // missing.
                    GoodsBean(o.getString("name"), o.getString("count"), o.getBoolean("isChoose"))
                }))
            }
        }
        list
    }

    /**
     * id is written explicitly, so inserting a bean whose id is already in the table breaks the
     * primary key. insert then returns -1 and stores nothing.
     */
    fun insertCookbook(book: CookbookBean) = db { it.insert("cookbook", null, values(book)) }

    /**
     * update and delete match rows by id and return how many rows they changed, which is 0 when no
     * row has that id.
     */
    fun updateCookbook(book: CookbookBean) = db { it.update("cookbook", values(book), "id = ?", arrayOf("${book.id}")) }

    fun deleteCookbook(book: CookbookBean) = db { it.delete("cookbook", "id = ?", arrayOf("${book.id}")) }

    private fun values(book: CookbookBean) = ContentValues().apply {
        put("id", book.id)
        put("time", book.time)
        put("title", book.title)
        // Goods are flattened to a JSON string, the inverse of the parsing in getCookbookList.
        put("goods", JSONArray(book.goods.map {
            JSONObject().put("name", it.name).put("count", it.count).put("isChoose", it.isChoose)
        }).toString())
    }
}
