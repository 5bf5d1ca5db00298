/*
 * Result hook for a software-assembly request, handing an implementer either a
 * SoftwareAssemblyModel or the VolleyError of the failed request.
 */
package com.briterel.powerassist.networking;

import com.android.volley.VolleyError;
import com.briterel.powerassist.model.SoftwareAssemblyModel;

/**
 * Answer of the software-assembly service.
 */
public interface SoftwareAssemblyServiceCallback {
    void onSoftwareAssemblyServiceSuccess(SoftwareAssemblyModel softwareAssemblyModel);

    void onSoftwareAssemblyServiceFailure(VolleyError error);
}
