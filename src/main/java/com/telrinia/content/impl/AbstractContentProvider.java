/*
 * Holds content listeners in a Vector and passes each update, tagged with the advertiser name, to
 * them in the order they were added.
 */
package com.telrinia.content.impl;

import com.telrinia.content.ContentListener;
import com.telrinia.content.ContentProvider;
import com.telrinia.content.InvalidConfigException;

import java.util.Vector;

public abstract class AbstractContentProvider implements ContentProvider
{

    public Vector<ContentListener> lst = new Vector<ContentListener>();

    public void addContentListener(ContentListener listener) {
        lst.add(listener);
    }

    public void removeContentListener(ContentListener listener) {
        lst.remove(listener);
    }

    public void contentUpdated(String advertiser) throws InvalidConfigException {
        // If a listener throws, the listeners after it are not notified.
        for(ContentListener listener: lst) {  listener.contentUpdated(advertiser); }
    }


}
