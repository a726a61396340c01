package com.mirevo.dmsnmg.caeofsgr

class JDSHEJRSGSRJI(var name: String = "", var count: String = "", var isChoose: Boolean = false)
