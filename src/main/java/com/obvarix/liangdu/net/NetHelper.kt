/*
 * Sends the app's HTTP requests through one shared OkHttp client and hands each result to
 * caller-supplied lambdas on the main thread. Every public method builds its address by appending
 * a path to Config.URL, sends parameters as a JSON POST body, a query string or a multipart form,
 * and enqueues one asynchronous call. OkHttp runs onFailure or onResponse on its own worker
 * thread, and each outcome is re-posted through a main-looper Handler before success or error
 * runs. A reply is first read as BaseResponse through parseBase, and its code decides between
 * success and error, or between a typed model and an empty result. Methods that fill in the user
 * id read LdApp's userInfo when they are called, so a user must already be stored there.
 */
package com.obvarix.liangdu.net

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.obvarix.liangdu.Config
import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.helper.GsonHelper
import com.obvarix.liangdu.model.Ad
import com.obvarix.liangdu.model.AdResponse
import com.obvarix.liangdu.model.BaseResponse
import com.obvarix.liangdu.model.Goods
import com.obvarix.liangdu.model.GoodsInfo
import com.obvarix.liangdu.model.Normal
import com.obvarix.liangdu.model.Phone
import com.obvarix.liangdu.model.PhoneInfo
import com.obvarix.liangdu.model.User
import com.obvarix.liangdu.model.UserDevices
import com.obvarix.liangdu.model.UserDevicesResponse
import com.obvarix.liangdu.model.UserGoods
import com.obvarix.liangdu.model.UserGoodsResponse
import com.obvarix.liangdu.model.UserInfo
import com.obvarix.liangdu.model.UserPhone
import com.obvarix.liangdu.model.UserPhoneResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Holds one Gson, one main-thread Handler and one OkHttpClient, all created once in init and
 * shared by every request this object sends. The companion's instance gives a single shared
 * object. Constructing another NetHelper builds a separate OkHttpClient with its own connection
 * pool and dispatcher.
 */
class NetHelper {

    /**
     * Declares no members. The methods below report their results through Kotlin lambdas.
     */
    interface ResponseCB

    /**
     * Parses reply strings into BaseResponse and the typed models. Request bodies are serialized
     * through GsonHelper in createJsonBody instead.
     */
    private val json = Gson()

    /**
     * Bound to the main looper, so the success and error lambdas run on the UI thread and callers
     * may update views from them directly.
     */
    private val handler: Handler

    private val okHttpClient: OkHttpClient

    init {
        // getMainLooper makes the handler target the UI thread no matter which thread first
        // touches the lazy instance and runs this constructor.
        handler = Handler(Looper.getMainLooper())

        val builder = OkHttpClient.Builder()
        // If a read or a write stalls for 20 seconds, the call fails with an IOException and
        // reaches onFailure, which reports the network-error result. The connect timeout keeps
        // OkHttp's default.
        builder.readTimeout(20, TimeUnit.SECONDS)
        builder.writeTimeout(20, TimeUnit.SECONDS)
        val loggingInterceptor = HttpLoggingInterceptor()
        // Request bodies carry credentials, so only the request line and status are logged
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // An application interceptor runs once per call, so a call that follows redirects or
        // retries is still logged once.
        builder.addInterceptor(loggingInterceptor)

        okHttpClient = builder.build()
    }

    /**
     * Posts params as JSON to Config.URL plus url. The two parts are joined by plain
     * concatenation, so url must fit the base exactly as written, with no separator added. On code
     * 1 the whole body is read again as User, and its data field is handed to success.
     */
    fun login(
        url: String, params: Map<String, Any>,
        success: (UserInfo) -> Unit, error: (String) -> Unit
    ) {
        val u = Config.URL + url
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        // enqueue returns at once. The callback later runs on an OkHttp dispatcher thread, which
        // is why each result is wrapped in handler.post.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                // A transport failure, such as no connection, a DNS failure or a timeout, gives
                // the same fixed text that a non-2xx status gives. The exception message goes only
                // to the log.
                handler.post { error("网络错误") }
            }

