package com.mirevo.dmsnmg.caeofsgr

class JDSHEJRSGSRJJ(
    var id: Int = 0,
    var time: String = "",
    var title: String = "",
    var goods: MutableList<JDSHEJRSGSRJI> = mutableListOf()
)
