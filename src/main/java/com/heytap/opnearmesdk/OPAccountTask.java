package com.heytap.opnearmesdk;

import android.accounts.AccountManagerFuture;
import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Waits off the main thread for the account app's answer to an auth-token request, then hands the
 * answer's bundle to the listener (or reports failure when the request failed or gave nothing).
 */
class OPAccountTask extends AsyncTask<AccountManagerFuture<Bundle>, Void, Bundle> {

    interface OnTaskFinishedListener {
        void onTaskSuccessfully(Bundle bundle);

        void onTaskFailed();
    }

    private OnTaskFinishedListener listener;

    void setOnAccountDataFinishedListener(OnTaskFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(AccountManagerFuture<Bundle>... futures) {
        try {
            return futures[0].getResult();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        if (listener == null) {
            return;
        }
        if (bundle != null) {
            listener.onTaskSuccessfully(bundle);
        } else {
            listener.onTaskFailed();
        }
    }
}
