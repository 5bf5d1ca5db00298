package com.briterel.powerassist.domain.api;

/**
 * Base of the operations of a job. OperationDeserializer picks the subclass from the JSON "type".
 */
public class Operation {
    private String shapeFileName;

    public String getShapeFileName() {
        return shapeFileName;
    }
}
