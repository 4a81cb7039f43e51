/*
 * Wraps one org.json object so that callers never handle JSONException. Parsing falls back to an
 * empty object, put rethrows unchecked, and reads go through Value, which turns an absent or null
 * entry into "".
 */
package data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object: what the game script sends as a payload, and what goes back to it.
 */
public class AdParams
{
    private final JSONObject json;

    public AdParams()
    {
        json = new JSONObject();
    }

    /**
     * Reads a payload; an empty or malformed one gives an empty object.
     */
    public AdParams(String payload)
    {
        JSONObject parsed;
        try
        {
            parsed = new JSONObject(payload);
        }
        catch (JSONException e)
        {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    /**
     * A null value is kept as JSON null; an AdParams value as a nested object.
     */
    public void put(String key, Object value)
    {
        if (value instanceof AdParams)
        {
            // Unwrapped so that the value serializes as a nested JSON object rather than as a
            // quoted string.
            value = ((AdParams) value).json;
        }
        try
        {
            // JSONObject.put with a null value would drop the key instead of keeping it.
            json.put(key, value == null ? JSONObject.NULL : value);
        }
        catch (JSONException e)
        {
            // Example: putNumber("x", Double.NaN) is rejected by org.json and ends here as
            // IllegalArgumentException "x: …".
            throw new IllegalArgumentException(key + ": " + e.getMessage(), e);
        }
    }

    public void putString(String key, String value)
    {
        put(key, value);
    }

    public void putNumber(String key, Number value)
    {
        put(key, value);
    }

    public void putObject(String key, AdParams value)
    {
        put(key, value);
    }

    public Value get(String key)
    {
        // opt returns null for a missing key, and Value reads that null as "".
        return new Value(json.opt(key));
    }

    @Override
    public String toString()
    {
        return json.toString();
    }

    /** One value of the object; a missing key or JSON null reads as "". */
    public static class Value
    {
        private final Object value;

        Value(Object value)
        {
            this.value = value;
        }

        public String asString()
        {
            // Numbers and booleans come back through toString; the number 12 reads as "12".
            return value == null || value == JSONObject.NULL ? "" : value.toString();
        }
    }
}
