/*
 * Builds and shows QgAlertDialogProxy dialogs from a title, a message or custom View, up to three
 * ButtonConfig entries, a style resource, a cancelable flag and a priority type with an optional
 * BaseItem callback. Most public methods funnel into createBuilder, directly or through
 * createViewBuilder. They differ in which arguments they fix and how they map their button
 * parameters onto the positive, negative and neutral slots. They also differ in whether they
 * return the builder, an unshown proxy or an already shown dialog. The two security variants use
 * SecurityAlertDialogBuilder or createBuilder, and showTitledDialog uses ProxyDialogBuilder. The
 * object keeps no state between calls, so methods can be called in any order.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import app.pool.BaseItem
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy
import style.DialogConstants
import ui.popup.ContextUtil

/**
 * This object is for showing some Qg style [android.app.Dialog].
 */
object DialogHelper2{

    /**
     * The object's initializer only records a TraceWeaver i/o pair with one id; no fields are set
     * up.
     */
    init {
        TraceWeaver.i(98976)
        TraceWeaver.o(98976)
    }

    /**
     * Label, click listener and flag for one dialog button. createBuilder and newSecurityBuilder
     * pass all three straight to setPositiveButton, setNegativeButton or setNeutralButton. A
     * ButtonConfig has no slot of its own, so the caller's argument position decides where it
     * lands.
     */
    class ButtonConfig(
        val name: String,
        val listener: DialogInterface.OnClickListener,
        val checked: Boolean
    ){
        init {
            TraceWeaver.i(98497)
            TraceWeaver.o(98497)
        }

        /**
         * Form for buttons that don't need the flag: checked is fixed to false, so
         * ButtonConfig(name, l) matches ButtonConfig(name, l, false) in every field.
         */
        constructor(name: String, listener: DialogInterface.OnClickListener
        ): this(name, listener, false){
            TraceWeaver.i(98520)
            TraceWeaver.o(98520)
        }
    }

    /**
     * Pair of ids that the long newSecurityBuilder passes as setAgreementText(statementId,
     * linkId). As a data class it compares by both ids, so two instances with the same ids are
     * equal.
     */
    data class StatementLinkString(
        val statementId: Int,
        val linkId: Int
    ){
        init {
            TraceWeaver.i(98564)
            TraceWeaver.o(98564)
        }
    }

    /**
     * Central builder. A null title, message or item is skipped, so the builder keeps its own
     * default instead of receiving an empty value. setCancelable is always applied. Buttons are
     * set in a fixed order from pButton, nbutton and neuButton: positive, negative, neutral.
     * Callers that want another order swap their arguments instead of changing this method.
     */
    private fun createBuilder(
        activity: Context?,
        title: String?,
        message: CharSequence?,
        type: Int,
        item: BaseItem?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        neuButton: ButtonConfig?,
        @StyleRes style: Int = DialogConstants.STYLE_DEFAULT,
        cancelable: Boolean = true
    ):QgAlertDialogProxy.Builder{
        TraceWeaver.i(98681)
        val builder = QgAlertDialogProxy.Builder(activity, style)
        // type is forwarded as the priority; every wrapper without a type parameter passes 0.
        builder.withPriority(type)
        item?.let {
            builder.withCallback(it)
        }
        title?.let {
            builder.setTitle(it)
        }
        message?.let {
            builder.setMessage(it)
        }
        builder.setCancelable(cancelable)
        if (pButton != null){
            builder.setPositiveButton(pButton.name, pButton.listener, pButton.checked)
        }
        if (nbutton != null){
            builder.setNegativeButton(nbutton.name, nbutton.listener, nbutton.checked)
        }
        if (neuButton != null){
            builder.setNeutralButton(neuButton.name, neuButton.listener, neuButton.checked)
        }
        TraceWeaver.o(98681)
        return builder
    }

