package json

/** Stand-in for the Qonversion SDK's JSON value type of a remote-config payload. */
class QRemoteJSON(val json: String)
