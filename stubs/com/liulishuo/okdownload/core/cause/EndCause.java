// Stands in for the okdownload library's end cause of a download task (the library is not served by the registry).
package com.liulishuo.okdownload.core.cause;

public enum EndCause {
    COMPLETED, ERROR, CANCELED
}
