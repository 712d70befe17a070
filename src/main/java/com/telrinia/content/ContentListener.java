package com.telrinia.content;

/**
 * Provides a content listener API. Any interested class can implement this
 * on Class loading and ContentProvider can load an instance of this and call
 * contentUpdated when it finished loading Content
 *
 */
public interface ContentListener {
	/**
	 * Called once loading finishes; an implementation may reject the resource string by throwing
	 * InvalidConfigException.
	 */
	public void contentUpdated(String resourceStr) throws InvalidConfigException;
}
