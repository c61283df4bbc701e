package com.norribex.admodule.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import archive.LibraryArchive
import callback.MMKVCallback
import com.tencent.mmkv.MMKV
import errors.LibraryLoadException
import filter.LibraryFileFilter
import holder.DefaultHolder
import course.datastore.CourseDataSource
import naming.LibraryNamer
import utils.LibraryUtils
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays

class DataSaveManager {
    companion object {
        val TAG = "DataSaveManager"

        val singleInstance: DataSaveManager = DefaultHolder.instance

        /**
         * Loads a native library; when the normal load fails, the library is extracted
         * from the APK into the app's "lib" directory and loaded from there.
         */
        @SuppressLint("UnsafeDynamicallyLoadedCode")
        @JvmStatic
        fun loadLibrary(paramContext: Context?, libName: String?) {
            val library = CourseDataSource(17)
            if (paramContext == null) {
                throw IllegalArgumentException("Given context is null")
            }
            if (libName == null || libName.isEmpty()) {
                throw IllegalArgumentException("Given library is either null or empty")
            }
            CourseDataSource.log("Beginning load of %s...", libName)
            // Names go into this set only after a load succeeds, so a failed attempt is retried on
            // the next call.
            val loaded = library.loaded as HashSet<String>
            if (loaded.contains(libName)) {
                CourseDataSource.log("%s already loaded previously!", libName)
            } else {
                try {
                    System.loadLibrary(libName)
                    loaded.add(libName)
                    CourseDataSource.log("%s (%s) was loaded normally!", libName, null)
                } catch (e: UnsatisfiedLinkError) {
                    CourseDataSource.log("Loading the library normally failed: %s", Log.getStackTraceString(e))
                    CourseDataSource.log("%s (%s) was not loaded normally, re-linking...", libName, null)
                    val libraryFile = library.libraryFile(paramContext, libName)
                    // Extraction runs only when the target file is missing; an existing file is
                    // loaded as it is, without any size check.
                    if (!libraryFile.exists()) {
                        // Remove stale copies of this library before extracting a fresh one
                        val libraryDir = paramContext.getDir("lib", 0)
                        val baseLibraryFile = library.libraryFile(paramContext, libName)
                        val neededLibraryName = LibraryNamer.normalize(libName)
                        val libraryFiles = libraryDir.listFiles(LibraryFileFilter(neededLibraryName))
                        if (libraryFiles != null) {
                            var i = 0
                            val j = libraryFiles.size
                            while (i < j) {
                                val f = libraryFiles[i]
                                // Every file the filter matches is deleted except the exact path
                                // that will be extracted to, so only one copy is left in the "lib"
                                // directory.
                                if (f.absolutePath != baseLibraryFile.absolutePath) {
                                    f.delete()
                                }
                                ++i
                            }
                        }
                        val abis: Array<String>

                        run {
                            val SUPPORTED_ABIS = Build.SUPPORTED_ABIS
                            // The order follows the device's ABI preference; CPU_ABI2 is added as
                            // a second choice only when it is non-empty.
                            abis = if (SUPPORTED_ABIS.size > 0) {
                                SUPPORTED_ABIS
                            } else {
                                val CPU_ABI2 = Build.CPU_ABI2
                                if (CPU_ABI2 != null && !CPU_ABI2.isEmpty()) {
                                    arrayOf(Build.CPU_ABI, CPU_ABI2)
                                } else {
                                    arrayOf(Build.CPU_ABI)
                                }
                            }
                        }
                        val incomingFileName = LibraryNamer.normalize(libName)
                        var archive: LibraryArchive? = null
                        try {
                            archive = LibraryUtils.findArchive(paramContext, abis, incomingFileName, library)
                            if (archive == null) {
                                // If listing the ABIs also fails, the exception text takes their
                                // place so the error message is still built.
                                val cfgs: Array<String> = try {
                                    LibraryUtils.getSupportedAbis(paramContext, incomingFileName)
                                } catch (e2: Exception) {
                                    arrayOf(e2.toString())
                                }
                                val builder = StringBuilder("Could not find '")
                                builder.append(incomingFileName)
                                builder.append("'. Looked for: ")
                                builder.append(Arrays.toString(abis))
                                builder.append(", but only found: ")
                                builder.append(Arrays.toString(cfgs))
                                builder.append(".")
                                throw LibraryLoadException(builder.toString())
                            }
                            // Up to 5 extraction attempts; failed attempts are retried
                            for (attempt in 0 until 5) {
                                CourseDataSource.log("Found %s! Extracting...", incomingFileName)
                                try {
                                    if (!libraryFile.exists() && !libraryFile.createNewFile()) {
                                        continue
                                    }
                                } catch (ex: IOException) {
                                    continue
                                }
                                var inputStream: InputStream? = null
                                var outputStream: FileOutputStream? = null
                                try {
                                    inputStream = archive.zipFile.getInputStream(archive.entry)
                                    // Opening the stream truncates the file, so a retry never
                                    // appends to bytes left by a failed attempt.
                                    outputStream = FileOutputStream(libraryFile)
                                    val buffer = ByteArray(4096)
                                    var extractedSize = 0L
                                    while (true) {
                                        val read = inputStream.read(buffer)
                                        if (read == -1) {
                                            break
                                        }
                                        outputStream.write(buffer, 0, read)
                                        extractedSize += read.toLong()
                                    }
                                    outputStream.flush()
                                    // The data is forced to disk before the length check, so the
                                    // comparison uses the file as stored.
                                    outputStream.fd.sync()
                                    val originalSize = libraryFile.length()
                                    // For example, 81920 bytes copied but a file length of 65536
                                    // leads to another attempt.
                                    if (extractedSize != originalSize) {
                                        continue
                                    }
                                } catch (ex: IOException) {
                                    continue
                                } finally {
                                    LibraryUtils.close(inputStream)
                                    LibraryUtils.close(outputStream)
                                }
                                // Read and execute are granted to all users; write stays with the
                                // owner only.
                                libraryFile.setReadable(true, false)
                                libraryFile.setExecutable(true, false)
                                libraryFile.setWritable(true)
                                break
                            }
                        } finally {
                            if (archive != null) {
                                try {
                                    // This runs once, after the extraction loop, and not after
                                    // each attempt.
                                    archive.zipFile.close()
                                } catch (e2: IOException) {
                                    // a failed close of the APK archive is ignored
                                }
                            }
                        }
                    }
                    System.load(libraryFile.absolutePath)
                    loaded.add(libName)
                    CourseDataSource.log("%s (%s) was re-linked!", libName, null)
                }
            }
        }
    }

