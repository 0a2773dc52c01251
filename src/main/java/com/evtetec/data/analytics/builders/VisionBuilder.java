package com.evtetec.data.analytics.builders;

import android.text.TextUtils;

import com.evtetec.data.analytics.common.Priority;
import com.evtetec.data.analytics.common.VisionEventName;
import com.evtetec.data.analytics.exception.VisionException;
import com.evtetec.data.analytics.objects.EventProperties;
import com.evtetec.data.analytics.objects.EventTest;
import com.evtetec.data.analytics.util.VisionDatabaseHelper;
import com.evtetec.data.analytics.util.VisionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This TreeMap is used for building Vision data objects in an organized manner.
 */
@Instrumented
abstract public class VisionBuilder extends TreeMap<String, Object> {
    /**
     * Prefix that setCustomName combines with the custom name. Subclasses set it in their
     * constructors; otherwise it stays empty.
     */
    protected String baseEventName = "";

    /**
     * Stays -1 until getEventProperties runs. Each call then overwrites it with the current time
     * in milliseconds.
     */
    public long eventTimestamp = -1;

    protected Priority priority = Priority.MEDIUM;

    /**
     * Keys that validateVariables expects to find. Subclasses fill it through
     * addRequiredVariables, and a repeated name counts once.
     */
    protected final HashSet<String> requiredVariables = new HashSet<>();

    private ArrayList<EventTest> eventTests;
    private String eventErrorCode;
    private String eventErrorMessage;
    private String eventErrorStackTrace;

    /**
     * Unable to clear the builder. If you need to reset values, please create a new builder.
     */
    @Override
    public void clear() {
        // Entries are kept and only an error is logged.
        VisionUtils.logError("Unable to clear builder. If you need to reset values, please create a new builder.");
    }

    /**
     * Unable to remove properties from the builder.
     */
    @Override
    public Object remove(Object key) {
        // Always returns null and leaves the key in place. Callers cannot tell this apart from an
        // absent key by the return value.
        VisionUtils.logError("Unable to remove properties from builder.");
        return null;
    }

    /**
     * Safely get the value from builder given key
     *
     * @param key the name of the property
     * @return value
     */
    protected String getVal(Object key) {
        // A missing key yields an empty string and a logged error, so callers cannot tell it apart
        // from a stored empty value.
        if (containsKey(key))
            return super.get(key) != null ? super.get(key).toString() : "";
        else {
            VisionUtils.logError("Attempted to get val that does not exist: " + key);
            return "";
        }
    }

    protected String eventName;

    public String getEventName() {
        return eventName;
    }

    /**
     * Sets the event name from a free-form string.
     * Prefer {@link #setEventName(VisionEventName)}.
     *
     * @param eventName
     */
    @Deprecated
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /***
     * Sets the event name from a {@link VisionEventName} value.
     *
     * @param eventName
     */
    public void setEventName(VisionEventName eventName) {
        this.eventName = eventName.toString();
    }

    /**
     * Sets the event tests to attach to the event
     *
     * @param eventTests
     */
    public void setEventTests(ArrayList<EventTest> eventTests) {
        this.eventTests = eventTests;
    }

    /**
     * Use this method to retrieve a list of the set event tests
     *
     * @return Array list of EventTest objects
     */
    public ArrayList<EventTest> getEventTests() {
        // Created lazily, so callers can add to the returned list directly. getEventProperties
        // attaches it only when it is non-empty.
        if (null == eventTests) {
            eventTests = new ArrayList<>();
        }

        return eventTests;
    }

    /**
     * @return event error code field
     */
    public String getEventErrorCode() {
        return eventErrorCode;
    }

    /**
     * This method is used to set error code to log. Please use only to log defined errors.
     *
     * @param eventErrorCode
     */
    public void setEventErrorCode(String eventErrorCode) {
        this.eventErrorCode = eventErrorCode;
    }

    /**
     * @return event error message
     */
    public String getEventErrorMessage() {
        return eventErrorMessage;
    }

    /**
     * This method is used to log an error message.
     *
     * @param eventErrorMessage generally an error message string
     */
    public void setEventErrorMessage(String eventErrorMessage) {
        this.eventErrorMessage = eventErrorMessage;
    }

