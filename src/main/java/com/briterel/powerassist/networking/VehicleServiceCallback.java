/*
 * Result hook for a vehicle-system request, handing an implementer either a VehicleSystemModel or
 * the VolleyError of the failed request.
 */
package com.briterel.powerassist.networking;

import com.android.volley.VolleyError;
import com.briterel.powerassist.model.VehicleSystemModel;

/**
 * Answer of the vehicle-system service.
 */
public interface VehicleServiceCallback {
    void onVehicleServiceSuccess(VehicleSystemModel vehicleSystemModel);

    void onVehicleServiceFailure(VolleyError error);
}
