package app.tbl.core;

/**
 * The files every installed core must hold (EnvUtils.verifyCoreFiles checks each against the
 * lengths in tbl_check_info): the core's web view resources, kept under a library file name.
 */
final class CoreFileList {
    static final String[] CORE_FILES = {
            CoreFileUtils.toLibraryFileName("tbl_webview_res.apk"),
    };

    private CoreFileList() {
    }
}
