/*
 * Stand-in: a plain stand-in for the VSK agent, a service of the device, which is not rebuilt.
 */
package com.amazon.alexa.vsk_app_agent_api;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the capabilities of every request it takes and counts the test directives asked of it.
 */
public class VSKAgentStandIn extends IVSKAgent.Stub {

    private final List<String> capabilities = new ArrayList<>();

    private int testDirectiveCount;

    @Override
    public synchronized boolean addOrUpdateCapabilities(AddOrUpdateCapabilitiesRequest request) {
        capabilities.addAll(request.getCapabilities());
        return !request.getCapabilities().isEmpty();
    }

    @Override
    public synchronized void sendCapabilityTestDirective() {
        testDirectiveCount++;
    }

    public synchronized List<String> getCapabilities() {
        return new ArrayList<>(capabilities);
    }

    public synchronized int getTestDirectiveCount() {
        return testDirectiveCount;
    }
}
