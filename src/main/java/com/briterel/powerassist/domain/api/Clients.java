/*
 * Wraps a list of SimpleIdName entries in a single clients field, with a getter and a setter.
 */
package com.briterel.powerassist.domain.api;

import java.util.List;

public class Clients {
    private List<SimpleIdName> clients;

    public List<SimpleIdName> getClients() {
        return clients;
    }

    public void setClients(List<SimpleIdName> clients) {
        this.clients = clients;
    }
}
