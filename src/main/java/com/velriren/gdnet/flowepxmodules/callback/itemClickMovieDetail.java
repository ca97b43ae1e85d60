package com.velriren.gdnet.flowepxmodules.callback;

import com.draribex.sdk.model.gdboxoffice.movieOBase;

/**
 * Told which movie (or promoted movie) poster was tapped.
 */
public interface itemClickMovieDetail {
    void onMovieClick(movieOBase movie);
}
