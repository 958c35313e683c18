/*
 * Abstract base that carries only a public type value and a layer id.
 */
package com.baidu.map.overlay;

public abstract class BaseLayer {
	public int mType;
	public int mLayerID;
}
