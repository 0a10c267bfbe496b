package startup

/**
 * One startup step, known to the task flow by [name]; the flow runs async tasks off the thread
 * that starts it and calls [execute] with the task's name.
 */
abstract class InitTask @JvmOverloads constructor(val name: String, val isAsync: Boolean = false) {

    abstract fun execute(name: String)
}
