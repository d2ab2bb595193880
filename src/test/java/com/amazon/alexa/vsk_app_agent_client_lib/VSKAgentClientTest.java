/*
 * Robolectric tests of VSKAgentClient against an in-process VSKAgentStandIn. installAgent makes a
 * service resolvable for the agent intent, guards it with the bind permission, optionally grants
 * its package the Alexa permission, and maps its component to the VSKAgentStandIn binder. Each
 * client call runs on a worker thread through onWorkerThread, which can idle the main looper so
 * the bind's connection callback is delivered. The tests then check what VSKAgentStandIn recorded
 * and that the client released its connection.
 */
package com.amazon.alexa.vsk_app_agent_client_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.amazon.alexa.vsk_app_agent_api.AddOrUpdateCapabilitiesRequest;
import com.amazon.alexa.vsk_app_agent_api.VSKAgentStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VSKAgentClientTest {

    private static final String AGENT_PACKAGE = "com.example.agent";

    /**
     * One capability declaration, a JSON string naming the RemoteVideoPlayer interface.
     */
    private static final List<String> CAPABILITIES = Arrays.asList("{\"interface\":\"Alexa.RemoteVideoPlayer\"}");

    private final Application application = RuntimeEnvironment.getApplication();

    private final VSKAgentStandIn agent = new VSKAgentStandIn();

    /**
     * JUnit builds a new test instance per test, so each test gets a fresh client and
     * VSKAgentStandIn.
     */
    private final VSKAgentClient client = new VSKAgentClient(application);

    /** Installs the stand-in as the device would have it. */
    private void installAgent(boolean holdsAlexaPermission) {
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.packageName = AGENT_PACKAGE;
        serviceInfo.name = AGENT_PACKAGE + ".AgentService";
        serviceInfo.permission = "com.amazon.alexa.vsk_app_agent_api.permission.BIND_SERVICE_PERMISSION";
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = serviceInfo;
        shadowOf(application.getPackageManager())
                .addResolveInfoForIntent(new Intent("com.amazon.alexa.vsk_app_agent_api.IVSKAgent"), resolveInfo);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = AGENT_PACKAGE;
        // When false, the package gets no granted permissions, so a permission check against it
        // fails.
        if (holdsAlexaPermission) {
            packageInfo.requestedPermissions = new String[] {"amazon.speech.permission.SEND_DATA_TO_ALEXA"};
            packageInfo.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        shadowOf(application.getPackageManager()).installPackage(packageInfo);
        // Binding to this component hands the VSKAgentStandIn binder to the client's connection.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(AGENT_PACKAGE, serviceInfo.name), agent);
    }

    /** Runs the call on a worker thread; idles the main looper, where the connection comes, when asked. */
    private <T> T onWorkerThread(Callable<T> call, boolean deliverConnection) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // Up to 1000 rounds of 5 ms, about 5 s. The worker blocks waiting for a connection that is
        // posted to the main looper. Without idling here, the callback never runs and the wait
        // would time out.
        for (int i = 0; i < 1000 && !task.isDone(); i++) {
            if (deliverConnection) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(5);
        }
        // Rethrows an exception from the call wrapped in ExecutionException. Throws
        // TimeoutException if the task has not ended within one more second.
        return task.get(1, TimeUnit.SECONDS);
    }

    private void assertUnbound() {
        // One bind per call, and it was released: none left bound, exactly one recorded as
        // unbound.
        assertTrue(shadowOf(application).getBoundServiceConnections().isEmpty());
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
    }

    @Test
    public void addOrUpdateCapabilitiesPassesTheRequestToTheAgent() throws Exception {
        installAgent(true);

        // VSKAgentStandIn answers true because the capability list is not empty.
        assertTrue(onWorkerThread(() -> client.addOrUpdateCapabilities(
                new AddOrUpdateCapabilitiesRequest(CAPABILITIES)), true));
        assertEquals(CAPABILITIES, agent.getCapabilities());
        assertUnbound();
    }

    @Test
    public void addOrUpdateCapabilitiesWithinTimePassesTheRequestToTheAgent() throws Exception {
        installAgent(true);

        // Same path through the overload with a 5 s bounded wait.
        assertTrue(onWorkerThread(() -> client.addOrUpdateCapabilities(
                new AddOrUpdateCapabilitiesRequest(CAPABILITIES), 5, TimeUnit.SECONDS), true));
        assertEquals(CAPABILITIES, agent.getCapabilities());
        assertUnbound();
    }

    @Test
    public void sendCapabilityTestDirectiveAsksTheAgentForOne() throws Exception {
        installAgent(true);

        // Callable needs a return value, hence the null.
        onWorkerThread(() -> {
            client.sendCapabilityTestDirective();
            return null;
        }, true);
        assertEquals(1, agent.getTestDirectiveCount());
        assertUnbound();
    }

    /**
     * The cases run in sequence on one client and one shadow application, so their order matters.
     */
    @Test
    public void callsThatCannotReachTheAgentAnswerFalse() throws Exception {
        AddOrUpdateCapabilitiesRequest request = new AddOrUpdateCapabilitiesRequest(CAPABILITIES);

        // No service on the device.
        assertFalse(onWorkerThread(() -> client.addOrUpdateCapabilities(request), true));

        // A service whose package lacks the Alexa permission.
        installAgent(false);
        // The service resolves, but its package is not granted the Alexa permission, so no bind is
        // expected.
        assertFalse(onWorkerThread(() -> client.addOrUpdateCapabilities(request), true));
        assertTrue(shadowOf(application).getBoundServiceConnections().isEmpty());

        installAgent(true);
        // The main thread is refused.
        assertFalse(client.addOrUpdateCapabilities(request));
        client.sendCapabilityTestDirective();
        assertTrue(shadowOf(application).getBoundServiceConnections().isEmpty());

        // The connection does not come within the bounded wait.
        assertFalse(onWorkerThread(() -> client.addOrUpdateCapabilities(request, 50, TimeUnit.MILLISECONDS), false));
        // Earlier cases never bound, so the single unbind counted here comes from the timed-out
        // call.
        assertUnbound();

        // No case reached VSKAgentStandIn.
        assertTrue(agent.getCapabilities().isEmpty());
        assertEquals(0, agent.getTestDirectiveCount());
    }
}