    private fun createViewBuilder(
        activity: Context?,
        content: View?,
        title: String?,
        message: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        neuButton: ButtonConfig?,
        @StyleRes style: Int = DialogConstants.STYLE_CONFIRM,
        cancelable: Boolean = true
    ): QgAlertDialogProxy.Builder{
        TraceWeaver.i(98700)
        // A view dialog always gets priority 0 and no BaseItem callback. Its default style is
        // STYLE_CONFIRM rather than createBuilder's STYLE_DEFAULT, so callers that omit style get
        // the confirm style.
        val builder = createBuilder(activity, title, message,
            0, null, pButton, nbutton, neuButton, style, cancelable)
        // setView runs even when content is null, after title, message and buttons were set by
        // createBuilder.
        builder.setView(content)
        TraceWeaver.o(98700)
        return builder
    }

    private fun createSimpleBuilder(
        activity: Context?,
        title: String?,
        message: String?,
        type: Int,
        item: BaseItem?
    ):QgAlertDialogProxy.ProxyDialogBuilder{
        TraceWeaver.i(98969)
        // Lighter path, used only by showTitledDialog. The message goes into the constructor and
        // the title through withTitle. No buttons, style or cancelable flag are applied.
        val builder = QgAlertDialogProxy.ProxyDialogBuilder(activity, message)
        builder.withPriority(type)
        item?.let {
            builder.withCallback(it)
        }
        title?.let {
            builder.withTitle(it)
        }
        TraceWeaver.o(98969)
        return builder
    }

    private fun afterShow(dialog: QgAlertDialogProxy) {
        TraceWeaver.i(98802)
        TraceWeaver.o(98802)
    }

