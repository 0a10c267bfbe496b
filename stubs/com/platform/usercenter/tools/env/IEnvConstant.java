package com.platform.usercenter.tools.env;

/**
 * Stands in for the account SDK's environment settings type (the SDK is not in any registry); the
 * code only passes it to an account agent's init.
 */
public interface IEnvConstant {
}
