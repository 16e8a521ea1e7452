/*
 * Puts an in-memory ServiceViewRpc behind a client whose every call makes a JSON round trip. The
 * stub's proxy looks up the method's signature and encodes and decodes each argument with its
 * parameter's serializer. It then invokes the implementation through the descriptor and
 * round-trips the result with the return type's serializer. main runs one save, load and find,
 * printing each JSON form.
 */
package com.intellij.platform.execution.serviceView.splitApi

import com.intellij.ide.vfs.VirtualFileId
import com.intellij.platform.project.ProjectId
import fleet.rpc.RemoteKind
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

// The RPC framework's part: an in-memory ServiceViewRpc, and a client across a JSON wire.
class InMemoryServiceViewRpc(private val services: Map<VirtualFileId, List<String>>) : ServiceViewRpc {
    /**
     * A later save for the same project replaces the earlier set rather than merging with it.
     */
    private val saved = HashMap<ProjectId, Set<String>>()

    override suspend fun saveConfigurationTypes(projectId: ProjectId, includedTypes: Set<String>) {
        saved[projectId] = includedTypes
    }

    override suspend fun loadConfigurationTypes(projectId: ProjectId) = saved[projectId]?.let(::ServiceViewConfigurationTypeSettings)

    override suspend fun findServices(fileId: VirtualFileId, projectId: ProjectId) = services[fileId].orEmpty()
}

fun wireClient(impl: ServiceViewRpc) = with(ServiceViewRpcRemoteApiDescriptorImpl) {
    clientStub { name, args ->
        val signature = getSignature(name)
        // Argument i is paired with parameters[i], so the stub's argument order must match the
        // signature's parameter order.
        val received = Array(args.size) { signature.parameters[it].run { cross("$name $parameterName", kind, args[it]) } }
        cross("$name returns", signature.returnType, call(impl, name, received))
    }
}

@Suppress("UNCHECKED_CAST")
private fun cross(label: String, kind: RemoteKind, value: Any?): Any? {
    val serializer = (kind as RemoteKind.Data).serializer as KSerializer<Any?>
    val json = Json.encodeToString(serializer, value)
    println("$label: $json")
    // Decoding the just-encoded text yields a new value, so each side sees only what survives
    // serialization.
    return Json.decodeFromString(serializer, json)
}

fun main() = runBlocking<Unit> {
    val file = VirtualFileId("Main.kt")
    val client = wireClient(InMemoryServiceViewRpc(mapOf(file to listOf("Main"))))
    client.saveConfigurationTypes(ProjectId("demo"), setOf("Application", "Docker"))
    client.loadConfigurationTypes(ProjectId("demo"))
    client.findServices(file, ProjectId("demo"))
}
