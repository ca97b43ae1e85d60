/*
 * Callback that receives the point where an image was clicked.
 */
package com.pritatro.hallschemelibrary

import android.graphics.Point

interface ImageClickListener {
    fun onImageClick(point: Point)
}
