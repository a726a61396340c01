package com.beasnfrsg.dkagsf

class JDSHEJRSGSRHD
