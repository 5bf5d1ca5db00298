package com.briterel.powerassist.domain.api;

import java.util.List;

/**
 * A job assigned to a machine, with the implements used for it.
 */
public class WorkAssignment {
    private List<Implement> implementList;

    public List<Implement> getImplementList() {
        return implementList;
    }
}
