/*
 * Serves several unrelated callback and provider roles through one untyped holder field, which
 * each method casts to the type its role needs. Settings reading needs a File, purchase history a
 * DeferredResult, settings building an UploaderFactory, locking a Lock, and call callbacks a
 * ResumableContinuation. An instance only works for the methods whose cast matches the holder it
 * was given.
 */
package billing

import android.util.Log
import api.ApiCall
import api.ApiResponse
import api.CallCallback
import api.CallInvocation
import app.coroutine.DeferredResult
import app.coroutine.ResumableContinuation
import com.qonversion.android.sdk.internal.api.Api
import common.StreamUtils
import course.datastore.CourseDataSource
import errors.LibraryLoadException
import factory.UploaderFactory
import inject.ValueProvider
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.locks.Lock
import lang.NullValueException
import org.json.JSONObject
import provider.InstanceProvider
import reflect.ClassMapping
import sync.Lockable
import transport.TimeSource
import transport.UploadRunner

open class SettingsCache(

    var holder: Any? = null

) : SettingsSource, InstanceProvider, Lockable, CallCallback {

    /**
     * Returns null if the file is missing or if reading or JSON parsing throws.
     */
    fun loadCachedSettings(): JSONObject? {
        // Levels 3 and 2 are Android's DEBUG and VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fileInputStream: FileInputStream? = null
        try {
            // The cast sits inside the try, so a holder that is not a File is logged and yields
            // null rather than escaping.
            val settingsFile = holder as File
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            fileInputStream = FileInputStream(settingsFile)
            val content = StreamUtils.readToString(fileInputStream)
            return JSONObject(content)
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            // Runs on every path, including the early return for a missing file.
            StreamUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
    }

    /**
     * A null billingResult throws here, but a null record list is passed through as is.
     */
    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult?,
        purchaseHistoryRecordList: ArrayList<out PurchaseHistoryRecord>?
    ) {
        (holder as DeferredResult).complete(PurchaseHistoryResult(billingResult!!, purchaseHistoryRecordList))
    }

    override fun buildSettings(): UploadRunner {
        // Each factory member is cast to its parameter type, so any mismatch throws
        // ClassCastException before the runner is built.
        val context = holder as UploaderFactory
        return UploadRunner(
            context.contextProvider as ValueProvider,
            context.backendRegistryProvider as ValueProvider,
            context.eventStoreProvider as ValueProvider,
            context.workSchedulerProvider as ValueProvider,
            context.eventClock as TimeSource,
            context.uptimeClock as TimeSource,
            context.dataSource as CourseDataSource
        )
    }

    /**
     * Each lock call must be matched by an unlock on the same holder.
     */
    override fun lock() {
        (holder as Lock).lock()
    }

    override fun onFailure(call: ApiCall, t: Throwable) {
        (holder as ResumableContinuation).resumeWith(Result.failure(t))
    }

    /**
     * There are three outcomes: an unsuccessful response fails with LibraryLoadException, a
     * successful empty body fails with NullValueException, and otherwise the body resumes the
     * continuation.
     */
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        val deferred = (holder as ResumableContinuation)
        if (response.raw.isSuccessful) {
            val body = response.body
            if (body == null) {
                val request = call.request()

                // Look up the invocation tag attached to the request
                val type = ClassMapping.kotlinClassOf(CallInvocation::class.java)
                // This throws if the request carries no CallInvocation tag.
                val invocation = ClassMapping.javaObjectTypeOf(type).cast(request.tags[type])!! as CallInvocation
                val method = invocation.method

                // The message names the interface method so the missing body can be traced.
                val exception = NullValueException("Response from ${Api::class.java.name}.${method.name} was null but response body type was declared as non-null")
                deferred.resumeWith(Result.failure(exception))
            } else {
                deferred.resumeWith(Result.success(body))
            }
        } else {
            deferred.resumeWith(Result.failure(LibraryLoadException(response)))
        }
    }

    override fun unlock() {
        (holder as Lock).unlock()
    }
}
