// Stand-in for the payment SDK's pre-order parameters (com.oplus.pay.opensdk.model.PreOrderParameters):
// only the fields the app sets.
package com.oplus.pay.opensdk.model;

public class PreOrderParameters {
    public String mToken;
    public String prePayToken;
    public String mCountryCode;
    public String mCurrencyName;
    public String mPartnerId;
}
