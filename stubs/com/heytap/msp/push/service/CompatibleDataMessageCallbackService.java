package com.heytap.msp.push.service;

/**
 * Stands in for the push SDK's pass-through message service of its older push channel
 * (com.heytap.msp.push.service CompatibleDataMessageCallbackService): messages are delivered and
 * handed to processMessage as by DataMessageCallbackService.
 */
public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
