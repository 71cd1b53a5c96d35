// Stand-in for the app's HTTP server (the host behind Config.URL that NetHelper calls): a small
// JDK HttpServer on 127.0.0.1 that answers every api/ path NetHelper uses, stores what it is sent
// (users, SMS codes, phones, goods, bound devices, test records) in <dataDir>/state.json, serves
// uploaded files and its seed images, and reads its catalogue from stubs/host/seed/seed.json.
package host

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LdServer(
    private val requestedPort: Int,
    private val dataDir: File,
    private val seedDir: File = File(System.getProperty("ld.seed", "stubs/host/seed"))
) {
    class User(val id: Int, val username: String, var userpassword: String, val userheader: String, val nickname: String)
    class Phone(val userid: Int, val id: Int, val model: String)
    class Good(val userid: Int, val id: Int, val create_time: String, val type: Int, var url: String, var image_url: String)
    class Device(val userid: Int, val id: Int, val device_name: String, val product_key: String, var alias: String)

    /** Everything the server was sent; rewritten to state.json after each change. */
    class State {
        var ids = mutableMapOf<String, Int>()
        var users = mutableListOf<User>()
        var codes = mutableMapOf<String, String>()
        var phones = mutableListOf<Phone>()
        var goods = mutableListOf<Good>()
        var devices = mutableListOf<Device>()
        var online = mutableMapOf<String, Boolean>()
        var records = mutableListOf<JsonObject>()
    }

    /** The read-only catalogue from seed.json. */
    class Seed {
        var goods = listOf<JsonObject>()
        var ads = listOf<JsonObject>()
        var phones = listOf<JsonObject>()
        var records = listOf<JsonObject>()
    }

    private val gson = GsonBuilder().serializeNulls().setPrettyPrinting().create()
    private val stateFile = File(dataDir, "state.json")
    private val filesDir = File(dataDir, "files")
    private val random = Random()
    private lateinit var seed: Seed
    private lateinit var state: State
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    var port: Int = requestedPort
        private set
    val url: String get() = "http://127.0.0.1:$port/"

    /** The last SMS code issued to [phone], as the user would read it from the message. */
    @Synchronized
    fun lastCode(phone: String): String? = state.codes[phone]

    @Synchronized
    fun start() {
        filesDir.mkdirs()
        seed = gson.fromJson(File(seedDir, "seed.json").readText(), Seed::class.java)
        state = if (stateFile.exists()) gson.fromJson(stateFile.readText(), State::class.java) else State()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", requestedPort), 0)
        executor = Executors.newFixedThreadPool(4)
        s.executor = executor
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        port = s.address.port
        log("listening on $url (data in $dataDir)")
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.trimStart('/')
            if (!path.startsWith("api/") && !path.startsWith("device/")) return serveFile(ex, URLDecoder.decode(path, "UTF-8"))
            val body = ex.requestBody.readBytes()
            val reply = synchronized(this) { route(path.removePrefix("api/"), ex, body) }
            send(ex, 200, "application/json;charset=UTF-8", Gson().toJson(reply).toByteArray())
        } catch (e: Exception) {
            log("error on ${ex.requestURI}: $e")
            send(ex, 500, "application/json;charset=UTF-8", """{"code":0,"message":"服务器错误"}""".toByteArray())
        }
    }

    private fun route(path: String, ex: HttpExchange, body: ByteArray): Any {
        if (path == "file/upload") return upload(ex, body)
        val p = params(ex, body)
        return when (path) {
            "admin/getcode" -> {
                val phone = p["phonenumber"] ?: return no("手机号不能为空")
                val code = (100000 + random.nextInt(900000)).toString()
                state.codes[phone] = code
                save()
                log("SMS to $phone: 验证码 $code")
                ok("")
            }
            "user/register" -> {
                val name = p["username"] ?: return no("缺少参数")
                val psw = p["password"] ?: return no("缺少参数")
                if (user(name) != null) return no("该手机号已注册")
                state.users.add(User(nextId("user"), name, psw, "", "用户" + name.takeLast(4)))
                save()
                ok("")
            }
            "user/login" -> {
                val u = user(p["username"]) ?: return no("用户不存在，请先注册")
                if (u.userpassword != p["password"]) return no("密码错误")
                ok(u)
            }
            "user/login_code" -> {
                val name = p["username"] ?: return no("缺少参数")
                if (p["code"].isNullOrEmpty() || state.codes[name] != p["code"]) return no("验证码错误")
                val u = user(name) ?: return no("用户不存在，请先注册")
                state.codes.remove(name)
                save()
                ok(u)
            }
            "user/changePsw" -> {
                val u = user(p["username"]) ?: return no("用户不存在")
                if (p["code"].isNullOrEmpty() || state.codes[u.username] != p["code"]) return no("验证码错误")
                u.userpassword = p["password"] ?: return no("缺少参数")
                state.codes.remove(u.username)
                save()
                ok("")
            }
            "user/add_my_device" -> {
                val uid = userId(p) ?: return no("用户不存在")
                val model = p["model"] ?: return no("缺少参数")
                if (state.phones.none { it.userid == uid && it.model == model }) {
                    state.phones.add(Phone(uid, nextId("phone"), model))
                    save()
                }
                ok("")
            }
            "user/getMyDevices" -> (userId(p) ?: return no("用户不存在")).let { uid -> ok(state.phones.filter { it.userid == uid }) }
            "user/deleteMyDevice" -> remove(state.phones, p) { it.userid == userId(p) && it.id == int(p["phoneid"]) }
            "user/getgoods" -> (userId(p) ?: return no("用户不存在")).let { uid -> ok(state.goods.filter { it.userid == uid }) }
            "user/add_goods" -> {
                val uid = userId(p) ?: return no("用户不存在")
                val type = int(p["type"]) ?: return no("缺少参数")
                val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                state.goods.add(Good(uid, nextId("goods"), time, type, p["url"] ?: "", p["image_url"] ?: return no("缺少参数")))
                save()
                ok("")
            }
            "user/update_goods" -> {
                val g = state.goods.find { it.userid == userId(p) && it.id == int(p["goodsid"]) } ?: return no("商品不存在")
                p["url"]?.let { g.url = it }
                p["image_url"]?.let { g.image_url = it }
                save()
                ok("")
            }
            "user/delete_goods" -> remove(state.goods, p) { it.userid == userId(p) && it.id == int(p["goodsid"]) }
            "user/getDevice" -> (userId(p) ?: return no("用户不存在")).let { uid -> ok(state.devices.filter { it.userid == uid }.map { deviceJson(it) }) }
            "user/bindDevice" -> {
                val uid = userId(p) ?: return no("用户不存在")
                val dn = p["device_name"] ?: return no("缺少参数")
                val pk = p["product_key"] ?: return no("缺少参数")
                val d = state.devices.find { it.userid == uid && it.device_name == dn && it.product_key == pk }
                    ?: Device(uid, nextId("device"), dn, pk, "").also { state.devices.add(it); save() }
                ok(deviceJson(d))
            }
            "user/deleteDevice" -> remove(state.devices, p) { it.userid == userId(p) && it.id == int(p["deviceId"]) }
            "user/updateDeviceName" -> {
                val d = state.devices.find { it.userid == userId(p) && it.id == int(p["deviceId"]) } ?: return no("设备不存在")
                d.alias = p["deviceName"] ?: return no("缺少参数")
                save()
                ok("")
            }
            "device/online" -> {
                val key = (p["product_key"] ?: return no("缺少参数")) + "/" + (p["device_name"] ?: return no("缺少参数"))
                state.online[key] = p["online"] == "1"
                save()
                mapOf("code" to 1, "message" to "ok")
            }
            "goods/get" -> ok(seed.goods)
            "ad/get" -> ok(seed.ads)
            "ad/getfront" -> ok(seed.ads.filter { !str(it, "frontpageimageurl").isNullOrEmpty() })
            "equipments/get_equipinfo" -> ok(seed.phones.filter { str(it, "model").equals(p["model"], ignoreCase = true) })
            "equipments/get2" -> {
                // The ranking: per phone model and test type, its latest test without a radiator.
                val own = allRecords().filter { (int(str(it, "deviceid")) ?: -1) == -1 }
                ok(own.groupBy { str(it, "model") + "|" + str(it, "type") }.values.map { withSpec(it.last()) })
            }
            "phone/addPhoneInfo" -> {
                if (p["model"] == null || userId(p) == null) return no("缺少参数")
                val rec = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
                rec.addProperty("create_time", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()))
                state.records.add(rec)
                save()
                ok("")
            }
            "phone/getPhoneInfo" -> {
                val uid = userId(p) ?: return no("用户不存在")
                val mine = allRecords().withIndex().filter { int(str(it.value, "userid")) == uid && str(it.value, "model") == p["model"] }
                // The phone's own tests (no radiator) first, newest first.
                ok(mine.sortedWith(compareBy({ (int(str(it.value, "deviceid")) ?: -1) != -1 }, { -it.index })).map { withSpec(it.value) })
            }
            "phone/getPhoneInfoById" -> {
                val id = int(p["deviceid"]) ?: return no("缺少参数")
                ok(allRecords().filter { int(str(it, "deviceid")) == id }.map { withSpec(it) })
            }
            else -> no("未知接口: $path")
        }
    }

    private fun ok(data: Any?) = mapOf("code" to 1, "message" to "成功", "data" to data)
    private fun no(message: String) = mapOf("code" to 0, "message" to message)

    private fun <T> remove(list: MutableList<T>, p: Map<String, String>, match: (T) -> Boolean): Any {
        if (userId(p) == null) return no("用户不存在")
        if (!list.removeIf(match)) return no("记录不存在")
        save()
        return ok("")
    }

    private fun user(name: String?) = state.users.find { it.username == name }
    private fun userId(p: Map<String, String>) = int(p["userid"])?.takeIf { id -> state.users.any { it.id == id } }
    private fun int(s: String?) = s?.toDoubleOrNull()?.toInt()
    private fun str(o: JsonObject, key: String): String? = o.get(key)?.takeIf { !it.isJsonNull }?.asString
    private fun nextId(kind: String) = ((state.ids[kind] ?: 0) + 1).also { state.ids[kind] = it }
    private fun allRecords() = seed.records + state.records

    private fun deviceJson(d: Device) = gson.toJsonTree(d).asJsonObject.apply {
        addProperty("isOnline", state.online["${d.product_key}/${d.device_name}"] == true)
        addProperty("topic", "/${d.product_key}/${d.device_name}/user")
    }

    /** A test record joined with the spec sheet (EQ_* fields) of its phone model. */
    private fun withSpec(rec: JsonObject): JsonObject {
        val out = seed.phones.find { str(it, "model").equals(str(rec, "model"), ignoreCase = true) }?.deepCopy() ?: JsonObject()
        rec.entrySet().forEach { (k, v) -> out.add(k, v) }
        return out
    }

    /** Query string, urlencoded form and JSON body merged into one map of strings. */
    private fun params(ex: HttpExchange, body: ByteArray): Map<String, String> {
        val out = mutableMapOf<String, String>()
        fun form(s: String?) = s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val kv = it.split('=', limit = 2)
            out[URLDecoder.decode(kv[0], "UTF-8")] = URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        form(ex.requestURI.rawQuery)
        val text = String(body, Charsets.UTF_8).trim()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (text.startsWith("{")) {
            JsonParser.parseString(text).asJsonObject.entrySet().forEach { (k, v) ->
                if (!v.isJsonNull) out[k] = if (v.isJsonPrimitive) v.asString else v.toString()
            }
        } else if (!type.startsWith("multipart/")) form(text)
        return out
    }

    /** multipart/form-data with a part named "file": stored under files/, answered with its relative path. */
    private fun upload(ex: HttpExchange, body: ByteArray): Any {
        val boundary = (ex.requestHeaders.getFirst("Content-Type") ?: "").substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return no("缺少文件")
        val text = String(body, Charsets.ISO_8859_1) // one char per byte, so indexes are byte offsets
        val part = text.split("--$boundary").find { it.contains("name=\"file\"") } ?: return no("缺少文件")
        val start = part.indexOf("\r\n\r\n") + 4
        val fileName = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1) ?: ""
        val ext = fileName.substringAfterLast('.', "").takeIf { it.matches(Regex("[A-Za-z0-9]{1,5}")) }
        // No '/' in the name: the app treats an image path with '/' as a local file to upload again.
        val name = "upload_" + nextId("file") + (ext?.let { ".$it" } ?: "")
        File(filesDir, name).writeBytes(part.substring(start, part.length - 2).toByteArray(Charsets.ISO_8859_1))
        save()
        log("stored upload $name ($fileName)")
        return ok(name)
    }

    /** Uploaded files at /<name>, seed images at /img/<name>. */
    private fun serveFile(ex: HttpExchange, path: String) {
        val f = if (path.startsWith("img/")) File(seedDir, path) else File(filesDir, path)
        if (path.isEmpty() || path.contains("..") || !f.isFile) return send(ex, 404, "text/plain", "not found".toByteArray())
        val type = when (f.extension.lowercase()) {
            "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"
            else -> "application/octet-stream"
        }
        send(ex, 200, type, f.readBytes())
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun save() = stateFile.writeText(gson.toJson(state))

    private fun log(msg: String) = println("[LdServer] $msg")
}
