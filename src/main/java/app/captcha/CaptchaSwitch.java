package app.captcha;

/**
 * The service that says whether a request the server answers with a captcha demand (code 5404)
 * is verified by a captcha; looked up through ServiceHolder.
 */
public interface CaptchaSwitch {
    boolean isRiskCaptchaEnabled();
}
