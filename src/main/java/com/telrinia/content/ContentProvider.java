package com.telrinia.content;

import com.telrinia.content.data.Content;
import com.telrinia.content.data.ContentProviderStatus;

/**
 * This forms the access point for users of the Content API to access Content from the system.
 *
 */
public interface ContentProvider {
	/**
	 * Gets the content information managed by this provider. Users should call
	 * this method on the ContentProvider interface before querying any information
	 * to ensure that access to all information is up to date.
	 *
	 * @return the content managed by this provider.
	 */
	public Content getContent() throws InvalidConfigException;
	/**
	 * Returns the status of refresh and load for this provider.
	 */
	public ContentProviderStatus getStatus();

	/**
	 * Refreshes the content managed by this provider.
	 */
	public void refresh(String resourceString) throws InvalidConfigException;

    /**
     * Adds an object which is notified of changes to the provider
     * @param listener the listener to add
     */
    public void addContentListener(ContentListener listener);

    /**
     * Removes an object which is notified of changes to the provider
     * @param listener the listener to remove
     */
    public void removeContentListener(ContentListener listener);
}
