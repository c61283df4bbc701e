package billing

import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import api.ApiCall
import api.ApiResponse
import api.CallCallback
import app.coroutine.DeferredResult
import app.coroutine.ResumableContinuation
import defaults.DefaultSettingsJsonTransform
import encoding.JsonEncoderConfig
import encoding.JsonEncoderContext
import java.io.IOException
import java.io.Serializable
import java.io.StringWriter
import naming.LibraryNamer
import org.json.JSONObject
import profile.DiagnosticsListener
import settings.Settings
import settings.SettingsJsonTransform

// The holder's type depends on the role this instance is used in.
class ResultCallbackAdapter(
    var holder: Any? = null
) : ResultListener, DiagnosticsListener, CallCallback {


    /**
     * Holder must be a ProfileInstallReceiver here. The code is logged first and then stored on
     * it.
     */
    override fun onResult(i: Int, serializable: Serializable?) {

        // Codes outside 1–8, 10 and 11, including 9, map to an empty string, so the log message is
        // empty.
        val resultCodeStr = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Only codes 6, 7 and 8 log at error level. The payload is cast to Throwable, so a
        // non-Throwable payload throws and the code is never stored.
        if (i == 6
            || i == 7
            || i == 8) {
            Log.e("ProfileInstaller", resultCodeStr, (serializable as Throwable?))
        } else {
            Log.d("ProfileInstaller", resultCodeStr)
        }


        (holder as ProfileInstallReceiver).resultCode = i
    }

    /**
     * A null billingResult throws NullPointerException, and complete is never reached.
     */
    override fun onConsumeResponse(billingResult: BillingResult?, purchaseToken: String?) {
        (holder as DeferredResult).complete(ConsumeResult(billingResult!!, purchaseToken))
    }

    override fun onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Holder must be a JsonEncoderConfig. An IOException is swallowed, so whatever was written
     * before it is returned, possibly an empty string.
     */
    fun toJsonString(o: Any?): String {
        val stringWriter = StringWriter()
        try {
            val builder = JsonEncoderContext(stringWriter, (holder as JsonEncoderConfig).objectEncoders, (holder as JsonEncoderConfig).valueEncoders, (holder as JsonEncoderConfig).fallbackEncoder, (holder as JsonEncoderConfig).ignoreNullValues)
            builder.add(o)
            builder.finish()
            builder.jsonWriter.flush()
        } catch (unused: IOException) {
        }
        return stringWriter.toString()
    }

    /**
     * Only settings_version 3 gets its own transform. Any other version logs an error and falls
     * back to default values. getInt throws JSONException if the key is missing or not numeric.
     */
    fun parseSettings(json: JSONObject): Settings {
        val intSettingsVersion = json.getInt("settings_version")
        val settingsJsonTransform: SettingsJsonTransform = if (intSettingsVersion != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + intSettingsVersion + ". Using default settings values.",
                null
            )
            DefaultSettingsJsonTransform()
        } else {
            okhttp3.internal.publicsuffix.a_2()
        }
        val libraryNamer = holder as LibraryNamer
        return settingsJsonTransform.buildFromJson(libraryNamer, json)
    }

    override fun onFailure(call: ApiCall, t: Throwable) {
        (holder as ResumableContinuation).resumeWith(Result.failure(t))
    }

    /**
     * Resumes with the whole response, with no status or body check.
     */
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        val deferred = (holder as ResumableContinuation)
        deferred.resumeWith(Result.success(response))
    }
}
