package com.briterel.powerassist.listener;

import com.briterel.powerassist.vo.MachineRemoteAccessibleVO;

/**
 * Receives the answer of a remote-capability lookup.
 */
public interface OnMachineRemoteCapableSuccessListener extends HandleErrorListener {
    void onMachineRemoteCapableSuccess(MachineRemoteAccessibleVO result);
}