    private var mmkv: MMKV? = null

    private var configDebug = false

    private var vipDebug = false

    fun setBuildConfigDebug(isVip: Boolean) {
        configDebug = isVip
    }

    fun getConfigDebug(): Boolean {
        return configDebug
    }

    fun setVipDebug(value: Boolean) {
        vipDebug = value
    }

    fun clearData() {
        // Before initMMKV this does nothing, as do all the setters below.
        mmkv?.clearAll()
    }

    fun initMMKV(context: Context) {
        // Only the first call initializes storage; later calls with another context are ignored.
        if (mmkv == null) {
            val mmkvRootDir = context.filesDir.absolutePath + "/mmkv"
            MMKV.initialize(context, mmkvRootDir, MMKVCallback(context))
            mmkv = MMKV.defaultMMKV()
        }
    }

    fun setIsVip(vip: Boolean) {
        mmkv?.putBoolean("KEY_IS_VIP", vip)
    }

    fun isVip(): Boolean {
        // While configDebug is set, the in-memory vipDebug flag replaces the stored value.
        return if (getConfigDebug()) {
            vipDebug
        } else mmkv?.getBoolean("KEY_IS_VIP", false) ?: false
    }

    fun setBoolean(key: String, value: Boolean) {
        mmkv?.putBoolean(key, value)
    }

    fun getBoolean(key: String): Boolean {
        // A missing key reads as true, and so does every key before initMMKV.
        return mmkv?.getBoolean(key, true) ?: true
    }

    fun setFloat(key: String, value: Float) {
        mmkv?.putFloat(key, value)
    }

    fun getFloat(key: String): Float? {
        // This is null before initMMKV and -1 for a missing key. getInt and getLong follow the
        // same rule.
        return mmkv?.getFloat(key, -1.0f)
    }

    fun setInt(key: String, value: Int) {
        mmkv?.putInt(key, value)
    }

    fun getInt(key: String): Int? {
        return mmkv?.getInt(key, -1)
    }

    fun setString(key: String, value: String) {
        mmkv?.putString(key, value)
    }

    fun getString(key: String): String? {
        return mmkv?.getString(key, null)
    }

    fun setLong(key: String, value: Long) {
        mmkv?.putLong(key, value)
    }

    fun getLong(key: String): Long? {
        return mmkv?.getLong(key, -1L)
    }

    fun getCountry(): String? {
        return mmkv?.getString("country_code", null)
    }

    fun setCountry(country2: String) {
        mmkv?.putString("country_code", country2)
    }

    fun setCacheConfig(cacheConfig: String) {
        mmkv?.putString("CACHE_CONFIG", cacheConfig)
    }

    fun getCacheConfig(): String? {
        // This is "" for a missing key but null before initMMKV.
        return mmkv?.getString("CACHE_CONFIG", "")
    }
}
