// Stand-in for the RPC framework's types, which no registry serves: what the descriptor uses.
package fleet.rpc

import kotlinx.serialization.KSerializer

interface RemoteApiDescriptor<T> {
    fun getSignature(methodName: String): RpcSignature

    suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any?

    fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): T

    val apiFqn: String
}

class RpcSignature(val name: String, val parameters: Array<ParameterDescriptor>, val returnType: RemoteKind)

class ParameterDescriptor(val parameterName: String, val kind: RemoteKind)

sealed interface RemoteKind {
    class Data(val serializer: KSerializer<*>) : RemoteKind
}
