/*
 * Receives a machine-details result on the main thread: the parsed Machine, or the failure.
 */
package com.wellatec.jdservices.requests.machine;

import com.wellatec.jdservices.model.Machine;

import org.scribe.model.Response;

public interface MachineInfoCallback {
	public void handleMachineInfo(Machine machine);
	/**
	 * Either argument may be null: a parse failure passes no exception, and a request that throws
	 * passes no response.
	 */
	public void handleError(Exception e, Response response);
}
