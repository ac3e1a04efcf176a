package com.calnorio.apps.android.yclp.callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Parses the response body with Gson into T, the type argument written on the subclass (for
 * example BaseResponse<List<CategoryModel>>). A String T gets the raw body.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Void (as in BaseResponse<Void>) always reads as null; without this adapter Gson would build
     * java.lang.Void by reflection, which a module-checking JVM (the host here) refuses.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
        @Override
        public void write(JsonWriter out, Void value) throws IOException {
            out.nullValue();
        }

        @Override
        public Void read(JsonReader in) throws IOException {
            in.skipValue();
            return null;
        }
    }).create();

    public JsonCallback() {
        super();
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String json = body.string();
        Type type = getResponseType();
        if (type == String.class) {
            return (T) json;
        }
        JsonElement element = JsonParser.parseString(json);
        // 用户token失效: the request fails, so DialogCallback.onError can send the user to login.
        Integer code = readCode(element);
        if ((code != null && code == 401) || (code == null && response.code() == 401)) {
            throw new IllegalStateException("401, 用户token失效!");
        }
        // Any other code, 200 or not, reaches onSuccess with the parsed body.
        return GSON.fromJson(element, type);
    }

    /**
     * Walks up from the concrete (often anonymous) class to JsonCallback<X> and returns X. Type
     * arguments are followed through generic subclasses such as DialogCallback<T>, so
     * new DialogCallback<BaseResponse<List<CategoryModel>>>(this) {} gives
     * BaseResponse<List<CategoryModel>>.
     */
    private Type getResponseType() {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> clazz = getClass();
        while (clazz != null && clazz != JsonCallback.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                Class<?> raw = (Class<?>) parameterized.getRawType();
                Type[] arguments = parameterized.getActualTypeArguments();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                for (int i = 0; i < variables.length && i < arguments.length; i++) {
                    Type argument = arguments[i];
                    if (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                        argument = bindings.get(argument);
                    }
                    bindings.put(variables[i], argument);
                }
            }
            clazz = clazz.getSuperclass();
        }
        Type type = bindings.get(JsonCallback.class.getTypeParameters()[0]);
        // No type argument written (raw use): Gson gives maps and lists.
        return type == null || type instanceof TypeVariable ? Object.class : type;
    }

    /**
     * The envelope's code, or null when the body has none.
     */
    private static Integer readCode(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonElement code = ((JsonObject) element).get("code");
        if (code == null || !code.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive primitive = code.getAsJsonPrimitive();
        try {
            return primitive.isNumber() ? primitive.getAsInt() : Integer.valueOf(primitive.getAsString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
