/*
 * Tracks open privacy dialogs in two keyed registries, primary and secondary, so each group can be
 * dismissed in one call. Dialogs are held through weak references, so the registry alone does not
 * keep them alive. Callers share one instance that getOrCreate creates lazily in the companion.
 */
package app.util2

import androidx.appcompat.app.AlertDialog
import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.HashMap

class PrivacyDialogUtil {
    /**
     * Putting a dialog under an existing key replaces the earlier reference for that key.
     */
    private var dialogs = HashMap<Int, WeakReference<AlertDialog?>>()
    private var secondaryDialogs = HashMap<Int, WeakReference<AlertDialog?>>()


    fun putSecondaryDialog(key: Int, dialog: AlertDialog?) {
        TraceWeaver.i(104068)
        // A null dialog is ignored and leaves any existing entry for the key untouched.
        dialog?.let { secondaryDialogs.put(key, WeakReference(it)) }
        TraceWeaver.o(104068)
    }

    fun putDialog(key: Int, dialog: AlertDialog?) {
        TraceWeaver.i(104061)
        dialog?.let { dialogs.put(key, WeakReference(it)) }
        TraceWeaver.o(104061)
    }

    fun dismissSecondaryDialogs() {
        TraceWeaver.i(104074)
        for (ref in secondaryDialogs.values) {
            // Returns null if the dialog was already collected; such entries are skipped.
            val dialog = ref.get()
            dialog?.dismiss()
        }
        // Clearing after dismissal ensures a later call does not dismiss the same dialogs again.
        secondaryDialogs.clear()
        TraceWeaver.o(104074)
    }

    fun dismissDialogs() {
        TraceWeaver.i(104065)
        for (ref in dialogs.values) {
            val dialog = ref.get()
            dialog?.dismiss()
        }
        dialogs.clear()
        TraceWeaver.o(104065)
    }

    /**
     * Only stops tracking the dialog; unlike the dismiss methods, it leaves the dialog showing.
     */
    fun removeSecondaryDialog(key: Int) {
        TraceWeaver.i(104070)
        if (secondaryDialogs.containsKey(key)) {
            secondaryDialogs.remove(key)
        }
        TraceWeaver.o(104070)
    }

    fun removeDialog(key: Int) {
        TraceWeaver.i(104063)
        if (dialogs.containsKey(key)) {
            dialogs.remove(key)
        }
        TraceWeaver.o(104063)
    }

    companion object {
        private var instance: PrivacyDialogUtil? = null


        fun getInstance(): PrivacyDialogUtil? {
            TraceWeaver.i(104076)
            val instance = instance
            TraceWeaver.o(104076)
            return instance
        }

        fun setInstance(instance: PrivacyDialogUtil?) {
            TraceWeaver.i(104080)
            Companion.instance = instance
            TraceWeaver.o(104080)
        }

        /**
         * Passing null to setInstance makes the next call here create a new, empty instance.
         */
        fun getOrCreate(): PrivacyDialogUtil {
            TraceWeaver.i(104083)
            if (getInstance() == null) {
                setInstance(PrivacyDialogUtil())
            }
            val orCreate = getInstance() as PrivacyDialogUtil
            TraceWeaver.o(104083)
            return orCreate
        }
    }
}