            override fun onResponse(call: Call, response: Response) {
                // isSuccessful is true for statuses 200 to 299. Any other status skips the body
                // and goes to the else branch.
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        // string() reads the whole body into memory and closes it, and it can be
                        // called only once. That is why the text is kept in b and parsed twice
                        // from there instead of reading the body again.
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        // Every reply is parsed twice. It is first read as BaseResponse to get the
                        // code, and only when the code is 1 is it read again as the typed model
                        // that carries data. Any other code counts as a refusal by the server even
                        // though HTTP succeeded; a body that is no JSON counts as a network error.
                        val bean = parseBase(b) ?: run { handler.post { error("网络错误") }; return }
                        if (bean.code == 1) {
                            val user = json.fromJson(b, User::class.java)
                            handler.post { success(user.data) }
                        } else {
                            // The server's message is passed through on refusal. Transport
                            // failures, non-2xx statuses and bodies that are no JSON give the fixed
                            // network-error text instead.
                            handler.post { error(bean.message) }
                        }
                    }
                } else {
                    // This branch never reads the body, so closing the response here releases the
                    // connection back to the pool. Without it the connection would stay held.
                    response.close()
                    handler.post { error("网络错误") }
                }
            }
        })
    }

    /**
     * Asks the server to send a code to phone with a GET request. On code 1 success receives the
     * data string of a Normal reply. On refusal it receives a fixed failure text, not the server's
     * message as login and register pass on.
     */
    fun getCode(
        phone: String,
        success: (String) -> Unit, error: (String) -> Unit
    ) {
        // URL-encoding keeps characters such as a leading plus sign intact in the query. For
        // example, "+86 123" is sent as "%2B86+123", where the space becomes a plus sign.
        val u = Config.URL + "api/admin/getcode?phonenumber=" + URLEncoder.encode(phone, "UTF-8")
        val request = Request.Builder().url(u).method("GET", null).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error("网络错误") }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "getCode onResponse: $b")
                        // Only a body that cannot be read as BaseResponse reports the network
                        // error here. A readable refusal falls through to the fixed code-failure
                        // text below.
                        val bean = parseBase(b) ?: run { handler.post { error("网络错误") }; return }
                        if (bean.code == 1) {
                            val n = json.fromJson(b, Normal::class.java)
                            handler.post { success(n.data) }
                        } else {
                            // The server's message is replaced by this fixed text, so callers
                            // cannot tell one reason for refusal from another.
                            handler.post { error("验证码发送失败") }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error("网络错误") }
                }
            }
        })
    }

    /**
     * Uses the same request and reply path as login, but success takes no arguments. Code 1
     * therefore only signals acceptance, and a refusal still passes the server's message to error.
     */
    fun register(
        url: String, params: Map<String, Any>,
        success: () -> Unit, error: (String) -> Unit
    ) {
        val u = Config.URL + url
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error("网络错误") }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error("网络错误") }; return }
                        if (bean.code == 1) {
                            val n = json.fromJson(b, Normal::class.java)
                            // The Normal model parsed just above does not reach success, which
                            // receives no value.
                            handler.post { success() }
                        } else {
                            handler.post { error(bean.message) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error("网络错误") }
                }
            }
        })
    }

    /**
     * Has the same shape as register: params go out as JSON to Config.URL plus url. Code 1 calls
     * success with no value, and any other code passes the server's message to error.
     */
    fun forgetPsw(
        url: String, params: Map<String, Any>,
        success: () -> Unit, error: (String) -> Unit
    ) {
        val u = Config.URL + url
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error("网络错误") }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error("网络错误") }; return }
                        if (bean.code == 1) {
                            val n = json.fromJson(b, Normal::class.java)
                            handler.post { success() }
                        } else {
                            handler.post { error(bean.message) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error("网络错误") }
                }
            }
        })
    }

    /**
     * error takes no message, so a refusal, a transport failure, a non-2xx status and an
     * unreadable body all look the same to the caller. The reply text is not logged on this path.
     */
    fun addPhoneInfo(
        url: String, params: Map<String, Any>,
        success: () -> Unit, error: () -> Unit
    ) {
        val u = Config.URL + url
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                // A 2xx reply reports success only when its code is 1.
                if (response.isSuccessful) {
                    // A missing body becomes an empty string. Gson reads empty input as null, so
                    // parseBase gives null and error fires instead of success.
                    val bean = parseBase(response.body?.string() ?: "") ?: run { handler.post { error() }; return }
                    handler.post { if (bean.code == 1) success() else error() }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Looks up the entry for the device this app runs on. The GET query is built from Build.BRAND
     * and Build.MODEL joined by one space. success receives the first PhoneInfo of the list, or
     * null when the list is empty or the server refuses.
     */
    fun getUserPhoneInfo(
        url: String,
        params: Map<String, Any>, success: (PhoneInfo?) -> Unit, error: () -> Unit
    ) {
        // The model string is added to the query without URL-encoding, unlike the phone number in
        // getCode.
        val u = Config.URL + "api/equipments/get_equipinfo" + "?model=" + (Build.BRAND + " " + Build.MODEL)
        val request = Request.Builder().url(u).method("GET", null).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val phone = json.fromJson(b, Phone::class.java)
                            // Only element 0 is kept. A reply listing three entries yields its
                            // first, and an empty data list yields null, just as a refusal does.
                            val data: PhoneInfo? =
                                if (phone.data.isNotEmpty()) phone.data.get(0) else null
                            handler.post { success(data) }
                        } else {
                            // A code other than 1 is reported as success(null), the same result as
                            // "no entry found". error fires only on a transport failure, a
                            // non-2xx status or a body that is no JSON.
                            handler.post { success(null) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }



    /**
     * Posts params to the device-list endpoint. On code 1 success receives the data list of a
     * UserDevicesResponse. On any other code it receives an empty list, so a refusal reads to the
     * caller as "no devices bound".
     */
    fun getBindDevice(
        params: Map<String, Any>,
        success: (List<UserDevices>) -> Unit, error: () -> Unit
    ) {
        val u = Config.URL + "api/user/getDevice"
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val res = json.fromJson(b, UserDevicesResponse::class.java)
                            handler.post { success(res.data) }
                        } else {
                            // Refusal is reported through success with an empty list, not through
                            // error.
                            handler.post { success(emptyList()) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Posts params to the bind endpoint and reports only accept or reject. Which fields params
     * must carry is set by the caller and the server, since this method adds none.
     */
    fun bindDevice(
        params: Map<String, Any>,
        success: () -> Unit, error: () -> Unit
    ) {
        val u = Config.URL + "api/user/bindDevice"
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // A 2xx reply counts as success only when its code is 1.
                    val bean = parseBase(response.body?.string() ?: "") ?: run { handler.post { error() }; return }
                    handler.post { if (bean.code == 1) success() else error() }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }


    /**
     * Sends a GET to Config.URL plus a caller-built url, which carries the whole path and query.
     * On code 1 success receives the full data list of a Phone reply; any other code gives an
     * empty list.
     */
    fun getPhoneInfos(
        url: String, success: (List<PhoneInfo>) -> Unit,
        error: () -> Unit
    ) {
        val u = Config.URL + url
        val request = Request.Builder().url(u).method("GET", null).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val phone = json.fromJson(b, Phone::class.java)
                            handler.post { success(phone.data) }
                        } else {
                            handler.post { success(emptyList()) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Fetches the PhoneInfo list for the current user and this device. It posts userid and model,
     * builds both itself and needs no arguments beyond the two lambdas.
     */
    fun getUserPhoneScore(
        success: (List<PhoneInfo>) -> Unit,
        error: () -> Unit
    ) {
        val url = "api/phone/getPhoneInfo"
        val u = Config.URL + url
        val params: MutableMap<String, Any> = HashMap()
        val userInfo = LdApp.instance().userInfo
        // The !! throws NullPointerException on the calling thread when no user is stored in
        // LdApp. That happens before any request is sent, so neither lambda runs.
        params.put("userid", userInfo!!.id)
        // Builds the same brand-space-model string that getUserPhoneInfo and addMyPhones use, so
        // all three refer to the device the same way.
        val model = Build.BRAND + " " + Build.MODEL
        params.put("model", model)
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val phone = json.fromJson(b, Phone::class.java)
                            handler.post { success(phone.data) }
                        } else {
                            // A refusal gives an empty list through success. Only a transport
                            // failure, a non-2xx status or an unreadable body reaches error.
                            handler.post { success(emptyList()) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Treats the reply exactly as getPhoneInfos does. The caller's url supplies the whole path and
     * query appended to Config.URL.
     */
    fun getPhoneInfosById(
        url: String, success: (List<PhoneInfo>) -> Unit,
        error: () -> Unit
    ) {
        val u = Config.URL + url
        val request = Request.Builder().url(u).method("GET", null).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val phone = json.fromJson(b, Phone::class.java)
                            handler.post { success(phone.data) }
                        } else {
                            handler.post { success(emptyList()) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Sends a GET to Config.URL plus url and reads a code-1 reply as Goods, passing its data list
     * to success. A refusal gives an empty list.
     */
    fun getGoodsInfos(
        url: String, success: (List<GoodsInfo>) -> Unit,
        error: () -> Unit
    ) {
        val u = Config.URL + url
        val request = Request.Builder().url(u).method("GET", null).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val goods = json.fromJson(b, Goods::class.java)
                            handler.post { success(goods.data) }
                        } else {
                            handler.post { success(emptyList()) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Registers this device under the current user by posting userid and the brand-space-model
     * string. The !! on userInfo throws before sending when no user is stored. Code 1 calls
     * success, and any other code calls error.
     */
    fun addMyPhones(
        success: () -> Unit,
        error: () -> Unit
    ) {
        val url = "api/user/add_my_device"
        val u = Config.URL + url
        val params: MutableMap<String, Any> = HashMap()
        val userInfo = LdApp.instance().userInfo
        params.put("userid", userInfo!!.id)
        val model = Build.BRAND + " " + Build.MODEL
        params.put("model", model)
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        // Both outcomes are chosen inside the posted block, so the code check and
                        // the lambda run on the main thread together.
                        handler.post { if (bean.code == 1) success() else error() }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Posts params unchanged to the add-goods endpoint. It adds no user id itself, unlike
     * deleteMyGoods, so the body holds exactly what the caller passed.
     */
    fun addMyGoods(
        params: Map<String, Any>,
        success: () -> Unit,
        error: () -> Unit
    ) {
        val url = "api/user/add_goods"
        val u = Config.URL + url
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        handler.post { if (bean.code == 1) success() else error() }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Posts params unchanged to the update-goods endpoint. Code 1 calls success and any other code
     * calls error. Unlike the neighbouring methods, this path does not log the reply text.
     */
    fun updateMyGoods(
        params: Map<String, Any>, success: () -> Unit,
        error: () -> Unit
    ) {
        val url = "api/user/update_goods"
        val u = Config.URL + url
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        handler.post { if (bean.code == 1) success() else error() }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Removes one device of the current user. It posts userid and phoneid, with phoneid boxed to
     * Any for the parameter map. The !! throws before sending when no user is stored.
     */
    fun deleteMyPhone(
        phoneid: Int,
        success: () -> Unit,
        error: () -> Unit
    ) {
        val url = "api/user/deleteMyDevice"
        val u = Config.URL + url
        val params: MutableMap<String, Any> = HashMap()
        val userInfo = LdApp.instance().userInfo
        params.put("userid", userInfo!!.id)
        params.put("phoneid", phoneid)
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        handler.post { if (bean.code == 1) success() else error() }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Removes one goods entry of the current user by posting userid and goodsid. The !! throws
     * before sending when no user is stored. Code 1 calls success, and any other code calls error.
     */
    fun deleteMyGoods(
        goodsid: Int,
        success: () -> Unit,
        error: () -> Unit
    ) {
        val url = "api/user/delete_goods"
        val u = Config.URL + url
        val params: MutableMap<String, Any> = HashMap()
        val userInfo = LdApp.instance().userInfo
        params.put("userid", userInfo!!.id)
        params.put("goodsid", goodsid)
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        handler.post { if (bean.code == 1) success() else error() }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Removes a bound device. Its id goes under the key deviceId, in a different letter case from
     * phoneid and goodsid in the delete methods above. The key spelling must match what the server
     * reads.
     */
    fun deleteSmartDevice(
        deviceId: Int,
        success: () -> Unit,
        error: () -> Unit
    ) {
        val url = "api/user/deleteDevice"
        val u = Config.URL + url
        val params: MutableMap<String, Any> = HashMap()
        val userInfo = LdApp.instance().userInfo
        params.put("userid", userInfo!!.id)
        params.put("deviceId", deviceId)
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        handler.post { if (bean.code == 1) success() else error() }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Renames a bound device by posting userid, deviceId and the new name under deviceName. An
     * empty name is sent as it is, since nothing here checks it.
     */
    fun updateSmartDevice(
        deviceId: Int,
        name: String,
        success: () -> Unit,
        error: () -> Unit
    ) {
        val url = "api/user/updateDeviceName"
        val u = Config.URL + url
        val params: MutableMap<String, Any> = HashMap()
        val userInfo = LdApp.instance().userInfo
        params.put("userid", userInfo!!.id)
        params.put("deviceId", deviceId)
        params.put("deviceName", name)
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        handler.post { if (bean.code == 1) success() else error() }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Fetches ads with a GET and no parameters. On code 1 success receives the data list of an
     * AdResponse. On a refusal it receives an empty list, so the caller sees "no ads" rather than
     * an error.
     */
    fun getAd(
        success: (List<Ad>) -> Unit,
        error: () -> Unit
    ) {
        val url = "api/ad/get"
        val u = Config.URL + url
        val request = Request.Builder().url(u).method("GET", null).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val res = json.fromJson(b, AdResponse::class.java)
                            handler.post { success(res.data) }
                        } else {
                            handler.post { success(emptyList()) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Handles the reply exactly as getAd does but asks a different endpoint, and both parse into
     * the same AdResponse model.
     */
    fun getAdFront(
        success: (List<Ad>) -> Unit,
        error: () -> Unit
    ) {
        val url = "api/ad/getfront"
        val u = Config.URL + url
        val request = Request.Builder().url(u).method("GET", null).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val res = json.fromJson(b, AdResponse::class.java)
                            handler.post { success(res.data) }
                        } else {
                            handler.post { success(emptyList()) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Posts the current user's id and reads a code-1 reply as UserPhoneResponse, passing its data
     * list to success. A refusal gives an empty list. The !! throws before sending when no user is
     * stored.
     */
    fun getMyPhones(
        success: (List<UserPhone>) -> Unit,
        error: () -> Unit
    ) {
        val url = "api/user/getMyDevices"
        val u = Config.URL + url
        val params: MutableMap<String, Any> = HashMap()
        val userInfo = LdApp.instance().userInfo
        params.put("userid", userInfo!!.id)
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val res = json.fromJson(b, UserPhoneResponse::class.java)
                            handler.post { success(res.data) }
                        } else {
                            handler.post { success(emptyList()) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Posts the current user's id and reads a code-1 reply as UserGoodsResponse, passing its data
     * list to success. A refusal gives an empty list. The !! throws before sending when no user is
     * stored.
     */
    fun getMyGoods(
        success: (List<UserGoods>) -> Unit,
        error: () -> Unit
    ) {
        val url = "api/user/getgoods"
        val u = Config.URL + url
        val params: MutableMap<String, Any> = HashMap()
        val userInfo = LdApp.instance().userInfo
        params.put("userid", userInfo!!.id)
        val body = createJsonBody(params)
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val res = json.fromJson(b, UserGoodsResponse::class.java)
                            handler.post { success(res.data) }
                        } else {
                            handler.post { success(emptyList()) }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /**
     * Uploads one file as a multipart form with a single part named "file", labelled with the
     * file's own name and sent as application/octet-stream. On code 1 success receives the data
     * string of a Normal reply.
     */
    fun uploadFile(
        path: File,
        success: (String) -> Unit,
        error: () -> Unit
    ) {
        val url = "api/file/upload"
        val u = Config.URL + url
        // A file RequestBody reads from disk while OkHttp writes the request on its worker thread.
        // A missing or unreadable file then surfaces as an IOException in onFailure and reaches
        // error.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(
                "file", path.name,
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), path)
            ).build()
        val request = Request.Builder().url(u).method("POST", body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TAG", "onFailure: " + e.message)
                handler.post { error() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body1 = response.body
                    if (body1 != null) {
                        val b = body1.string()
                        Log.d("HttpHelper", "onResponse: $b")
                        val bean = parseBase(b) ?: run { handler.post { error() }; return }
                        if (bean.code == 1) {
                            val n = json.fromJson(b, Normal::class.java)
                            handler.post { success(n.data) }
                        } else {
                            // A refusal is reported as success with an empty string, so callers
                            // can tell it from an accepted upload only by checking for that empty
                            // value.
                            handler.post { success("") }
                        }
                    }
                } else {
                    response.close()
                    handler.post { error() }
                }
            }
        })
    }

    /** The reply's code and message; null when the body is no JSON object, e.g. a proxy's HTML page. */
    private fun parseBase(b: String): BaseResponse? =
        try { json.fromJson(b, BaseResponse::class.java) } catch (e: JsonParseException) { null }

    /**
     * Serializes the map to a JSON string through GsonHelper.mapToStr and wraps it as a request
     * body. The map's values must be types that helper can write, such as the Ints and Strings the
     * methods above put in.
     */
    fun createJsonBody(params: Map<String, Any>): RequestBody {
        val json = GsonHelper.mapToStr(params)
        // OkHttp encodes the string with the charset named in the media type, here UTF-8. That
        // keeps Chinese text and other non-ASCII values intact in the body.
        return RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
    }

    companion object {
        /**
         * SYNCHRONIZED builds NetHelper under a lock on first access. Two threads that reach
         * instance at the same moment still share one object and one OkHttpClient.
         */
        val instance : NetHelper by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            NetHelper()
        }
    }
}
