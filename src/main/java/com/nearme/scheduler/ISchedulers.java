/*
 * Re-exposes the transaction scheduler interface in this package, adding no members.
 */
package com.nearme.scheduler;

import annotation.ApiInterface;

@ApiInterface
public interface ISchedulers extends com.nearme.transaction.ISchedulers {

}
