/* Part of the stand-in for the app's backend server (see BackendServer). */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request: its decrypted parameters and the values of the path's {segments}. */
public class Call {

    public final JSONObject p;
    final Map<String, String> vars = new HashMap<>();

    Call(JSONObject params) {
        this.p = params;
    }

    /** The value of a {name} path segment. */
    public String var(String name) {
        return vars.get(name);
    }

    public long varLong(String name) {
        return Long.parseLong(vars.get(name));
    }

    /** The signed-in user: the token parameter must be valid and unexpired (else code 21/22). */
    public JSONObject user() throws ApiError {
        return Db.userByToken(p.getString("token"));
    }

    public long uid() throws ApiError {
        return user().getLongValue("id");
    }

    /** A required parameter (code 1 when missing or empty). */
    public String need(String key) throws ApiError {
        String v = p.getString(key);
        if (v == null || v.isEmpty()) throw new ApiError(1, "必要参数缺失");
        return v;
    }

    /** The page of the list that the call asks for with "pageNum" (from 1) and "pageSize". */
    public <T> List<T> page(List<T> all) {
        int size = p.getIntValue("pageSize") <= 0 ? 10 : p.getIntValue("pageSize");
        long from = (long) (Math.max(1, p.getIntValue("pageNum")) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }
}
