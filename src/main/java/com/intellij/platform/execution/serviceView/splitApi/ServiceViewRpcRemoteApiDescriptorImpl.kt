/*
 * Describes the ServiceViewRpc remote interface so an RPC layer can serialize its calls and
 * dispatch them by method name. getSignature gives each method's parameter and return serializers,
 * call invokes the matching method on an implementation with already decoded arguments, and
 * clientStub builds the caller-side object. The method names and argument positions in
 * getSignature and call must stay in step, or calls will decode or cast wrongly.
 */
package com.intellij.platform.execution.serviceView.splitApi

import kotlinx.serialization.builtins.nullable

@org.jetbrains.annotations.ApiStatus.Internal
object ServiceViewRpcRemoteApiDescriptorImpl
  : fleet.rpc.RemoteApiDescriptor<com.intellij.platform.execution.serviceView.splitApi.ServiceViewRpc> {
    // Parameters are listed in the order that call reads them from args; for example, findServices
    // has fileId at index 0 and projectId at index 1. loadConfigurationTypes uses a nullable
    // settings serializer, so its result can be null. Any other name throws IllegalStateException
    // through error.
    override fun getSignature(methodName: String): fleet.rpc.RpcSignature {
        return when (methodName) {
            "saveConfigurationTypes" -> fleet.rpc.RpcSignature(
                name = "saveConfigurationTypes",
                parameters = arrayOf(
                    fleet.rpc.ParameterDescriptor(parameterName = "projectId", kind = fleet.rpc.RemoteKind.Data(com.intellij.platform.project.ProjectId.serializer())),
                    fleet.rpc.ParameterDescriptor(parameterName = "includedTypes", kind = fleet.rpc.RemoteKind.Data(kotlinx.serialization.builtins.SetSerializer(kotlinx.serialization.serializer<kotlin.String>()))),
                ),
                returnType = fleet.rpc.RemoteKind.Data(kotlinx.serialization.serializer<kotlin.Unit>())
            )
            "loadConfigurationTypes" -> fleet.rpc.RpcSignature(
                name = "loadConfigurationTypes",
                parameters = arrayOf(
                    fleet.rpc.ParameterDescriptor(parameterName = "projectId", kind = fleet.rpc.RemoteKind.Data(com.intellij.platform.project.ProjectId.serializer())),
                ),
                returnType = fleet.rpc.RemoteKind.Data(com.intellij.platform.execution.serviceView.splitApi.ServiceViewConfigurationTypeSettings.serializer().nullable)
            )
            "findServices" -> fleet.rpc.RpcSignature(
                name = "findServices",
                parameters = arrayOf(
                    fleet.rpc.ParameterDescriptor(parameterName = "fileId", kind = fleet.rpc.RemoteKind.Data(com.intellij.ide.vfs.VirtualFileId.serializer())),
                    fleet.rpc.ParameterDescriptor(parameterName = "projectId", kind = fleet.rpc.RemoteKind.Data(com.intellij.platform.project.ProjectId.serializer())),
                ),
                returnType = fleet.rpc.RemoteKind.Data(kotlinx.serialization.builtins.ListSerializer(kotlinx.serialization.serializer<kotlin.String>()))
            )
            else -> error("com.intellij.platform.execution.serviceView.splitApi.ServiceViewRpc does not have method $methodName")
        }
    }

    override suspend fun call(
        impl: com.intellij.platform.execution.serviceView.splitApi.ServiceViewRpc,
        methodName: String,
        args: kotlin.Array<Any?>,
    ): Any? {
        // The arguments are cast without checks, so args must already be decoded with the
        // serializers from getSignature and ordered as declared there. A wrong type fails with
        // ClassCastException, and a short array fails with ArrayIndexOutOfBoundsException.
        return when (methodName) {
            "saveConfigurationTypes" -> impl.saveConfigurationTypes(projectId = args[0] as com.intellij.platform.project.ProjectId, includedTypes = args[1] as kotlin.collections.Set<kotlin.String>)
            "loadConfigurationTypes" -> impl.loadConfigurationTypes(projectId = args[0] as com.intellij.platform.project.ProjectId)
            "findServices" -> impl.findServices(fileId = args[0] as com.intellij.ide.vfs.VirtualFileId, projectId = args[1] as com.intellij.platform.project.ProjectId)
            else -> error("com.intellij.platform.execution.serviceView.splitApi.ServiceViewRpc does not have method $methodName")
        }
    }

    // proxy takes a method name and an argument array and returns the result. The
    // ServiceViewRpcClientStub built from it is what callers use as a ServiceViewRpc.
    override fun clientStub(proxy: suspend (kotlin.String, kotlin.Array<Any?>) -> Any?): com.intellij.platform.execution.serviceView.splitApi.ServiceViewRpc {
        return ServiceViewRpcClientStub(proxy)
    }

    // This equals the interface's fully qualified name, which also appears in the error messages
    // above.
    override val apiFqn: kotlin.String
        get() = "com.intellij.platform.execution.serviceView.splitApi.ServiceViewRpc"
}
