package com.platform.usercenter.credits.data.base;

/**
 * The base of the credits server's result records (CreditSignInBean).
 */
public class BaseResultDto {
}
