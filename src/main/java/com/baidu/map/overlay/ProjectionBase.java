package com.baidu.map.overlay;

/**
 * What MapView.getProjection hands out; Projection is the one kind there is.
 */
public abstract class ProjectionBase {
}
