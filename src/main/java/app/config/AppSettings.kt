package app.config

/**
 * Process-wide mutable state; these defaults return on every process start.
 */
object AppSettings {
    private var serverAddress: String = "203.0.113.10"
    var language: String = "zh"
}
