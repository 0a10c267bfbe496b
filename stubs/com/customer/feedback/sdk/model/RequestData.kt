// Stands in for the customer-feedback SDK's request record (com.customer.feedback.sdk.model.RequestData),
// which no registry serves: what a request the SDK makes collects, with the purpose it gives (des).
package com.customer.feedback.sdk.model

abstract class RequestData(val des: String) {
    /** A feedback submission. */
    class Feedback(des: String) : RequestData(des)
}
