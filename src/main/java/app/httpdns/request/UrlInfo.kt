package app.httpdns.request

/**
 * URL解析结果
 */
data class UrlInfo(
    val scheme: String? = null,     // 协议
    val username: String? = null,   // 用户名（可空）
    val password: String? = null,   // 密码（可空）
    val host: String? = null,       // 域名或 IP
    val port: Int = 0,              // 端口号，默认 0
    val pathSegments: List<String>? = null, // 路径分段
    val query: String? = null,      // 查询参数
    val fragment: String? = null,   // 片段（锚点）
    val url: String? = null         // URL
)
