// Stand-in for the app's real back-end hosts: one HTTP reply, with builders for the three JSON
// envelopes the app's OKHttpHelper parses (handleResponse, friends circle, group).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** A bare HTTP status (e.g. 401, 404) with a plain-text reason. */
    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", Router.utf8(text));
    }

    public static Reply text(String text) {
        return status(200, text);
    }

    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", Router.utf8(GSON.toJson(value)));
    }

    /** handleResponse success: {"code":200,"msg":msg,"body":body}; a StatusResult reader ignores body. */
    public static Reply ok(String msg, Object body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", msg);
        m.put("body", body);
        return json(m);
    }

    /** handleResponse failure: {"code":code,"msg":msg}; the app calls onFailure(code, msg). */
    public static Reply fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return json(m);
    }

    /** Friends-circle success: {"code":"000","errorMessage":msg,"data":data}. */
    public static Reply circleOk(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "000");
        m.put("errorMessage", msg);
        m.put("data", data);
        return json(m);
    }

    /** Friends-circle failure: {"code":"<code>","errorMessage":msg} (the app reads the code as a number). */
    public static Reply circleFail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", String.valueOf(code));
        m.put("errorMessage", msg);
        return json(m);
    }

    /** Group success: {"code":200,"msg":msg,"result":result}. */
    public static Reply groupOk(String msg, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", msg);
        m.put("result", result);
        return json(m);
    }

    /** Group failure: {"code":code,"msg":msg}. */
    public static Reply groupFail(int code, String msg) {
        return fail(code, msg);
    }

    /** Stops the current handler with this reply (see Router.Halt). */
    public Router.Halt halt() {
        return new Router.Halt(this);
    }
}
