package com.ixrotro.base;

/**
 * Marker for the model part of a screen.
 */
public interface Model {
}
