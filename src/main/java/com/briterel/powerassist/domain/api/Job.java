package com.briterel.powerassist.domain.api;

import java.util.List;

/**
 * A job and its operations. Parse it with a Gson that has OperationDeserializer registered for
 * Operation, so seeding and application operations get their own classes.
 */
public class Job {
    private List<Operation> operations;

    public List<Operation> getOperations() {
        return operations;
    }
}
