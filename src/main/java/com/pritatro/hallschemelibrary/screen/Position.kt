package com.pritatro.hallschemelibrary.screen

/**
 * Where the screen is drawn beside the seats.
 */
enum class Position { Top }
