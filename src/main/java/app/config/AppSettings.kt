package app.config

/**
 * Process-wide mutable state; these defaults return on every process start.
 * The server port is read from the system property `esl.server.port` (8080 when unset).
 */
object AppSettings {
    var serverAddress: String = "127.0.0.1"
    var serverPort: Int = Integer.getInteger("esl.server.port", 8080)
    var language: String = "zh"
}
