/*
 * Stages of the location flow: map loading, place search and locating; LOCATE is passed to
 * showProgress.
 */
package com.galberix.parkingspace;

enum LocateState {
    LOADING_MAP, POI_SEARCH, LOCATE
}
