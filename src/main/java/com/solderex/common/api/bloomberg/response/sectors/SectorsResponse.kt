/*
 * Sector tree payload. A root node holds identifiers, a one-day change and a weight, and its
 * children form one flat level below it.
 */
package com.solderex.common.api.bloomberg.response.sectors

data class SectorsResponse(
    val id: String?,
    val sectorTree: SectorTree?
) {
    data class SectorTree(
        val children: List<Child>?,
        val id: String?,
        val name: String?,
        val niCodes: List<String>?,
        val security: String?,
        val percentChange1Day: Double?,
        val weight: Int?,
        val lastUpdateEpoch: String?
    ) {
        /**
         * Child nodes have no children of their own. Unlike the root, a child's id is an Int and
         * its weight is a Double.
         */
        data class Child(
            val id: Int?,
            val name: String?,
            val niCodes: List<String>?,
            val security: String?,
            val percentChange1Day: Double?,
            val weight: Double?,
            val lastUpdateEpoch: String?
        )
    }
}
