/*
 * Declares how request parameters are built: a base map, a business query merging common
 * parameters with a product's parameter list, a signature over a map, and encoding of one value.
 */
package com.heytap.webpro.preload.parallel.tbl.param;

import androidx.annotation.NonNull;

import com.heytap.webpro.preload.parallel.tbl.entity.PreloadParam;

import java.util.List;
import java.util.Map;

public interface IParamsProvider {

    /**
     * Implementations must return a map, never null, as the annotation requires.
     */
    @NonNull
    Map<String, String> getParams();

    /**
     * 业务参数构建，包含了通用参数
     * @param productCode 产品id
     * @param configList 业务参数列表
     * @return 包含了通用参数和业务参数
     */
    Map<String, String> getBusinessQuery(String productCode, List<PreloadParam> configList);

    /**
     * 签名
     */
    String getSign(Map<String, String> params);

    String encodeParam(String param);
}
