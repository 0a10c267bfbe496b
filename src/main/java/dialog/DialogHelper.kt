package dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import ui.popup.ContextUtil

/**
 * Dialog calls in the form the screens use them: as an object from Kotlin (DialogHelper.showDialog),
 * through INSTANCE or Companion from Java. The dialogs are built by [DialogHelper2].
 */
class DialogHelper private constructor() {

    /**
     * One dialog button: its label and its click listener.
     */
    open class DialogButton(val name: String, val listener: DialogInterface.OnClickListener)

    /**
     * The same button under the name the Kotlin screens use.
     */
    class Button(name: String, listener: DialogInterface.OnClickListener) : DialogButton(name, listener)

    companion object {

        @JvmField
        val INSTANCE: Companion = this

        private fun config(button: DialogButton?): DialogHelper2.ButtonConfig? =
            button?.let { DialogHelper2.ButtonConfig(it.name, it.listener) }

        /**
         * Shows the view alone in a dialog; the listener hears when it goes away.
         */
        fun showViewDialog(context: Context, view: View?, listener: DialogInterface.OnDismissListener): AlertDialog =
            DialogHelper2.createViewDialog(context, view, listener)

        /**
         * Shows a dialog with one button, at once.
         */
        fun showDialog(context: Context, title: String?, message: String?, button: DialogButton?,
                       @StyleRes style: Int, cancelable: Boolean): Dialog =
            DialogHelper2.createDialog(context, title, message, config(button), style, cancelable)

        /**
         * Shows a dialog with a positive and a negative button, at once.
         */
        fun showDialog(context: Context, title: String?, message: String?, pButton: DialogButton?,
                       nButton: DialogButton?, @StyleRes style: Int): Dialog =
            DialogHelper2.createDialogWithButtons(context, title, message, config(pButton), config(nButton), style)

        fun showAlert(context: Context, title: String?, message: String?, button: DialogButton?,
                      @StyleRes style: Int, cancelable: Boolean): Dialog =
            showDialog(context, title, message, button, style, cancelable)

        fun showBottomDialog(context: Context, title: String?, message: String?, button: DialogButton?,
                             @StyleRes style: Int, cancelable: Boolean): Dialog =
            showDialog(context, title, message, button, style, cancelable)

        /**
         * Builds, without showing, a titled dialog around the view with two buttons; [show] shows it.
         */
        fun createCustomViewDialog(context: Context, view: View?, title: String?,
                                   pButton: DialogButton?, nButton: DialogButton?): Dialog =
            DialogHelper2.newViewTitleBuilder(context, view, title, config(pButton), config(nButton))
                .buildProxy().dialog

        /**
         * Shows the dialog while the context is still alive.
         */
        fun show(context: Context, dialog: Dialog?) {
            if (dialog != null && ContextUtil.isContextAlive(context)) {
                dialog.show()
            }
        }

        /**
         * Shows a title-only dialog while work runs; the listener hears when it is cancelled.
         */
        fun showLoadingDialog(context: Context, title: String, listener: DialogInterface.OnCancelListener?): Dialog =
            DialogHelper2.showCancelableDialog(context, title, listener)
    }
}
