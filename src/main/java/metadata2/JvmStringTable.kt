/*
 * Passes the strings, the local-name list as a set (empty when the list is) and the expanded
 * records to PlaybackState, and keeps the raw types.
 */
package metadata2

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

class JvmStringTable(
    types: JvmProtoBuf.StringTableTypes,
    strings: Array<String>
) : PlaybackState(
    strings,
    types.localNameList.run { if (isEmpty()) emptySet() else toSet() },
    StatisticsUtils.expandRecords(types.recordList)

) {
    private val stringTableTypes: JvmProtoBuf.StringTableTypes

    init {
        this.stringTableTypes = types
    }


}
