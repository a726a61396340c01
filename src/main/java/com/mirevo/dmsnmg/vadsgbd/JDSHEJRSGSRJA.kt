/*
 * Keeps the Application in app from onCreate on; reading app before that throws.
 */
package com.mirevo.dmsnmg.vadsgbd

import android.app.Application

class JDSHEJRSGSRJA : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        lateinit var app: Application
    }
}