    /**
     * @return Event Stack trace if any defined
     */
    public String getEventErrorStackTrace() {
        return eventErrorStackTrace;
    }

    /**
     * Sets the stack trace of the error.
     *
     * @param eventErrorStackTrace
     */
    public void setEventErrorStackTrace(String eventErrorStackTrace) {
        this.eventErrorStackTrace = eventErrorStackTrace;
    }

    /**
     * Safely adds a value into the builder. Null values will be converted to empty string, and infinite/NaN float and double values will throw exceptions.
     *
     * @param key   name to identify value
     * @param value to be stored
     */
    protected Object putVal(String key, Object value) throws VisionException {
        // Null becomes an empty string, which getEventProperties leaves out of the output. The key
        // still counts as present for validateVariables.
        if (value == null) {
            value = "";
        } else if (value instanceof Float) {
            if (Float.isInfinite((Float) value) || Float.isNaN((Float) value))
                throw new VisionException("Attempted to store infinite/NaN float value.");
        } else if (value instanceof Double) {
            if (Double.isInfinite((Double) value) || Double.isNaN((Double) value))
                throw new VisionException("Attempted to store infinite/NaN double value.");
        }
        return super.put(key, value);
    }

    /**
     * Safely adds an optional value into the builder without throwing errors. Infinite/NaN float and double values will be skipped.
     *
     * @param key   name to identify value
     * @param value to be stored
     */
    protected Object putOptionalVal(String key, Object value) {
        // Only Numbers are checked. Values that are not Numbers, including null, are stored
        // unchanged, and getEventProperties later drops null entries. A skipped value returns
        // null.
        if (value instanceof Number) {
            if (value == null) {
                VisionUtils.logError("Attempted to store null Number value");
                return null;
            } else if (value instanceof Float) {
                if (Float.isInfinite((Float) value) || Float.isNaN((Float) value)) {
                    VisionUtils.logError("Attempted to store infinite/NaN float value.");
                    return null;
                }
            } else if (value instanceof Double) {
                if (Double.isInfinite((Double) value) || Double.isNaN((Double) value)) {
                    VisionUtils.logError("Attempted to store infinite/NaN double value.");
                    return null;
                }
            }
        }
        return super.put(key, value);
    }

    /**
     * Convenience function for logging builders that have invalid parameters.
     *
     * @param names  of invalid parameters
     * @param values of invalid parameters
     */
    protected void logInvalidParameters(List<String> names, List<?> values) {
        // Callers pass names and values in matching order, one value per name.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName() + " is missing required parameters:");
        if (names.size() != values.size()) {
            VisionUtils.logDebug("Error logging invalid parameters: Parameter names and values are not 1:1.");
        }

        for (int i = 0; i < names.size(); i++) {
            sb.append("\n ");
            sb.append(names.get(i));
            sb.append(": ");
            sb.append(values.get(i));
        }
        VisionUtils.logError(sb.toString());
    }

    /**
     * Returns the event as a JSON string, or null on JsonParseException. Each call stamps a new
     * timestamp and instance id through getEventProperties.
     */
    public String build(BuilderHelper builderHelper, boolean isPersistenceEvent) {
        try {
            EventProperties eventProperties = getEventProperties(builderHelper, isPersistenceEvent);
            VisionUtils.logDebug("Log Event Type:" + eventName + "  with Session Seq No: " + builderHelper.getEventSequenceNum());
            return VisionUtils.getJsonStringFromObject(eventProperties, isPersistenceEvent);
        } catch (JsonParseException e) {
            VisionUtils.logError("Problem building builder.");
            return null;
        }
    }

