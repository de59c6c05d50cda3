package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each model's toJson output is the JSON its own parser reads back, field for field. */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    private static Object filled(Type type, int seed) throws Exception {
        if (type == String.class) return "s" + seed;
        if (type == int.class) return seed;
        if (type == long.class) return 1000L + seed;
        if (type == double.class) return seed + 0.5;
        if (type == boolean.class) return true;
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] args = p.getActualTypeArguments();
            if (p.getRawType() == java.util.Map.class) {
                return Collections.singletonMap("k", filled(args[1], seed + 1));
            }
            return Collections.singletonList(filled(args[0], seed + 1));
        }
        Object value = ((Class<?>) type).getDeclaredConstructor().newInstance();
        for (Class<?> c = (Class<?>) type; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && Modifier.isPublic(f.getModifiers())) {
                    f.set(value, filled(f.getGenericType(), seed++));
                }
            }
        }
        return value;
    }

    private static void roundTrip(Class<?> type, String parser) throws Exception {
        Object written = filled(type, 1);
        JSONObject json = (JSONObject) type.getMethod("toJson").invoke(written);
        Object read = type.getDeclaredConstructor().newInstance();
        type.getMethod(parser, JSONObject.class).invoke(read, new JSONObject(json.toString()));
        assertTrue(type.getSimpleName(), json.length() > 0);
        assertEquals(type.getSimpleName(), json.toString(), type.getMethod("toJson").invoke(read).toString());
    }

    @Test
    public void modelsReadTheJsonTheyWrite() throws Exception {
        roundTrip(Progress.class, "parseJson");
        roundTrip(Receipt.class, "fromJson");
        roundTrip(Subscription.class, "fromJson");
        roundTrip(Message2.class, "parseJson");
        roundTrip(Event.class, "parseJson");
        roundTrip(UsageRecord.class, "fromJson");
        roundTrip(ConfigPayload.class, "fromJson");
        roundTrip(ListPayload.class, "fromJson");
        roundTrip(Page.class, "fromJson");
        roundTrip(Beacon.class, "parseJson");
        roundTrip(AgeRange.class, "parseJson");
        roundTrip(RetryPolicy.class, "parseJson");
    }
}
