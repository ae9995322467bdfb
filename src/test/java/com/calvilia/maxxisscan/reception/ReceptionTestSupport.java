package com.calvilia.maxxisscan.reception;

import android.app.Activity;

import com.calvilia.maxxisscan.AppTestBase;
import com.google.gson.JsonObject;

/** What the reception tests store: a customer and their car. */
public abstract class ReceptionTestSupport extends AppTestBase {

    /** A customer 李四 (consumers) with these further fields, name-value pairs. */
    protected JsonObject storeConsumer(String... fields) {
        // Names and values in fields are read in pairs, so an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException. A pair naming ConsumerName or Status overwrites the
        // default set here.
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("Status", "1");
        for (int i = 0; i < fields.length; i += 2) {
            consumer.addProperty(fields[i], fields[i + 1]);
        }
        // Callers read ConsumerId back from the returned object, so insert must put the new id on
        // this same object.
        server.store.insert("consumers", "ConsumerId", consumer);
        return consumer;
    }

    /** The customer's car 沪A12345 (cars) at the test shop. */
    protected JsonObject storeCar(String consumerId) {
        JsonObject car = new JsonObject();
        car.addProperty("CarCode", "沪A12345");
        // The key is spelled ComsumerId, and VinIdentifyTest stores cars the same way, so keep the
        // spelling.
        car.addProperty("ComsumerId", consumerId);
        car.addProperty("ShopId", "S1");
        server.store.insert("cars", "Id", car);
        return car;
    }

    /** How many of these views the screen shows (each and all its parents visible). */
    protected static int shown(Activity screen, int... ids) {
        int n = 0;
        for (int id : ids) {
            // findViewById returns null for an id the screen does not have, so a wrong id throws
            // NullPointerException instead of counting as hidden.
            if (screen.findViewById(id).isShown()) n++;
        }
        return n;
    }
}