    /**
     * Numbers and booleans keep their JSON type, and non-empty lists become arrays while empty
     * lists are dropped. Other values become strings unless they are null, empty, "na" or "N/A" in
     * any case.
     */
    public EventProperties getEventProperties(BuilderHelper builderHelper, boolean isPersistenceEvent) {
        JsonObject eventProperties = new JsonObject();
        JsonArray innerArray;

        if (size() > 0) {
            for (Map.Entry<String, Object> e : entrySet()) {
                Object value = e.getValue();
                if (value instanceof Double) {
                    eventProperties.addProperty(e.getKey(), Double.parseDouble(value.toString()));
                } else if (value instanceof Integer) {
                    eventProperties.addProperty(e.getKey(), Integer.parseInt(value.toString()));
                } else if (value instanceof Long) {
                    eventProperties.addProperty(e.getKey(), Long.parseLong(value.toString()));
                } else if (value instanceof Boolean) {
                    eventProperties.addProperty(e.getKey(), Boolean.parseBoolean(value.toString()));
                } else if (value instanceof Float) {
                    eventProperties.addProperty(e.getKey(), Float.parseFloat(value.toString()));
                } else if (value instanceof List) {
                    if (((List) value).size() > 0) {
                        // The list is serialised and parsed back to obtain a JsonArray tree of its
                        // elements.
                        innerArray = VisionUtils.getJsonTreeFromString(VisionUtils.getJsonStringFromObject(value, isPersistenceEvent)).getAsJsonArray();
                        eventProperties.add(e.getKey(), innerArray);
                    }
                } else if (null != value && !value.toString().equalsIgnoreCase("") && !value.toString().equalsIgnoreCase("na") && !value.toString().equalsIgnoreCase("N/A")) {
                    eventProperties.addProperty(e.getKey(), value.toString());
                }
            }
        }

        EventProperties event;
        if (eventProperties.toString().isEmpty()) {
            event = new EventProperties();
        } else {
            event = VisionUtils.getObjectFromJsonString(eventProperties.toString(), EventProperties.class, isPersistenceEvent);
        }

        // The time is taken after the properties are mapped. It is written to both this builder
        // and the helper so the caller sees the same value.
        eventTimestamp = System.currentTimeMillis();
        builderHelper.setEventTimeStamp(eventTimestamp);

        event.setTimestamp(eventTimestamp);
        // A fresh instance id on every call, so building twice yields two distinct events.
        event.setInstanceId(VisionUtils.generateUUID());
        event.setOnlineFlag(VisionUtils.getInternetStatus(builderHelper.getContext()));
        event.setSessionSequenceNum(builderHelper.getEventSequenceNum());
        // A name already set from the mapped properties takes precedence over the builder's event
        // name.
        if (null == event.getName() || event.getName().isEmpty()) {
            event.setName(getEventName());
        }

        if (!getEventTests().isEmpty()) {
            event.setEventTests(getEventTests());
        }

        if (!TextUtils.isEmpty(getEventErrorCode())) {
            event.setEventErrorCode(getEventErrorCode());
        }

        if (!TextUtils.isEmpty(getEventErrorMessage())) {
            event.setEventErrorMessage(getEventErrorMessage());
        }

        // The app-level sequence comes from the database helper, separate from the session
        // sequence number held by the helper.
        event.setAppSessionSequenceNum(VisionDatabaseHelper.getMaxSeqNumber());
        return event;
    }

    public boolean validateVariables() {
        // True when every required key is present, whatever its value. An empty string stored by
        // putVal still passes.
        if (keySet().containsAll(requiredVariables)) return true;
        return false;
    }

    /**
     * All children have denote their required variables
     *
     * @param variables variable name
     */
    protected void addRequiredVariables(String... variables) {
        requiredVariables.addAll(Arrays.asList(variables));
    }

    /**
     * Lists and LinkedHashSets become JSON text, and other values use toString. Keys are cast to
     * String.
     */
    public Map toStringMap() {
        Map<String, String> stringMap = new HashMap<>();
        for (Map.Entry entry : entrySet()) {
            if (entry.getValue() instanceof List || entry.getValue() instanceof LinkedHashSet || entry.getValue() instanceof ArrayList) {
                String val = GsonInstrumentation.toJson(new Gson(), entry.getValue());
                stringMap.put((String) entry.getKey(), val);
            } else {
                stringMap.put((String) entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : "");
            }
        }
        return stringMap;
    }

    /**
     * format the event name with custom event name passed as Builder
     *
     * @param customEventName custom event name passed from the builder
     */
    public void setCustomName(String customEventName) {
        // The name is derived from baseEventName and the custom name, and also stored under "e2"
        // so it travels with the properties. A String value never makes putVal throw, so the catch
        // only prints.
        eventName = VisionUtils.formatCustomName(this.baseEventName, customEventName);
        try {
            putVal("e2", eventName);
        } catch (VisionException e) {
            e.printStackTrace();
        }
    }
}
