/*
 * Parses JSON in which an object holds a type element beside a field declared as an abstract
 * class, and picks the concrete class for that field from the type value. The Builder collects the
 * type element name, the abstract class, the enclosing class and the value-to-subclass map;
 * build() creates a Gson whose only custom adapter is UpperLevelDeserializer, registered for the
 * enclosing class. fromJson hands the whole text to that Gson, so each occurrence of the enclosing
 * class, at the top or nested, goes through the deserializer.
 */
package com.zalnenix.basereslib.utils.jsonparser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * describe for：多类型json解析
 * <p>
 * The upper-level object carries a type element (e.g. "type") beside a field declared as the
 * abstract target class; the type element's value picks the subclass that field is parsed into.
 * <pre>
 * { "type": "banner", "layoutDetail": {...} }  ->  LayoutData.layoutDetail = BannerLayoutDetail
 * </pre>
 * A type value with no registered class leaves the field null.
 */
public class MultiTypeJsonParser<T> {

    private final String typeElementName;
    private final Class<T> targetClass;
    private final Class<?> targetUpperLevelClass;
    /**
     * This is the Builder's own map, not a copy, so values registered on the same Builder after
     * build() also reach this parser.
     */
    private final Map<String, Class<? extends T>> typeClassMap;
    private final Gson gson;
    // Parses the upper-level object without the target field, which it cannot instantiate.
    private final Gson plainGson = new Gson();

    private MultiTypeJsonParser(Builder<T> builder) {
        this.typeElementName = builder.typeElementName;
        this.targetClass = builder.targetClass;
        this.targetUpperLevelClass = builder.targetUpperLevelClass;
        this.typeClassMap = builder.typeClassMap;
        // Only the enclosing class gets the custom adapter; every other type, including the
        // subclasses, uses Gson's default reflection.
        this.gson = new GsonBuilder()
                .registerTypeAdapter(targetUpperLevelClass, new UpperLevelDeserializer())
                .create();
    }

    /**
     * 功能描述:解析json
     *
     * @return 解析结果；json格式不对时返回null
     */
    public <V> V fromJson(String json, Class<V> classOfV) {
        // Only JsonParseException is caught, which is what the deserializer raises when it cannot
        // set the field. Malformed JSON therefore returns null instead of throwing.
        try {
            return gson.fromJson(json, classOfV);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private class UpperLevelDeserializer implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // The element is copied because the target entry is removed below; the copy leaves the
            // tree that Gson passed in unchanged.
            JsonObject jsonObject = json.getAsJsonObject().deepCopy();
            JsonElement typeElement = jsonObject.get(typeElementName);
            // detailClass stays null when the type element is absent, JSON null, or a value with
            // no registered class. In each of those cases the target field is left unset.
            Class<? extends T> detailClass = typeElement == null || typeElement.isJsonNull()
                    ? null : typeClassMap.get(typeElement.getAsString());

            Field targetField = null;
            JsonElement targetJson = null;
            // Only fields declared directly on the enclosing class are scanned, and the type must
            // equal targetClass exactly. A field typed as a subclass or inherited from a
            // superclass is not matched, and only the first match is used.
            for (Field field : targetUpperLevelClass.getDeclaredFields()) {
                if (field.getType() == targetClass) {
                    targetField = field;
                    targetJson = jsonObject.remove(field.getName());
                    break;
                }
            }
            // plainGson has no custom adapter, so this call does not recurse into
            // UpperLevelDeserializer. The target field keeps its default value here.
            Object result = plainGson.fromJson(jsonObject, targetUpperLevelClass);
            // All four conditions must hold. A missing or JSON-null target entry leaves the field
            // unset, just like an unknown type.
            if (targetField != null && detailClass != null && targetJson != null && !targetJson.isJsonNull()) {
                try {
                    targetField.setAccessible(true);
                    // context.deserialize goes through the outer Gson, so a subclass that itself
                    // contains the enclosing class is parsed with the same type-based rule.
                    targetField.set(result, context.deserialize(targetJson, detailClass));
                } catch (IllegalAccessException e) {
                    // Wrapped in JsonParseException so the failure reaches the catch in fromJson.
                    throw new JsonParseException(e);
                }
            }
            return result;
        }
    }

    /**
     * The setters can be called in any order and return the Builder for chaining. build() does not
     * check them, so a missing type element name, target class or enclosing class only shows when
     * parsing runs.
     */
    public static class Builder<T> {
        private String typeElementName;
        private Class<T> targetClass;
        private Class<?> targetUpperLevelClass;
        private final Map<String, Class<? extends T>> typeClassMap = new HashMap<>();

        /**
         * 功能描述:标识类型的字段名，如 "type"
         */
        public Builder<T> registerTypeElementName(String typeElementName) {
            this.typeElementName = typeElementName;
            return this;
        }

        /**
         * 功能描述:按类型解析的父类（抽象类）
         */
        public Builder<T> registerTargetClass(Class<T> targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        /**
         * 功能描述:同时包含类型字段和父类字段的外层类
         */
        public Builder<T> registerTargetUpperLevelClass(Class<?> targetUpperLevelClass) {
            this.targetUpperLevelClass = targetUpperLevelClass;
            return this;
        }

        /**
         * 功能描述:类型值对应的子类
         */
        public Builder<T> registerTypeElementValueWithClassType(String typeElementValue, Class<? extends T> type) {
            // Registering the same type value twice keeps only the later class.
            typeClassMap.put(typeElementValue, type);
            return this;
        }

        public MultiTypeJsonParser<T> build() {
            return new MultiTypeJsonParser<>(this);
        }
    }
}
