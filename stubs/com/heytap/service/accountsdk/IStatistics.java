package com.heytap.service.accountsdk;

/**
 * Stands in for the account SDK's statistics hook (the SDK is not in any registry); the code only
 * passes it to an account agent's init.
 */
public interface IStatistics {
}
