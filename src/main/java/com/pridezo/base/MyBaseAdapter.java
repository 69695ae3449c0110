/*
 * Adds nothing to EcejBaseAdapter; its constructor only passes the context up.
 */
package com.pridezo.base;

import android.content.Context;

/**
 * The list adapter under the name the older adapters use; it is EcejBaseAdapter.
 */
public abstract class MyBaseAdapter<T> extends EcejBaseAdapter<T> {

    public MyBaseAdapter(Context context) {
        super(context);
    }
}
