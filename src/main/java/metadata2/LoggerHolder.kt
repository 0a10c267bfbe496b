/*
 * Creates three boolean flag fields when the object loads. The third is built by booleanAfter from
 * the second, so the second must be assigned before it.
 */
package metadata2

import app.metadata.Flags

/**
 *
 * Kotlin Type:  [app.metadata.Flags.BooleanFlagField]
 * Java Type:  [Flags.BooleanFlagField]
 */

object LoggerHolder {

    val primaryLogger: Flags.BooleanFlagField

    private val secondaryLogger: Flags.BooleanFlagField

    private val derivedLogger: Flags.BooleanFlagField

    init {
        primaryLogger = Flags.FlagField.booleanFirst()
        secondaryLogger = Flags.FlagField.booleanFirst()
        derivedLogger = Flags.FlagField.booleanAfter(secondaryLogger)
    }
}
