// Stand-in for the platform's virtual file id, which no registry serves.
package com.intellij.ide.vfs

import kotlinx.serialization.Serializable

@Serializable
data class VirtualFileId(val value: String)
