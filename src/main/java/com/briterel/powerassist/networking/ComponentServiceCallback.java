/*
 * ApiService.requestComponentData calls one of these methods, passing either the parsed Component
 * or the Volley error.
 */
package com.briterel.powerassist.networking;

import com.android.volley.VolleyError;
import com.briterel.powerassist.model.Component;

/**
 * Answer of the components service.
 */
public interface ComponentServiceCallback {
    void onComponentServiceSuccess(Component component);

    void onComponentServiceFailure(VolleyError error);
}
