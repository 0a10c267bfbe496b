/*
 * Prepares an order for payment, reports it, passes it on, then decides how the next PayStep runs.
 * execute first tags the parameters with an event id from PrePayRecorder, reports a start-pay
 * node, hands a PayParameters to a.b, and then logs EU and country outcomes to statistics. When
 * checkCountry returns true, payStep runs only after BaseConfigManager answers through a callback.
 * Otherwise payStep runs at once, before execute returns. The Resource is shared and mutated along
 * the way, so later steps see the statuses set here.
 */
package checkflow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.e.a;
import com.oplus.pay.opensdk.eum.PaySdkEnum;
import com.oplus.pay.opensdk.model.PayParameters;
import com.oplus.pay.opensdk.model.PreOrderParameters;
import com.oplus.pay.opensdk.statistic.helper.f_2;
import com.oplus.pay.opensdk.statistic.model.BizNode;
import com.oplus.pay.opensdk.statistic.model.BizResult;
import com.oplus.pay.opensdk.statistic.model.TransactionProcessStatusCodes;
import com.oplus.pay.opensdk.utils.Resource;

import digest2.PrePayRecorder;
import report.BizReporter;
import report.BizStatReporter;
import pay.config.BaseConfigCallback;
import pay.config.BaseConfigManager;
import pay.util.AppInstallChecker;
import pay.util.ExpandInfoUtils;
import pay.util.ParameterMapper;

public class PreOrderChecker implements CheckStep {
    /**
     * Converts the parameters to PayParameters for BizReporter, then logs the START_PAY node as a
     * success with status code CODE_00_000_0000.
     */
    private void reportStartPay(Context context, PreOrderParameters parameters) {
        TraceWeaver.i(10812);
        BizReporter.report(context, ParameterMapper.toPayParameters(parameters));
        BizStatReporter.reportNode(parameters.inputParameters, BizNode.START_PAY.getValue(), TransactionProcessStatusCodes.CODE_00_000_0000
                .getStatusCode(), BizResult.SUCCESS.getValue());
        TraceWeaver.o(10812);
    }

    private void prepareParameters(PreOrderParameters parameters) {
        TraceWeaver.i(10797);
        String preOrderAction = AppInstallChecker.getString(parameters.inputParameters, "preOrderAction");
        String prePayToken = parameters.prePayToken;
        // True only when both preOrderAction and prePayToken are non-empty; for example, an action
        // with an empty token gives false.
        boolean hasOrder = (TextUtils.isEmpty(preOrderAction) || TextUtils.isEmpty(prePayToken)) ? false : true;
        // Read before applyEventId runs, so record receives expandInfo as it was on entry.
        String expandInfo = ExpandInfoUtils.getExpandInfo(parameters.expandInfo);
        // With no order, a PayParameters is keyed by partner order and token. Every other case is
        // keyed by token alone, with a null partner order, and passes hasOrder through.
        if (!hasOrder && (parameters instanceof PayParameters)) {
            PayParameters payParameters = (PayParameters) parameters;
            // record must come before getEventId, which looks the event up by the same partner
            // order and token. update then parses expandInfo after the id was applied.
            PrePayRecorder.INSTANCE.record(false, payParameters.mPartnerOrder, payParameters.prePayToken, expandInfo);
            String eventId = PrePayRecorder.INSTANCE.getEventId(payParameters.mPartnerOrder, payParameters.prePayToken);
            ExpandInfoUtils.applyEventId(eventId, parameters);
            PrePayRecorder.INSTANCE.update(eventId, ExpandInfoUtils.parseExpandInfo(parameters.expandInfo));
        }
        else {
            PrePayRecorder.INSTANCE.record(hasOrder, null, parameters.prePayToken, expandInfo);
            String eventId = PrePayRecorder.INSTANCE.getEventId(null, parameters.prePayToken);
            ExpandInfoUtils.applyEventId(eventId, parameters);
            PrePayRecorder.INSTANCE.update(eventId, ExpandInfoUtils.parseExpandInfo(parameters.expandInfo));
        }
        TraceWeaver.o(10797);
    }

    private void launchPay(Context context, PreOrderParameters parameters) {
        TraceWeaver.i(10805);
        // Plain PreOrderParameters are converted first, so a.b always receives a PayParameters.
        if (parameters instanceof PayParameters) {
            PayParameters payParameters = (PayParameters) parameters;
            a.b(context, payParameters);
        }
        else {
            a.b(context, ParameterMapper.toPayParameters(parameters));
        }
        TraceWeaver.o(10805);
    }

    @Override
    public void execute(final Context context, final PreOrderParameters parameters,
            final Resource<Intent> resource, final PayStep payStep, StepCallback callback) {
        TraceWeaver.i(10785);
        f_2.b("CheckStart");
        // Order matters here: the event id is applied before the report and before a.b, so both
        // receive the tagged parameters.
        prepareParameters(parameters);
        reportStartPay(context, parameters);
        launchPay(context, parameters);
        // An EU flag logs an error node and sets CheckEU on the shared resource, but execution
        // does not return, so the country check still runs.
        if (AppInstallChecker.getBoolean(parameters.inputParameters, "isEU")) {
            BizStatReporter.reportNodeDetail(parameters.inputParameters, BizNode.START_PAY.getValue(), TransactionProcessStatusCodes
                            .CODE_00_000_0001.getStatusCode(), BizResult.ERROR.getValue(),
                    PaySdkEnum.CheckEU.getCode() + PaySdkEnum.CheckEU.getMsg(), TransactionProcessStatusCodes
                            .CODE_00_000_0001.getDesc(), "", "");
            resource.updateStatus(PaySdkEnum.CheckEU);
        }
        // Either callback continues the chain, so payment proceeds even when the config fetch
        // fails. The CheckStart error node is logged before the fetch starts.
        if (AppInstallChecker.checkCountry(context, parameters.userRegisterCountry)) {
            BizStatReporter.reportNodeDetail(parameters.inputParameters, BizNode.START_PAY.getValue(), TransactionProcessStatusCodes
                            .CODE_00_000_0002.getStatusCode(), BizResult.ERROR.getValue(),
                    PaySdkEnum.CheckStart.getCode() + PaySdkEnum.CheckStart.getMsg(),
                    TransactionProcessStatusCodes.CODE_00_000_0002.getDesc(), "", "");
            BaseConfigManager.fetchConfig(context, parameters.mCountryCode, parameters.prePayToken, new BaseConfigCallback() {
                {
                    TraceWeaver.i(10757);
                    TraceWeaver.o(10757);
                }

                @Override // pay.config.BaseConfigCallback
                public void onFailed() {
                    TraceWeaver.i(10770);
                    // A failure marks CheckStart on the resource before handing over, so the next
                    // step receives that status.
                    resource.updateStatus(PaySdkEnum.CheckStart);
                    payStep.execute(context, parameters, resource, payStep, callback);
                    TraceWeaver.o(10770);
                }

                @Override // pay.config.BaseConfigCallback
                public void onPayServerDomain(String serverHost) {
                    TraceWeaver.i(10764);
                    f_2.b("serverHost " + serverHost);
                    // On success the host is only logged, and the resource is left unchanged.
                    payStep.execute(context, parameters, resource, payStep, callback);
                    TraceWeaver.o(10764);
                }
            });
        }
        else {
            // Runs synchronously on the calling thread, unlike the callback path.
            payStep.execute(context, parameters, resource, payStep, callback);
        }
        TraceWeaver.o(10785);
    }

    public PreOrderChecker() {
        TraceWeaver.i(10783);
        TraceWeaver.o(10783);
    }
}
