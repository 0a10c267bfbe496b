/*
 * Bridge client that forwards the four KitSyncModule$Interface operations to a provider reached by
 * authority. Each method calls checkMainThread, then dispatches through the inherited call or
 * callForResult with TARGET_CLASS, mTargetIdentify, a method index from 1 to 4 that selects the
 * operation, and the arguments. The constructor points defaultAuthorities at one provider
 * authority. Only checkPerm returns a value.
 */
package com.heytap.msp.syncload.impl;

import android.content.Context;
import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.process.bridge.client.BaseProviderClient;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

public final class KitSyncModule$Client extends BaseProviderClient implements KitSyncModule$Interface {
      public static final String TARGET_CLASS = "com.heytap.msp.syncload.KitSyncModule";
      /**
       * Instantiates a new client.
       *
       * @param context the context
       */
      public KitSyncModule$Client(Context context) {
          // Delegates with a null bundle, so no bundle data is passed to the base client.
          this(context, null);
            TraceWeaver.i(58346);
            TraceWeaver.o(58346);
        }

      @Override
      protected String getTargetClass() {
            TraceWeaver.i(58356);
            TraceWeaver.o(58356);
            // This provider class name differs from TARGET_CLASS, which is the name passed to
            // every call below.
            return  "com.heytap.msp.syncload.KitSyncProvider";
        }

      /**
       * Instantiates a new client.
       *
       * @param context    the context
       * @param bundleData the bundle data
       */
      public KitSyncModule$Client(Context context, Bundle bundleData) {
            super(context, null, bundleData);
            TraceWeaver.i(58350);
            // Set after the super constructor returns; requests are addressed to this single
            // authority.
            defaultAuthorities = new String[]{"com.heytap.htms.syncload.KIT_SYNC_PROVIDER"};
            TraceWeaver.o(58350);
        }

      @Override
      public final void fetchKitInfo(com.heytap.msp.syncload.base.KitRequestInfo sourceKitInfo, com.heytap.msp.syncload.base.IRemoteFetchKitInfo fetchKitInfo) throws BridgeExecuteException, BridgeDispatchException {
            TraceWeaver.i(58358);
            checkMainThread();
            // Index 1; the IRemoteFetchKitInfo stub travels with the request and no value comes
            // back here.
            call(mContext, TARGET_CLASS, mTargetIdentify, 1, sourceKitInfo, fetchKitInfo);
            TraceWeaver.o(58358);
        }


      @Override
      public final void downloadFile(com.heytap.msp.syncload.base.KitInfo remoteKitInfo, com.heytap.msp.syncload.base.IRemoteDownloadKit downloadKitCallback) throws BridgeExecuteException, BridgeDispatchException {
           TraceWeaver.i(58365);
           checkMainThread();
           // Index 2, sent with the download callback stub.
           call(mContext, TARGET_CLASS, mTargetIdentify, 2, remoteKitInfo, downloadKitCallback);
           TraceWeaver.o(58365);
        }


      @Override
      public final boolean checkPerm(String apiHostVersion) throws BridgeExecuteException, BridgeDispatchException {
           TraceWeaver.i(58371);
           checkMainThread();
           // Index 3 is the one synchronous call; the result is checked against boolean before the
           // cast.
           Object result = callForResult(mContext, TARGET_CLASS, mTargetIdentify, 3, apiHostVersion);
           checkNullResultType(result, boolean.class);
           if (result == null || result instanceof Boolean) {
               boolean res = (boolean) result;
               TraceWeaver.o(58371);
               return res;
           }
           // Any result that is neither null nor a Boolean raises BridgeExecuteException with code
           // 102004.
           BridgeExecuteException be =  new BridgeExecuteException("return value is not match:" + result,                                102004);
           TraceWeaver.o(58371);
           throw be;
        }


      @Override
      public final void reportKitInfo(com.heytap.msp.syncload.base.KitInfo kitInfo) throws BridgeExecuteException, BridgeDispatchException {
           TraceWeaver.i(58375);
           checkMainThread();
           // Index 4 sends only the KitInfo, with no callback.
           call(mContext, TARGET_CLASS, mTargetIdentify, 4, kitInfo);
           TraceWeaver.o(58375);
        }

    }
