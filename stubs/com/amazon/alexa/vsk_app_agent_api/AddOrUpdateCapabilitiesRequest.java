/*
 * Stub: a replacement of the VSK agent's API, which no registry serves.
 */
package com.amazon.alexa.vsk_app_agent_api;

import java.util.List;

/**
 * The capabilities to add or update, one capability declaration each.
 */
public class AddOrUpdateCapabilitiesRequest {

    private final List<String> capabilities;

    public AddOrUpdateCapabilitiesRequest(List<String> capabilities) {
        this.capabilities = capabilities;
    }

    public List<String> getCapabilities() {
        return capabilities;
    }
}
