/*
 * Defines a module descriptor that extends s0_2 and exposes its ScreenUtil container.
 */
package ad.descriptor

import screen.ScreenUtil
import kotlin.reflect.jvm.internal.impl.descriptors.s0_2

/**
 * 模块描述接口
 */
interface ModuleDescriptor : s0_2 {
    val container: ScreenUtil
}
