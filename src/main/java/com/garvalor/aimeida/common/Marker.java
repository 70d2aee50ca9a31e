package com.garvalor.aimeida.common;

/**
 * Marker is an empty interface that can be used to help indicate the roles of
 * other classes.
 *
 */
public interface Marker {

}
