/*
 * Models a screen shown either as styled text or as a drawable, each placed at a Position. Because
 * the parent is sealed, code can switch over both kinds exhaustively and read position from either
 * one. TextScreen is filled in by setting its properties after construction. Its text and position
 * must be set before equals, hashCode or toString run, or they throw.
 */
package com.pritatro.hallschemelibrary.screen

import android.graphics.drawable.Drawable
import java.io.Serializable

sealed class Screen {

    /**
     * Internal, so only code in this module reads where a screen is placed.
     */
    internal abstract val position: Position

    class TextScreen : Screen(), Serializable {
        var backgroundColorInt = 0
        var textColorInt = 0
        var textSize = 0F
        lateinit var text: String
        override lateinit var position: Position

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is TextScreen) return false

            // compareTo is used for the float, so a NaN size equals NaN and 0.0 differs from -0.0,
            // which matches Float.hashCode.
            return backgroundColorInt == other.backgroundColorInt && textColorInt == other.textColorInt && textSize.compareTo(other.textSize) == 0 && text == other.text && position == other.position
        }

        override fun hashCode(): Int {
            var result = backgroundColorInt.hashCode()
            result = 31 * result + textColorInt.hashCode()
            result = 31 * result + textSize.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + position.hashCode()
            return result
        }

        override fun toString(): String {
            return "TextScreen(backgroundColorInt=$backgroundColorInt, textColorInt=$textColorInt, textSize=$textSize, text=$text, position=$position)"
        }
    }

    class ImageScreen(val image: Drawable, override val position: Position) : Screen(),
        Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ImageScreen) return false

            return image == other.image && position == other.position
        }

        override fun hashCode(): Int {
            var result = image.hashCode()
            result = 31 * result + position.hashCode()
            return result
        }

        override fun toString(): String {
            return "ImageScreen(image=$image, position=$position)"
        }
    }
}
