/*
 * Declares a factory that builds a ModuleDescriptor from a given ScreenUtil container.
 */
package ad.descriptor

import screen.ScreenUtil

/**
 * 描述符工厂
 */
interface DescriptorFactory {
    fun create(container: ScreenUtil): ModuleDescriptor
}
