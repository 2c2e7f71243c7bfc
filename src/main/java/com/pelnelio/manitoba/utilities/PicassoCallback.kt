/*
 * Picasso load callback that hides an optional progress bar when loading ends either way, using
 * INVISIBLE so the bar keeps its layout space. A failed load also puts the no_image drawable into
 * the optional image view.
 */
package com.pelnelio.manitoba.utilities

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.SLog

import com.squareup.picasso.Callback

class PicassoCallback(
    private val imgView: ImageView?,
    private val prgImageLoader: ProgressBar?
) : Callback {

    override fun onSuccess() {
        SLog.e("Iamge Load","Piscaso load sucessfull")
        if (prgImageLoader != null) {
            prgImageLoader.visibility = View.INVISIBLE
        }
    }

    override fun onError() {
        SLog.e("Iamge Load","Piscaso load fail")
        if (imgView != null) {
            // Either view may be null; each step is skipped for a missing one.
            imgView.setImageResource(R.drawable.no_image)
        }

        if (prgImageLoader != null) {
            prgImageLoader.visibility = View.INVISIBLE
        }
    }

}
