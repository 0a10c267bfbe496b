package com.platform.usercenter.basic.core.mvvm;

/**
 * Stands in for the account SDK's wrapper of an http answer that a service method hands out as
 * LiveData (the SDK is not in any registry); T is the answer's body type.
 */
public class ApiResponse<T> {
}
