/*
 * Turns the JSON reply of the captcha page request into an object holding the page's HTML and an
 * optional dialog size, and carries that object between components as a Parcelable. parserJson
 * reads the top-level object, then hands the string found under dialogSize to
 * DialogSize.parserJson; that method's JSONException is caught by the outer method. Both classes
 * write their fields to a Parcel in a fixed order, and their Parcel constructors read the fields
 * back in that same order.
 */
package com.platform.usercenter.member.captcha;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaPageResponse implements Parcelable {
    private static final String TAG = "CaptchaPageResponse";
    public String html; // 认证所需的html
    /**
     * Stays null when the reply has no dialogSize value or it is empty, so callers must allow for
     * null.
     */
    public DialogSize dialogSize;


    public CaptchaPageResponse() {
        TraceWeaver.i(113);
        TraceWeaver.o(113);
    }

    /**
     * Returns null for a null or empty string. The instance is created before parsing, so
     * malformed JSON is logged and a non-null object comes back with its fields still null. A
     * failure inside the nested size parse likewise keeps whatever html was already set.
     */
    public static CaptchaPageResponse parserJson(String json) {
        TraceWeaver.i(92);
        if (TextUtils.isEmpty(json)) {
            TraceWeaver.o(92);
            return null;
        }
        CaptchaPageResponse chllengeResponse = null;
        try {
            chllengeResponse = new CaptchaPageResponse();
            JSONObject dataJsonObject = new JSONObject(json);
            chllengeResponse.html = UCUtils.getjsonString(dataJsonObject, "html");
            // The size arrives as a string value and is parsed again as its own JSON object.
            String dataSource = UCUtils.getjsonString(dataJsonObject, "dialogSize");
            if (!TextUtils.isEmpty(dataSource)) {
                chllengeResponse.dialogSize = DialogSize.parserJson(dataSource);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }

        TraceWeaver.o(92);
        return chllengeResponse;
    }


    /**
     * True only when html is non-null and non-empty, so a response from a failed parse gives false
     * here.
     */
    public boolean pageHtmlAvail() {
        TraceWeaver.i(86);
        boolean available = !TextUtils.isEmpty(html);
        TraceWeaver.o(86);
        return available;
    }


    @Override
    public int describeContents() {
        TraceWeaver.i(104);
        TraceWeaver.o(104);
        // Zero means no file descriptors are marshalled.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        TraceWeaver.i(108);
        // The write order must match the Parcel constructor: html first, then the nested size,
        // which may be null.
        dest.writeString(html);
        dest.writeParcelable(dialogSize, flags);
        TraceWeaver.o(108);
    }


    protected CaptchaPageResponse(final Parcel in) {
        TraceWeaver.i(119);
        html = in.readString();
        // The DialogSize class loader is passed so the nested Parcelable class can be resolved
        // when unmarshalling.
        dialogSize = in.readParcelable(DialogSize.class.getClassLoader());
        TraceWeaver.o(119);
    }

    /**
     * The Parcelable contract requires this static CREATOR, which Android uses to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Creator<CaptchaPageResponse> CREATOR = new Creator<CaptchaPageResponse>() {
        {
            TraceWeaver.i(7);
            TraceWeaver.o(7);
        }

        @Override
        public CaptchaPageResponse createFromParcel(final Parcel in) {
            TraceWeaver.i(12);
            CaptchaPageResponse captchaPageResponse = new CaptchaPageResponse(in);
            TraceWeaver.o(12);
            return captchaPageResponse;
        }

        @Override
        public CaptchaPageResponse[] newArray( final int size) {
            TraceWeaver.i(16);
            CaptchaPageResponse[] captchaPageResponses = new CaptchaPageResponse[size];
            TraceWeaver.o(16);
            return captchaPageResponses;
        }

    };

    @Override
    public String toString() {
        TraceWeaver.i(125);
        // Includes the whole HTML string, so the output can be long.
        String string= "CaptchaPageResponse{" +
                "html='" + html + '\'' +
                ", dialogSize=" + dialogSize +
                '}';
        TraceWeaver.o(125);
        return string;
    }

    /**
     * Holds the dimensions as given in the reply; the dialog activity scales positive values by
     * display density and treats zero or less as absent.
     */
    public static class DialogSize implements Parcelable {
        public int dialogHeight; //认证弹窗所需要的高度
        public int dialogWidth; // 认证弹窗的宽度


        public DialogSize() {
            TraceWeaver.i(56);
            TraceWeaver.o(56);
        }

        /**
         * Returns null for empty input and lets JSONException propagate to the caller instead of
         * catching it.
         */
        public static DialogSize parserJson(String json) throws JSONException {
            TraceWeaver.i(35);
            if (TextUtils.isEmpty(json)) {
                TraceWeaver.o(35);
                return null;
            }
            DialogSize dialogSize = new DialogSize();
            JSONObject dataJsonObject = new JSONObject(json);
            dialogSize.dialogHeight = UCUtils.getjsonInt(dataJsonObject, "dialogHeight");
            dialogSize.dialogWidth = UCUtils.getjsonInt(dataJsonObject, "dialogWidth");
            TraceWeaver.o(35);
            return dialogSize;
        }

        @Override
        public int describeContents() {
            TraceWeaver.i(45);
            TraceWeaver.o(45);
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            TraceWeaver.i(50);
            // Height is written before width, and the Parcel constructor reads them in the same
            // order; changing the order on either side swaps the two dimensions.
            dest.writeInt(dialogHeight);
            dest.writeInt(dialogWidth);
            TraceWeaver.o(50);
        }

        protected DialogSize(final Parcel in) {
            TraceWeaver.i(60);
            dialogHeight = in.readInt();
            dialogWidth = in.readInt();
            TraceWeaver.o(60);
        }

        public static final Creator<DialogSize> CREATOR = new Creator<DialogSize>() {
            {
                TraceWeaver.i(23);
                TraceWeaver.o(23);
            }

            @Override
            public DialogSize createFromParcel(final Parcel in) {
                TraceWeaver.i(25);
                DialogSize dialogSize = new DialogSize(in);
                TraceWeaver.o(25);
                return dialogSize;
            }

            @Override
            public DialogSize[] newArray( final int size) {
                TraceWeaver.i(28);
                DialogSize[] dialogSizes = new DialogSize[size];
                TraceWeaver.o(28);
                return dialogSizes;
            }
        };


        @Override
        public String toString() {
            TraceWeaver.i(65);
            String string = "DialogSize{" +
                    "dialogHeight=" + dialogHeight +
                    ", dialogWidth=" + dialogWidth +
                    '}';
            TraceWeaver.o(65);
            return string;
        }
    }
}