    fun newBuilder(
        activity: Context,
        title: String?,
        message: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy.Builder{
        TraceWeaver.i(98854)
        // Not cancelable, STYLE_PROMPT, no neutral button, with buttons in the order given:
        // pButton positive, nbutton negative. newTitleMessageBuilder passes identical arguments
        // and differs only in requiring a non-null title.
        val builder = createBuilder(
            activity, title, message,
            0, null, pButton, nbutton, null, DialogConstants.STYLE_PROMPT, false)
        TraceWeaver.o(98854)
        return builder
    }

    fun newTitleMessageBuilder(
        activity: Context,
        title: String,
        message: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy.Builder{
        TraceWeaver.i(98860)
        val builder = createBuilder(
            activity, title, message,
            0, null, pButton, nbutton, null, DialogConstants.STYLE_PROMPT, false)
        TraceWeaver.o(98860)
        return builder
    }

    fun newMessageBuilder(
        activity: Context,
        title: String?,
        message: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy.Builder{
        TraceWeaver.i(98867)
        // The button arguments are swapped: nbutton fills the positive slot and pButton the
        // negative one. The dialog is cancelable and uses STYLE_CONFIRM. newDualBuilder builds
        // with exactly the same arguments.
        val builder = createBuilder(
            activity, title, message,
            0, null, nbutton, pButton, null, DialogConstants.STYLE_CONFIRM, true)
        TraceWeaver.o(98867)
        return builder
    }

    fun newDualBuilder(
        activity: Context,
        title: String?,
        message: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy.Builder{
        TraceWeaver.i(98872)
        val builder = createBuilder(
            activity, title, message,
            0, null, nbutton, pButton, null, DialogConstants.STYLE_CONFIRM, true)
        TraceWeaver.o(98872)
        return builder
    }

    /**
     * newDualBuilder in the warning style of a removal: nbutton (the removal) in the positive
     * slot, pButton in the negative one.
     */
    fun newDeleteDualBuilder(
        activity: Context,
        title: String?,
        message: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy.Builder {
        // Differs from newDualBuilder only in using STYLE_PROMPT instead of STYLE_CONFIRM, and in
        // having no TraceWeaver pair.
        return createBuilder(
            activity, title, message,
            0, null, nbutton, pButton, null, DialogConstants.STYLE_PROMPT, true)
    }

    /** A cancelable confirm dialog with the buttons in the order given: pButton positive. */
    fun newInviteDualBuilder(
        activity: Context,
        title: String?,
        message: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy.Builder {
        // Same as newDualBuilder except that the buttons are not swapped.
        return createBuilder(
            activity, title, message,
            0, null, pButton, nbutton, null, DialogConstants.STYLE_CONFIRM, true)
    }

    fun newTitleBuilder(
        activity: Context,
        title: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy.Builder{
        TraceWeaver.i(98875)
        // No message is set, because null skips setMessage. As in newDualBuilder, nbutton lands in
        // the positive slot and pButton in the negative one.
        val builder = createBuilder(
            activity, title, null,
            0, null, nbutton, pButton, null, DialogConstants.STYLE_CONFIRM, true)
        TraceWeaver.o(98875)
        return builder
    }

    fun newConfirmBuilder(
        activity: Context,
        title: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy.Builder{
        TraceWeaver.i(98894)
        // The positive slot receives null, so no positive button is set; pButton becomes the
        // negative button and nbutton the neutral one. For example, pButton "Cancel" and nbutton
        // "Later" give a dialog with a negative "Cancel" and a neutral "Later" only.
        val builder = createBuilder(
            activity, title, null,
            0, null,null ,pButton, nbutton, DialogConstants.STYLE_CONFIRM, true)
        TraceWeaver.o(98894)
        return builder
    }

    fun newViewTitleBuilder(
        activity: Context,
        view: View?,
        title: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy.Builder{
        TraceWeaver.i(98889)
        // Cancelable STYLE_PROMPT dialog around the view, with no message and the buttons in their
        // given order.
        val builder = createViewBuilder(activity, view, title, null,
            pButton, nbutton, null, DialogConstants.STYLE_PROMPT, true)
        TraceWeaver.o(98889)
        return builder
    }

    fun newViewMessageBuilder(
        activity: Context,
        view: View?,
        title: String?,
        message: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy.Builder{
        TraceWeaver.i(98775)
        val builder = createViewBuilder(activity, view, title, message,
            pButton, nbutton, null, DialogConstants.STYLE_VIEW_MESSAGE, true)
        // Applied after createViewBuilder, which already set cancelable to true. The two are
        // separate builder settings, so this turns off touch-outside without changing the
        // cancelable flag.
        builder.setTouchOutsideEnabled(false)
        TraceWeaver.o(98775)
        return builder
    }

    fun createSecurityBuilder(
        activity: Context,
        title: String?,
        securityText: CharSequence?,
        confirmChecked: Boolean?,
        agreementChecked: Boolean?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        listener: COUISecurityAlertDialogBuilder.f_2
    ): Dialog{
        TraceWeaver.i(98959)
        // Calls the long newSecurityBuilder with securityChecked and statementLink null, so
        // setSecurityEnabled and setAgreementText are skipped, and shows it at once. The remaining
        // defaults apply: cancelable, priority 0, no item and touch outside enabled.
        val dialog = newSecurityBuilder(
            activity, title, securityText, null, null,
            confirmChecked, agreementChecked, pButton, nbutton, listener).show()
        TraceWeaver.o(98959)
        return dialog
    }

    /**
     * A cancelable dialog of the given style, with its priority type and item, positive and negative
     * buttons in the order given.
     */
    fun newSecurityBuilder(
        activity: Context,
        title: String?,
        message: CharSequence?,
        type: Int,
        item: BaseItem?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        @StyleRes style: Int
    ): QgAlertDialogProxy.Builder {
        // Goes through the plain createBuilder path, not SecurityAlertDialogBuilder, so no
        // security or agreement settings apply and no neutral button is set.
        return createBuilder(activity, title, message, type, item, pButton, nbutton, null, style, true)
    }

    fun newSecurityBuilder(
        activity: Context,
        title: String?,
        securityText: CharSequence?,
        securityChecked: Boolean?,
        statementLink: StatementLinkString?,
        confirmChecked: Boolean?,
        agreementChecked: Boolean?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        listener: COUISecurityAlertDialogBuilder.f_2,
        cancelable: Boolean = true,
        type: Int = 0,
        item: BaseItem? = null,
        touchOutside: Boolean = true
    ): QgAlertDialogProxy.SecurityAlertDialogBuilder{
        TraceWeaver.i(98707)
        // Mirrors createBuilder for a SecurityAlertDialogBuilder and adds the security options.
        // Each nullable Boolean or link is applied only when non-null, so null keeps the builder's
        // default rather than forcing false. There is no neutral button slot.
        val builder = QgAlertDialogProxy.SecurityAlertDialogBuilder(activity)
        builder.withPriority(type)
        item?.let {
            builder.withCallback(it)
        }
        title?.let {
            builder.setTitle(it)
        }
        securityText?.let {
            builder.setMessage(it)
        }
        securityChecked?.let {
            builder.setSecurityEnabled(it)
        }
        statementLink?.let {
            builder.setAgreementText(it.statementId, it.linkId)
        }
        // confirmChecked goes to setAgreementChecked and agreementChecked goes to
        // setStatementChecked. A caller who wants to set the agreement state therefore passes it
        // as confirmChecked.
        confirmChecked?.let {
            builder.setAgreementChecked(it)
        }
        agreementChecked?.let {
            builder.setStatementChecked(it)
        }
        builder.setCancelable(cancelable)
        if (pButton != null){
            builder.setPositiveButton(pButton.name, pButton.listener, pButton.checked)
        }
        if (nbutton != null){
            builder.setNegativeButton(nbutton.name, nbutton.listener, nbutton.checked)
        }
        // The listener is non-null, so it is always set. The touch-outside flag is always applied
        // too, defaulting to true.
        builder.setSelectedListener(listener)
        builder.setTouchOutsideEnabled(touchOutside)
        TraceWeaver.o(98707)
        return builder
    }

    fun createDialog(
        activity: Context,
        title: String?,
        message: String?,
        pButton: ButtonConfig?,
        @StyleRes style: Int,
        cancelable: Boolean
    ): Dialog{
        TraceWeaver.i(98654)
        // Goes through createDialogWithButtons and buildDialog, so the dialog is already shown
        // when returned. Only a positive button is set.
        val dialog = createDialogWithButtons(
            activity, title, message,
            pButton, null, style, cancelable)
        TraceWeaver.o(98654)
        return dialog
    }

    fun showTitledDialog(
        activity: Context,
        title: String?,
        message: String?
    ): AlertDialog{
        TraceWeaver.i(98972)
        // Priority 0 and no callback item. The AlertDialog inside the proxy is returned after
        // show.
        val builder = createSimpleBuilder(activity, title, message, 0, null)
        val dialog = builder.buildProxy()
        dialog.show()
        afterShow(dialog)
        TraceWeaver.o(98972)
        return dialog.dialog
    }

    fun dismissDialog(
        activity: Context,
        dialog: Dialog
    ){
        TraceWeaver.i(98921)
        // dismiss is skipped when ContextUtil.isContextAlive returns false, so the dialog is then
        // left as it is. dismissLater relies on this check for the delayed close.
        if (ContextUtil.isContextAlive(activity)){
            dialog.dismiss()
        }
        TraceWeaver.o(98921)
    }

    fun createDialogWithButtons(
        activity: Context,
        title: String?,
        message: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        @StyleRes style: Int = DialogConstants.STYLE_DEFAULT,
        cancelable: Boolean = true
    ): Dialog{
        TraceWeaver.i(98667)
        // buildDialog calls show, so the returned Dialog is already on screen.
        val dialog = buildDialog(
            activity, title, message, 0,
            null, pButton, nbutton, null, style, cancelable)
        TraceWeaver.o(98667)
        return dialog
    }

    fun showDialogNotCancelable(
        activity: Context,
        title: String?,
        message: String?,
        leftButton: ButtonConfig?,
        rightButton: ButtonConfig?
    ){
        TraceWeaver.i(98808)
        // leftButton takes the positive slot and rightButton the negative one, with STYLE_DEFAULT
        // and not cancelable. The shown Dialog from createDialogWithButtons is not returned to the
        // caller.
        createDialogWithButtons(activity, title, message,
            leftButton, rightButton, DialogConstants.STYLE_DEFAULT, false)
        TraceWeaver.o(98808)
    }

    fun showMessageDialog(
        activity: Context,
        title: String?,
        message: String?,
        leftButton: ButtonConfig?,
        rightButton: ButtonConfig?
    ): Dialog{
        TraceWeaver.i(98832)
        // Matches createDialogWithButtons with its defaults: leftButton positive, rightButton
        // negative, STYLE_DEFAULT, cancelable, shown before returning.
        val dialog = buildDialog(
            activity, title, message, 0, null, leftButton,
            rightButton, null, DialogConstants.STYLE_DEFAULT, true)
        TraceWeaver.o(98832)
        return dialog
    }

    fun showConfirmDialog(
        activity: Context,
        title: String?,
        pButtonText: ButtonConfig?,
        nButtonText: ButtonConfig?,
    ): QgAlertDialogProxy{
        TraceWeaver.i(98837)
        // The message is a non-null string, so setMessage is called instead of skipped.
        // nButtonText fills the positive slot and pButtonText the negative one.
        val builder = createBuilder(
            activity, title, "",
            0, null, nButtonText, pButtonText, null, DialogConstants.STYLE_CONFIRM, true)
        val dialog = builder.buildProxy()
        // Touch-outside cancel is set on the built dialog before show, in addition to the
        // cancelable flag from createBuilder.
        dialog.dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        TraceWeaver.o(98837)
        return dialog
    }

    fun showCancelableDialog(
        activity: Context,
        title: String,
        listener: DialogInterface.OnCancelListener?
    ): AlertDialog{
        TraceWeaver.i(98795)
        // Title only, with no buttons, STYLE_TITLE_ONLY and cancelable false. The cancel listener
        // is attached only when non-null.
        val builder = createBuilder(
            activity, title, null,
            0, null, null, null, null, DialogConstants.STYLE_TITLE_ONLY, false)
        listener?.let {
            builder.setOnCancelListener(it)
        }
        val proxy = builder.buildProxy()
        proxy.show()
        afterShow(proxy)
        TraceWeaver.o(98795)
        return proxy.dialog
    }

    fun showAutoDismissDialog(
        activity: Context,
        title: String?,
        message: String?
    ){
        TraceWeaver.i(98825)
        // No buttons. The dialog can be cancelled or closed by a touch outside before the delayed
        // dismiss runs.
        val builder = newCancelableBuilder(activity, title, message,
            0, null, null,null, DialogConstants.STYLE_DEFAULT, true)
        val dialog = builder.buildProxy()
        dialog.dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // Close the dialog one second later, as long as the context is still alive
        Handler().postDelayed({
            dismissLater(activity, dialog)
        }, 1000)
        TraceWeaver.o(98825)
    }

    fun newCancelableBuilder(
        activity: Context,
        title: String?,
        message: String?,
        type: Int,
        item: BaseItem?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        @StyleRes style: Int = DialogConstants.STYLE_DEFAULT,
        cancelable: Boolean = true
    ): QgAlertDialogProxy.Builder{
        TraceWeaver.i(98673)
        // Public wrapper over createBuilder with no neutral button. The dialog is cancelable only
        // as the caller passes, true by default.
        val builder = createBuilder(activity, title, message,
            type, item, pButton, nbutton, null, style, cancelable)
        TraceWeaver.o(98673)
        return builder
    }

    fun createViewMessageProxy(
        activity: Context,
        title: String?,
        view: View?,
        message: CharSequence?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy{
        TraceWeaver.i(98943)
        // Built but not shown; the caller shows the returned proxy. The message is a CharSequence,
        // so styled text passes through unchanged, and the view is added after the buttons.
        val builder = createBuilder(activity, title, message,
            0,null,pButton, nbutton, null, DialogConstants.STYLE_CONFIRM, true)
        builder.setView(view)
        val proxy = builder.buildProxy()
        TraceWeaver.o(98943)
        return proxy
    }


    fun createViewProxy(
        activity: Context,
        view: View?,
        title: String?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        listener: DialogInterface.OnDismissListener
    ): QgAlertDialogProxy{
        TraceWeaver.i(98915)
        // Not cancelable and STYLE_PROMPT. The dismiss listener is set on the built proxy, not on
        // the builder.
        val builder = createViewBuilder(activity, view, title, null,
            pButton, nbutton, null, DialogConstants.STYLE_PROMPT, false)
        val proxy = builder.buildProxy()
        proxy.setOnDismissListener(listener)
        TraceWeaver.o(98915)
        return proxy
    }

    /**
     * A titled dialog around the given view with a positive and a negative button. Nothing is
     * shown: the builder is returned.
     */
    fun createViewDialog(
        activity: Context,
        view: View?,
        title: String?,
        pButton: ButtonConfig?,
        nButton: ButtonConfig?
    ): QgAlertDialogProxy.Builder {
        // Uses createViewBuilder's defaults: STYLE_CONFIRM and cancelable true.
        return createViewBuilder(activity, view, title, null, pButton, nButton, null)
    }

    /**
     * A titled dialog with a negative and a positive button and no message. Nothing is shown: the
     * builder is returned.
     */
    fun createMessageDialog(
        activity: Context,
        title: String?,
        nButton: ButtonConfig?,
        pButton: ButtonConfig?
    ): QgAlertDialogProxy.Builder {
        // The parameters come as nButton then pButton, but pButton is still passed as the positive
        // button. Cancelable comes from createBuilder's default of true.
        return createBuilder(activity, title, null, 0, null, pButton, nButton, null, DialogConstants.STYLE_CONFIRM)
    }

    fun createViewDialog(
        activity: Context,
        view: View?,
        listener: DialogInterface.OnDismissListener
    ): AlertDialog{
        TraceWeaver.i(98899)
        // Only the view, with no title, message or buttons and STYLE_DEFAULT. The dialog is shown
        // before returning, unlike the same-named overload, which returns an unshown builder.
        val builder = createViewBuilder(activity, view, null, null,
            null,null, null, DialogConstants.STYLE_DEFAULT, true)
        val proxy = builder.buildProxy()
        proxy.setOnDismissListener(listener)
        proxy.show()
        TraceWeaver.o(98899)
        return proxy.dialog
    }

    fun createCustomProxy(
        activity: Context,
        title: String?,
        type: Int,
        view: View?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy{
        TraceWeaver.i(98949)
        // Builds the same proxy as createCustomViewProxy. type is forwarded as priority, which
        // createViewBuilder never does.
        val builder = createBuilder(activity, title, null,
            type, null, pButton, nbutton, null, DialogConstants.STYLE_CONFIRM, true)
        builder.setView(view)
        val proxy = builder.buildProxy()
        TraceWeaver.o(98949)
        return proxy
    }

    fun createCustomViewProxy(
        activity: Context,
        title: String?,
        type: Int,
        view: View?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?
    ): QgAlertDialogProxy{
        TraceWeaver.i(98954)
        val builder = createBuilder(activity, title, null,
            type, null, pButton, nbutton, null, DialogConstants.STYLE_CONFIRM, true)
        builder.setView(view)
        val proxy = builder.buildProxy()
        TraceWeaver.o(98954)
        return proxy
    }

    fun createKeyProxy(
        activity: Context,
        title: String?,
        message: CharSequence?,
        type: Int,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        listener: DialogInterface.OnKeyListener
    ): QgAlertDialogProxy{
        TraceWeaver.i(98925)
        // Not cancelable. The required key listener is set on the built proxy rather than on the
        // builder.
        val builder = createBuilder(activity, title, message,
            type, null, pButton, nbutton, null, DialogConstants.STYLE_CONFIRM, false)
        val proxy = builder.buildProxy()
        proxy.setOnKeyListener(listener)
        // createKeyedProxy and createKeyedProxyAlt use the same 0f and 1.26f arguments, so
        // changing one of the three changes the look of that dialog only.
        val factor = 1.26f
        proxy.postLineSpacing(0f, factor)
        TraceWeaver.o(98925)
        return proxy

    }

    fun createKeyedProxy(
        activity: Context,
        title: String?,
        message: CharSequence?,
        type: Int,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        neuButton: ButtonConfig?,
        listener: DialogInterface.OnKeyListener?,
        cancelable: Boolean
    ): QgAlertDialogProxy{
        TraceWeaver.i(98933)
        // Like createKeyProxy, but adds a neutral button, a caller-chosen cancelable flag and an
        // optional key listener.
        val builder = createBuilder(activity, title, message,
            type, null, pButton, nbutton, neuButton, DialogConstants.STYLE_CONFIRM, cancelable)
        val proxy = builder.buildProxy()
        listener?.let {
            proxy.setOnKeyListener(it)
        }
        val factor = 1.26f
        proxy.postLineSpacing(0f, factor)

        TraceWeaver.o(98933)
        return proxy

    }

    fun createKeyedProxyAlt(
        activity: Context,
        title: String?,
        message: CharSequence?,
        type: Int,
        neuButton: ButtonConfig?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        listener: DialogInterface.OnKeyListener?,
        cancelable: Boolean
    ): QgAlertDialogProxy{
        TraceWeaver.i(98939)
        // Builds the same dialog as createKeyedProxy. Only the parameter order differs, with
        // neuButton first, so callers passing arguments by position must follow this order.
        val builder = createBuilder(activity, title, message,
            type, null, pButton, nbutton, neuButton, DialogConstants.STYLE_CONFIRM, cancelable)
        val proxy = builder.buildProxy()
        listener?.let {
            proxy.setOnKeyListener(it)
        }
        val factor = 1.26f
        proxy.postLineSpacing(0f, factor)

        TraceWeaver.o(98939)
        return proxy

    }


    fun createTitledViewProxy(
        activity: Context,
        title: String?,
        view: View?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        listener: DialogInterface.OnDismissListener
    ): QgAlertDialogProxy{
        TraceWeaver.i(98907)
        // Same as createViewProxy except that it is cancelable and takes title before view.
        val builder = createViewBuilder(activity, view, title, null,
            pButton, nbutton, null, DialogConstants.STYLE_PROMPT, true)
        val proxy = builder.buildProxy()
        proxy.setOnDismissListener(listener)
        TraceWeaver.o(98907)
        return proxy

    }

    fun buildDialog(
        context: Context?,
        title: String?,
        message: String?,
        type: Int,
        item: BaseItem?,
        pButton: ButtonConfig?,
        nbutton: ButtonConfig?,
        neuButton: ButtonConfig?,
        @StyleRes style: Int = DialogConstants.STYLE_DEFAULT,
        cancelable: Boolean = true
    ): Dialog{
        TraceWeaver.i(98754)
        // Shared build-and-show step: it builds the proxy, shows it and returns only the inner
        // Dialog. Every caller therefore gets a visible dialog and never sees the proxy.
        val builder = createBuilder(context, title, message, type,
            item, pButton, nbutton, neuButton, style, cancelable)
        val dialog = builder.buildProxy()
        dialog.show()
        TraceWeaver.o(98754)
        return dialog.dialog
    }

    private fun dismissLater(context: Context, dialog: QgAlertDialogProxy) {
        TraceWeaver.i(98975)
        // Unwraps the proxy's dialog so that the alive check in dismissDialog also covers the
        // delayed close from showAutoDismissDialog.
        dismissDialog(context, dialog.dialog)
        TraceWeaver.o(98975)
    }

}
