package com.wellatec.jdservices.model;

/**
 * One machine as MachineRequests parses it. engineSerialNumber is null for list entries, which
 * do not carry it.
 */
public class Machine {
	private String id;
	private String vin;
	private String name;
	private String productKey;
	private String engineSerialNumber;
	private String telematicsState;

	public Machine(String id, String vin, String name, String productKey, String engineSerialNumber, String telematicsState) {
		this.id = id;
		this.vin = vin;
		this.name = name;
		this.productKey = productKey;
		this.engineSerialNumber = engineSerialNumber;
		this.telematicsState = telematicsState;
	}
}
