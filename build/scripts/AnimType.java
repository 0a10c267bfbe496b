// Gives the anim resources type id 01 beside the one aapt gives them. The code writes anim ids as numbers
// 0x7f01NNNN; aapt v1 lets type 01 hold attr or nothing ("First type is not attr!"), and public.xml pins attr
// at 04, so aapt leaves type 01 empty and puts anim later. This copies the anim type's spec and entries in
// resources.arsc to type 01 and names type 01 "anim": 0x7f01NNNN is then the anim that public.xml pins at
// the anim type's NNNN, and R.anim keeps its ids. Usage: java AnimType.java RESOURCES_AP_
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class AnimType {
    public static void main(String[] args) throws Exception {
        URI apk = URI.create("jar:" + Path.of(args[0]).toAbsolutePath().toUri());
        try (FileSystem zip = FileSystems.newFileSystem(apk, Map.of("compressionMethod", "STORED"))) {
            Path arsc = zip.getPath("resources.arsc");
            Files.write(arsc, mirror(Files.readAllBytes(arsc)));
        }
    }

    static byte[] mirror(byte[] table) {
        ByteBuffer b = ByteBuffer.wrap(table).order(ByteOrder.LITTLE_ENDIAN);
        int pkg = b.getShort(2);
        while (b.getShort(pkg) != 0x0200) { // past the global string pool to the one package
            pkg += b.getInt(pkg + 4);
        }
        int pkgEnd = pkg + b.getInt(pkg + 4);
        int names = pkg + b.getInt(pkg + 268); // the package's type names (a UTF-8 pool of short names)
        int[] name = new int[b.getInt(names + 8)];
        int animId = 0;
        for (int i = 0; i < name.length; i++) {
            name[i] = names + b.getInt(names + 20) + b.getInt(names + b.getShort(names + 2) + 4 * i);
            if ("anim".equals(new String(table, name[i] + 2, table[name[i] + 1], StandardCharsets.UTF_8))) {
                animId = i + 1;
            }
        }
        if (animId <= 1 || !"<empty>".equals(new String(table, name[0] + 2, table[name[0] + 1], StandardCharsets.UTF_8))) {
            return table; // no anim, or type 01 is taken
        }
        // type 01's name "<empty>" becomes "anim", in place
        System.arraycopy(new byte[]{4, 4, 'a', 'n', 'i', 'm', 0}, 0, table, name[0], 7);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(table, 0, pkgEnd);
        for (int at = pkg + b.getShort(pkg + 2); at < pkgEnd; at += b.getInt(at + 4)) {
            int type = b.getShort(at);
            if ((type == 0x0201 || type == 0x0202) && table[at + 8] == animId) { // the anim spec and types
                byte[] chunk = new byte[b.getInt(at + 4)];
                System.arraycopy(table, at, chunk, 0, chunk.length);
                chunk[8] = 1;
                out.write(chunk, 0, chunk.length);
            }
        }
        int added = out.size() - pkgEnd;
        out.write(table, pkgEnd, table.length - pkgEnd);
        ByteBuffer result = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        result.putInt(4, table.length + added);
        result.putInt(pkg + 4, pkgEnd - pkg + added);
        return result.array();
    }
}
