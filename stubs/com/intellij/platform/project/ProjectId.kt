// Stand-in for the platform's project id, which no registry serves.
package com.intellij.platform.project

import kotlinx.serialization.Serializable

@Serializable
data class ProjectId(val value: String)
