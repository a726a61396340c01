/*
 * Shows one local file as a full page. It uses an image view when the fifle_type extra is 1 or
 * missing, and otherwise a video view that starts playing at once with media controls.
 */
package com.mirevo.dmsnmg.hodklerg

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView

class JDSHEJRSGSRFU : BasePageActivity() {

    override val pageTitle get() = intent.getStringExtra("titleName")

    override fun initData() {
        // path_url is required; without it the !! throws while the page is being set up.
        val path = intent.getStringExtra("path_url")!!
        if (intent.getIntExtra("fifle_type", 1) == 1) {
            // decodeFile returns null for a file it cannot decode, which leaves the image view
            // blank.
            body(ImageView(this).apply { setImageBitmap(BitmapFactory.decodeFile(path)) })
        } else {
            body(VideoView(this).apply {
                setMediaController(MediaController(context))
                setVideoPath(path)
                start()
            })
        }
    }
}
