package config;

import com.heytap.msp.sdk.base.common.BrandConstant;

/**
 * The brands whose ads send monitor URLs, as the opaque brand identifiers of BrandConstant (compared
 * as they stand); BRAND is the one an ad monitor config takes by default.
 */
public class ExposureKeys {
    public static final String PRIMARY_BRAND = BrandConstant.OWN_BRAND;
    public static final String SECONDARY_BRAND = BrandConstant.OP_BRAND;
    public static final String TERTIARY_BRAND = BrandConstant.RM_BRAND;
    public static final String BRAND = PRIMARY_BRAND;
}
