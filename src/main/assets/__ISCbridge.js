// The page side of the web pages' common JS bridge: window.ISCbridge over the native __ISCbridge__
// object that H5WebView binds (CommonNativeApiProxy). The web view injects it when a page starts and
// finishes, and serves it for any page script named __ISCbridge.js.
(function (w) {
    var bridge = w.__ISCbridge__;
    if (!bridge || w.ISCbridge) {
        return;
    }
    function parse(text) {
        if (typeof text !== 'string' || text === '') {
            return text;
        }
        try {
            return JSON.parse(text);
        } catch (e) {
            return text;
        }
    }
    w.ISCbridge = {
        // Runs a common API; gives what it answers, or nothing where this page may not call it.
        invoke: function (method, params) {
            var call = {method: method};
            if (params !== undefined) {
                call.params = params;
            }
            var answer = parse(bridge.invoke(JSON.stringify(call)));
            return answer && typeof answer === 'object' ? parse(answer.ret) : undefined;
        },
        methods: function () {
            return parse(bridge.getCommonMethodList());
        },
        listeners: function () {
            return parse(bridge.getCommonListenerList());
        },
        listen: function (callbackName) {
            bridge.initListener(callbackName);
        },
        log: function (info) {
            bridge._log(String(info));
        }
    };
})(window);
