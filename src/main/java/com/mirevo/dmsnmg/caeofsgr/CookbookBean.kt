/*
 * Mutable cookbook entry with an id, a time text, a title and its goods list, all defaulted so an
 * empty one can be built.
 */
package com.mirevo.dmsnmg.caeofsgr

class CookbookBean(
    var id: Int = 0,
    var time: String = "",
    var title: String = "",
    var goods: MutableList<GoodsBean> = mutableListOf()
)
