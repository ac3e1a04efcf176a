/*
 * Checks that starting the launcher puts the server's order configuration into SystemContext: the
 * delivery time segments kept in preferences, plus the step, pay duration and days values. Each
 * test waits for the "timeSegments" preference key as the sign that the fetch was handled. The
 * first test rebuilds the expected segments from the seeded configuration.
 */
package com.calnorio.apps.android.yclp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.common.SystemContext;

import org.junit.Test;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

/**
 * The order configuration that the launcher fetches at start, and the delivery slots made from it.
 */
public class OrderConfigTest extends ShopTestBase {

    @Test
    public void launcherStoresTheServersConfigAndItsDeliverySlots() {
        SystemContext context = SystemContext.getInstance();
        // The key must be absent before start, so the later wait proves the launcher wrote it.
        assertFalse(context.getPreferences().contains("timeSegments"));

        start(MainActivity.class, null);
        waitFor(() -> context.getPreferences().contains("timeSegments"));

        Store.Config config = server.seed().config;
        List<String> slots = new ArrayList<>();
        LocalTime end = LocalTime.parse(config.deliveryEnd);
        // A slot is added only while a full slot still ends at or before the window's end. For
        // example, 08:00 to 09:00 with 30 minutes gives 08:00~08:30 and 08:30~09:00; a trailing
        // part shorter than a slot is dropped.
        for (LocalTime t = LocalTime.parse(config.deliveryStart); !t.plusMinutes(config.slotMinutes).isAfter(end);
             t = t.plusMinutes(config.slotMinutes)) {
            slots.add(t + "~" + t.plusMinutes(config.slotMinutes));
        }
        assertEquals(slots, context.getTimeSegments());
        // The step is the slot length in hours; for example, 30 minutes gives 0.5.
        assertEquals(config.slotMinutes / 60.0, context.getOrderConfig().getStep(), 1e-6);
        assertEquals(config.payDurationMinutes, context.getOrderConfig().getPayDuration());
        assertEquals(config.lastDays, context.getOrderConfig().getLastdays(), 1e-6);
    }

    @Test
    public void deliverySlotsStartAtTheMinuteTheDeliveryWindowOpens() {
        SystemContext context = SystemContext.getInstance();
        // Editing the seeded config before start makes the launcher fetch the changed opening
        // minute.
        server.seed().config.deliveryStart = "08:30";

        start(MainActivity.class, null);
        waitFor(() -> context.getPreferences().contains("timeSegments"));

        List<String> slots = context.getTimeSegments();
        assertEquals("08:30~09:00", slots.get(0));
        assertEquals("09:00~09:30", slots.get(1));
        assertEquals("19:30~20:00", slots.get(slots.size() - 1));
        // From 08:30 to 20:00 is 11.5 hours, which is 23 half-hour slots.
        assertEquals(23, slots.size());
    }
}
