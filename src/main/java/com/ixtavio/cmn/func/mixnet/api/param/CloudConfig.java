/*
 * Holds a fixed cloud-control setting: whether it is on, a product id and a region code. It can be
 * created only through the nested Builder, whose build() passes its own fields to the private
 * constructor.
 */
package com.ixtavio.cmn.func.mixnet.api.param;

/**
 * 功能描述:云控配置
 */
public class CloudConfig {
    //是否开启云控  true:开启
    public final boolean enableCloudConfig;
    //产品id
    public final long productId;
    //地区码
    public final AreaCode areaCode;

    /**
     * Copies each builder field once; the fields are final, so the object cannot change after it
     * is built.
     */
    private CloudConfig(Builder builder) {
        enableCloudConfig = builder.enableCloudConfig;
        productId = builder.productId;
        areaCode = builder.areaCode;
    }

    @Override
    public String toString() {
        return "CloudConfig{" +
                "enableCloudConfig=" + enableCloudConfig +
                ", productId=" + productId +
                ", areaCode=" + areaCode +
                '}';
    }

    /**
     * 地区
     */
    public enum AreaCode {
        CN, EU, SA, SEA
    }

    public static class Builder {
        //是否开启云控  true:开启
        private boolean enableCloudConfig = true;
        //产品id
        private long productId = 54883;
        //地区码
        private AreaCode areaCode = null;

        /**
         * Each call makes a new instance from this builder's current values; with the defaults
         * that is enabled true, productId 54883 and areaCode null.
         */
        public CloudConfig build() {
            return new CloudConfig(this);
        }
    }
}
