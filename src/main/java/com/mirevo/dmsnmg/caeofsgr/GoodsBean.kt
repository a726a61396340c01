/*
 * One editable goods row: a name, a count kept as free text, and a checked flag.
 */
package com.mirevo.dmsnmg.caeofsgr

class GoodsBean(var name: String = "", var count: String = "", var isChoose: Boolean = false)
