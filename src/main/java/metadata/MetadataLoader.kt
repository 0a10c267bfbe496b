package metadata

import java.io.InputStream

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

// The fragment is only parsed when the version header is compatible; the stream is closed in both cases.
fun InputStream.readPackageFragment(): Pair<ProtoBuf.PackageFragment?, MetadataVersion?> {
    use {
        val version: MetadataVersion = MetadataVersion.Companion.read(this)
        if (version.isCompatible()) {
            // Extensions must be registered before parsing, or their fields are not read as
            // extensions.
            val registry = ExtensionRegistryLite.newInstance()
            MetadataExtensions.registerAll(registry)
            // Parsing starts right after the version header, at the stream's current position.
            return Pair(ProtoBuf.PackageFragment.parseFrom(this, registry), version)
        }
        // An incompatible version still comes back, alongside a null fragment.
        return Pair(null, version)
    }
}
