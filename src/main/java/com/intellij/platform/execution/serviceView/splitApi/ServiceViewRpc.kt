/*
 * Declares the service view's remote API for storing and loading a project's included
 * configuration types and finding the services of a file. It also provides a client stub that
 * turns each call into a method name plus argument array for a proxy function, then casts the
 * proxy's result back to the declared return type.
 */
package com.intellij.platform.execution.serviceView.splitApi

import com.intellij.ide.vfs.VirtualFileId
import com.intellij.platform.project.ProjectId
import kotlinx.serialization.Serializable

// The RPC framework calls it through ServiceViewRpcRemoteApiDescriptorImpl and brings its own.
interface ServiceViewRpc {
    suspend fun saveConfigurationTypes(projectId: ProjectId, includedTypes: Set<String>)

    suspend fun loadConfigurationTypes(projectId: ProjectId): ServiceViewConfigurationTypeSettings?

    suspend fun findServices(fileId: VirtualFileId, projectId: ProjectId): List<String>
}

@Serializable
data class ServiceViewConfigurationTypeSettings(val includedTypes: Set<String>)

// Each method hands its name and its arguments, in getSignature's order, to proxy.
internal class ServiceViewRpcClientStub(private val proxy: suspend (String, Array<Any?>) -> Any?) : ServiceViewRpc {
    override suspend fun saveConfigurationTypes(projectId: ProjectId, includedTypes: Set<String>) {
        proxy("saveConfigurationTypes", arrayOf(projectId, includedTypes))
    }

    /**
     * A null proxy result passes this cast, so a project with nothing saved comes back as null;
     * any other non-settings value throws ClassCastException.
     */
    override suspend fun loadConfigurationTypes(projectId: ProjectId) =
        proxy("loadConfigurationTypes", arrayOf(projectId)) as ServiceViewConfigurationTypeSettings?

    @Suppress("UNCHECKED_CAST")
    override suspend fun findServices(fileId: VirtualFileId, projectId: ProjectId) =
        proxy("findServices", arrayOf(fileId, projectId)) as List<String>
}
