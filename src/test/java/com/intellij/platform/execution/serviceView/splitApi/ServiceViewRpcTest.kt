/*
 * Tests the JSON-wired client against the in-memory implementation. A saved type set loads back as
 * settings, and an unknown project or file gives null or an empty list. An unknown method name
 * makes the descriptor throw IllegalStateException, and apiFqn equals the interface's Java name.
 */
package com.intellij.platform.execution.serviceView.splitApi

import com.intellij.ide.vfs.VirtualFileId
import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ServiceViewRpcTest {
    private val file = VirtualFileId("Main.kt")
    private val project = ProjectId("demo")
    private val impl = InMemoryServiceViewRpc(mapOf(file to listOf("Main")))
    /**
     * JUnit creates a new test instance per test, so impl's saved map starts empty each time.
     */
    private val client = wireClient(impl)

    @Test
    fun savedTypesLoadBackAsSettings() = runBlocking {
        client.saveConfigurationTypes(project, setOf("Application", "Docker"))
        assertEquals(ServiceViewConfigurationTypeSettings(setOf("Application", "Docker")), client.loadConfigurationTypes(project))
        assertNull(client.loadConfigurationTypes(ProjectId("other")))
    }

    @Test
    fun findsTheServicesOfTheFileAskedFor() = runBlocking {
        assertEquals(listOf("Main"), client.findServices(file, project))
        assertEquals(listOf<String>(), client.findServices(VirtualFileId("other"), project))
    }

    @Test
    fun unknownMethodThrows() {
        with(ServiceViewRpcRemoteApiDescriptorImpl) {
            assertThrows<IllegalStateException> { getSignature("removeServices") }
            // Calls the descriptor on impl directly, so the exception comes from call itself
            // rather than from the wire client.
            assertThrows<IllegalStateException> { runBlocking { call(impl, "removeServices", arrayOf()) } }
        }
    }

    @Test
    fun apiFqnIsTheQualifiedNameOfTheApi() {
        assertEquals(ServiceViewRpc::class.java.name, ServiceViewRpcRemoteApiDescriptorImpl.apiFqn)
    }
}
