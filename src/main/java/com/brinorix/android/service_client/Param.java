/*
 * Holds named, typed values and converts them to and from a flat JSON object. Builder wraps each
 * value in a Primitive subclass that keeps one type, and build hands that same map to the new
 * Param, so the map is shared, not copied. A typed getter asks the stored Primitive for its type;
 * a Primitive answers only for its own type and otherwise returns the base default, so no
 * conversion happens between types. fromJson reads a JSON object back through the same Builder,
 * and toJson lets each Primitive write its own property.
 */
package com.brinorix.android.service_client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Param
{

    /**
     * Maps each key to its typed value; it is null only when a caller passes null to the
     * constructor, and toJson and the getters treat that case as empty.
     */
    private final Map<String, Primitive> map;

    /**
     * The base class answers every getter with zero, an empty string or false, and writes nothing
     * to JSON; each subclass overrides only the getter and writer for its own type. Example: a
     * value added as the string "5" gives getInt 0, not 5.
     */
    private static class Primitive
    {
        public String getAsString()
        {
            return "";
        }

        public int getAsInt()
        {
            return 0;
        }

        public long getAsLong()
        {
            return 0L;
        }

        public float getAsFloat()
        {
            return 0.0F;
        }

        public double getAsDouble()
        {
            return 0.0D;
        }

        public boolean getAsBool()
        {
            return false;
        }

        public void addToJson(JsonObject jsonobject, String s)
        {
        }

        private Primitive()
        {
        }

    }

    private static class StringPrimitive extends Primitive
    {

        private final String value;

        public String getAsString()
        {
            return value;
        }

        public void addToJson(JsonObject jsonobject, String s)
        {
            jsonobject.addProperty(s, value);
        }

        public StringPrimitive(String s)
        {
            value = s;
        }
    }

    private static class IntPrimitive extends Primitive
    {

        private final int value;

        public int getAsInt()
        {
            return value;
        }

        public void addToJson(JsonObject jsonobject, String s)
        {
            jsonobject.addProperty(s, Integer.valueOf(value));
        }

        public IntPrimitive(int i)
        {
            value = i;
        }
    }

    private static class LongPrimitive extends Primitive
    {

        private final long value;

        public long getAsLong()
        {
            return value;
        }

        public void addToJson(JsonObject jsonobject, String s)
        {
            jsonobject.addProperty(s, Long.valueOf(value));
        }

        public LongPrimitive(long l)
        {
            value = l;
        }
    }

    private static class FloatPrimitive extends Primitive
    {

        private final float value;

        public float getAsFloat()
        {
            return value;
        }

        public void addToJson(JsonObject jsonobject, String s)
        {
            jsonobject.addProperty(s, Float.valueOf(value));
        }

        public FloatPrimitive(float f)
        {
            value = f;
        }
    }

    private static class DoublePrimitive extends Primitive
    {

        private final double value;

        public double getAsDouble()
        {
            return value;
        }

        public void addToJson(JsonObject jsonobject, String s)
        {
            jsonobject.addProperty(s, Double.valueOf(value));
        }

        public DoublePrimitive(double d)
        {
            value = d;
        }
    }

    private static class BoolPrimitive extends Primitive
    {
        private final boolean value;

        public boolean getAsBool()
        {
            return value;
        }

        public void addToJson(JsonObject jsonobject, String s)
        {
            jsonobject.addProperty(s, Boolean.valueOf(value));
        }

        public BoolPrimitive(boolean flag)
        {
            value = flag;
        }
    }

    public static class Builder
    {

        /**
         * A later add with the same key replaces the earlier value, whatever its type.
         */
        private final Map<String, Primitive> map = new HashMap<>();

        public Builder add(String s, String s1)
        {
            map.put(s, new StringPrimitive(s1));
            return this;
        }

        public Builder add(String s, int i)
        {
            map.put(s, new IntPrimitive(i));
            return this;
        }

        public Builder add(String s, long l)
        {
            map.put(s, new LongPrimitive(l));
            return this;
        }

        public Builder add(String s, float f)
        {
            map.put(s, new FloatPrimitive(f));
            return this;
        }

        public Builder add(String s, double d)
        {
            map.put(s, new DoublePrimitive(d));
            return this;
        }

        public Builder add(String s, boolean flag)
        {
            map.put(s, new BoolPrimitive(flag));
            return this;
        }

        /**
         * The new Param keeps this very map, so adding to the Builder after build also changes
         * that Param.
         */
        public Param build()
        {
            return new Param(map);
        }
    }


    /**
     * Stores the given map as it is; with a null map, toJson gives "{}" and every getter gives its
     * default.
     */
    public Param(Map<String, Primitive> map)
    {
        this.map = map;
    }


    /**
     * Returns an empty Param, never null, for a null or empty string, for text that is not a JSON
     * object, or when any value is not a JSON primitive (JSON null included). In those cases the
     * exception is printed and all values parsed so far are dropped.
     */
    public static Param fromJson(String s)
    {
        if (s != null && s.length() > 0)
        {
            try
            {
                JsonObject jsonobject = JsonParser.parseString(s).getAsJsonObject();
                Builder builder = create();
                JsonPrimitive jsonprimitive;
                Number number;
                for (Iterator iterator = jsonobject.keySet().iterator(); iterator.hasNext(); )
                {
                    // Reuses the parameter as the current key, since the original text is no
                    // longer needed after parsing.
                    s = (String)iterator.next();
                    jsonprimitive = jsonobject.getAsJsonPrimitive(s);
                    if (jsonprimitive.isString())
                    {
                        builder.add(s, jsonprimitive.getAsString());
                    } else
                    if (jsonprimitive.isBoolean())
                    {
                        builder.add(s, jsonprimitive.getAsBoolean());
                    } else
                    if (jsonprimitive.isNumber())
                    {
                        // A number is kept only when its boxed class is exactly Integer, Long,
                        // Double or Float, tested in that order; a number of any other class is
                        // skipped without error, and its key stays absent.
                        number = jsonprimitive.getAsNumber();
                        if (number instanceof Integer)
                        {
                            builder.add(s, number.intValue());
                        } else
                        if (number instanceof Long)
                        {
                            builder.add(s, number.longValue());
                        } else
                        if (number instanceof Double)
                        {
                            builder.add(s, number.doubleValue());
                        } else
                        if (number instanceof Float)
                        {
                            builder.add(s, number.floatValue());
                        }
                    }
                }

                return builder.build();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return new Param(new HashMap<>());
    }

    /**
     * Returns "{}" for a null map; otherwise every entry writes itself as a property of one flat
     * object, in the map's iteration order.
     */
    public String toJson()
    {
        if (map != null)
        {
            JsonObject jsonobject = new JsonObject();
            Iterator iterator = map.entrySet().iterator();
            java.util.Map.Entry entry;
            // The update clause runs after the body, so each entry is fetched first and then
            // written; the loop ends once the iterator is exhausted.
            for (; iterator.hasNext(); ((Primitive)entry.getValue()).addToJson(jsonobject, (String)entry.getKey()))
            {
                entry = (java.util.Map.Entry)iterator.next();
            }

            return jsonobject.toString();
        } else
        {
            return "{}";
        }
    }

    /**
     * A missing key, a null map or a value of another type all give "".
     */
    public String getString(String s)
    {
        String s1 = "";
        if (map != null)
        {
            Primitive primitive = map.get(s);
            if (primitive != null)
            {
                s1 = primitive.getAsString();
            }
        }
        return s1;
    }

    /**
     * Gives false for a missing key, a null map or a value that is not boolean.
     */
    public boolean getBool(String s)
    {
        boolean flag = false;
        if (map != null)
        {
            Primitive primitive = map.get(s);
            if (primitive != null)
            {
                flag = primitive.getAsBool();
            }
        }
        return flag;
    }

    /**
     * Gives 0 for a missing key or a null map, and also for a value stored as long, float, double,
     * string or boolean.
     */
    public int getInt(String s)
    {
        int i = 0;
        if (map != null)
        {
            Primitive primitive = map.get(s);
            i = 0;
            if (primitive != null)
            {
                i = primitive.getAsInt();
            }
        }
        return i;
    }

    /**
     * No widening takes place: after add("n", 7), getLong("n") gives 0, because only a
     * LongPrimitive answers getAsLong.
     */
    public long getLong(String s)
    {
        long l = 0L;
        if (map != null)
        {
            Primitive primitive = map.get(s);
            l = 0L;
            if (primitive != null)
            {
                l = primitive.getAsLong();
            }
        }
        return l;
    }

    public float getFloat(String s)
    {
        float f = 0.0F;
        if (map != null)
        {
            Primitive primitive = map.get(s);
            f = 0.0F;
            if (primitive != null)
            {
                f = primitive.getAsFloat();
            }
        }
        return f;
    }

    public double getDouble(String s)
    {
        double d = 0.0D;
        if (map != null)
        {
            Primitive primitive = map.get(s);
            d = 0.0D;
            if (primitive != null)
            {
                d = primitive.getAsDouble();
            }
        }
        return d;
    }

    /**
     * Starting point for building, the same as new Builder().
     */
    public static Builder create()
    {
        return new Builder();
    }
}
