package event;

/**
 * Posted on EventBus2 when the ad-free voucher page has refreshed its voucher countdown.
 */
public class RefreshEvent {
}
