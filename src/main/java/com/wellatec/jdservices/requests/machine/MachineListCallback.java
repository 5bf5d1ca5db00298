/*
 * Receives one page of an organization's machines on the main thread, or the error and response.
 */
package com.wellatec.jdservices.requests.machine;

import com.wellatec.jdservices.model.Machine;

import java.util.List;

import org.scribe.model.Response;

public interface MachineListCallback {
	public void handleMachineList(List<Machine> machineList);
	public void handleError(Exception e, Response response);
}
