package com.telrinia.content;

/**
 * This exception indicates an attempt to query content information
 * that is not present within the Catalog. Note that this is different
 * from calling any getters which return null to indicate that an attribute
 * is not present for a certain product.
 *
 */
public class InvalidConfigException extends Exception {
	
	/**
	 * Fixed serial version, so serialized forms stay compatible as long as this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 8111246799729753362L;

	/**
	 * The constructors mirror those of Exception so that causes from loading and reflection can be
	 * wrapped.
	 */
	public InvalidConfigException() {
		super();
	}
	
	public InvalidConfigException(String message) {
		super(message);
	}
	
	public InvalidConfigException(Throwable cause) {
		super(cause);
	}
	
	public InvalidConfigException(String message, Throwable cause) {
		super(message, cause);
	}

}
